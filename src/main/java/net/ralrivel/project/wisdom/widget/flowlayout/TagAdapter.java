/*
 * Keeps a reference to the list passed in and produces one view per entry on request;
 * TagFlowLayout reads count, item and view only in setAdapter, so later list changes show only
 * after setAdapter is called again.
 */
package net.ralrivel.project.wisdom.widget.flowlayout;

import android.view.View;

import java.util.List;

/**
 * {@link TagFlowLayout} 的适配器：每条数据生成一个标签控件。
 */
public abstract class TagAdapter<T> {

    private List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        this.mTagDatas = datas;
    }

    public int getCount() {
        // A null list counts as empty, so setAdapter adds no tags.
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public List<T> getDataList() {
        return mTagDatas;
    }

    /**
     * 生成第 position 个标签的控件
     *
     * @param parent 标签所在的流式布局（inflate 时作 parent 用）
     */
    public abstract View getView(FlowLayout parent, int position, T t);
}
