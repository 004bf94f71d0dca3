/*
 * Re-checks the cached user's saved credentials against the login endpoint in the background,
 * retrying every five seconds while that user's checked-login state stays UNCHECK. The run loop
 * and the callbacks share that state on the current user held by UserManager: onSuccess either
 * marks a failure or swaps in the server's User marked CHECK_SUCC, and either change ends the
 * loop. A rejected login shows an error prompt on the main tab screen if one exists. An accepted
 * login copies the credentials, tenant and role onto the fresh user, stores update info in
 * AppContext and logs into the chat service.
 */
package net.ralrivel.project.wisdom.function.login;

import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.domain.User;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.corelib.network.http.CommonServiceCallback;
import net.ralrivel.project.corelib.network.http.HttpMessage;
import net.ralrivel.project.wisdom.dictionary.AppTypeEnum;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.function.main.MainTabActivity;
import net.ralrivel.project.wisdom.global.ActivityManager;
import net.ralrivel.project.wisdom.global.AppContext;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.global.WisdomApplication;

public class CheckLogin implements Runnable, CommonServiceCallback {

    /**
     * Values stored in User.checkedLogin: UNCHECK keeps run() retrying, LOGIN is set by the login
     * screen after a manual login, and the CHECK_* values record the outcome of a background
     * re-check.
     */
    public static final int USER_LOGIN_STATE_NO_LOGIN = 0;
    public static final int USER_LOGIN_STATE_LOGIN = 1;
    public static final int USER_LOGIN_STATE_UNCHECK = 2;
    public static final int USER_LOGIN_STATE_CHECK_SUCC = 3;
    public static final int USER_LOGIN_STATE_CHECK_FAIL = 4;
    public static final int USER_LOGIN_STATE_CHECK_ARELADY_FAIL = 5;

    @Override
    public void run() {
        // The parameters are read once, so every retry sends the same login name and password even
        // if the cached user changes meanwhile.
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("loginId", UserManager.getInstance().getCurrentUser().getLoginUsername());
        maps.put("password", UserManager.getInstance().getCurrentUser().getPassword());
        maps.put("appType", String.valueOf(AppTypeEnum.Android.getValue()));
        // The loop stops once the current user is cleared or any callback moves its state away
        // from UNCHECK.
        while (UserManager.getInstance().getCurrentUser() != null && UserManager.getInstance().getCurrentUser().getCheckedLogin() == USER_LOGIN_STATE_UNCHECK) {
            synchronized (this){
                WisdomHttpUtil.sendSyncPostRequest(Urls.LOGIN_URI, "1.0", maps, this, new TypeToken<User>() {
                });
                // The request is synchronous, so this check sees whatever state the callback has
                // just set; onFailure changes nothing, so a network error leads to another
                // attempt.
                if (UserManager.getInstance().getCurrentUser().getCheckedLogin() == USER_LOGIN_STATE_UNCHECK){
                    try {
                        // Waits 5000 ms between attempts; an interrupt is only printed and the
                        // loop goes on.
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }else {
                    break;
                }
            }
        }
    }

    @Override
    public void onSuccess(String url, Map<String, String> params, HttpMessage msg, Object obj) {
        // A non-zero server code means the credentials were rejected, so the loop must not retry.
        if (msg.code != 0) {
            final MainTabActivity baseActivity = ActivityManager.getInstance().getMainActivity();
            if (baseActivity != null) {
                // The state is set before the prompt is posted to the UI thread, so the background
                // loop stops right away; CHECK_FAIL is used instead when no main screen exists to
                // show the prompt.
                UserManager.getInstance().getCurrentUser().setCheckedLogin(USER_LOGIN_STATE_CHECK_ARELADY_FAIL);
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        baseActivity.showLoginErrorConfirm();
                    }
                });
            }else{
                User user = UserManager.getInstance().getCurrentUser();
                if (user != null){
                    user.setCheckedLogin(USER_LOGIN_STATE_CHECK_FAIL);
                }
            }
        } else {
            User tempUser = (User) obj;
            User user = UserManager.getInstance().getCurrentUser();
            // If the response carries no User, the cached object is reused so it can still be
            // marked as checked.
            if (tempUser == null){
                tempUser = user;
            }
            if (user != null){
                // The fresh object takes the login name, password and tenant from the cached user,
                // so these survive the replacement and later logins can reuse them.
                tempUser.setLoginUsername(user.getLoginUsername());
                tempUser.setPassword(user.getPassword());
                tempUser.setTenant(user.getTenant());
            }
            tempUser.setCheckedLogin(USER_LOGIN_STATE_CHECK_SUCC);
            tempUser.setDynamicRoleType(user.getDynamicRoleType());
            // Replacing the current user with a CHECK_SUCC object is what ends the loop in run().
            UserManager.getInstance().setCurrentUser(tempUser);
            AppContext app = AppContext.getInstance();
            app.setPackageUrl(tempUser.getAppPackageUrl());
            app.setVersionCode(tempUser.getAppVersionCode());
            app.setForceUpdate(tempUser.getForceUpdate());
            loginHX(tempUser);

        }
    }

    @Override
    public void onFailure(String url, HttpMessage msg) {
        System.out.println("onerror");
    }

    /**
     * Logs into the chat SDK with the user's username and a fixed password literal; on success it
     * stores both in the chat helper and initializes chat through AppContext, while errors and
     * progress are ignored.
     */
    public void loginHX(final User user){
        // 调用sdk登陆方法登陆聊天服务器
        EMClient.getInstance().login(user.getUsername(), "EASEMOB_PASSWORD", new EMCallBack() {

            @Override
            public void onSuccess() {
                DemoHXSDKHelper.getInstance(WisdomApplication.getInstance()).setHXId(user.getUsername());
                DemoHXSDKHelper.getInstance(WisdomApplication.getInstance()).setPassword("EASEMOB_PASSWORD");
                AppContext.getInstance().initHx();
            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

}
