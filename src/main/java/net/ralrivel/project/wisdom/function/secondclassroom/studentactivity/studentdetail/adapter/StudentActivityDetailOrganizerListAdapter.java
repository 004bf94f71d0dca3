/*
 * Binds organizer entities to RecyclerView rows, each showing a name and a mobile number.
 * onCreateViewHolder inflates the row layout and the holder looks up both text views once, so
 * onBindViewHolder only sets text as rows are recycled. The caller's list is stored by reference,
 * and a null list yields zero items.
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
import net.ralrivel.project.wisdom.entity.ActiveChildOrgMemberEntity;

/**
 * 组织者：姓名和电话，嵌在成员列表的组织者一行里。
 */
public class StudentActivityDetailOrganizerListAdapter extends RecyclerView.Adapter<StudentActivityDetailOrganizerListAdapter.OrganizerViewHolder> {

    private Context mContext;
    private List<ActiveChildOrgMemberEntity> mDatas;

    public StudentActivityDetailOrganizerListAdapter(Context context, List<ActiveChildOrgMemberEntity> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public OrganizerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrganizerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.student_activity_detail_organizer_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(OrganizerViewHolder holder, int position) {
        ActiveChildOrgMemberEntity entity = mDatas.get(position);
        holder.itemNameTv.setText(entity.getName());
        holder.itemMobileTv.setText(entity.getMobile());
    }

    @Override
    public int getItemCount() {
        // Returning zero for a null list keeps RecyclerView from calling onBindViewHolder, whose
        // mDatas.get needs a list.
        return mDatas == null ? 0 : mDatas.size();
    }

    class OrganizerViewHolder extends RecyclerView.ViewHolder {

        TextView itemNameTv;
        TextView itemMobileTv;

        /**
         * Looks the two text views up once per inflated row, and later binds reuse these
         * references instead of searching the view tree again.
         */
        public OrganizerViewHolder(View itemView) {
            super(itemView);
            itemNameTv = (TextView) itemView.findViewById(R.id.student_activity_detail_organizer_list_item_name_tv);
            itemMobileTv = (TextView) itemView.findViewById(R.id.student_activity_detail_organizer_list_item_mobile_tv);
        }
    }
}
