/*
 * Pull-to-refresh header whose visible part is the inflated container, sized directly through its
 * layout params. The caller feeds finger movement to onMove, which grows or shrinks the container
 * and switches between STATE_NORMAL and STATE_RELEASE_TO_REFRESH around mMeasuredHeight. On finger
 * up, releaseAction either enters STATE_REFRESHING and settles at mMeasuredHeight or animates back
 * to 0. refreshComplete shows STATE_DONE, after which reset collapses the header and restores
 * STATE_NORMAL.
 */
package net.ralrivel.project.corelib.widget.xrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.ralrivel.project.wisdom.R;

/**
 * XRecyclerView 的下拉刷新头部（列表第 0 项）。平时高度为 0；下拉时随手指变高，
 * 超过内容高度后松手进入刷新状态，刷新完成后收起。
 */
public class ArrowRefreshHeader extends LinearLayout {

    /** 下拉刷新 */
    public static final int STATE_NORMAL = 0;
    /** 释放立即刷新 */
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    /** 正在刷新 */
    public static final int STATE_REFRESHING = 2;
    /** 刷新完成 */
    public static final int STATE_DONE = 3;

    /**
     * Milliseconds for each height animation, and the delay reset waits before restoring
     * STATE_NORMAL.
     */
    private static final int SCROLL_DURATION = 300;

    private LinearLayout mContainer;
    private ImageView mArrowIv;
    private ProgressBar mProgressBar;
    private TextView mStatusTv;
    private TextView mRefreshTimeTv;
    /**
     * The state values are ordered, and onMove and releaseAction compare them with < and <=, so
     * their numbers must stay in this order.
     */
    private int mState = STATE_NORMAL;
    /** 头部内容的完整高度，下拉超过它才可刷新 */
    private int mMeasuredHeight;
    private Date mLastRefreshTime = new Date();

    public ArrowRefreshHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // RecyclerView params because the header is placed as an item in the list.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.wdg_xrecyclerview_header, this, false);
        // The container starts at height 0, so the header takes no space until pulled.
        addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mArrowIv = (ImageView) mContainer.findViewById(R.id.wdg_xrv_header_arrow_iv);
        mProgressBar = (ProgressBar) mContainer.findViewById(R.id.wdg_xrv_header_progress);
        mStatusTv = (TextView) mContainer.findViewById(R.id.wdg_xrv_header_status_tv);
        mRefreshTimeTv = (TextView) mContainer.findViewById(R.id.wdg_xrv_header_time_tv);
        updateRefreshTimeText();

        View content = mContainer.findViewById(R.id.wdg_xrv_header_content);
        // Measuring the content unconstrained captures its full natural height as the refresh
        // threshold. This happens once, so later changes such as hiding the time row do not update
        // it.
        content.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mMeasuredHeight = content.getMeasuredHeight();
    }

    /**
     * 是否显示“上次更新时间”
     */
    public void setRefreshTimeVisible(boolean visible) {
        mRefreshTimeTv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        // Repeating the current state is a no-op, which keeps the frequent calls from onMove
        // cheap.
        if (state == mState) {
            return;
        }
        switch (state) {
            case STATE_NORMAL:
                mArrowIv.setVisibility(View.VISIBLE);
                mArrowIv.setRotation(0);
                mProgressBar.setVisibility(View.GONE);
                mStatusTv.setText(R.string.wdg_xrv_pull_to_refresh);
                break;
            case STATE_RELEASE_TO_REFRESH:
                mArrowIv.setVisibility(View.VISIBLE);
                mArrowIv.setRotation(180);
                mProgressBar.setVisibility(View.GONE);
                mStatusTv.setText(R.string.wdg_xrv_release_to_refresh);
                break;
            case STATE_REFRESHING:
                mArrowIv.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                mStatusTv.setText(R.string.wdg_xrv_refreshing);
                break;
            case STATE_DONE:
                mArrowIv.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                mStatusTv.setText(R.string.wdg_xrv_refresh_done);
                break;
            default:
                break;
        }
        mState = state;
    }

    public int getVisibleHeight() {
        // Reads the height from the layout params rather than the measured height, so the last
        // value set is visible immediately.
        return mContainer.getLayoutParams().height;
    }

    public void setVisibleHeight(int height) {
        LayoutParams params = (LayoutParams) mContainer.getLayoutParams();
        // Negative heights clamp to 0.
        params.height = Math.max(0, height);
        mContainer.setLayoutParams(params);
    }

    /**
     * 手指下拉 delta 像素（已按阻尼换算）时调用
     */
    public void onMove(float delta) {
        // Upward moves while fully collapsed are ignored; for example, height 0 with delta -5
        // changes nothing.
        if (getVisibleHeight() > 0 || delta > 0) {
            setVisibleHeight((int) delta + getVisibleHeight());
            // Only the normal and release states switch here; refreshing and done keep their text
            // while the finger moves. For example, with a 60 px threshold, 70 px shows release and
            // 50 px shows pull.
            if (mState <= STATE_RELEASE_TO_REFRESH) {
                setState(getVisibleHeight() > mMeasuredHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    /**
     * 手指松开时调用
     *
     * @return 是否由此进入了刷新状态（调用者据此通知刷新监听）
     */
    public boolean releaseAction() {
        boolean isOnRefresh = false;
        int height = getVisibleHeight();
        // A header that was never pulled needs no state change or animation.
        if (height == 0) {
            return false;
        }
        // Entering refresh requires pulling past the threshold while not already refreshing or
        // done.
        if (height > mMeasuredHeight && mState < STATE_REFRESHING) {
            setState(STATE_REFRESHING);
            isOnRefresh = true;
        }
        // 刷新中停在内容高度，否则收起
        smoothScrollTo(mState == STATE_REFRESHING ? mMeasuredHeight : 0);
        return isOnRefresh;
    }

    /**
     * 刷新完成：显示“刷新完成”并记下时间，稍后收起
     */
    public void refreshComplete() {
        mLastRefreshTime = new Date();
        updateRefreshTimeText();
        setState(STATE_DONE);
        // The done text stays for 200 ms before the header collapses.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                reset();
            }
        }, 200);
    }

    private void reset() {
        smoothScrollTo(0);
        // The state switches only after the collapse animation, so the text does not change while
        // the header is still visible.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setState(STATE_NORMAL);
            }
        }, SCROLL_DURATION);
    }

    private void updateRefreshTimeText() {
        // Formats the time as month-day hour:minute.
        String time = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(mLastRefreshTime);
        mRefreshTimeTv.setText(getContext().getString(R.string.wdg_xrv_last_refresh_time, time));
    }

    private void smoothScrollTo(int destHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), destHeight);
        animator.setDuration(SCROLL_DURATION);
        // Each frame writes the animated height through setVisibleHeight, which relays the
        // container.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisibleHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
