/*
 * Runs a background loop that sleeps for the interval and then, unless paused or stopped, posts
 * the callback with its fixed argument to the main thread. Pause and stop both block the loop on
 * this object's monitor. Each stays in effect until doResume or doRestart clears the matching flag
 * and notifies. doDestory ends the loop from any state.
 */
package net.ralrivel.project.wisdom.function.course.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * 循环线程：每隔固定时间在主线程回调一次，可暂停、恢复、停止、重启和销毁
 */
public class LooperThread extends Thread {

    /**
     * 回调时带回的参数
     */
    private int mArg;
    /**
     * 回调间隔（毫秒）
     */
    private long mInterval;
    private Callback mCallback;
    /**
     * Bound to the main looper, so callbacks reach the UI thread whichever thread built this
     * object.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    private boolean mPaused = false;
    private boolean mStopped = false;
    private volatile boolean mDestroyed = false;

    public LooperThread(int arg, long interval, Callback callback) {
        this.mArg = arg;
        this.mInterval = interval;
        this.mCallback = callback;
    }

    @Override
    public void run() {
        while (!mDestroyed) {
            try {
                // The pause check comes after the sleep, so a pause takes effect only at the end
                // of the current interval, and after resuming the next callback is posted at once
                // without a fresh sleep.
                Thread.sleep(mInterval);
            } catch (InterruptedException e) {
                // doDestory interrupts the sleep; the loop condition ends the thread.
                continue;
            }
            synchronized (this) {
                // A paused or stopped loop waits here until resumed, restarted or destroyed.
                while ((mPaused || mStopped) && !mDestroyed) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        // re-check the flags
                    }
                }
            }
            if (mDestroyed) {
                break;
            }
            // The callback runs on the main thread, so it may touch the UI.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!mDestroyed && mCallback != null) {
                        mCallback.onLooperCallback(mArg);
                    }
                }
            });
        }
    }

    /**
     * Starts the underlying Thread, so it can be called only once; a second call throws
     * IllegalThreadStateException.
     */
    public void doStart() {
        start();
    }

    public synchronized void doPause() {
        mPaused = true;
    }

    public synchronized void doResume() {
        mPaused = false;
        notifyAll();
    }

    public synchronized void doStop() {
        mStopped = true;
    }

    public synchronized void doRestart() {
        mStopped = false;
        notifyAll();
    }

    public void doDestory() {
        mDestroyed = true;
        // Drops callbacks this handler still has queued; the interrupt cuts short a sleep or wait,
        // so the loop notices the flag without waiting out the interval.
        mMainHandler.removeCallbacksAndMessages(null);
        interrupt();
    }

    public interface Callback {
        void onLooperCallback(int arg);
    }
}
