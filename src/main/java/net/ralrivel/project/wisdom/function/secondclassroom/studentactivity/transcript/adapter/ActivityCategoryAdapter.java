/*
 * Renders the transcript's activity categories as selectable labels and passes each click to a
 * registered listener. The adapter only reads each entity's checked flag: the blue colour and
 * selected state come from it, and the adapter itself never changes it. The listener is expected
 * to update the flags and refresh the view. A click with no listener set changes nothing.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.transcript.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.ActivityCategoryEntity;

/**
 * 成绩单活动类别（横向标签）。选中的类别高亮；点击交给监听器，由它改选中状态并刷新。
 */
public class ActivityCategoryAdapter extends BaseAdapter {

    /**
     * Holds the caller's list itself, not a copy, so checked flags the listener changes on these
     * entities show after the next refresh.
     */
    private List<ActivityCategoryEntity> mDatas;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public ActivityCategoryAdapter(List<ActivityCategoryEntity> datas, Context context) {
        this.mDatas = datas;
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero items, so getItem and getView are never asked for a position.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_transcript_activity_category, parent, false);
        }
        // Final so the click handler captures the entity bound at this position; a recycled row
        // gets a new handler on each bind.
        final ActivityCategoryEntity entity = mDatas.get(position);
        TextView nameTv = (TextView) convertView.findViewById(R.id.item_transcript_activity_category_name_tv);
        nameTv.setText(entity.getActivityCategoryName());
        // Colour and selected state both follow isChecked, so a checked item is blue and selected,
        // and any other item is grey.
        nameTv.setTextColor(mContext.getResources().getColor(entity.isChecked() ? R.color.blue_1B9EFC : R.color.gray_666666));
        nameTv.setSelected(entity.isChecked());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(entity);
                }
            }
        });
        return convertView;
    }

    public interface OnItemClickListener {
        void onItemClick(ActivityCategoryEntity activityCategoryEntity);
    }
}
