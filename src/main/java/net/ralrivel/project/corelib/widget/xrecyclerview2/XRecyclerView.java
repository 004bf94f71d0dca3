/*
 * Subclass of the first list that adds only a combined listener and access to the refresh header;
 * all list behaviour comes from the parent. setLoadingListener splits one LoadingListener into the
 * parent's two separate listeners.
 */
package net.ralrivel.project.corelib.widget.xrecyclerview2;

import android.content.Context;
import android.util.AttributeSet;

import net.ralrivel.project.corelib.widget.xrecyclerview.ArrowRefreshHeader;

/**
 * 第二版下拉刷新 / 上拉加载 RecyclerView：行为同
 * {@link net.ralrivel.project.corelib.widget.xrecyclerview.XRecyclerView}，
 * 刷新与加载更多合在一个 {@link LoadingListener} 中，并可取得默认刷新头部（显示上次更新时间）。
 */
public class XRecyclerView extends net.ralrivel.project.corelib.widget.xrecyclerview.XRecyclerView {

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 默认的下拉刷新头部
     */
    public ArrowRefreshHeader getDefaultRefreshHeaderView() {
        // Returns the header the parent created in its constructor, the same instance that is
        // shown as row 0.
        return mRefreshHeader;
    }

    /**
     * 设置下拉刷新与上拉加载监听
     */
    public void setLoadingListener(final LoadingListener listener) {
        // Both adapters forward to the one listener passed in; calling this again replaces both
        // earlier listeners.
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
        setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                listener.onLoadMore();
            }
        });
    }

    /**
     * 下拉刷新与上拉加载监听
     */
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
