/*
 * Binds ready-made strings to RecyclerView rows, one range text per row, shown exactly as given.
 * Any joining of organization, grade, major and class into one line happens before the list
 * reaches this adapter. The holder caches the row's single text view, the list is kept by
 * reference, and a null list counts as empty.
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
 * 报名范围：每行一个范围（组织 年级 专业 班级，或范围名称）。
 */
public class StudentActivityDetailSignUpRangeListAdapter extends RecyclerView.Adapter<StudentActivityDetailSignUpRangeListAdapter.TextViewHolder> {

    private Context mContext;
    private List<String> mDatas;

    public StudentActivityDetailSignUpRangeListAdapter(Context context, List<String> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TextViewHolder(LayoutInflater.from(mContext).inflate(R.layout.student_activity_detail_sign_up_range_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TextViewHolder holder, int position) {
        // No formatting or check happens here: the string at the position is set as it is, so an
        // empty string gives an empty row.
        holder.itemTextTv.setText(mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    class TextViewHolder extends RecyclerView.ViewHolder {

        TextView itemTextTv;

        public TextViewHolder(View itemView) {
            super(itemView);
            itemTextTv = (TextView) itemView.findViewById(R.id.student_activity_detail_sign_up_range_list_item_tv);
        }
    }
}
