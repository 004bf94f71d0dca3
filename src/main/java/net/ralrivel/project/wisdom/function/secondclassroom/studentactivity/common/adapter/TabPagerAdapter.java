package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.common.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Pages of page views keyed by their tab title; the map's iteration order is the page order.
 * The views are inflated without a parent, so they are attached in instantiateItem and removed
 * in destroyItem.
 */
public class TabPagerAdapter extends PagerAdapter {

    private List<String> mTitles = new ArrayList<String>();
    private List<View> mViews = new ArrayList<View>();

    public TabPagerAdapter(Map<String, View> tabViews) {
        setTabViews(tabViews);
    }

    /**
     * Replaces the tab set. Every page is rebound, because getItemPosition answers POSITION_NONE.
     */
    public void refresh(Map<String, View> tabViews) {
        setTabViews(tabViews);
        notifyDataSetChanged();
    }

    private void setTabViews(Map<String, View> tabViews) {
        mTitles.clear();
        mViews.clear();
        if (tabViews != null) {
            for (Map.Entry<String, View> entry : tabViews.entrySet()) {
                mTitles.add(entry.getKey());
                mViews.add(entry.getValue());
            }
        }
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        // A page view kept across a refresh may still sit in the pager.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
