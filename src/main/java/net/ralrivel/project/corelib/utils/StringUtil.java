/*
 * Null-or-empty checks and a random 32-character hex UUID. A whitespace-only string counts as not
 * empty.
 */
package net.ralrivel.project.corelib.utils;

import java.util.UUID;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * null 和 "" 都算空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 32 位不带横线的 UUID，用作文件名或本地实体 ID
     */
    public static String getUUID() {
        // The dashed 36-character UUID minus its four dashes gives 32 characters.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
