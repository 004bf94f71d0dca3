package net.ralrivel.project.corelib.network.http;

/**
 * 回调方式请求的返回状态
 */
public class HttpMessage {

    /**
     * 状态码：0 表示服务器处理成功，其他为服务器状态码，-1 表示网络或解析失败
     */
    public int code;
    /**
     * 提示信息，失败时给用户看
     */
    public String message;
}
