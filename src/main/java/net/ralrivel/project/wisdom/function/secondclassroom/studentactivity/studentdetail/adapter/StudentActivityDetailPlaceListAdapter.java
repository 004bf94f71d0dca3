/*
 * Binds place entities to RecyclerView rows, one place per row with its time span. The holder
 * caches the time and place text views when a row is inflated, and onBindViewHolder fills them for
 * whatever position a recycled row now shows. The list is kept by reference and a null list counts
 * as empty.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentdetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.PlaceEntity;

/**
 * 时间和地点：每行一个地点和它的起止时间。
 */
public class StudentActivityDetailPlaceListAdapter extends RecyclerView.Adapter<StudentActivityDetailPlaceListAdapter.PlaceViewHolder> {

    private Context mContext;
    private List<PlaceEntity> mDatas;

    public StudentActivityDetailPlaceListAdapter(Context context, List<PlaceEntity> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public PlaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlaceViewHolder(LayoutInflater.from(mContext).inflate(R.layout.student_activity_detail_place_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PlaceViewHolder holder, int position) {
        PlaceEntity entity = mDatas.get(position);
        // The time text uses the scb_place_time string resource as a format pattern, with the
        // start time as its first argument and the end time as its second; swapping the order here
        // would swap them on screen.
        holder.itemTimeTv.setText(String.format(mContext.getString(R.string.scb_place_time), entity.getStartTime(), entity.getEndTime()));
        holder.itemPlaceTv.setText(entity.getPlaceName());
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    class PlaceViewHolder extends RecyclerView.ViewHolder {

        TextView itemTimeTv;
        TextView itemPlaceTv;

        public PlaceViewHolder(View itemView) {
            super(itemView);
            itemTimeTv = (TextView) itemView.findViewById(R.id.student_activity_detail_place_list_item_time_tv);
            itemPlaceTv = (TextView) itemView.findViewById(R.id.student_activity_detail_place_list_item_place_tv);
        }
    }
}
