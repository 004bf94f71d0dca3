package com.easemob.chatuidemo;

/**
 * 聊天模块的全局信息
 */
public class DemoApplication {

    /**
     * 当前用户在聊天服务中的昵称。登录成功后会 trim 后提交给聊天服务，所以不能为 null。
     */
    public static String currentUserNick = "";
}
