package net.ralrivel.project.corelib.network.http;

import java.util.Map;

/**
 * 回调方式请求的结果
 */
public interface CommonServiceCallback {

    /**
     * 收到服务器的回复（包括业务失败，此时 msg.code 不为 0）
     *
     * @param url    接口方法名
     * @param params 发送的参数
     * @param msg    状态码及提示信息
     * @param obj    按调用方给出的类型解析后的数据
     */
    void onSuccess(String url, Map<String, String> params, HttpMessage msg, Object obj);

    /**
     * 网络不通、服务器出错或回复无法解析
     *
     * @param url 接口方法名
     * @param msg 状态码（-1）及提示信息
     */
    void onFailure(String url, HttpMessage msg);
}
