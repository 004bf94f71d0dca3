/*
 * Thin wrappers over one shared Gson instance. TypeToken keeps generic types such as List<T>,
 * which a Class cannot express.
 */
package net.ralrivel.project.corelib.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * JSON 转换工具
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        return GSON.fromJson(json, typeToken.getType());
    }
}
