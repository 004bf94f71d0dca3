/*
 * Downloads images on a pool of three threads, keeps decoded bitmaps in an LRU cache keyed by URL,
 * and returns results on the main thread. loadDrawable checks the cache first and calls back at
 * once on a hit. On a miss it shows the placeholder and queues loadImageFromUrl, which caches a
 * non-null bitmap and posts the callback through mMainHandler. Instances come only from
 * getInstance, so every caller shares one cache and one pool.
 */
package net.ralrivel.project.corelib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 异步图片加载器（单例）：网络图片在后台线程下载，解码后的图片按 URL 缓存在内存中，
 * 结果在主线程通过 {@link ImageCallback} 交给调用者。
 * <p>
 * 调用者先 setTag(url)，回调里比较 URL 与 tag，丢弃已过期的结果；加载失败时回调的图片为 null。
 */
public class NewAsyncImageLoader {

    private static final String TAG = "NewAsyncImageLoader";
    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final int READ_TIMEOUT = 15 * 1000;

    /**
     * Created lazily inside the synchronized getInstance.
     */
    private static NewAsyncImageLoader sInstance;

    /** 内存缓存：最多占用可用内存的 1/8 */
    private final LruCache<String, Bitmap> mImageCache;
    private final ExecutorService mExecutor;
    /**
     * Bound to the main looper, so callbacks reach the UI thread whichever worker finished.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private NewAsyncImageLoader() {
        // The capacity is in bytes; for example, a 256 MB heap limit gives a 32 MB cache.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        mImageCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Entries are weighed in bytes to match the capacity; for example, a 100×100
                // ARGB_8888 bitmap has 400 row bytes × 100 = 40000.
                return value.getRowBytes() * value.getHeight();
            }
        };
        mExecutor = Executors.newFixedThreadPool(3, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, TAG);
                // Daemon threads do not keep the process's JVM alive on their own.
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public static synchronized NewAsyncImageLoader getInstance() {
        if (sInstance == null) {
            sInstance = new NewAsyncImageLoader();
        }
        return sInstance;
    }

    /**
     * 加载图片。已缓存时立即回调并返回该图片；否则先给控件显示默认图，下载完成后在主线程回调。
     *
     * @param context         上下文（取 Resources 用）
     * @param imageUrl        图片地址
     * @param imageView       目标控件，原样交给回调
     * @param defaultDrawable 加载期间显示的默认图
     * @param callback        加载结果回调，总会被调用
     * @return 缓存中的图片，没有缓存时为 null
     */
    public Drawable loadDrawable(Context context, final String imageUrl, final ImageView imageView,
                                 Drawable defaultDrawable, final ImageCallback callback) {
        // The posted callback closes over appContext, so it holds the application context rather
        // than, for example, an Activity.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Bitmap cached = mImageCache.get(imageUrl);
        if (cached != null) {
            Drawable drawable = new BitmapDrawable(appContext.getResources(), cached);
            // On a cache hit the callback runs synchronously on the caller's thread and the
            // placeholder is not set.
            callback.imageLoaded(drawable, imageUrl, imageView);
            return drawable;
        }
        // This touches a view, so loadDrawable has to be called on the main thread.
        imageView.setImageDrawable(defaultDrawable);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = loadImageFromUrl(imageUrl);
                // Failed loads are not cached, so a later call for the same URL downloads again.
                if (bitmap != null) {
                    mImageCache.put(imageUrl, bitmap);
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null drawable is how the callback learns that the load failed.
                        Drawable drawable = bitmap == null ? null : new BitmapDrawable(appContext.getResources(), bitmap);
                        callback.imageLoaded(drawable, imageUrl, imageView);
                    }
                });
            }
        });
        return null;
    }

    /**
     * 下载并解码图片，失败返回 null。
     */
    private Bitmap loadImageFromUrl(String imageUrl) {
        InputStream in = null;
        try {
            URLConnection connection = new URL(imageUrl).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            in = connection.getInputStream();
            // decodeStream yields null for bytes it cannot decode; that null takes the same path
            // as a thrown exception.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Log.e(TAG, "load image failed: " + imageUrl + ", " + e);
            return null;
        } finally {
            // The stream is closed on success and failure alike; errors from close are ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * 图片加载回调（在主线程执行）
     */
    public interface ImageCallback {
        void imageLoaded(Drawable imageDrawable, String imageUrl, ImageView imageView);
    }
}
