/*
 * Load-more footer that inflates a fixed layout and shows or hides it according to setState.
 * Loading shows progress with loading text, no-more shows only the no-more text, and complete or
 * any unknown value hides the row.
 */
package net.ralrivel.project.corelib.widget.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.ralrivel.project.wisdom.R;

/**
 * XRecyclerView 的上拉加载底部（列表最后一项）：加载中显示进度，无更多数据时显示提示，
 * 其余时候收起（高度为 0）。
 */
public class LoadingMoreFooter extends LinearLayout {

    /** 正在加载 */
    public static final int STATE_LOADING = 0;
    /** 加载完成（收起） */
    public static final int STATE_COMPLETE = 1;
    /** 没有更多数据 */
    public static final int STATE_NOMORE = 2;

    private View mContent;
    private ProgressBar mProgressBar;
    private TextView mTextTv;

    public LoadingMoreFooter(Context context) {
        super(context);
        // RecyclerView params because the footer is placed as the last item of the list.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mContent = LayoutInflater.from(context).inflate(R.layout.wdg_xrecyclerview_footer, this, false);
        addView(mContent);
        mProgressBar = (ProgressBar) mContent.findViewById(R.id.wdg_xrv_footer_progress);
        mTextTv = (TextView) mContent.findViewById(R.id.wdg_xrv_footer_tv);
    }

    /**
     * 加载进度样式。所有样式都显示同一个系统转圈进度条。
     */
    public void setProgressStyle(int style) {
    }

    public void setState(int state) {
        switch (state) {
            case STATE_LOADING:
                mProgressBar.setVisibility(View.VISIBLE);
                mTextTv.setText(R.string.wdg_xrv_loading);
                mContent.setVisibility(View.VISIBLE);
                break;
            case STATE_NOMORE:
                // The no-more state shows text only, without the spinner.
                mProgressBar.setVisibility(View.GONE);
                mTextTv.setText(R.string.wdg_xrv_no_more);
                mContent.setVisibility(View.VISIBLE);
                break;
            case STATE_COMPLETE:
            default:
                // GONE removes the inflated row from layout, so the wrap-content footer takes no
                // height; unknown state values take this branch too.
                mContent.setVisibility(View.GONE);
                break;
        }
    }
}
