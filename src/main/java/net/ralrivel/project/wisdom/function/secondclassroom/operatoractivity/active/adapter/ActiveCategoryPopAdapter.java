/*
 * Backs a popup list of activity categories. getView inflates a row or reuses one, colours the
 * name blue when the entity reports checked and gray otherwise, and puts the row position on the
 * clickable layout as a tag. The adapter is itself the click listener, so onClick reads that tag
 * back, takes the entity from the current list and passes it to the registered
 * OnItemClickListener.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.active.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.ActivityCategoryResultListEntity;

/**
 * @ Description:活动首页头部类型筛选弹出框Adapter
 */
public class ActiveCategoryPopAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    private List<ActivityCategoryResultListEntity> mData;
    private OnItemClickListener mOnItemClickListener;

    public ActiveCategoryPopAdapter(Context context, List<ActivityCategoryResultListEntity> mData) {
        this.mContext = context;
        this.mData = mData;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mOnItemClickListener = itemClickListener;
    }

    /**
     * Only swaps the list reference. Nothing here makes the list view redraw, so the rows change
     * only after notifyDataSetChanged is called.
     */
    public void resetData(List<ActivityCategoryResultListEntity> data) {
        this.mData = data;
    }

    public List<ActivityCategoryResultListEntity> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        MyViewHolder holder;
        // A recycled row is reused only when it carries a holder tag. Otherwise a new row is
        // inflated and its holder is attached as the tag.
        if (view != null && (MyViewHolder) view.getTag() != null) {
            holder = (MyViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.active_type_listview_item, viewGroup, false);
            holder = new MyViewHolder();
            holder.mTypeNameTv = (TextView) view.findViewById(R.id.tv_active_hompage_pop_name);
            holder.mTypeLl = (LinearLayout) view.findViewById(R.id.ll_active_hompage_pop_type);
            view.setTag(holder);
        }

        ActivityCategoryResultListEntity entity = mData.get(position);
        if(entity.isChecked()) {
            holder.mTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.blue_1B9EFC));
        } else {
            holder.mTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.gray_666666));
        }
        // The listener and position are set on every bind because rows are recycled. A row reused
        // from position 4 at position 1 must report 1, so a click resolves to mData.get(1).
        holder.mTypeLl.setOnClickListener(this);
        holder.mTypeLl.setTag(position);
        holder.mTypeNameTv.setText(entity.getActivityCategoryName());
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_active_hompage_pop_type:
                int position = (int) view.getTag();
                // Taps made before a listener is registered are ignored.
                if(mOnItemClickListener != null) {
                    mOnItemClickListener.OnItemClick(mData.get(position));
                }
                break;
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(ActivityCategoryResultListEntity entity);
    }

    public class MyViewHolder {
        private TextView mTypeNameTv;
        private LinearLayout mTypeLl;
    }
}
