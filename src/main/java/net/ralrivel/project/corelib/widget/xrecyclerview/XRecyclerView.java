/*
 * Wraps the caller's RecyclerView adapter so the list gets its own header row at position 0 and
 * footer row at the end, and turns drags and idle scroll states into refresh and load-more
 * callbacks. setAdapter builds a WrapAdapter around the caller's adapter and registers a
 * DataObserver that relays the caller's change notifications to that wrapper. setLayoutManager and
 * setAdapter both make a grid layout give the two extra rows a full row each. onTouchEvent feeds
 * finger movement into the header while it is attached, and onScrollStateChanged starts a load
 * when scrolling stops near the end. mIsLoadingData and mIsNoMore are shared by the scroll handler
 * and the completion methods, so each load must end with loadMoreComplete or setNoMore before
 * another can start.
 */
package net.ralrivel.project.corelib.widget.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.List;

/**
 * 支持下拉刷新、上拉加载更多的 RecyclerView。
 * <p>
 * 调用者的适配器被包在内部适配器中：位置 0 是下拉刷新头部（{@link ArrowRefreshHeader}），
 * 最后一项是加载更多底部（{@link LoadingMoreFooter}），数据第 i 项在列表中的位置是 i + 1。
 * 调用者适配器的 notifyItemXxx(position) 原样转给列表，所以传入的应是列表中的位置（即 i + 1）。
 * <p>
 * 下拉超过头部高度后松手触发 {@link OnRefreshListener#onRefresh()}，数据到达后调用
 * {@link #refreshComplete()}；滚动停在最后一项时触发 {@link OnLoadMoreListener#onLoadMore()}，
 * 数据到达后调用 {@link #loadMoreComplete()}，没有更多数据时调用 {@link #setNoMore(boolean)}。
 */
public class XRecyclerView extends RecyclerView {

    /**
     * View types reserved for the wrapper's own rows. The caller's adapter must not return either
     * value from getItemViewType, because onCreateViewHolder hands these types the header or
     * footer view instead of asking the caller.
     */
    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    /** 下拉阻尼：手指移动距离与头部增高的比例 */
    private static final float DRAG_RATE = 2;

    protected ArrowRefreshHeader mRefreshHeader;
    private LoadingMoreFooter mFootView;
    private boolean mPullRefreshEnabled = true;
    private boolean mLoadingMoreEnabled = true;
    private boolean mIsLoadingData = false;
    private boolean mIsNoMore = false;
    /**
     * -1 means no gesture is being tracked; onTouchEvent seeds it from whatever event comes first,
     * so a MOVE that arrives without a preceding DOWN starts with a delta of 0.
     */
    private float mLastY = -1;
    /**
     * Kept so that setAdapter can unregister the observer from the previous adapter before it
     * switches.
     */
    private Adapter mInnerAdapter;
    private WrapAdapter mWrapAdapter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    /**
     * One observer instance, registered only on the current caller adapter.
     */
    private final AdapterDataObserver mDataObserver = new DataObserver();

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Created once per list; WrapAdapter.onCreateViewHolder returns holders around these same
        // instances, and the load-more and refresh methods change their state directly.
        mRefreshHeader = new ArrowRefreshHeader(context);
        mFootView = new LoadingMoreFooter(context);
        mFootView.setState(LoadingMoreFooter.STATE_COMPLETE);
    }

    /**
     * 是否允许下拉刷新
     */
    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    /**
     * 是否允许上拉加载更多
     */
    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
        // Besides resetting the footer, a false flag makes onScrollStateChanged return early, so
        // no new load starts.
        if (!enabled) {
            mFootView.setState(LoadingMoreFooter.STATE_COMPLETE);
        }
    }

    /**
     * 加载更多时的进度样式
     */
    public void setLoadingMoreProgressStyle(int style) {
        mFootView.setProgressStyle(style);
    }

    /**
     * 是否已没有更多数据：true 时底部显示“没有更多了”，不再触发加载更多；false 恢复加载更多。
     */
    public void setNoMore(boolean noMore) {
        // Clearing the loading flag here means setNoMore also ends a running load, so
        // loadMoreComplete is not needed after it.
        mIsLoadingData = false;
        mIsNoMore = noMore;
        mFootView.setState(noMore ? LoadingMoreFooter.STATE_NOMORE : LoadingMoreFooter.STATE_COMPLETE);
    }

    /**
     * 本次加载更多结束
     */
    public void loadMoreComplete() {
        mIsLoadingData = false;
        // While no-more is set, the footer keeps showing no-more instead of going back to the
        // complete state.
        if (!mIsNoMore) {
            mFootView.setState(LoadingMoreFooter.STATE_COMPLETE);
        }
    }

    /**
     * 本次下拉刷新结束
     */
    public void refreshComplete() {
        // Only a header that is currently refreshing is told to finish; a call in any other state
        // does nothing.
        if (mRefreshHeader.getState() == ArrowRefreshHeader.STATE_REFRESHING) {
            mRefreshHeader.refreshComplete();
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Detaching the old observer stops the previous adapter's notifications from reaching the
        // new wrapper.
        if (mInnerAdapter != null) {
            mInnerAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mInnerAdapter = adapter;
        // A null adapter gives a null wrapper, and passing it to super clears the list.
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mDataObserver);
        }
        // The layout manager may already be set before the adapter, so the span fix is applied
        // from both setters.
        fitHeaderAndFooterSpan(getLayoutManager());
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        fitHeaderAndFooterSpan(layout);
    }

    /**
     * 网格布局中头部和底部各占一整行
     */
    private void fitHeaderAndFooterSpan(LayoutManager layout) {
        if (!(layout instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager gridManager = (GridLayoutManager) layout;
        final GridLayoutManager.SpanSizeLookup innerLookup = gridManager.getSpanSizeLookup();
        // Both setters call this method, so the check stops a second call from wrapping the lookup
        // around itself again.
        if (innerLookup instanceof HeaderFooterSpanSizeLookup) {
            return;
        }
        // The caller's lookup is kept as the inner lookup, so data rows keep their own span sizes.
        gridManager.setSpanSizeLookup(new HeaderFooterSpanSizeLookup(gridManager, innerLookup));
    }

    private class HeaderFooterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        private final GridLayoutManager mGridManager;
        private final GridLayoutManager.SpanSizeLookup mInnerLookup;

        HeaderFooterSpanSizeLookup(GridLayoutManager gridManager, GridLayoutManager.SpanSizeLookup innerLookup) {
            mGridManager = gridManager;
            mInnerLookup = innerLookup;
        }

        @Override
        public int getSpanSize(int position) {
            // With a span count of 3 and 10 data items, positions 0 and 11 return 3, and position
            // 5 asks the inner lookup about data index 4.
            if (mWrapAdapter == null || mWrapAdapter.isHeaderOrFooter(position)) {
                return mGridManager.getSpanCount();
            }
            return mInnerLookup.getSpanSize(position - 1);
        }
    }

    /**
     * 头部已在屏幕上（列表滚动到了顶部）
     */
    private boolean isOnTop() {
        // The header view has a parent only while its row is attached to the list, which is how
        // reaching the top is detected.
        return mRefreshHeader.getParent() != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        // Masking strips the pointer-index bits, so multi-touch events still compare equal to the
        // plain action constants.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen Y is used and the delta is positive when the finger moves down.
                // mLastY is updated before the header check, so every move is counted exactly
                // once.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (isOnTop() && mPullRefreshEnabled) {
                    mRefreshHeader.onMove(deltaY / DRAG_RATE);
                    // Returning false without calling super stops the list from scrolling while
                    // the header grows. Once the header reaches STATE_REFRESHING or above, moves
                    // go to super and the list scrolls normally.
                    if (mRefreshHeader.getVisibleHeight() > 0 && mRefreshHeader.getState() < ArrowRefreshHeader.STATE_REFRESHING) {
                        // 头部在变高，列表本身不滚动
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting to the sentinel lets the first event of the next gesture seed mLastY.
                mLastY = -1;
                if (isOnTop() && mPullRefreshEnabled) {
                    // The refresh listener is called only when releaseAction returns true;
                    // otherwise the release just ends the drag.
                    if (mRefreshHeader.releaseAction()) {
                        if (mRefreshListener != null) {
                            mRefreshListener.onRefresh();
                        }
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only the idle state is considered, and only with a listener set, load-more enabled and
        // no load already running.
        if (state != SCROLL_STATE_IDLE || mLoadMoreListener == null || mIsLoadingData || !mLoadingMoreEnabled) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        // No children means the list is empty or not yet laid out, so there is no last position to
        // test.
        if (layoutManager == null || layoutManager.getChildCount() == 0) {
            return;
        }
        int lastVisibleItemPosition;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // A staggered grid reports one last-visible position per span, and the largest is
            // used; spans reporting 7 and 9 give 9.
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            lastVisibleItemPosition = positions[0];
            for (int position : positions) {
                lastVisibleItemPosition = Math.max(lastVisibleItemPosition, position);
            }
        } else {
            // Layout managers other than linear and staggered grid never trigger load-more.
            return;
        }
        // The footer is the last position and has no height until it shows, so reaching the
        // last data row (the one before the footer) counts as reaching the end.
        if (lastVisibleItemPosition >= layoutManager.getItemCount() - 2 && !mIsNoMore
                && mRefreshHeader.getState() < ArrowRefreshHeader.STATE_REFRESHING) {
            // With 10 data items the item count is 12, so a last visible position of 10 (the last
            // data row) or 11 (the footer) starts a load, unless no-more is set or a refresh is
            // running. The flag is set before the listener is called, so a scroll-state change
            // during onLoadMore does not start a second load.
            mIsLoadingData = true;
            mFootView.setState(LoadingMoreFooter.STATE_LOADING);
            mLoadMoreListener.onLoadMore();
        }
    }

    /**
     * 调用者适配器的数据变化原样转给外层适配器（位置不做偏移）
     */
    private class DataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            if (mWrapAdapter != null) {
                mWrapAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Positions are relayed unchanged. To refresh data item 3, the caller notifies
            // position 4, and the wrapper rebinds list position 4, which maps back to data index
            // 3.
            mWrapAdapter.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            mWrapAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mWrapAdapter.notifyItemMoved(fromPosition, toPosition);
        }
    }

    /**
     * 头部 + 调用者的数据项 + 底部
     */
    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter mAdapter;

        WrapAdapter(Adapter adapter) {
            mAdapter = adapter;
        }

        /**
         * With an empty caller adapter the count is 2, so positions 0 and 1 are the only rows and
         * both count as header or footer.
         */
        boolean isHeaderOrFooter(int position) {
            return position == 0 || position == getItemCount() - 1;
        }

        @Override
        public int getItemCount() {
            // The extra 2 are the header and footer, so the wrapper always reports at least two
            // rows, even with no data.
            return mAdapter.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            // The 1 subtracted maps a list position to a caller index, so list position 1 is data
            // item 0.
            return mAdapter.getItemViewType(position - 1);
        }

        @Override
        public long getItemId(int position) {
            if (isHeaderOrFooter(position)) {
                // NO_ID marks the wrapper's own rows, which have no id in the caller's data.
                return NO_ID;
            }
            return mAdapter.getItemId(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new SimpleViewHolder(mRefreshHeader);
            }
            if (viewType == TYPE_FOOTER) {
                return new SimpleViewHolder(mFootView);
            }
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (isHeaderOrFooter(position)) {
                // Header and footer rows are not bound; their content changes only through their
                // own state calls.
                return;
            }
            mAdapter.onBindViewHolder(holder, position - 1);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (isHeaderOrFooter(position)) {
                return;
            }
            mAdapter.onBindViewHolder(holder, position - 1, payloads);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            mAdapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            mAdapter.onDetachedFromRecyclerView(recyclerView);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            // SimpleViewHolder marks the header and footer holders, so the caller's callbacks only
            // receive holders the caller created.
            if (!(holder instanceof SimpleViewHolder)) {
                mAdapter.onViewAttachedToWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof SimpleViewHolder)) {
                mAdapter.onViewDetachedFromWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof SimpleViewHolder)) {
                mAdapter.onViewRecycled(holder);
            }
        }

        /**
         * Holder type used only for the header and footer views.
         */
        private class SimpleViewHolder extends ViewHolder {
            SimpleViewHolder(android.view.View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * 下拉刷新监听
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * 上拉加载更多监听
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
