/*
 * Shows a list of organize-mode entries as popup rows, colouring each row's name blue when its
 * entry is checked and gray otherwise. The adapter is the single click listener for every row.
 * Each row's container carries its position as a tag, which onClick reads back to find the entry
 * and pass it to the registered listener. resetData only swaps the list, so the rows change once
 * notifyDataSetChanged is called.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.ActivityOrganizeModeResultListEntity;

/**
 * 活动列表筛选弹窗
 */
public class ActiveOrgModePopAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    private List<ActivityOrganizeModeResultListEntity> mData;
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public ActiveOrgModePopAdapter(Context context, List<ActivityOrganizeModeResultListEntity> data) {
        this.mContext = context;
        this.mData = data;
    }

    /**
     * Only replaces the reference and does not notify, so the displayed rows stay as they were
     * until the caller triggers a redraw.
     */
    public void resetData(List<ActivityOrganizeModeResultListEntity> data) {
        mData = data;
    }

    public List<ActivityOrganizeModeResultListEntity> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        // A null list is shown as zero rows, and getItem and getView are then never asked for a
        // position.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder viewHolder;
        // A passed-in row is reused only when it carries a holder tag; otherwise a fresh row is
        // inflated and its holder is attached for later reuse.
        if (convertView != null && (MyViewHolder) convertView.getTag() != null) {
            viewHolder = (MyViewHolder) convertView.getTag();
        } else {
            viewHolder = new MyViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.active_type_listview_item, parent, false);
            viewHolder.mTypeNameTv = (TextView) convertView.findViewById(R.id.tv_active_hompage_pop_name);
            viewHolder.mTypeLl = (LinearLayout) convertView.findViewById(R.id.ll_active_hompage_pop_type);
            convertView.setTag(viewHolder);
        }
        ActivityOrganizeModeResultListEntity item = mData.get(position);
        // Both branches set the colour because a reused row keeps whatever colour it was last
        // given.
        if (item.isChecked()) {
            viewHolder.mTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.blue_1B9EFC));
        } else {
            viewHolder.mTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.gray_666666));
        }

        viewHolder.mTypeLl.setOnClickListener(this);
        // The position is written on every bind because a reused container may now stand for a
        // different entry; onClick reads it back from here.
        viewHolder.mTypeLl.setTag(position);

        viewHolder.mTypeNameTv.setText(item.getActivityOrganizeModeName());

        return convertView;
    }

    @Override
    public void onClick(View v) {
        int tag;
        switch (v.getId()) {
            case R.id.ll_active_hompage_pop_type:
                // Unboxes the Integer stored in getView and uses it as an index into the current
                // list.
                tag = (int) v.getTag();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.OnItemClick(mData.get(tag));
                }
                break;
            default:
                break;
        }
    }

    /**
     * The listener receives the tapped entry itself rather than its position.
     */
    public interface OnItemClickListener {
        void OnItemClick(ActivityOrganizeModeResultListEntity entity);
    }


    /**
     * Caches the two views of a row so that rebinding skips the findViewById lookups.
     */
    public class MyViewHolder {
        private TextView mTypeNameTv;
        private LinearLayout mTypeLl;
    }
}
