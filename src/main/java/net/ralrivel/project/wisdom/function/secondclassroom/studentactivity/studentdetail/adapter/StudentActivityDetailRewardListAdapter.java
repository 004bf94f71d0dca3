/*
 * Binds certificate entities to RecyclerView rows, each showing the certificate level name and how
 * many students it goes to. The holder caches both text views when a row is inflated, and
 * onBindViewHolder only sets their text. The list is kept by reference and a null list counts as
 * empty.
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
import net.ralrivel.project.wisdom.entity.ActiveCertificateEntity;

/**
 * 活动认证：证书等级和名额（" x"+人数）。
 */
public class StudentActivityDetailRewardListAdapter extends RecyclerView.Adapter<StudentActivityDetailRewardListAdapter.RewardViewHolder> {

    private Context mContext;
    private List<ActiveCertificateEntity> mDatas;

    public StudentActivityDetailRewardListAdapter(Context context, List<ActiveCertificateEntity> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public RewardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RewardViewHolder(LayoutInflater.from(mContext).inflate(R.layout.student_activity_detail_reward_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RewardViewHolder holder, int position) {
        ActiveCertificateEntity entity = mDatas.get(position);
        holder.itemLevelTv.setText(entity.getCertificateLevelName());
        // The count follows a leading space and an x, so a studentNum of 3 shows as " x3". The
        // concatenation also means setText always receives a String, whatever type the count has.
        holder.itemNumTv.setText(" x" + entity.getStudentNum());
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    class RewardViewHolder extends RecyclerView.ViewHolder {

        TextView itemLevelTv;
        TextView itemNumTv;

        public RewardViewHolder(View itemView) {
            super(itemView);
            itemLevelTv = (TextView) itemView.findViewById(R.id.student_activity_detail_reward_list_item_level_tv);
            itemNumTv = (TextView) itemView.findViewById(R.id.student_activity_detail_reward_list_item_num_tv);
        }
    }
}
