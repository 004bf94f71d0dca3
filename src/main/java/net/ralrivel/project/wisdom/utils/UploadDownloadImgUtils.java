/*
 * Writes a bitmap to a path as PNG, creating missing parent directories, and reports success as a
 * boolean instead of throwing.
 */
package net.ralrivel.project.wisdom.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存工具
 */
public class UploadDownloadImgUtils {

    /**
     * 把图片以 PNG 保存到 fullPath（父目录不存在时创建）
     *
     * @return 保存成功为 true
     */
    public static boolean saveLocalImg(String fullPath, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(fullPath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            // The mkdirs result is not checked; if it fails, opening the stream below throws and
            // the method returns false.
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 is ignored; compress returns false when
            // encoding fails.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
