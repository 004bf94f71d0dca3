/*
 * Streams logcat output, in time format, into a per-day file under external storage wisdom/log,
 * using at most one daemon thread at a time. startLogcatManager checks the volatile mRunning flag
 * before starting. The flag is set before the thread starts and cleared when dump ends for any
 * reason, so a later call can start it again. dump appends line by line until the logcat stream
 * ends or an IO error occurs.
 */
package net.ralrivel.project.wisdom.log;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 把本应用的 logcat 输出写到外部存储 wisdom/log/logcat-日期.log（需要存储权限）
 */
public class LogcatFileManager {

    private static final String TAG = "LogcatFileManager";

    private static LogcatFileManager instance;

    /**
     * volatile so the worker thread's reset in its finally block is visible to isRunning and
     * startLogcatManager on other threads.
     */
    private volatile boolean mRunning;

    private LogcatFileManager() {
    }

    public static synchronized LogcatFileManager getInstance() {
        if (instance == null) {
            instance = new LogcatFileManager();
        }
        return instance;
    }

    public boolean isRunning() {
        return mRunning;
    }

    /**
     * 在后台线程读取 logcat 并追加到日志文件；已在运行时不重复启动
     */
    public synchronized void startLogcatManager(Context context) {
        if (mRunning) {
            return;
        }
        final File dir = new File(Environment.getExternalStorageDirectory(), "wisdom/log");
        // The name is fixed at start, in the form logcat-yyyyMMdd.log, so a session that runs past
        // midnight keeps writing to the start day's file.
        final String fileName = "logcat-" + new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()) + ".log";
        // Set before the thread starts, so a second call that arrives before the thread runs
        // returns early.
        mRunning = true;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    dump(dir, fileName);
                } catch (IOException e) {
                    Log.e(TAG, "logcat stopped: " + e);
                } finally {
                    // Reached on a normal end, on an IOException and on any runtime exception, so
                    // the flag never stays stuck at true.
                    mRunning = false;
                }
            }
        }, TAG);
        // Daemon, so this endless reader does not keep the process's JVM alive.
        thread.setDaemon(true);
        thread.start();
    }

    private void dump(File dir, String fileName) throws IOException {
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time"});
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        OutputStream out = null;
        try {
            // true opens the file in append mode, so a restart on the same day adds to the
            // existing file.
            out = new FileOutputStream(new File(dir, fileName), true);
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips the line terminator, so "\n" is written back after each line.
                out.write((line + "\n").getBytes("UTF-8"));
            }
        } finally {
            if (out != null) {
                out.close();
            }
            reader.close();
            // Stops the logcat child process once reading ends.
            process.destroy();
        }
    }
}
