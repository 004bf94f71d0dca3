/*
 * Stand-in for com.hyphenate.chat.EMClient of the Easemob/Hyphenate chat SDK, written from this
 * project's callers (LoginActivity, OldLoginActivity, CheckLogin); not the SDK's code.
 * There is no chat server here: every call answers success at once.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

/**
 * Chat client: login always succeeds and remembers the user; the nick is kept as given.
 */
public class EMClient {

    private static EMClient sInstance;

    private String mCurrentUser;
    private String mCurrentUserNick;

    private EMClient() {
    }

    public static synchronized EMClient getInstance() {
        if (sInstance == null) {
            sInstance = new EMClient();
        }
        return sInstance;
    }

    /**
     * Logs in to the chat service; the callback's onSuccess runs before this returns.
     */
    public void login(String username, String password, EMCallBack callback) {
        mCurrentUser = username;
        callback.onSuccess();
    }

    /**
     * Sets the nick shown to other chat users.
     *
     * @return always true
     */
    public boolean updateCurrentUserNick(String nick) {
        mCurrentUserNick = nick;
        return true;
    }

    /**
     * The user of the last login, or null before any.
     */
    public String getCurrentUser() {
        return mCurrentUser;
    }

    /**
     * The nick last set, or null before any.
     */
    public String getCurrentUserNick() {
        return mCurrentUserNick;
    }
}
