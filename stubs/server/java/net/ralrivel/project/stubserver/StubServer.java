/*
 * Part of the backend stand-in (stubs/server): the one HTTP server the app talks to in tests and
 * in the start command. It checks each router call's sign, dispatches it by method name to the
 * handlers of Handlers*.java, and answers with the envelope {"code","message","what","data"};
 * it also serves the interface-address refresh, multipart uploads, file GETs, the QR pictures of
 * codes and the plain pages (the web login page hands out login codes).
 */
package net.ralrivel.project.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Each request reads the current store once, so a concurrent reset() cannot swap it partway
 * through a request, and each handler runs inside run() while holding that store's lock, so
 * handlers never run at the same time on one store. A router call is refused with code 1001 unless
 * its sign matches sign() over every other field with a non-null value; otherwise its method is
 * recorded in the store's calls rows, and it goes to the handler registered as method@v, falling
 * back to the plain method name, or gets code 1002 if neither exists. A Fail thrown by a handler
 * becomes that code and message with null data, a Reply sets the envelope's what, and any other
 * runtime exception becomes a 500 plain-text answer; the exchange is closed in every case. Uploads
 * split the multipart body by byte search, take the last part that has a filename as the file and
 * the other named parts as fields, and store the file under a random 16-character hex key.
 */
public class StubServer {

    public static final String SECRET_KEY = "ralrivel-wisdom-secret";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** One server method: returns the envelope's data (a JsonElement, any object, or a Reply). */
    public interface Handler {
        Object handle(Call call);
    }

    /** A data payload with a non-zero envelope "what" (login's device-binding status). */
    public static final class Reply {
        final Object data;
        final int what;

        Reply(Object data, int what) {
            this.data = data;
            this.what = what;
        }
    }

    /** A refused call: the envelope gets this code and message. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }

        public Fail(String message) {
            this(1, message);
        }
    }

    /** The request as a handler sees it: its form fields and the store. */
    public static final class Call {
        public final Map<String, String> params;
        public final Store store;

        Call(Map<String, String> params, Store store) {
            this.params = params;
            this.store = store;
        }

        /** The field's value, "" when absent. */
        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        /** The field as an int; def when absent or not a number. */
        public int i(String name, int def) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The field, refused with the message when empty. */
        public String need(String name, String message) {
            String v = p(name);
            if (v.isEmpty()) {
                throw new Fail(message);
            }
            return v;
        }

        /** The user the "userId" field names. */
        public JsonObject user() {
            return userById(p("userId"));
        }

        public JsonObject userById(String userId) {
            JsonObject user = store.find("users", "userId", userId);
            if (user == null) {
                throw new Fail("用户不存在");
            }
            return user;
        }
    }

    private final HttpServer http;
    private final int port;
    private final Map<String, Handler> handlers = new HashMap<String, Handler>();
    private volatile Store store;

    private StubServer(int port) throws IOException {
        this.port = port;
        this.store = new Store(port);
        HandlersAccount.register(handlers);
        HandlersStudy.register(handlers);
        HandlersActivity.register(handlers);
        HandlersOperator.register(handlers);
        HandlersReward.register(handlers);
        HandlersCampus.register(handlers);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        http.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.start();
    }

    /** Starts a server on 127.0.0.1 at the port, with the seed data loaded. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stand-in server on port " + port, e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    /** Reloads the seed data into a fresh store. */
    public void reset() {
        store = new Store(port);
    }

    public Store store() {
        return store;
    }

    public int port() {
        return port;
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("wisdom.server.port", 18080);
        start(port);
        System.out.println("Stand-in server on http://127.0.0.1:" + port + "/");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------------------------------------

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Store s = store;
            if (path.equals("/router")) {
                Map<String, String> params = formParams(exchange);
                reply(exchange, call(params, s));
            } else if (path.equals("/interfaceAddress")) {
                Map<String, String> params = formParams(exchange);
                reply(exchange, run(s, params, new Handler() {
                    @Override
                    public Object handle(Call call) {
                        if (call.store.find("tenants", "code", call.p("tenantCode")) == null) {
                            throw new Fail("学校不存在");
                        }
                        return Store.o("providerUrl", call.store.root + "router?", "fileUrl", call.store.root + "upload/");
                    }
                }));
            } else if (path.startsWith("/upload/")) {
                reply(exchange, upload(exchange, path.substring("/upload/".length()), s));
            } else if (path.equals("/files/qrcode.png") && exchange.getRequestURI().getRawQuery() != null) {
                // the QR picture of the code the address carries (a roll call's, the web login page's)
                send(exchange, 200, "image/png", qrPng(parseQuery(exchange.getRequestURI().getRawQuery()).get("code")));
            } else if (path.equals("/weblogin")) {
                String code;
                synchronized (s) {
                    code = HandlersAccount.newLoginCode(s);
                }
                page(exchange, "扫码登录", "<img src=\"files/qrcode.png?code=" + code + "\" alt=\"" + code
                        + "\"><p>请用手机扫描二维码登录</p>");
            } else if (path.startsWith("/files/")) {
                byte[] bytes = s.file(path.substring("/files/".length()));
                if (bytes == null) {
                    send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, Store.contentType(path), bytes);
                }
            } else if (path.equals("/share")) {
                Map<String, String> q = parseQuery(exchange.getRequestURI().getRawQuery());
                JsonObject task = s.find("tasks", "taskId", q.get("taskId"));
                String name = task == null ? "活动不存在" : Store.s(task, "taskName");
                page(exchange, "活动分享", "<h1>" + esc(name) + "</h1><p>" + esc(task == null ? "" : Store.s(task, "description")) + "</p>");
            } else if (path.equals("/mobile/abilitytest/index.html")) {
                page(exchange, "能力测评", "<h1>能力测评</h1><p>请根据实际情况作答。</p>");
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** A router call: sign check, then the method's handler. */
    private JsonObject call(Map<String, String> params, Store s) {
        String sign = params.get("sign");
        if (sign == null || !sign.equals(sign(params))) {
            return envelope(1001, "签名错误", 0, JsonNull.INSTANCE);
        }
        String method = params.get("method");
        synchronized (s) {
            s.rows("calls").add(Store.o("method", method)); // what the server was asked, for tests
        }
        Handler handler = handlers.get(method + "@" + params.get("v"));
        if (handler == null) {
            handler = handlers.get(method);
        }
        if (handler == null) {
            return envelope(1002, "接口不存在：" + method, 0, JsonNull.INSTANCE);
        }
        return run(s, params, handler);
    }

    private JsonObject run(Store s, Map<String, String> params, Handler handler) {
        try {
            Object result;
            synchronized (s) {
                result = handler.handle(new Call(params, s));
            }
            int what = 0;
            if (result instanceof Reply) {
                what = ((Reply) result).what;
                result = ((Reply) result).data;
            }
            return envelope(0, "成功", what, result == null ? JsonNull.INSTANCE : GSON.toJsonTree(result));
        } catch (Fail f) {
            return envelope(f.code, f.getMessage(), 0, JsonNull.INSTANCE);
        }
    }

    private static JsonObject envelope(int code, String message, int what, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("what", what);
        o.add("data", data);
        return o;
    }

    /** The sign rule of utils.SignUtils: MD5 of secret + sorted k v pairs + secret, upper-case hex. */
    public static String sign(Map<String, String> params) {
        TreeMap<String, String> sorted = new TreeMap<String, String>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey() != null && e.getValue() != null && !"sign".equals(e.getKey())) {
                sorted.put(e.getKey(), e.getValue());
            }
        }
        StringBuilder b = new StringBuilder(SECRET_KEY);
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            b.append(e.getKey()).append(e.getValue());
        }
        b.append(SECRET_KEY);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(b.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte d : digest) {
                hex.append(String.format("%02X", d & 0xFF));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Uploads: multipart/form-data with one file part; the file is kept under folder/fileKey.extName.

    private JsonObject upload(HttpExchange exchange, String uploadPath, final Store s) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            return envelope(1, "上传格式错误", 0, JsonNull.INSTANCE);
        }
        String boundary = type.substring(b + "boundary=".length()).replace("\"", "").trim();
        final Map<String, String> fields = new HashMap<String, String>();
        String uploadName = null;
        byte[] fileBytes = null;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, headerEnd);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int contentStart = headerEnd + 4;
            int contentEnd = next - 2; // CRLF before the next delimiter
            byte[] content = new byte[Math.max(0, contentEnd - contentStart)];
            System.arraycopy(body, contentStart, content, 0, content.length);
            String name = headerValue(headers, "name");
            String filename = headerValue(headers, "filename");
            if (filename != null) {
                uploadName = filename;
                fileBytes = content;
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
        if (fileBytes == null) {
            return envelope(1, "没有收到文件", 0, JsonNull.INSTANCE);
        }
        final String folder = uploadPath.contains("/") ? uploadPath.substring(0, uploadPath.lastIndexOf('/')) : "upload";
        final String extName = uploadName.contains(".") ? uploadName.substring(uploadName.lastIndexOf('.') + 1).toLowerCase() : "dat";
        final byte[] bytes = fileBytes;
        final String fileName = uploadName;
        return run(s, fields, new Handler() {
            @Override
            public Object handle(Call call) {
                String fileKey = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                String stored = folder + "/" + fileKey + "." + extName;
                call.store.putFile(stored, bytes);
                return Store.o("folder", folder, "fileKey", fileKey, "extName", extName, "fileName", fileName,
                        "size", bytes.length, "url", call.store.url(stored));
            }
        });
    }

    private static String headerValue(String headers, String key) {
        String marker = key + "=\"";
        int i = -1;
        int from = 0;
        while ((i = headers.indexOf(marker, from)) >= 0) {
            // "name=" must not be the tail of "filename="
            if (i == 0 || !Character.isLetter(headers.charAt(i - 1))) {
                int end = headers.indexOf('"', i + marker.length());
                return end < 0 ? null : headers.substring(i + marker.length(), end);
            }
            from = i + 1;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        if (from < 0) {
            return -1;
        }
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------------------------------------

    private static Map<String, String> formParams(HttpExchange exchange) throws IOException {
        Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
        params.putAll(parseQuery(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        return params;
    }

    static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<String, String>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.put(key, value);
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            } catch (IllegalArgumentException e) {
                // a stray '%' in an unencoded share link: keep the raw text
                params.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, JsonObject envelope) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void page(HttpExchange exchange, String title, String body) throws IOException {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
        send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    private static byte[] qrPng(String code) throws IOException {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
