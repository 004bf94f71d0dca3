/*
 * Adapts a list of title strings for a horizontal list widget, inflating one
 * navigation_pages_view_item row per string and colouring it by its position. The adapter keeps
 * the caller's list by reference rather than copying it. setSelectIndex trims that same list from
 * the end down to the chosen index and then asks the widget to redraw, so the chosen title becomes
 * the last row and getView paints it in the selected colour. getDataList hands back that same
 * list, so trimming is visible to whoever owns it.
 */
package net.ralrivel.project.wisdom.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.corelib.widget.HorizontailListViewBaseAdapter;
import net.ralrivel.project.wisdom.common.R;

/**
 * 导航条适配器
 */
public class DefaultNavigationPagesViewTitleAdapter extends HorizontailListViewBaseAdapter {
	private Context mContext;
	/**
	 * Shared with the constructor's caller; setSelectIndex removes entries from it in place.
	 */
	private List<String> mDataList;
	private int selectIndex = -1;
	private LayoutInflater mInflater;
	Bitmap iconBitmap;

	public DefaultNavigationPagesViewTitleAdapter(Context context,List<String> datas){
		mContext = context;
		mDataList = datas;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return mDataList.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the title string; callers wanting the text must
		// read getDataList().
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public List<String> getDataList(){
		return mDataList;
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates a row only when the widget has no recycled view; otherwise the cached
		// ViewHolder saves a findViewById on each bind.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.navigation_pages_view_item, null);
			holder.mTitle = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The last-position test comes first, so a one-item list shows its only title in the
		// selected colour, not the gray used for position 0.
		if(position == mDataList.size() - 1){
			holder.mTitle.setTextColor(mContext.getResources().getColor(R.color.navigation_pages_view_title_item_selected_color));
		} else if (position == 0) {
			holder.mTitle.setTextColor(mContext.getResources().getColor(android.R.color.darker_gray));
		} else {
			holder.mTitle.setTextColor(mContext.getResources().getColor(android.R.color.black));
		}
		
		holder.mTitle.setText(mDataList.get(position));
		return convertView;
	}
	
	/* (non-Javadoc)
	 * @see net.ralrivel.project.corelib.widget.HorizontailListViewBaseAdapter#setSelectIndex(int)
	 */
	@Override
	public void setSelectIndex(int i) {
		selectIndex = i;
		// Counts down from the last index and removes each entry until it reaches i, leaving i + 1
		// items; for [A,B,C,D] and i = 1 it removes D then C, giving [A,B]. i must lie in
		// 0..size-1, otherwise the count passes below zero and remove throws
		// IndexOutOfBoundsException.
		for (int index = mDataList.size() - 1; index != i; index--) {
			mDataList.remove(index);
		}

		notifyDataSetChanged();
	}
	/**
	 * listview上的item缓存类
	 */
	private static class ViewHolder {
		private TextView mTitle;
	}
}
