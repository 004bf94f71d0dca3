/*
 * Builds request signatures. The parameters are filtered, ordered by key and concatenated, the
 * result is wrapped in the secret, and the method returns its MD5 as 32 uppercase hex characters.
 */
package net.ralrivel.project.wisdom.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 接口请求签名
 * <p/>
 * 取除 "sign"、忽略列表中的键和 null 值以外的全部参数，按键名排序，
 * 拼成 secret + k1 + v1 + k2 + v2 + ... + secret，取 UTF-8 字节的 MD5，大写十六进制。
 */
public class SignUtils {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * @param params       请求参数
     * @param ignoreParams 不参与签名的参数名，可为 null
     * @param secret       签名密钥
     */
    public static String sign(Map<String, String> params, List<String> ignoreParams, String secret) {
        // TreeMap orders keys by String.compareTo, which compares UTF-16 code units, so "Z" sorts
        // before "a".
        TreeMap<String, String> sorted = new TreeMap<String, String>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            // Null keys and values are skipped, so they never appear as the text "null". An
            // existing "sign" entry is left out, so a map that already carries its signature signs
            // the same way again.
            if (key == null || entry.getValue() == null || "sign".equals(key)) {
                continue;
            }
            if (ignoreParams != null && ignoreParams.contains(key)) {
                continue;
            }
            sorted.put(key, entry.getValue());
        }
        // Example: params {b=2, a=1} with secret s hash the text "sa1b2s".
        StringBuilder builder = new StringBuilder(secret);
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            builder.append(entry.getKey()).append(entry.getValue());
        }
        builder.append(secret);
        return md5(builder.toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            char[] chars = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // The shift keeps the sign bit, so the 0x0F mask is needed; for the byte 0xAB the
                // high nibble gives 'A' and the low nibble gives 'B'.
                chars[i * 2] = HEX_DIGITS[(digest[i] >> 4) & 0x0F];
                chars[i * 2 + 1] = HEX_DIGITS[digest[i] & 0x0F];
            }
            return new String(chars);
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide both MD5 and UTF-8, so these are wrapped as
            // unchecked exceptions.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
