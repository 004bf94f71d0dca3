/*
 * Rebuilds its children from a TagAdapter, one view per entry in adapter order, so each child's
 * index equals its data position. A click listener set before or after the adapter is bound to the
 * children that exist at that moment. Clearing the listener makes the tags non-clickable again.
 */
package net.ralrivel.project.wisdom.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 标签流式布局：按 {@link TagAdapter} 每条数据放一个标签，自动换行；
 * 设置了 {@link OnTagClickListener} 后点击标签会回调其位置。
 */
public class TagFlowLayout extends FlowLayout {

    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置适配器，按其数据重建全部标签
     */
    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        // All old tags are removed first, so child indexes start at 0 and match adapter positions.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            addView(tagView);
            // Binds only when a listener is already set; otherwise setOnTagClickListener binds
            // later by child index.
            bindTagClick(tagView, i);
        }
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
        for (int i = 0; i < getChildCount(); i++) {
            if (onTagClickListener == null) {
                getChildAt(i).setOnClickListener(null);
                // setOnClickListener leaves a view clickable, so clickable is turned off as well,
                // letting clicks reach the parent.
                getChildAt(i).setClickable(false);
            } else {
                bindTagClick(getChildAt(i), i);
            }
        }
    }

    /**
     * 只有设置了监听时标签才接收点击，否则点击交给外层（如列表行）处理
     */
    private void bindTagClick(final View tagView, final int position) {
        if (mOnTagClickListener == null) {
            return;
        }
        tagView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener's boolean result is ignored.
                mOnTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
            }
        });
    }

    /**
     * 标签点击监听
     */
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
