/*
 * Binds one row per ActiveMemberEntity for a student activity detail screen, showing either a
 * nested organizer list or the sign-up rules for one role. onBindViewHolder picks the branch from
 * isOrganizer() and fills the row's views through the private text builders, which turn numeric
 * flags into formatted resource strings. MemberViewHolder looks up every child view once, when the
 * row is created, and gives the nested list its layout manager then, so binding only has to set
 * data and visibility. The list is held by reference, and getDatas hands back that same list.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentdetail.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.dictionary.BooleanEnum;
import net.ralrivel.project.wisdom.dictionary.ExtraActivityRoleSignTypeEnum;
import net.ralrivel.project.wisdom.dictionary.MemberRestrictionTypeEnum;
import net.ralrivel.project.wisdom.entity.ActiveMemberEntity;

public class StudentActivityDetailMemberListAdapter extends RecyclerView.Adapter<StudentActivityDetailMemberListAdapter.MemberViewHolder> {

    /**
     * Used both to inflate rows and to resolve the string, color and layout resources read during
     * binding.
     */
    private Context mContext;

    /**
     * Held by reference, not copied; a null list is treated as empty by getItemCount.
     */
    private List<ActiveMemberEntity> mDatas;

    public StudentActivityDetailMemberListAdapter(Context context, List<ActiveMemberEntity> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MemberViewHolder(LayoutInflater.from(mContext).inflate(R.layout.student_activity_detail_member_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, int position) {
        // Rows are recycled, so each branch below sets the visibility of both the organizer list
        // and the role block. Skipping either call would let a reused row keep the layout of
        // whatever entity it showed before.
        ActiveMemberEntity entity = mDatas.get(position);

        holder.itemRoleNameTv.setText(entity.getRoleTypeName());

        if (entity.isOrganizer()) {
            holder.itemOtherRoleLl.setVisibility(View.GONE);
            holder.itemMemberRv.setVisibility(View.VISIBLE);
            // A new organizer adapter is created on every bind, so a recycled row never shows the
            // previous entity's organizers.
            holder.itemMemberRv.setAdapter(new StudentActivityDetailOrganizerListAdapter(mContext, entity.getOrganizerList()));
        } else {
            holder.itemOtherRoleLl.setVisibility(View.VISIBLE);
            holder.itemMemberRv.setVisibility(View.GONE);

            // These two views are shown in opposite states: the sign-up block appears only when
            // isSignUp equals BooleanEnum.True's value, and the no-sign-up text appears in every
            // other case, unknown values included.
            holder.itemOtherRoleSignUpLl.setVisibility(entity.getIsSignUp() == BooleanEnum.True.getValue() ? View.VISIBLE : View.GONE);
            holder.itemNoSignUpTv.setVisibility(entity.getIsSignUp() == BooleanEnum.True.getValue() ? View.GONE : View.VISIBLE);

            holder.itemTimeTv.setText(this.getTime(entity.getApplyStartTime(), entity.getApplyEndTime()));

            holder.itemTeamNumTv.setText(this.getTeamNum(entity.getIsRestrictTeamNum(), entity.getTeamMaxNum()));

            holder.itemMemberLimitTv.setText(this.getMemberLimit(entity.getMemberRestrictionType(), entity.getMaleMaxNum(), entity.getFemaleMaxNum(), entity.getMaxRoleMemberNum()));

            holder.itemNeedWorksTv.setText(this.getNeedWorks(entity.getIsSubmitWork()));

            holder.itemNeedReasonTv.setText(this.getNeedReason(entity.getIsNeedReason()));

            // The team count set above is hidden for roles whose sign-up type equals the Personal
            // value and shown for any other type.
            holder.itemTeamNumTv.setVisibility(entity.getSignUpType() == ExtraActivityRoleSignTypeEnum.Personal.getValue() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Fills the time template with the start and end strings, then colors one character black: the
     * last '~' in the result. The span needs a '~' somewhere in the formatted text. lastIndexOf
     * looks at the whole result, so a '~' inside endTime would be colored instead of the
     * template's separator.
     */
    private SpannableStringBuilder getTime(String startTime, String endTime) {
        String text = String.format(mContext.getString(R.string.student_activity_detail_member_list_item_time), startTime, endTime);
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.black)), text.lastIndexOf("~"), text.lastIndexOf("~") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    /**
     * Uses the limit template with maxNum only when isRestrictTeamNum equals True's value. Any
     * other flag value gives the no-limit text, and maxNum is then ignored.
     */
    private String getTeamNum(int isRestrictTeamNum, int maxNum) {
        if (isRestrictTeamNum == BooleanEnum.True.getValue()) {
            return String.format(mContext.getString(R.string.student_activity_detail_member_list_item_team_num_limit), maxNum);
        } else {
            return String.format(mContext.getString(R.string.student_activity_detail_member_list_item_team_num_no_limit));
        }
    }

    /**
     * Three cases: NoLimit gives fixed text, LimitSex fills the male and female maximums, and
     * every other restriction type falls through to the per-role maximum. For example, a type of
     * LimitSex with 3 and 4 puts 3 and 4 into the gender template, and roleNum is not used.
     */
    private String getMemberLimit(int restrictionType, int maleNum, int femaleNum, int roleNum) {
        if (restrictionType == MemberRestrictionTypeEnum.NoLimit.getValue()) {
            return String.format(mContext.getString(R.string.student_activity_detail_member_list_item_member_no_limit));
        } else if (restrictionType == MemberRestrictionTypeEnum.LimitSex.getValue()) {
            return String.format(mContext.getString(R.string.student_activity_detail_member_list_item_member_gender_limit), maleNum, femaleNum);
        } else {
            return String.format(mContext.getString(R.string.student_activity_detail_member_list_item_member_num_limit), roleNum);
        }
    }

    private String getNeedWorks(int needWorks) {
        // When parse returns null, the row falls back to False's label, so the text always has a
        // label.
        BooleanEnum o = BooleanEnum.parse(needWorks);
        if (o == null) {
            o = BooleanEnum.False;
        }
        return String.format(mContext.getString(R.string.student_activity_detail_member_list_item_need_works), o.getLabel());
    }

    /**
     * Handles the flag the same way as getNeedWorks, including the fallback to False when parse
     * returns null.
     */
    private String getNeedReason(int needReason) {
        BooleanEnum o = BooleanEnum.parse(needReason);
        if (o == null) {
            o = BooleanEnum.False;
        }

        return String.format(mContext.getString(R.string.student_activity_detail_member_list_item_need_reason), o.getLabel());
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    class MemberViewHolder extends RecyclerView.ViewHolder {


        TextView itemRoleNameTv;
        LinearLayout itemOtherRoleLl;
        LinearLayout itemOtherRoleSignUpLl;
        TextView itemTimeTv;
        TextView itemTeamNumTv;
        TextView itemMemberLimitTv;
        TextView itemNeedWorksTv;
        TextView itemNeedReasonTv;
        RecyclerView itemMemberRv;
        TextView itemNoSignUpTv;

        /**
         * The nested list gets its layout manager here, once per holder, so onBindViewHolder only
         * has to swap adapters.
         */
        public MemberViewHolder(View itemView) {
            super(itemView);
            itemRoleNameTv = (TextView) itemView.findViewById(R.id.student_activity_detail_member_list_item_role_name_tv);
            itemOtherRoleLl = (LinearLayout) itemView.findViewById(R.id.student_activity_detail_member_list_item_other_role_ll);
            itemOtherRoleSignUpLl = (LinearLayout) itemView.findViewById(R.id.student_activity_detail_member_list_item_other_role_sign_up_ll);
            itemTimeTv = (TextView) itemView.findViewById(R.id.student_activity_detail_member_list_item_time_tv);
            itemTeamNumTv = (TextView) itemView.findViewById(R.id.student_activity_detail_member_list_item_team_num_tv);
            itemMemberLimitTv = (TextView) itemView.findViewById(R.id.student_activity_detail_member_list_item_member_limit_tv);
            itemNeedWorksTv = (TextView) itemView.findViewById(R.id.student_activity_detail_member_list_item_need_works_tv);
            itemNeedReasonTv = (TextView) itemView.findViewById(R.id.student_activity_detail_member_list_item_need_reason_tv);
            itemMemberRv = (RecyclerView) itemView.findViewById(R.id.student_activity_detail_member_list_item_member_rv);
            itemMemberRv.setLayoutManager(new LinearLayoutManager(mContext));
            itemNoSignUpTv = (TextView) itemView.findViewById(R.id.student_activity_detail_member_list_item_no_sign_up_tv);
        }
    }

    /**
     * Returns the same list the adapter reads from. A caller that changes it must notify the
     * adapter itself.
     */
    public List<ActiveMemberEntity> getDatas() {
        return mDatas;
    }
}
