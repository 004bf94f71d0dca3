/*
 * Lays out every adapter item side by side in one row and scrolls by moving the children, not by
 * scrolling the view itself. A data change from setAdapter or mDataObserver sets mDataChanged. The
 * next onMeasure or onLayout then rebuilds all children through fillChildren, and onLayout derives
 * mMaxX from the summed child widths. Drags in onInterceptTouchEvent and onTouchEvent, and flings
 * driven through mScroller and computeScroll, all end in scrollToX, which clamps the offset and
 * lays the children out again. Taps are matched to a child by hit-testing inside the
 * GestureDetector.
 */
package net.ralrivel.project.corelib.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向滚动的列表：适配器的每一项从左到右排成一行，内容超出宽度时可左右拖动、甩动。
 * 点击一项（项本身不处理点击时）会触发 OnItemClickListener。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /** 当前横向滚动距离 */
    private int mCurrentX;
    /** 最大滚动距离（内容宽度减去可见宽度） */
    private int mMaxX;
    /**
     * Set by setAdapter and the observer; cleared by whichever of onMeasure or onLayout rebuilds
     * the children first.
     */
    private boolean mDataChanged;
    /**
     * X of the previous event; the difference from the current event is that event's scroll delta.
     */
    private float mLastMotionX;
    /**
     * X at ACTION_DOWN, compared against mTouchSlop to decide when a drag starts.
     */
    private float mDownX;
    /**
     * Returned from onInterceptTouchEvent, so once true the gesture is taken away from the
     * children.
     */
    private boolean mIsBeingDragged;
    private final int mTouchSlop;
    private final Scroller mScroller;
    private final GestureDetector mGestureDetector;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            // An invalidated data set also jumps back to the start; onChanged keeps the offset,
            // and onLayout clamps it.
            mDataChanged = true;
            mCurrentX = 0;
            requestLayout();
            invalidate();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Children are laid out in this view's coordinates, so the event's x and y compare
                // directly with their bounds. Child index i equals the adapter position because
                // fillChildren adds exactly one child per item, in order.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
                            && e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because a leftward swipe (negative velocityX) must raise
                // mCurrentX; the fling is bounded to 0..mMaxX.
                mScroller.fling(mCurrentX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
                // Schedules computeScroll, which advances the fling frame by frame.
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered so that its changes no longer trigger relayouts here.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        mCurrentX = 0;
        mScroller.forceFinished(true);
        mDataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * 按适配器重建全部子项（旧的子项作为 convertView 复用）。
     */
    private void fillChildren() {
        // The old children are captured before removal so fillChildren can pass them back as
        // convertView for the same index.
        View[] oldChildren = new View[getChildCount()];
        for (int i = 0; i < oldChildren.length; i++) {
            oldChildren[i] = getChildAt(i);
        }
        removeAllViewsInLayout();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Reuse is by position; items beyond the old child count get null.
            View convertView = i < oldChildren.length ? oldChildren[i] : null;
            View child = mAdapter.getView(i, convertView, this);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Passing true for preventRequestLayout keeps this call, made during measure or
            // layout, from requesting yet another layout pass.
            addViewInLayout(child, -1, params, true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rebuilding here ensures the children exist before they are measured.
        if (mDataChanged) {
            fillChildren();
            mDataChanged = false;
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // A bounded parent height becomes an AT_MOST limit of the inner height; for example,
        // heightSize 200 with 10 px top and bottom padding gives AT_MOST 180.
        int childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(Math.max(0, heightSize - getPaddingTop() - getPaddingBottom()), MeasureSpec.AT_MOST);
        int maxChildHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // Only a positive explicit width is exact. WRAP_CONTENT, MATCH_PARENT (both negative
            // constants) and 0 all measure as UNSPECIFIED, so each item takes its natural width.
            int childWidthSpec = params.width > 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, childHeightSpec);
            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
        }
        // EXACTLY uses the given size; otherwise the height is the tallest child plus padding,
        // capped under AT_MOST. For example, tallest child 120 plus padding 20 under AT_MOST 100
        // gives 100.
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize : maxChildHeight + getPaddingTop() + getPaddingBottom();
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Data changed after the last measure; the view re-measures at its current size so the new
        // children have measured widths before positions are computed.
        if (mDataChanged) {
            fillChildren();
            mDataChanged = false;
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        }
        int contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            contentWidth += getChildAt(i).getMeasuredWidth();
        }
        // Example: three 150 px children in a 300 px inner width give mMaxX 150. Content narrower
        // than the view gives 0, which disables scrolling.
        mMaxX = Math.max(0, contentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
        // Clamps a stale offset after the data or the size shrank.
        mCurrentX = Math.max(0, Math.min(mCurrentX, mMaxX));
        layoutChildren();
    }

    private void layoutChildren() {
        // The first child starts left of the padding by the scroll offset; each later child
        // follows the previous one.
        int childLeft = getPaddingLeft() - mCurrentX;
        int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Children are centred vertically in the row.
            int childTop = getPaddingTop() + Math.max(0, (availableHeight - childHeight) / 2);
            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
            childLeft += childWidth;
        }
    }

    private void scrollToX(int x) {
        // The target is clamped to 0..mMaxX; when nothing changes, no relayout or redraw happens.
        int newX = Math.max(0, Math.min(x, mMaxX));
        if (newX != mCurrentX) {
            mCurrentX = newX;
            layoutChildren();
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset stays true while the fling runs; each frame moves to the scroller's
        // x and requests the next frame.
        if (mScroller.computeScrollOffset()) {
            scrollToX(mScroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mLastMotionX = ev.getX();
                // A down arriving while a fling runs counts as a drag, so that touch stops the
                // fling instead of reaching a child.
                mIsBeingDragged = !mScroller.isFinished();
                mScroller.forceFinished(true);
                // The detector must see the down even when a child consumes it, or it cannot later
                // recognise a fling or tap from the events onTouchEvent receives.
                mGestureDetector.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mIsBeingDragged = true;
                    // Resetting the last x here keeps the slop distance out of the first scroll
                    // delta.
                    mLastMotionX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mGestureDetector.onTouchEvent(ev);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mDownX = ev.getX();
                mLastMotionX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Covers the case where no child consumed the down, so the drag starts here rather
                // than in the intercept.
                if (!mIsBeingDragged && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mIsBeingDragged = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mIsBeingDragged) {
                    // The finger moving left lowers x and gives a positive delta; for example,
                    // last 200 and now 180 scroll 20 px further right.
                    scrollToX(mCurrentX + (int) (mLastMotionX - ev.getX()));
                }
                mLastMotionX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        // Always consuming the event keeps the rest of the gesture coming to this view.
        return true;
    }
}
