/*
 * Opens a local file in another app with an ACTION_VIEW intent and a MIME type chosen by
 * extension. From Android N, a content URI comes from FileProvider with the authority packageName
 * + ".fileprovider", so a provider with that authority must be declared in the manifest. The app
 * must also grant read permission on the URI.
 */
package net.ralrivel.project.corelib.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.util.Locale;

/**
 * 用外部应用打开本地文件
 */
public class OpenFileUtil {

    public static void openFile(File file, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets context be a non-Activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getApplicationInfo().packageName + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, getMimeType(file));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 按扩展名取 MIME 类型，未知扩展名时用通配类型
     */
    private static String getMimeType(File file) {
        String name = file.getName();
        int index = name.lastIndexOf('.');
        if (index >= 0) {
            String extension = name.substring(index + 1).toLowerCase(Locale.ROOT);
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (type != null) {
                return type;
            }
        }
        return "*/*";
    }
}
