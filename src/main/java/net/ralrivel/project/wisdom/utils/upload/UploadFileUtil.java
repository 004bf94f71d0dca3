/*
 * Sends one file plus optional text fields to a URL as a multipart/form-data POST on a background
 * thread, then reports the result to a Handler. Every public upload variant calls startUpload.
 * startUpload copies the fields and queues post on the shared daemon pool. post checks the file,
 * builds the multipart head and tail, and streams head, file bytes and tail under a fixed length.
 * On HTTP 200, parseEnvelope fills a Reply from the JSON envelope, and the finished Reply becomes
 * one Message on the caller's Handler.
 */
package net.ralrivel.project.wisdom.utils.upload;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 文件上传：multipart/form-data POST（表单字段 + 一个文件），在后台线程上传。
 * <p/>
 * 服务器回复与普通接口相同的 JSON 信封 {"code", "message", "what", "data"}，data 按调用方给出的类型解析。
 * 结果以一条 Message 发给 handler：arg1 = key，arg2 = code（0 成功；服务器状态码；-1 网络或解析失败），
 * obj = 成功时的数据 / 失败时的提示文字，what = 信封中的 what，getData() 中 "responseCode" 为 HTTP 状态码
 * （无法连接时为 9999），"params" 为发送的表单字段（HashMap）。
 */
public class UploadFileUtil {

    private static final String TAG = "UploadFileUtil";

    /**
     * Reported as responseCode whenever an IOException ends the attempt, whether during connect,
     * write or read; it lies outside the range of real HTTP status codes.
     */
    private static final int RESPONSE_CODE_UNREACHABLE = 9999;
    /**
     * Timeouts in milliseconds: 15 s to connect and 60 s for each blocking read of the reply.
     */
    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 60 * 1000;
    private static final String CHARSET = "UTF-8";
    /**
     * Multipart separators and part headers must end in CRLF, not a bare newline.
     */
    private static final String LINE_END = "\r\n";

    private static final String ERROR_UNREACHABLE = "无法连接服务器，请检查网络";
    private static final String ERROR_SERVER = "服务器异常";
    private static final String ERROR_PARSE = "数据解析错误";
    private static final String ERROR_FILE = "文件不存在";

    /**
     * Created lazily by getInstance under that method's class lock.
     */
    private static UploadFileUtil instance;

    private final Gson mGson = new Gson();
    /**
     * A cached pool runs each upload on an idle thread if there is one, or on a new one otherwise,
     * so concurrent uploads do not queue behind each other; daemon threads do not keep the process
     * alive.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "UploadFileUtil");
            thread.setDaemon(true);
            return thread;
        }
    });

    private UploadFileUtil() {
    }

    public static synchronized UploadFileUtil getInstance() {
        if (instance == null) {
            instance = new UploadFileUtil();
        }
        return instance;
    }

    /**
     * @param fileKey   文件在表单中的字段名
     * @param file      要上传的文件
     * @param params    其他表单字段，可为 null
     * @param uploadUrl 上传地址
     * @param handler   接收结果
     * @param key       放在结果的 arg1 中
     * @param cls       data 的类型
     */
    public <T> void upload(String fileKey, File file, Map<String, String> params, String uploadUrl, Handler handler, int key, Class<T> cls) {
        // The Class and TypeToken variants differ only in how the Type for data is obtained; a
        // TypeToken keeps generic arguments such as List<Foo> that a Class cannot carry.
        startUpload(fileKey, file, params, uploadUrl, handler, key, cls);
    }

    public <T> void upload(String fileKey, File file, Map<String, String> params, String uploadUrl, Handler handler, int key, TypeToken<T> typeToken) {
        startUpload(fileKey, file, params, uploadUrl, handler, key, typeToken.getType());
    }

    /**
     * 上传接口只回复上传结果（文件夹、文件键、扩展名等），与 upload 的处理相同
     */
    public <T> void uploadForSimpleResponse(String fileKey, File file, Map<String, String> params, String uploadUrl, Handler handler, int key, Class<T> cls) {
        startUpload(fileKey, file, params, uploadUrl, handler, key, cls);
    }

    public <T> void uploadForSimpleResponse(String fileKey, File file, Map<String, String> params, String uploadUrl, Handler handler, int key,
            TypeToken<T> typeToken) {
        startUpload(fileKey, file, params, uploadUrl, handler, key, typeToken.getType());
    }

    /**
     * 与 upload 相同
     */
    public <T> void AsyncUpload(String fileKey, File file, Map<String, String> params, String uploadUrl, Handler handler, int key, Class<T> cls) {
        startUpload(fileKey, file, params, uploadUrl, handler, key, cls);
    }

    private void startUpload(final String fileKey, final File file, final Map<String, String> params, final String uploadUrl, final Handler handler,
            final int key, final Type resultType) {
        // The fields are copied before the task is queued, so later changes to the caller's map do
        // not reach the request, and the HashMap copy can go into the Bundle as Serializable; null
        // params just means no text fields.
        final HashMap<String, String> fields = new HashMap<String, String>();
        if (params != null) {
            fields.putAll(params);
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Reply reply = post(fileKey, file, fields, uploadUrl, resultType);
                // Without a handler the upload still runs and only the report is dropped.
                if (handler == null) {
                    return;
                }
                Message msg = handler.obtainMessage();
                msg.arg1 = key;
                msg.arg2 = reply.code;
                // obj holds the parsed data only when code is 0, and even then it may be null if
                // data was absent; for any other code it holds text, e.g. a 503 reply gives
                // ERROR_SERVER followed by (503).
                msg.obj = reply.code == 0 ? reply.data : reply.message;
                msg.what = reply.what;
                Bundle data = new Bundle();
                data.putInt("responseCode", reply.responseCode);
                // The same map that built the request is handed back, so the handler can tell
                // which upload answered.
                data.putSerializable("params", fields);
                msg.setData(data);
                handler.sendMessage(msg);
            }
        });
    }

    private Reply post(String fileKey, File file, Map<String, String> fields, String uploadUrl, Type resultType) {
        Reply reply = new Reply();
        // A null file, a missing path or a directory fails at once with code -1 and sends no
        // request; responseCode and what both stay 0.
        if (file == null || !file.isFile()) {
            reply.code = -1;
            reply.message = ERROR_FILE;
            return reply;
        }
        // The boundary gets a random UUID with its hyphens removed, adding 32 hex characters, so
        // the boundary is very unlikely to appear inside the file's bytes.
        String boundary = "----WisdomBoundary" + UUID.randomUUID().toString().replace("-", "");
        HttpURLConnection connection = null;
        try {
            // Head and tail are encoded before connecting because the fixed length needs byte
            // counts, not character counts; a three-character Chinese field value adds 9 bytes in
            // UTF-8, not 3.
            byte[] head = buildHead(boundary, fileKey, file, fields).getBytes(CHARSET);
            // The leading CRLF ends the file part's data, and the -- after the boundary closes the
            // whole body.
            byte[] tail = (LINE_END + "--" + boundary + "--" + LINE_END).getBytes(CHARSET);

            connection = (HttpURLConnection) new URL(uploadUrl).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // The body length must be exact: e.g. a 200-byte head, a 10000-byte file and a 40-byte
            // tail give 10240. The file must keep that size until the copy loop ends, and the body
            // streams out without the file being buffered in memory.
            connection.setFixedLengthStreamingMode(head.length + file.length() + tail.length);

            OutputStream out = connection.getOutputStream();
            // The finally block closes both streams even when a write fails, and the exception
            // still reaches the IOException handler below.
            InputStream in = new FileInputStream(file);
            try {
                out.write(head);
                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
                out.write(tail);
            } finally {
                in.close();
                out.close();
            }

            reply.responseCode = connection.getResponseCode();
            // Any status other than 200, including other 2xx codes, counts as a server failure,
            // and its body is not read.
            if (reply.responseCode != HttpURLConnection.HTTP_OK) {
                reply.code = -1;
                reply.message = ERROR_SERVER + "(" + reply.responseCode + ")";
                Log.e(TAG, uploadUrl + " -> HTTP " + reply.responseCode);
                return reply;
            }
            // parseEnvelope writes code, message, what and data into this same Reply.
            parseEnvelope(readText(connection.getInputStream()), resultType, reply);
        } catch (IOException e) {
            Log.e(TAG, uploadUrl + " -> " + e);
            reply.responseCode = RESPONSE_CODE_UNREACHABLE;
            reply.code = -1;
            reply.message = ERROR_UNREACHABLE;
        } finally {
            // Runs on every path once a connection object exists, releasing the underlying
            // connection.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return reply;
    }

    /**
     * 表单字段（值为 null 的不发送）和文件部分的头
     */
    private String buildHead(String boundary, String fileKey, File file, Map<String, String> fields) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            // Entries with a null key or a null value are neither sent nor counted in the length,
            // yet they still appear in the Bundle's params entry.
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            builder.append("--").append(boundary).append(LINE_END);
            builder.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"").append(LINE_END);
            builder.append("Content-Type: text/plain; charset=").append(CHARSET).append(LINE_END);
            builder.append(LINE_END);
            builder.append(entry.getValue()).append(LINE_END);
        }
        builder.append("--").append(boundary).append(LINE_END);
        // The file part is named fileKey and carries the file's own name; the raw bytes follow the
        // blank line appended next, with nothing in between.
        builder.append("Content-Disposition: form-data; name=\"").append(fileKey).append("\"; filename=\"").append(file.getName()).append("\"").append(LINE_END);
        builder.append("Content-Type: ").append(getMimeType(file)).append(LINE_END);
        builder.append(LINE_END);
        return builder.toString();
    }

    private String getMimeType(File file) {
        String name = file.getName();
        // The last dot picks the extension, so a.tar.gz yields gz; lowercasing with Locale.ROOT
        // lets JPG match jpg whatever the device locale.
        int index = name.lastIndexOf('.');
        if (index >= 0) {
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(index + 1).toLowerCase(Locale.ROOT));
            if (type != null) {
                return type;
            }
        }
        // No extension, or an extension with no known type, falls back to the generic binary type.
        return "application/octet-stream";
    }

    /**
     * Any RuntimeException, such as a body that is not JSON or an envelope with no code member,
     * turns the reply into code -1 with ERROR_PARSE and clears data; responseCode keeps its 200.
     */
    private void parseEnvelope(String body, Type resultType, Reply reply) {
        try {
            JsonObject envelope = mGson.fromJson(body, JsonObject.class);
            reply.code = envelope.get("code").getAsInt();
            JsonElement message = envelope.get("message");
            // A missing or JSON-null message becomes an empty string, and a missing or null what
            // becomes 0.
            reply.message = (message == null || message.isJsonNull()) ? "" : message.getAsString();
            JsonElement what = envelope.get("what");
            reply.what = (what == null || what.isJsonNull()) ? 0 : what.getAsInt();
            // data is parsed into resultType only on code 0; for other codes the caller sees the
            // server's message instead.
            if (reply.code == 0) {
                reply.data = mGson.fromJson(envelope.get("data"), resultType);
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "parse reply failed: " + e);
            reply.code = -1;
            reply.message = ERROR_PARSE;
            reply.data = null;
        }
    }

    /**
     * Reads the whole reply into memory and decodes it as UTF-8; the stream is closed even when a
     * read fails.
     */
    private String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return new String(out.toByteArray(), CHARSET);
        } finally {
            in.close();
        }
    }

    /**
     * 一次上传的结果
     */
    private static class Reply {
        /**
         * HTTP status of the reply: 0 when no request was made, 9999 after an IOException.
         */
        int responseCode;
        /**
         * Envelope code: 0 for success, the server's own code, or -1 for failures found on the
         * device.
         */
        int code;
        String message;
        int what;
        Object data;
    }
}
