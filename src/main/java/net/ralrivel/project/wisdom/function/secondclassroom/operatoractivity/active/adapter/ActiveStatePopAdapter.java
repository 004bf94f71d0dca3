/*
 * Backs a popup list of activity states, using the same row layout and view ids as the category
 * popup. getView fills each row with the state name, in blue when the entity is checked and in
 * gray otherwise. It also tags the clickable layout with the row position. onClick turns that tag
 * back into the entity from the current list and hands it to OnItemClickListener, so clicks follow
 * whatever list is set at that moment.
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
import net.ralrivel.project.wisdom.entity.ExtraActivityStateAPPResultListEntity;

public class ActiveStatePopAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    private List<ExtraActivityStateAPPResultListEntity> mData;
    private OnItemClickListener mOnItemClickListener;

    public ActiveStatePopAdapter(Context context, List<ExtraActivityStateAPPResultListEntity> mData) {
        this.mContext = context;
        this.mData = mData;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mOnItemClickListener = itemClickListener;
    }

    /**
     * Only the reference changes. The popup list shows the new states after notifyDataSetChanged.
     */
    public void resetData(List<ExtraActivityStateAPPResultListEntity> data) {
        this.mData = data;
    }

    public List<ExtraActivityStateAPPResultListEntity> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        // With no list set, the count is zero and no row is requested.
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
        // A view is reused only if its tag holds a holder. A view without one is replaced by a
        // newly inflated row that gets its own holder.
        if (view != null && (MyViewHolder) view.getTag() != null) {
            holder = (MyViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.active_type_listview_item, viewGroup, false);
            holder = new MyViewHolder();
            holder.mTypeNameTv = (TextView) view.findViewById(R.id.tv_active_hompage_pop_name);
            holder.mTypeLl = (LinearLayout) view.findViewById(R.id.ll_active_hompage_pop_type);
            view.setTag(holder);
        }

        ExtraActivityStateAPPResultListEntity entity = mData.get(position);
        if(entity.isChecked()) {
            holder.mTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.blue_1B9EFC));
        } else {
            holder.mTypeNameTv.setTextColor(mContext.getResources().getColor(R.color.gray_666666));
        }
        // Both are refreshed on each bind because a recycled row may have shown another position.
        // The click must resolve to the state now displayed.
        holder.mTypeLl.setOnClickListener(this);
        holder.mTypeLl.setTag(position);
        holder.mTypeNameTv.setText(entity.getExtraActivityStateName());
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_active_hompage_pop_type:
                int position = (int) view.getTag();
                // With no listener registered, a tap does nothing.
                if(mOnItemClickListener != null) {
                    mOnItemClickListener.OnItemClick(mData.get(position));
                }
                break;
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(ExtraActivityStateAPPResultListEntity entity);
    }

    public class MyViewHolder {
        private TextView mTypeNameTv;
        private LinearLayout mTypeLl;
    }
}
