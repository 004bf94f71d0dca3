/*
 * Measures a file, or a whole directory tree, in bytes by recursing through listFiles. It converts
 * the total to B, KB, MB or GB in steps of 1024, rounded half-up to two decimals.
 */
package net.ralrivel.project.corelib.utils;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 文件大小工具
 */
public class FileSizeUtil {

    /**
     * 字节
     */
    public static final int SIZETYPE_B = 1;
    /**
     * KB
     */
    public static final int SIZETYPE_KB = 2;
    /**
     * MB
     */
    public static final int SIZETYPE_MB = 3;
    /**
     * GB
     */
    public static final int SIZETYPE_GB = 4;

    /**
     * 文件或文件夹（含子文件）的字节数
     *
     * @throws Exception 文件不存在时
     */
    public static long getFileSize(String path) throws Exception {
        File file = new File(path);
        if (!file.exists()) {
            throw new Exception("文件不存在：" + path);
        }
        return getSize(file);
    }

    /**
     * 文件或文件夹的大小，按 sizeType 换算（1 字节，2 KB，3 MB，4 GB），保留两位小数；读取失败时为 0
     */
    public static double getFileOrFilesSize(String path, int sizeType) {
        long size = 0;
        try {
            // A missing path throws, is caught here, and gives 0.0, the same result as an empty
            // file.
            size = getFileSize(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatFileSize(size, sizeType);
    }

    private static long getSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when a directory cannot be read, and that directory then counts
        // as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    private static double formatFileSize(long size, int sizeType) {
        double value;
        switch (sizeType) {
            case SIZETYPE_KB:
                value = size / 1024d;
                break;
            case SIZETYPE_MB:
                value = size / (1024d * 1024d);
                break;
            case SIZETYPE_GB:
                value = size / (1024d * 1024d * 1024d);
                break;
            // Any unknown sizeType, as well as SIZETYPE_B, ends here and returns plain bytes.
            default:
                value = size;
                break;
        }
        // 1536 bytes as KB gives 1.5, which stays 1.5. 1000 bytes as MB gives about 0.00095, which
        // rounds to 0.0.
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
