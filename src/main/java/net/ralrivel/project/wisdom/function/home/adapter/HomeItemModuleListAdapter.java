/*
 * Adapter for the home menu grid: each cell shows a menu item's icon and label, and taps are
 * reported to one listener. getView stores the cell's position in the view's plain tag and the
 * view holder under a keyed tag. onClick reads the position back and looks up the item in the
 * list.
 */
package net.ralrivel.project.wisdom.function.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.dictionary.IHomeItemMenu;

/**
 * 首页菜单格子adapter：每个格子显示菜单的图标和名称，点击回调该菜单
 */
public class HomeItemModuleListAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    private List<IHomeItemMenu> mList;
    private OnItemClickListener mOnItemClickListener;

    public HomeItemModuleListAdapter(Context context, List<IHomeItemMenu> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the grid shows nothing instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The adapter may serve two grids at once, so every view is bound from its own position.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_item_module, parent, false);
            holder = new ViewHolder();
            holder.iconIv = (ImageView) convertView.findViewById(R.id.home_item_module_iv);
            holder.labelTv = (TextView) convertView.findViewById(R.id.home_item_module_tv);
            // The holder uses a keyed tag because the plain tag is overwritten with the position
            // below.
            convertView.setTag(R.id.home_item_module_tv, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.home_item_module_tv);
        }
        IHomeItemMenu menu = mList.get(position);
        holder.iconIv.setImageResource(menu.getImgId());
        holder.labelTv.setText(menu.getLabel());
        // Rebound on every call, since a recycled view may still carry an older position.
        convertView.setTag(position);
        convertView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag set in getView is an Integer position, looked up in the current list at
            // click time.
            mOnItemClickListener.onItemClick(mList.get((Integer) v.getTag()));
        }
    }

    private static class ViewHolder {
        ImageView iconIv;
        TextView labelTv;
    }

    public interface OnItemClickListener {
        void onItemClick(IHomeItemMenu homeItemMenu);
    }
}
