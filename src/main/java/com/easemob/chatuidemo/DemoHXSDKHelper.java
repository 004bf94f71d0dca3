/*
 * Process-wide holder for the chat account id and password saved after chat login. getInstance
 * creates the single object lazily under the class lock, and the setters fill it, so both getters
 * return null until set.
 */
package com.easemob.chatuidemo;

import android.content.Context;

/**
 * 聊天服务账号信息：登录聊天服务成功后保存账号和密码
 */
public class DemoHXSDKHelper {

    private static DemoHXSDKHelper instance;

    /* 聊天账号 */
    private String hxId;
    /* 聊天密码 */
    private String password;

    private DemoHXSDKHelper() {
    }

    /**
     * 全局唯一实例；context 只为与调用方的写法保持一致，不保留引用。
     */
    public static synchronized DemoHXSDKHelper getInstance(Context context) {
        // The check runs inside the synchronized method, so two threads calling at once still
        // share one instance.
        if (instance == null) {
            instance = new DemoHXSDKHelper();
        }
        return instance;
    }

    public String getHXId() {
        return hxId;
    }

    public void setHXId(String hxId) {
        this.hxId = hxId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
