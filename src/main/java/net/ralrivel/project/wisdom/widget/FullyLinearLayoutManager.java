/*
 * Linear layout manager that measures every row, so the RecyclerView is as tall as its content,
 * and refuses vertical scrolling in favour of the parent.
 */
package net.ralrivel.project.wisdom.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 放在 NestedScrollView 中的列表用：测量时排出全部行，RecyclerView 高度等于内容高度，
 * 自身不再纵向滚动，由外层整体滚动。
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Auto-measure lets the RecyclerView lay out its rows while measuring and take their total
        // height.
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
