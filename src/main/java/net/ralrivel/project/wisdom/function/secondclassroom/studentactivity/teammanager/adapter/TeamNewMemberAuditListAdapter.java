/*
 * Shows team members awaiting or past membership review in a RecyclerView and routes taps either
 * to local batch selection or to a caller-supplied listener. onBindViewHolder stores the row
 * position as a tag on the row container and on the pass and reject buttons, and the single
 * onClick reads that tag back to find the entity in mDataList. In normal mode, pending rows show
 * pass and reject buttons. After setIsBatchManage(true), pending rows show a checkbox backed by
 * each entity's checked flag, with at most 20 selected. Both controls are hidden once either
 * finish-audit state reaches ending or finished; setIsBatchManage, resetData and addAll change
 * state without notifying, so rows redraw only on a later notify or rebind.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.teammanager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.dictionary.ActivityStateEnum;
import net.ralrivel.project.wisdom.dictionary.AuditStateEnum;
import net.ralrivel.project.wisdom.dictionary.UserTeamAuditStateEnum;
import net.ralrivel.project.wisdom.dictionary.UserTeamRoleTypeEnum;
import net.ralrivel.project.wisdom.entity.ActivityTeamMemberResultEntity;

/**
 * 第二课堂-学生活动-我负责的-团队管理 - 新成员审核列表
 */
public class TeamNewMemberAuditListAdapter extends RecyclerView.Adapter<TeamNewMemberAuditListAdapter.NewMemberReviewViewHolder> implements View.OnClickListener {


    /**
     * Receives row, pass and reject taps; while null those taps are dropped, though batch checking
     * still works because it never goes through the listener.
     */
    private       OnItemClickListener            mOnItemClickListener;
    private       Context                        mContext;
    private       List<ActivityTeamMemberResultEntity> mDataList;
    /**
     * Decides whether a pending row shows the pass/reject panel (false) or a checkbox (true).
     */
    private       boolean                            mIsBatchManage;  //是否是批量管理
    /**
     * Compared in canOperate against the ending-pending-audit and finished activity states; both
     * values are fixed at construction.
     */
    private       int                                mFinishAuditStateTask;
    private       int                                mFinishAuditStateActivity;

    /**
     * The list is kept by reference and may be null, in which case getItemCount reports 0.
     */
    public TeamNewMemberAuditListAdapter(Context context, int finishAuditStateTask, int finishAuditStateActivity, List<ActivityTeamMemberResultEntity> dataList) {
        mContext = context;
        mFinishAuditStateTask = finishAuditStateTask;
        mFinishAuditStateActivity = finishAuditStateActivity;
        mDataList = dataList;
    }

    //设置item点击监听
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 追加数据
     *
     * @param appendDataList
     */
    public void addAll(List<ActivityTeamMemberResultEntity> appendDataList) {
        // Creates the list lazily so appending also works after construction or resetData with
        // null.
        if(mDataList == null) {
            mDataList = new ArrayList<ActivityTeamMemberResultEntity>();
        }
        mDataList.addAll(appendDataList);
    }

    /**
     * 重设数据
     *
     * @param dataList
     */
    public void resetData(List<ActivityTeamMemberResultEntity> dataList) {
        // Replaces the reference without copying; later addAll calls and checkbox toggles modify
        // the list passed here.
        mDataList = dataList;
    }

    /**
     * 设置是否是批量管理
     * @param isBatchManage
     */
    public void setIsBatchManage(boolean isBatchManage) {
        // Only affects rows bound after this call.
        mIsBatchManage = isBatchManage;
    }

    @Override
    public NewMemberReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewMemberReviewViewHolder(LayoutInflater.from(mContext).inflate(R.layout.team_manager_new_audit_member_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(NewMemberReviewViewHolder holder, int position) {
        ActivityTeamMemberResultEntity item = mDataList.get(position);
        // The position tag is what onClick uses to look up the entity, so every clickable view
        // gets one on each bind.
        holder.itemContainer.setOnClickListener(this);
        holder.itemContainer.setTag(position);
        String avatarUrl = item.getImageUrl();
        Glide.with(mContext)
                .load(avatarUrl)
                .placeholder(R.mipmap.default_avatar_blue)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into(holder.itemAvatar);
        holder.itemNameTv.setText(item.getName());
        holder.itemRoleTypeNameTv.setText(item.getRoleName());
        // Any role other than TeamMember gets the organizer background; plain members get the
        // other background.
        holder.itemRoleTypeNameTv.setBackgroundResource(item.getUserTeamRoleType() != UserTeamRoleTypeEnum.TeamMember.getValue() ?
                                                               R.drawable.common_member_manager_list_item_role_type_organizer_bg : R.drawable.common_member_manager_list_item_role_type_other_bg);
        holder.itemSchoolNoTv.setText(String.valueOf(item.getStudentNo()));
        holder.itemPassBtn.setOnClickListener(this);
        holder.itemPassBtn.setTag(position);
        holder.itemRejectBtn.setOnClickListener(this);
        holder.itemRejectBtn.setTag(position);
        int teamAuditState = item.getTeamAuditState();
        // Rows that are no longer pending show a state button labelled from
        // UserTeamAuditStateEnum; when parse yields null, the button is shown without its text
        // being set here.
        if(teamAuditState == AuditStateEnum.PendingAudit.getValue()) {
            holder.itemStateBtn.setVisibility(View.GONE);
            // Checkbox visibility set in this branch is always overwritten by the final rule
            // below.
            holder.itemCb.setVisibility(View.GONE);
        } else {
            UserTeamAuditStateEnum stateEnum = UserTeamAuditStateEnum.parse(teamAuditState);
            if(stateEnum != null) {
                holder.itemStateBtn.setText(stateEnum.getLabel());
            }
            holder.itemStateBtn.setVisibility(View.VISIBLE);
            holder.itemCb.setVisibility(View.GONE);
        }
        // The panel needs all three conditions. For example, a pending row in an operable task
        // with batch mode on hides the panel and shows the checkbox instead, so a pending operable
        // row shows exactly one of the two.
        holder.itemEnableLl.setVisibility(canOperate() //是否可以操作
                && !mIsBatchManage && teamAuditState == UserTeamAuditStateEnum.PendingAudit.getValue() ? View.VISIBLE : View.GONE);
        holder.itemCb.setVisibility(canOperate() //是否可以操作
                && mIsBatchManage && teamAuditState == UserTeamAuditStateEnum.PendingAudit.getValue() ?
                                            View.VISIBLE : View.GONE);
        // Restores the checkbox from the entity so a recycled view does not keep the previous
        // row's state.
        holder.itemCb.setChecked(item.isChecked());
    }

    /**
     * Returns true only when neither the task state nor the activity state equals
     * EndingPendingAudit or Finished.
     */
    private boolean canOperate() {
        return mFinishAuditStateTask != ActivityStateEnum.EndingPendingAudit.getValue() //结束待审核
                && mFinishAuditStateTask != ActivityStateEnum.Finished.getValue() //已结束
                && mFinishAuditStateActivity != ActivityStateEnum.EndingPendingAudit.getValue() //结束待审核
                && mFinishAuditStateActivity != ActivityStateEnum.Finished.getValue(); //已结束
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public void onClick(View v) {
        // All three clickable views carry an Integer position tag set during binding.
        int position = (int) v.getTag();
        if(v.getId() == R.id.team_manager_new_audit_member_list_item_container) {
            ActivityTeamMemberResultEntity entity = mDataList.get(position);
            // In batch mode a tap on a pending row toggles its selection instead of opening it;
            // non-pending rows still reach onItemClick even in batch mode.
            if(mIsBatchManage && entity.getTeamAuditState() == UserTeamAuditStateEnum.PendingAudit.getValue()) {
                // The 20-person limit is checked only when selecting, so deselecting is always
                // allowed.
                if(!entity.isChecked()) {
                    if(!canContinueChoose()) {
                        Toast.makeText(mContext, "每次批量审核最多只能选20个人！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                entity.setChecked(!entity.isChecked());
                // Rebinds every row so the checkbox reflects the flipped flag.
                notifyDataSetChanged();
                return;
            }
            if(mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(entity);
            }
        }
        // The checks are separate ifs, but the view ids differ, so only one branch matches a given
        // view.
        if(v.getId() == R.id.team_manager_new_audit_member_list_item_pass_btn) {
            if(mOnItemClickListener != null) {
                mOnItemClickListener.onPass(mDataList.get(position));
            }
        }
        if(v.getId() == R.id.team_manager_new_audit_member_list_item_reject_btn) {
            if(mOnItemClickListener != null) {
                mOnItemClickListener.onReject(mDataList.get(position));
            }
        }

    }

    /**
     * Counts checked entities across the whole list. With 19 checked it returns true and the 20th
     * can be selected; with 20 checked it returns false and onClick shows the limit toast. It also
     * returns false for a null or empty list.
     */
    private boolean canContinueChoose() {
        if(mDataList == null || mDataList.isEmpty()) {
            return false;
        }

        int checkedCount = 0;
        for (ActivityTeamMemberResultEntity entity : mDataList) {
            if(entity.isChecked()) {
                checkedCount++;
            }
        }

        if(checkedCount < 20) {
            return true;
        }

        return false;
    }

    /**
     * item点击监听接口
     */
    public interface OnItemClickListener {
        //item点击
        void onItemClick(ActivityTeamMemberResultEntity item);

        //通过
        void onPass(ActivityTeamMemberResultEntity item);

        //拒绝
        void onReject(ActivityTeamMemberResultEntity item);
    }

    /**
     * Looks up each child view once per inflated row so binding only sets values.
     */
    class NewMemberReviewViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemContainer;
        CheckBox itemCb;
        ImageView itemAvatar;
        TextView itemNameTv;
        TextView itemRoleTypeNameTv;
        TextView itemSchoolNoTv;
        LinearLayout itemEnableLl;
        Button itemPassBtn;
        Button itemRejectBtn;
        Button itemStateBtn;

        public NewMemberReviewViewHolder(View itemView) {
            super(itemView);
            itemContainer = (RelativeLayout) itemView.findViewById(R.id.team_manager_new_audit_member_list_item_container);
            itemCb = (CheckBox) itemView.findViewById(R.id.team_manager_new_audit_member_list_item_cb);
            itemAvatar = (ImageView) itemView.findViewById(R.id.team_manager_new_audit_member_list_item_avatar);
            itemNameTv = (TextView) itemView.findViewById(R.id.team_manager_new_audit_member_list_item_name_tv);
            itemRoleTypeNameTv = (TextView) itemView.findViewById(R.id.team_manager_new_audit_member_list_item_role_type_name_tv);
            itemSchoolNoTv = (TextView) itemView.findViewById(R.id.team_manager_new_audit_member_list_item_school_no_tv);
            itemEnableLl = (LinearLayout) itemView.findViewById(R.id.team_manager_new_audit_member_list_item_enable_ll);
            itemPassBtn = (Button) itemView.findViewById(R.id.team_manager_new_audit_member_list_item_pass_btn);
            itemRejectBtn = (Button) itemView.findViewById(R.id.team_manager_new_audit_member_list_item_reject_btn);
            itemStateBtn = (Button) itemView.findViewById(R.id.team_manager_new_audit_member_list_item_state_btn);

        }
    }

    /**
     * Returns the live list, including the checked flags, so a caller can collect the entities
     * selected in batch mode.
     */
    public List<ActivityTeamMemberResultEntity> getDataList() {
        return mDataList;
    }
}
