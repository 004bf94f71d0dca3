package net.ralrivel.project.wisdom.base;

import android.app.Activity;
import android.os.Message;

/**
 * 接收 BaseActivity.getActivityHandler 返回的 Handler 收到的消息
 */
public interface IActivityHandleMessage {

    /**
     * @param msg      请求结果（arg1 为请求时的 key）
     * @param activity 处理消息的页面
     */
    void handleMessage(Message msg, Activity activity);
}
