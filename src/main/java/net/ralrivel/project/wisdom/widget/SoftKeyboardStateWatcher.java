/*
 * Registers itself as a global layout listener on the root view at construction. After each layout
 * it estimates the keyboard height from the visible display frame. It calls every listener only
 * when the estimate crosses the quarter-height threshold in either direction.
 */
package net.ralrivel.project.wisdom.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * 软键盘状态监听：根布局每次重新布局时比较窗口可见区域与整个窗口的高度，
 * 被遮住的部分超过窗口高度的 1/4 视为软键盘打开，否则视为收起；状态变化时通知监听者。
 */
public class SoftKeyboardStateWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Listeners are called in the order added, with no duplicate check, so one added twice hears
     * each change twice.
     */
    private final List<SoftKeyboardStateListener> mListeners = new LinkedList<SoftKeyboardStateListener>();
    private final View mActivityRootView;
    private final Activity mActivity;
    private boolean mIsSoftKeyboardOpened;

    /**
     * @param activityRootView 页面根布局（可在 setContentView 之前传入）
     * @param activity         所在页面
     */
    public SoftKeyboardStateWatcher(View activityRootView, Activity activity) {
        this.mActivityRootView = activityRootView;
        this.mActivity = activity;
        // Registration happens here, so checks begin with the next global layout of this tree.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visibleFrame = new Rect();
        mActivityRootView.getWindowVisibleDisplayFrame(visibleFrame);
        int windowHeight = mActivity.getWindow().getDecorView().getHeight();
        // Before the decor view has been laid out its height is 0, and any reading then would be
        // meaningless.
        if (windowHeight <= 0) {
            return;
        }
        int keyboardHeight = windowHeight - visibleFrame.bottom;
        // For example, a 1920 px window whose visible bottom is 1000 gives 920, which is above
        // 480, so the keyboard counts as opened; it counts as closed again once the covered part
        // is 480 or less. The flag means listeners hear only changes, not every layout.
        if (!mIsSoftKeyboardOpened && keyboardHeight > windowHeight / 4) {
            mIsSoftKeyboardOpened = true;
            for (SoftKeyboardStateListener listener : mListeners) {
                listener.onSoftKeyboardOpened(keyboardHeight);
            }
        } else if (mIsSoftKeyboardOpened && keyboardHeight <= windowHeight / 4) {
            mIsSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : mListeners) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        mListeners.add(listener);
    }

    /**
     * 软键盘状态监听
     */
    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }
}
