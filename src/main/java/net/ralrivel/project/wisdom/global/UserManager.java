/*
 * Keeps the logged-in user for the whole process in one lazily created, synchronized singleton,
 * and copies every change into the app preferences under LAST_LOGIN_USER.
 */
package net.ralrivel.project.wisdom.global;

import com.easemob.chatuidemo.domain.User;

/**
 * 当前登录用户
 */
public class UserManager {

    /**
     * 本地保存当前用户的键，开场页由此恢复
     */
    public static final String LAST_LOGIN_USER = "last_login_user";

    private static UserManager instance;

    private User mCurrentUser;

    private UserManager() {
    }

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * 未登录时为 null
     */
    public User getCurrentUser() {
        return mCurrentUser;
    }

    /**
     * 设置当前用户并保存到本地；传 null 时清除本地保存的用户
     */
    public void setCurrentUser(User user) {
        this.mCurrentUser = user;
        // Saving on every set keeps the stored user in step with memory; saveObject removes the
        // key when user is null, so logging out also clears the saved user.
        AppContext.getInstance().getPreference().saveObject(LAST_LOGIN_USER, user);
    }

    /**
     * 当前用户ID，未登录时为 ""
     */
    public String getCurrentUserId() {
        return mCurrentUser == null ? "" : mCurrentUser.getUserId();
    }
}
