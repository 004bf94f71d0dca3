/*
 * Part of the backend stand-in (stubs/server): its in-memory store. Tables are lists of JSON rows
 * loaded from the seed files in stubs/server/data (on the test class path under "server/");
 * handlers read and change them, tests read them through StubServer.store(). Seed strings of the
 * form "@now+3d", "@now-2h" or "@today-1d" become times relative to the moment of loading, and
 * "@root" becomes this server's root URL. Uploaded files are kept here too.
 */
package net.ralrivel.project.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class Store {

    private static final String[] SEED_FILES = {"account.json", "study.json", "activity.json", "campus.json"};
    static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";

    /** This server's root, e.g. http://127.0.0.1:18080/ */
    public final String root;
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<String, List<JsonObject>>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private int sequence = 1000;

    Store(int port) {
        root = "http://127.0.0.1:" + port + "/";
        for (String name : SEED_FILES) {
            JsonObject seed = JsonParser.parseString(new String(seedBytes(name), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Entry<String, JsonElement> table : seed.entrySet()) {
                if (!table.getValue().isJsonArray()) {
                    continue; // "_about"
                }
                List<JsonObject> rows = rows(table.getKey());
                for (JsonElement row : table.getValue().getAsJsonArray()) {
                    rows.add(resolve(row).getAsJsonObject());
                }
            }
        }
        for (JsonObject tenant : rows("tenants")) {
            tenant.addProperty("appUrl", root + "router?");
            tenant.addProperty("appUploadUrl", root + "upload/");
            tenant.addProperty("appUmengShareUrl", root + "share?");
        }
    }

    // ---- tables --------------------------------------------------------------------------------

    /** The table's rows (a live list; an unknown table is created empty). */
    public List<JsonObject> rows(String table) {
        List<JsonObject> rows = tables.get(table);
        if (rows == null) {
            rows = new ArrayList<JsonObject>();
            tables.put(table, rows);
        }
        return rows;
    }

    /** The first row whose field equals the value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonObject row : rows(table)) {
            if (s(row, field).equals(value) && value != null) {
                return row;
            }
        }
        return null;
    }

    /** Every row whose field equals the value. */
    public List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> result = new ArrayList<JsonObject>();
        for (JsonObject row : rows(table)) {
            if (s(row, field).equals(value)) {
                result.add(row);
            }
        }
        return result;
    }

    /** Adds the row, giving it an id under idField when it has none; returns the row. */
    public JsonObject insert(String table, String idField, JsonObject row) {
        if (idField != null && s(row, idField).isEmpty()) {
            row.addProperty(idField, nextId(table));
        }
        rows(table).add(row);
        return row;
    }

    public String nextId(String prefix) {
        return prefix + "-" + (++sequence);
    }

    // ---- files ---------------------------------------------------------------------------------

    public void putFile(String name, byte[] bytes) {
        files.put(name, bytes);
    }

    /** A stored or seeded file's bytes, or null. */
    public byte[] file(String name) {
        byte[] bytes = files.get(name);
        if (bytes == null && !name.contains("..")) {
            try {
                bytes = seedBytes("files/" + name);
            } catch (IllegalStateException e) {
                return null;
            }
        }
        return bytes;
    }

    /** The address a stored file name is served at ("" for none; absolute URLs stay as they are). */
    public String url(String name) {
        if (name == null || name.isEmpty() || name.startsWith("http://") || name.startsWith("https://")) {
            return name == null ? "" : name;
        }
        return root + "files/" + name;
    }

    static byte[] seedBytes(String name) {
        InputStream in = Store.class.getClassLoader().getResourceAsStream("server/" + name);
        try {
            if (in == null) {
                File file = new File(System.getProperty("wisdom.server.data", "stubs/server/data"), name);
                if (!file.isFile()) {
                    throw new IllegalStateException("seed file missing: " + name);
                }
                in = new FileInputStream(file);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) {
            return "image/png";
        } else if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (p.endsWith(".pdf")) {
            return "application/pdf";
        } else if (p.endsWith(".doc") || p.endsWith(".docx")) {
            return "application/msword";
        } else if (p.endsWith(".mp4")) {
            return "video/mp4";
        } else if (p.endsWith(".html")) {
            return "text/html; charset=utf-8";
        }
        return "application/octet-stream";
    }

    // ---- seed values ---------------------------------------------------------------------------

    private JsonElement resolve(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                copy.add(entry.getKey(), resolve(entry.getValue()));
            }
            return copy;
        } else if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                copy.add(resolve(item));
            }
            return copy;
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String v = e.getAsString();
            if (v.startsWith("@now")) {
                return new JsonPrimitive(format(shift(v.substring(4)), TIME_FORMAT));
            } else if (v.startsWith("@today")) {
                return new JsonPrimitive(format(shift(v.substring(6)), "yyyy-MM-dd"));
            } else if (v.startsWith("@root")) {
                return new JsonPrimitive(root + v.substring(5));
            }
        }
        return e;
    }

    private static Date shift(String offset) {
        Calendar c = Calendar.getInstance();
        if (!offset.isEmpty()) {
            int amount = Integer.parseInt(offset.substring(0, offset.length() - 1).replace("+", ""));
            char unit = offset.charAt(offset.length() - 1);
            c.add(unit == 'd' ? Calendar.DAY_OF_MONTH : unit == 'h' ? Calendar.HOUR_OF_DAY : Calendar.MINUTE, amount);
        }
        return c.getTime();
    }

    static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    static String now() {
        return format(new Date(), TIME_FORMAT);
    }

    /** A "yyyy-MM-dd HH:mm" (or longer, or date-only) time in ms; 0 when empty or unreadable. */
    static long time(String value) {
        if (value == null || value.isEmpty()) {
            return 0;
        }
        String pattern = value.length() <= 10 ? "yyyy-MM-dd" : TIME_FORMAT;
        try {
            return new SimpleDateFormat(pattern).parse(value.length() > 16 ? value.substring(0, 16) : value).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    // ---- JSON helpers --------------------------------------------------------------------------

    /** A JSON object from name/value pairs. */
    public static JsonObject o(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            o.add((String) pairs[i], StubServer.GSON.toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    /** A copy of the named fields of the row (absent ones are left out). */
    public static JsonObject pick(JsonObject row, String... names) {
        JsonObject o = new JsonObject();
        for (String name : names) {
            if (row.has(name)) {
                o.add(name, row.get(name).deepCopy());
            }
        }
        return o;
    }

    /** The field as a string, "" when absent or null. */
    public static String s(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The field as an int, 0 when absent or not a number. */
    public static int n(JsonObject row, String field) {
        try {
            return (int) Double.parseDouble(s(row, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double d(JsonObject row, String field) {
        try {
            return Double.parseDouble(s(row, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The field as an array (a new empty one is attached when absent). */
    public static JsonArray arr(JsonObject row, String field) {
        JsonElement e = row.get(field);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            row.add(field, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    /** The array's strings. */
    public static List<String> strings(JsonObject row, String field) {
        List<String> result = new ArrayList<String>();
        for (JsonElement e : arr(row, field)) {
            result.add(e.getAsString());
        }
        return result;
    }

    public static JsonArray array(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement item : items) {
            a.add(item);
        }
        return a;
    }

    /**
     * One page of the items, as the page entities read it: pageNo 0 and 1 both give the first
     * page, and the reply names the page it holds.
     */
    public static JsonObject page(List<? extends JsonElement> items, int pageNo, int pageSize) {
        int size = pageSize > 0 ? pageSize : 10;
        int page = Math.max(1, pageNo);
        int total = items.size();
        int totalPages = (total + size - 1) / size;
        List<JsonElement> slice = new ArrayList<JsonElement>();
        for (int i = (page - 1) * size; i < Math.min(total, page * size); i++) {
            slice.add(items.get(i));
        }
        return o("pageNo", page, "pageSize", size, "totalPages", totalPages, "totalCount", total,
                "paginateData", array(slice));
    }
}
