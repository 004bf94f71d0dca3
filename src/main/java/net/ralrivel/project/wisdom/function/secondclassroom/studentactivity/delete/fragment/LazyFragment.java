/*
 * Turns visibility hints, as a ViewPager sends them through setUserVisibleHint, into onVisible and
 * onInvisible calls, and onVisible starts the subclass's lazyLoad.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.delete.fragment;

import android.support.v4.app.Fragment;

/**
 * 懒加载 Fragment：在 ViewPager 中对用户可见时才调用 lazyLoad
 */
public abstract class LazyFragment extends Fragment {

    /**
     * 当前是否对用户可见
     */
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible is read back from the superclass hint. lazyLoad runs on every change to
        // visible, not only the first one, so a subclass that should load once must keep track of
        // that itself.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {
    }

    /**
     * 加载数据；子类自行判断视图是否已准备好
     */
    protected abstract void lazyLoad();
}
