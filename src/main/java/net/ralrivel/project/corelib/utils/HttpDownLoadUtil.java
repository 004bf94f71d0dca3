/*
 * Each downAndSavefile call starts its own daemon thread, which downloads mFileUrl to mSaveDir
 * plus the given name and then sends one result Message to the handler. The URL and directory are
 * fixed per instance, while the file name is given per call.
 */
package net.ralrivel.project.corelib.utils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载：在后台线程下载到 saveDir + 本地文件名，完成后给 handler 发一条消息，
 * arg1 = DOWNLOAD_KEY，arg2 = 0 成功 / -1 失败，obj = 本地文件路径
 */
public class HttpDownLoadUtil {

    private static final String TAG = "HttpDownLoadUtil";

    /**
     * 下载结果消息的 arg1
     */
    public static final int DOWNLOAD_KEY = 629145;

    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 60 * 1000;

    private String mFileUrl;
    private String mSaveDir;

    public HttpDownLoadUtil(String fileUrl, String saveDir) {
        this.mFileUrl = fileUrl;
        this.mSaveDir = saveDir;
    }

    public void downAndSavefile(final String localFileName, final Handler handler) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Plain concatenation, so saveDir must end with a separator. "/data/app/" plus
                // "a.apk" gives "/data/app/a.apk", but "/data/app" plus "a.apk" gives
                // "/data/appa.apk".
                String path = mSaveDir + localFileName;
                boolean success = download(path);
                // handler must be non-null, or this throws on the worker thread after the download
                // has finished.
                Message msg = handler.obtainMessage();
                msg.arg1 = DOWNLOAD_KEY;
                msg.arg2 = success ? 0 : -1;
                // obj is the path even on failure. After an IO failure the partial file has been
                // deleted, and after a non-200 status nothing was written.
                msg.obj = path;
                handler.sendMessage(msg);
            }
        }, "HttpDownLoadUtil");
        thread.setDaemon(true);
        thread.start();
    }

    private boolean download(String path) {
        HttpURLConnection connection = null;
        File file = new File(path);
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                // The result of mkdirs is not checked. If it fails, FileOutputStream throws
                // FileNotFoundException, an IOException, and download returns false.
                dir.mkdirs();
            }
            connection = (HttpURLConnection) new URL(mFileUrl).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, mFileUrl + " -> HTTP " + connection.getResponseCode());
                return false;
            }
            InputStream in = connection.getInputStream();
            // Opening the output stream truncates any existing file at path.
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
            } finally {
                // out is closed before in, and both are closed even if copying throws; the
                // exception then reaches the catch below.
                out.close();
                in.close();
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, mFileUrl + " -> " + e);
            file.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
