/*
 * Wraps one private SharedPreferences file named wisdom_preference. Primitives are stored
 * directly, while objects and string lists are turned into JSON strings with Gson and parsed back
 * on read. Every write uses apply, so it is saved to disk asynchronously but is visible to reads
 * at once. Readers return null or the caller's default when a key is missing or its JSON cannot be
 * parsed.
 */
package net.ralrivel.project.wisdom.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 本地配置（SharedPreferences），对象和列表以 JSON 保存
 */
public class PreferenceService {

    private static final String PREFERENCE_NAME = "wisdom_preference";

    private final SharedPreferences mPreferences;
    private final Gson mGson = new Gson();

    public PreferenceService(Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public void save(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public void save(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public void save(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public void save(String key, List<String> list) {
        // Gson writes a null list as the text "null", which getStringList later reads back as the
        // default.
        mPreferences.edit().putString(key, mGson.toJson(list)).apply();
    }

    /**
     * 以 JSON 保存对象；传 null 时删除
     */
    public void saveObject(String key, Object object) {
        if (object == null) {
            // Removing instead of storing means getObject returns null for this key afterwards.
            mPreferences.edit().remove(key).apply();
        } else {
            mPreferences.edit().putString(key, mGson.toJson(object)).apply();
        }
    }

    /**
     * 没有保存或无法解析时为 null
     */
    public <T> T getObject(String key, Class<T> cls) {
        String json = mPreferences.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            // Only JsonSyntaxException is caught here; any other Gson failure reaches the caller.
            return mGson.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    /**
     * 没有保存或无法解析时返回 defValue
     */
    public List<String> getStringList(String key, List<String> defValue) {
        String json = mPreferences.getString(key, null);
        if (json == null) {
            return defValue;
        }
        try {
            List<String> list = mGson.fromJson(json, new TypeToken<List<String>>() {
            }.getType());
            // fromJson returns null for the stored text "null", and that case also falls back to
            // defValue.
            return list == null ? defValue : list;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return defValue;
        }
    }
}
