/*
 * Binds a list of undertaker names to RecyclerView rows, one name per row, shown exactly as given.
 * The holder finds the row's single text view once when the row is inflated, and onBindViewHolder
 * only sets its text for the recycled row's new position. The list is kept by reference and a null
 * list counts as empty.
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

/**
 * 承办人：每行一个名称。
 */
public class StudentActivityDetailUndertakerListAdapter extends RecyclerView.Adapter<StudentActivityDetailUndertakerListAdapter.TextViewHolder> {

    private Context mContext;
    private List<String> mDatas;

    public StudentActivityDetailUndertakerListAdapter(Context context, List<String> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TextViewHolder(LayoutInflater.from(mContext).inflate(R.layout.student_activity_detail_undertaker_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TextViewHolder holder, int position) {
        holder.itemTextTv.setText(mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        // Zero items for a null list means RecyclerView never binds a row, so mDatas.get is only
        // reached with a list.
        return mDatas == null ? 0 : mDatas.size();
    }

    class TextViewHolder extends RecyclerView.ViewHolder {

        TextView itemTextTv;

        public TextViewHolder(View itemView) {
            super(itemView);
            itemTextTv = (TextView) itemView.findViewById(R.id.student_activity_detail_undertaker_list_item_tv);
        }
    }
}
