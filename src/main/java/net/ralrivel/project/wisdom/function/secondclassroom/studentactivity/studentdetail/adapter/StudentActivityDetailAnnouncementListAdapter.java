/*
 * RecyclerView adapter that shows each announcement's title and creation time and passes a click
 * on a row to an optional listener, together with that row's entity. The list is stored by
 * reference, not copied. Changes the caller makes to it appear only after the caller notifies the
 * adapter.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentdetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.AnnouncementDataEntity;

/**
 * 活动公告列表：标题和发布时间，点击一行交给监听器打开公告详情。
 */
public class StudentActivityDetailAnnouncementListAdapter extends RecyclerView.Adapter<StudentActivityDetailAnnouncementListAdapter.AnnouncementViewHolder> {

    private Context mContext;
    /**
     * May be null; getItemCount then reports 0, so nothing is bound.
     */
    private List<AnnouncementDataEntity> mDatas;
    private OnItemClickListener mOnItemClickListener;

    public StudentActivityDetailAnnouncementListAdapter(Context context, List<AnnouncementDataEntity> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public AnnouncementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AnnouncementViewHolder(LayoutInflater.from(mContext).inflate(R.layout.student_activity_detail_announcement_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AnnouncementViewHolder holder, int position) {
        // Final, so the click listener captures the entity for this position at bind time instead
        // of looking up a position later.
        final AnnouncementDataEntity entity = mDatas.get(position);
        holder.itemTitleTv.setText(entity.getTitle());
        holder.itemTimeTv.setText(entity.getCreateTime());
        // A new listener is set on every bind, replacing the one from the holder's previous row
        // when views are recycled.
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no listener has been set, clicks do nothing.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(entity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    class AnnouncementViewHolder extends RecyclerView.ViewHolder {

        LinearLayout itemContainer;
        TextView itemTitleTv;
        TextView itemTimeTv;

        /**
         * Finds the three views once per holder, so binding only sets text and a listener.
         */
        public AnnouncementViewHolder(View itemView) {
            super(itemView);
            itemContainer = (LinearLayout) itemView.findViewById(R.id.student_activity_detail_announcement_list_item_container);
            itemTitleTv = (TextView) itemView.findViewById(R.id.student_activity_detail_announcement_list_item_title_tv);
            itemTimeTv = (TextView) itemView.findViewById(R.id.student_activity_detail_announcement_list_item_time_tv);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(AnnouncementDataEntity entity);
    }
}
