package net.ralrivel.project.corelib.widget;

import android.widget.BaseAdapter;

/**
 * 横向列表（{@link HorizontalListView}）适配器基类：在普通适配器之上多了“选中项”的设置。
 */
public abstract class HorizontailListViewBaseAdapter extends BaseAdapter {

    /**
     * 设置选中项
     *
     * @param i 选中项的位置
     */
    public abstract void setSelectIndex(int i);
}
