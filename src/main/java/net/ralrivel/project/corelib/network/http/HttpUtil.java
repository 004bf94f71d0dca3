/*
 * Sends form-encoded GET or POST requests through HttpURLConnection, reads the JSON envelope, and
 * passes the outcome either to a CommonServiceCallback or to an android Handler. Every public
 * entry point goes through execute, which returns a Reply holding the HTTP status, envelope code,
 * message, what and parsed data. deliver turns a Reply into onSuccess or onFailure, while
 * sendAsyncHandlerRequest packs it into a Message. The async variants run execute on one shared
 * pool of daemon threads. The sync variants run it on the caller's thread, which on Android must
 * not be the main thread.
 */
package net.ralrivel.project.corelib.network.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 网络请求工具
 * <p/>
 * 服务器的回复是一个 JSON 信封：{"code": 0, "message": "...", "what": 0, "data": ...}。code 为 0 表示成功，
 * data 按调用方给出的 Class / TypeToken 解析；其他 code 为失败，message 是给用户看的提示。
 * <p/>
 * Handler 方式：每个请求发一条 Message，arg1 = key，arg2 = code（0 成功；服务器状态码；-1 网络或解析失败），
 * obj = 成功时的数据 / 失败时的提示文字，what = 信封中的 what，getData() 中 "responseCode" 为 HTTP 状态码
 * （服务器无法连接时为 9999），"params" 为发送的参数（HashMap）。
 * <p/>
 * 回调方式：收到可解析的回复时调用 onSuccess（业务失败时 msg.code 不为 0），否则调用 onFailure。异步请求在主线程
 * 回调，同步请求在调用线程上回调后才返回。
 */
public class HttpUtil {

    private static final String TAG = "HttpUtil";

    /**
     * 请求类型：GET
     */
    public static final int REQUEST_TYPE_GET = 1;
    /**
     * 请求类型：POST
     */
    public static final int REQUEST_TYPE_POST = 2;
    /**
     * 无法连接服务器时 "responseCode" 的值
     */
    public static final int RESPONSE_CODE_UNREACHABLE = 9999;

    /**
     * Connect timeout is 15 s and read timeout 30 s. Hitting either raises SocketTimeoutException,
     * which is an IOException, so execute reports it as unreachable with responseCode 9999.
     */
    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;
    private static final String CHARSET = "UTF-8";

    private static final String ERROR_UNREACHABLE = "无法连接服务器，请检查网络";
    private static final String ERROR_SERVER = "服务器异常";
    private static final String ERROR_PARSE = "数据解析错误";

    /**
     * Gson instances are thread-safe, so one instance is shared by every pool thread.
     */
    private static final Gson GSON = new Gson();

    /**
     * A cached pool reuses idle threads and creates a new one whenever all are busy, so there is
     * no cap on concurrent requests. The counter names threads HttpUtil-1, HttpUtil-2 and so on.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "HttpUtil-" + mCount.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    /* ---------------------------------------- 回调方式 ---------------------------------------- */

    public static <T> void sendAsyncGetRequest(String rootUrl, String method, Map<String, String> params, CommonServiceCallback callback, Class<T> cls) {
        // rootUrl is the full request address. method is never sent; it only labels the result as
        // the url argument of the callback.
        sendAsyncCallbackRequest(REQUEST_TYPE_GET, rootUrl, method, params, callback, cls);
    }

    public static <T> void sendAsyncPostRequest(String rootUrl, String method, Map<String, String> params, CommonServiceCallback callback, Class<T> cls) {
        sendAsyncCallbackRequest(REQUEST_TYPE_POST, rootUrl, method, params, callback, cls);
    }

    public static <T> void sendSyncGetRequest(String rootUrl, String method, Map<String, String> params, CommonServiceCallback callback, Class<T> cls) {
        // Blocks the calling thread for up to the connect time plus the read time, then runs the
        // callback on that same thread before returning.
        sendSyncCallbackRequest(REQUEST_TYPE_GET, rootUrl, method, params, callback, cls);
    }

    public static <T> void sendSyncPostRequest(String rootUrl, String method, Map<String, String> params, CommonServiceCallback callback, Class<T> cls) {
        sendSyncCallbackRequest(REQUEST_TYPE_POST, rootUrl, method, params, callback, cls);
    }

    public static <T> void sendAsyncGetRequest(String rootUrl, String method, Map<String, String> params, CommonServiceCallback callback, TypeToken<T> typeToken) {
        // The TypeToken overloads serve generic results such as lists, whose element type a Class
        // cannot carry. getType keeps that type for Gson.
        sendAsyncCallbackRequest(REQUEST_TYPE_GET, rootUrl, method, params, callback, typeToken.getType());
    }

    public static <T> void sendAsyncPostRequest(String rootUrl, String method, Map<String, String> params, CommonServiceCallback callback, TypeToken<T> typeToken) {
        sendAsyncCallbackRequest(REQUEST_TYPE_POST, rootUrl, method, params, callback, typeToken.getType());
    }

    public static <T> void sendSyncGetRequest(String rootUrl, String method, Map<String, String> params, CommonServiceCallback callback, TypeToken<T> typeToken) {
        sendSyncCallbackRequest(REQUEST_TYPE_GET, rootUrl, method, params, callback, typeToken.getType());
    }

    public static <T> void sendSyncPostRequest(String rootUrl, String method, Map<String, String> params, CommonServiceCallback callback, TypeToken<T> typeToken) {
        sendSyncCallbackRequest(REQUEST_TYPE_POST, rootUrl, method, params, callback, typeToken.getType());
    }

    /**
     * 在后台线程请求，结果回到主线程
     */
    private static void sendAsyncCallbackRequest(final int requestType, final String rootUrl, final String method, final Map<String, String> params,
            final CommonServiceCallback callback, final Type resultType) {
        // Only execute runs on the pool thread. deliver is posted to the main looper, so callback
        // code may touch views.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Reply reply = execute(requestType, rootUrl, params, resultType);
                // The Handler only wraps the main Looper. reply is final so that the posted
                // Runnable can still read it after this pool thread has moved on.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(method, params, callback, reply);
                    }
                });
            }
        });
    }

    /**
     * 在调用线程请求，回调结束后才返回
     */
    private static void sendSyncCallbackRequest(int requestType, String rootUrl, String method, Map<String, String> params, CommonServiceCallback callback,
            Type resultType) {
        Reply reply = execute(requestType, rootUrl, params, resultType);
        deliver(method, params, callback, reply);
    }

    private static void deliver(String method, Map<String, String> params, CommonServiceCallback callback, Reply reply) {
        // With a null callback the request still runs and its result is dropped.
        if (callback == null) {
            return;
        }
        HttpMessage msg = new HttpMessage();
        msg.code = reply.code;
        msg.message = reply.message;
        // replied, not code, picks the branch. A parsed envelope with code 3 still goes to
        // onSuccess, with msg.code 3 and null data. Non-200 HTTP, IO failures and parse failures
        // go to onFailure with code -1.
        if (reply.replied) {
            callback.onSuccess(method, params, msg, reply.data);
        } else {
            callback.onFailure(method, msg);
        }
    }

    /* ---------------------------------------- Handler 方式 ---------------------------------------- */

    public static <T> void sendAsyncRequest(int requestType, String url, int key, Map<String, String> params, Handler handler, Class<T> cls) {
        // url here is sent as given, and key comes back as arg1 so one handler can tell its
        // requests apart.
        sendAsyncHandlerRequest(requestType, url, key, params, handler, cls);
    }

    public static <T> void sendAsyncRequest(int requestType, String url, int key, Map<String, String> params, Handler handler, TypeToken<T> typeToken) {
        sendAsyncHandlerRequest(requestType, url, key, params, handler, typeToken.getType());
    }

    /**
     * 不经过签名的请求（如刷新接口地址），url 为完整地址，数据同样放在 obj 中
     */
    public static <T> void sendCommonAsyncRequest(int requestType, String url, int key, Map<String, String> params, Handler handler, TypeToken<T> typeToken) {
        sendAsyncHandlerRequest(requestType, url, key, params, handler, typeToken.getType());
    }

    private static void sendAsyncHandlerRequest(final int requestType, final String url, final int key, final Map<String, String> params, final Handler handler,
            final Type resultType) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Reply reply = execute(requestType, url, params, resultType);
                // A null handler still costs the full request; the result is simply discarded.
                if (handler == null) {
                    return;
                }
                // obtainMessage binds the Message to this handler, so handleMessage runs on the
                // handler's own thread, not on the pool thread.
                Message msg = handler.obtainMessage();
                msg.arg1 = key;
                msg.arg2 = reply.code;
                // The type of obj depends on arg2: the parsed data when arg2 is 0, otherwise a
                // String. Handlers must check arg2 before casting. With code 0 and an absent or
                // null data field, obj is null.
                msg.obj = reply.code == 0 ? reply.data : reply.message;
                // 0 when the envelope lacks what or the request failed, so 0 alone cannot tell
                // these cases apart.
                msg.what = reply.what;
                Bundle data = new Bundle();
                data.putInt("responseCode", reply.responseCode);
                // Copied into a new HashMap because Bundle needs a Serializable and the caller's
                // Map may not be one. A null params becomes an empty map.
                data.putSerializable("params", toHashMap(params));
                msg.setData(data);
                handler.sendMessage(msg);
            }
        });
    }

    /* ---------------------------------------- 请求与解析 ---------------------------------------- */

    private static Reply execute(int requestType, String url, Map<String, String> params, Type resultType) {
        Reply reply = new Reply();
        HttpURLConnection connection = null;
        try {
            String query = encodeParams(params);
            String requestUrl = url;
            // GET carries the encoded params in the query string, and an empty query leaves the
            // url unchanged. POST sends the same string as the body instead.
            if (requestType == REQUEST_TYPE_GET && query.length() > 0) {
                requestUrl = appendQuery(url, query);
            }
            connection = (HttpURLConnection) new URL(requestUrl).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setUseCaches(false);
            connection.setRequestProperty("Accept", "application/json");
            if (requestType == REQUEST_TYPE_POST) {
                // After URL encoding the text is ASCII, so the byte count equals the query's
                // length. setFixedLengthStreamingMode then streams the body without buffering it.
                byte[] body = query.getBytes(CHARSET);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
                connection.setFixedLengthStreamingMode(body.length);
                // Opening the output stream connects to the server, so a failure here is an
                // IOException and ends in the unreachable branch.
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            } else {
                connection.setRequestMethod("GET");
            }
            // For GET this sends the request. For both methods it waits for the status line.
            reply.responseCode = connection.getResponseCode();
            // Only 200 is accepted, so other 2xx codes fail too. For example, 500 gives
            // responseCode 500, code -1 and ERROR_SERVER followed by "(500)", and the body is
            // never read.
            if (reply.responseCode != HttpURLConnection.HTTP_OK) {
                reply.code = -1;
                reply.message = ERROR_SERVER + "(" + reply.responseCode + ")";
                Log.e(TAG, url + " -> HTTP " + reply.responseCode);
                return reply;
            }
            String body = readText(connection.getInputStream());
            parseEnvelope(body, resultType, reply);
        } catch (IOException e) {
            Log.e(TAG, url + " -> " + e);
            reply.responseCode = RESPONSE_CODE_UNREACHABLE;
            reply.code = -1;
            reply.message = ERROR_UNREACHABLE;
        } finally {
            // Runs on every path, including the early return for a non-200 status.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return reply;
    }

    /**
     * 解析回复信封；信封或数据无法解析时 code 为 -1
     */
    private static void parseEnvelope(String body, Type resultType, Reply reply) {
        try {
            // Gson returns null for an empty body, so the get call below throws
            // NullPointerException, which is caught as a parse error.
            JsonObject envelope = GSON.fromJson(body, JsonObject.class);
            // code is mandatory: a missing or non-numeric value throws, and the whole reply counts
            // as unparseable.
            reply.code = envelope.get("code").getAsInt();
            JsonElement message = envelope.get("message");
            reply.message = (message == null || message.isJsonNull()) ? "" : message.getAsString();
            JsonElement what = envelope.get("what");
            reply.what = (what == null || what.isJsonNull()) ? 0 : what.getAsInt();
            // data is read only when code is 0, so the data field of a failure reply cannot cause
            // a parse error, whatever its shape.
            if (reply.code == 0) {
                reply.data = GSON.fromJson(envelope.get("data"), resultType);
            }
            // Set last, so it is true only when every step above succeeded.
            reply.replied = true;
        } catch (RuntimeException e) {
            Log.e(TAG, "parse reply failed: " + e);
            // This resets fields that a partial parse may have filled, for example code already
            // set to 0 before data failed to parse. what keeps any value already read.
            reply.code = -1;
            reply.message = ERROR_PARSE;
            reply.data = null;
            reply.replied = false;
        }
    }

    /**
     * 表单编码（UTF-8）；值为 null 的参数不发送
     */
    private static String encodeParams(Map<String, String> params) throws IOException {
        StringBuilder builder = new StringBuilder();
        // A null map, or a map whose entries all have a null key or value, gives "". GET then adds
        // no query, and POST sends an empty body.
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('&');
            }
            // Form encoding turns a space into '+'. For example, name "a b" and k "1&2" give
            // name=a+b&k=1%262, in the map's iteration order.
            builder.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=').append(URLEncoder.encode(entry.getValue(), CHARSET));
        }
        return builder.toString();
    }

    private static String appendQuery(String url, String query) {
        if (url.endsWith("?") || url.endsWith("&")) {
            return url + query;
        }
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    private static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            // All bytes are decoded as UTF-8 in one step, so a multi-byte character split across
            // two 4096-byte reads still decodes correctly.
            return new String(out.toByteArray(), CHARSET);
        } finally {
            // Closes the stream even when a read throws, and the exception then propagates to
            // execute.
            in.close();
        }
    }

    private static HashMap<String, String> toHashMap(Map<String, String> params) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (params != null) {
            map.putAll(params);
        }
        return map;
    }

    /**
     * 一次请求的结果
     */
    private static class Reply {
        /* HTTP 状态码，无法连接时为 9999 */
        int responseCode;
        /* 信封中的状态码，失败为 -1 */
        int code;
        /**
         * message and data stay null and what stays 0 until set. On success, data is null unless
         * code is 0.
         */
        String message;
        int what;
        Object data;
        /* 是否收到可解析的回复 */
        boolean replied;
    }
}
