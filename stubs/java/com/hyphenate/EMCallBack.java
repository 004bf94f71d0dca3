/*
 * Stand-in for com.hyphenate.EMCallBack of the Easemob/Hyphenate chat SDK, written from this
 * project's callers (LoginActivity, OldLoginActivity, CheckLogin); not the SDK's code.
 */
package com.hyphenate;

/**
 * Result callback of a chat-service call.
 */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
