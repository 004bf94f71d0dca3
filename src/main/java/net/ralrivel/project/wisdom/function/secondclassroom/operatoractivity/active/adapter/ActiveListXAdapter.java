/*
 * Binds the extracurricular activity list. Each row shows the task name, a time line, a rounded
 * image loaded by Glide, at most five interest tags, and sign-up counts for persons and teams. A
 * row tap reaches the adapter's onClick, which turns the row's position tag into the entity for
 * OnItemClickListener. Data comes in through the constructor, through resetData or through addAll,
 * which appends to the current list. None of these notifies the adapter. Helper methods turn hour
 * strings into times, inflate the tag views and build the sign-up text with the current count
 * coloured.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.active.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.ralrivel.project.corelib.utils.DateUtils;
import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.dictionary.BooleanEnum;
import net.ralrivel.project.wisdom.dictionary.ExtraActivityRoleSignTypeFlagEnum;
import net.ralrivel.project.wisdom.entity.ActiveListExtraTaskResultEntity;
import net.ralrivel.project.wisdom.entity.InterestVOResultListEntity;
import net.ralrivel.project.wisdom.widget.RoundTransform;
import net.ralrivel.project.wisdom.widget.flowlayout.FlowLayout;
import net.ralrivel.project.wisdom.widget.flowlayout.TagAdapter;
import net.ralrivel.project.wisdom.widget.flowlayout.TagFlowLayout;

/**
 * @ Description:课外活动列表的Adapter
 */
public class ActiveListXAdapter extends RecyclerView.Adapter<ActiveListXAdapter.ActiveViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<ActiveListExtraTaskResultEntity> mDatas;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Reassigned on every bind that has a tag list, so it holds only the tag adapter of the row
     * bound last.
     */
    private TagAdapter mTagAdapter;
    /**
     * Scratch list for the first five tags. Each truncating bind replaces it with a new list
     * rather than clearing it, so an adapter made for an earlier row keeps its own copy.
     */
    private List<InterestVOResultListEntity> mostFiveinterestVOResultList=new ArrayList<>();

    public ActiveListXAdapter(Context context, List<ActiveListExtraTaskResultEntity> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }


    @Override
    public void onClick(View view) {
        // The tag is cast before the id is checked, so every view given this listener must carry
        // an Integer position tag.
        int position = (int) view.getTag();
        switch (view.getId()) {
            case R.id.rv_active_list_container:
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mDatas.get(position));
                }
                break;
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mOnItemClickListener = itemClickListener;
    }

    public void resetData(List<ActiveListExtraTaskResultEntity> dataList) {
        this.mDatas = dataList;
    }

    /**
     * Appends to the current list and creates one first when none is set. The caller notifies the
     * adapter afterwards so the new rows are drawn.
     */
    public void addAll(List<ActiveListExtraTaskResultEntity> dataList) {
        if(mDatas == null) {
            mDatas = new ArrayList<>();
        }
        mDatas.addAll(dataList);
    }

    @Override
    public ActiveListXAdapter.ActiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActiveViewHolder(LayoutInflater.from(mContext).inflate(R.layout.active_list_listview_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ActiveListXAdapter.ActiveViewHolder holder, int position) {
        final ActiveListExtraTaskResultEntity activityListEntity = mDatas.get(position);
        holder.itemContainer.setOnClickListener(this);
        holder.itemContainer.setTag(position);
        holder.activeName.setText(mDatas.get(position).getTaskName());
        int isInterDay = mDatas.get(position).getIsInterDay();
        // A value of 1 marks a multi-day activity, so the start and end times are shown. Any other
        // value shows the start time plus the place start and end hours, each turned into an
        // hour-minute string by getTime.
        if (isInterDay == 1) {// 1是， 0否
            holder.activeTime.setText(String.format(mContext.getString(R.string.active_homepage_active_time_is_interDay), activityListEntity.getStartTime(), activityListEntity.getEndTime()));
        } else {
            String str1 = activityListEntity.getPlaceStartTime();
            String str2 = activityListEntity.getPlaceEndTime();
            String hour1 = getTime(str1);
            String hour2 = getTime(str2);
            holder.activeTime.setText(String.format(mContext.getString(R.string.active_homepage_active_time_is_not_interDay), activityListEntity.getStartTime(), hour1, hour2));
        }
        //为imageview设置加载默认图片
        RoundedBitmapDrawable roundDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.activity_list_default));
        roundDrawable.getPaint().setAntiAlias(true);
        roundDrawable.setCornerRadius(mContext.getResources().getDimensionPixelSize(R.dimen.setting_length_15));
        //为imageview设置加载图片 和 加载默认图片
        Glide.with(mContext).load(activityListEntity.getImageUrl()).placeholder(roundDrawable)
                .error(roundDrawable)
                .transform(new BitmapTransformation[]{new RoundTransform(mContext, mContext.getResources().getDimensionPixelSize(R.dimen.setting_length_15))})
                .into(holder.activeIv);

        // When the list is null, an empty tag adapter is set during this bind.
        if(mDatas.get(position).getInterestVOResultList()!=null){
            List<InterestVOResultListEntity> interestVOResultList=mDatas.get(position).getInterestVOResultList();
          // Example: eight tags returned gives only indexes 0 to 4 copied and shown. Five or fewer
          // tags are shown as given.
          if(interestVOResultList.size() > 5){
               //接口返回的数组长度大于5则做出限制
              mostFiveinterestVOResultList = new ArrayList<>();
              for (int i=0;i<5;i++){
                  mostFiveinterestVOResultList.add(interestVOResultList.get(i));
              }

              mTagAdapter = new TagAdapter<InterestVOResultListEntity>(mostFiveinterestVOResultList) {
                  @Override
                  public View getView(FlowLayout parent, int position, InterestVOResultListEntity activeTagEntity) {
                      return getSelectedTagView(parent, position, activeTagEntity);
                  }
              };
              holder.mTagTfl.setAdapter(mTagAdapter);
          }else {
              mTagAdapter = new TagAdapter<InterestVOResultListEntity>(interestVOResultList) {
                  @Override
                  public View getView(FlowLayout parent, int position, InterestVOResultListEntity activeTagEntity) {
                      return getSelectedTagView(parent, position, activeTagEntity);
                  }
              };
              holder.mTagTfl.setAdapter(mTagAdapter);
          }
        } else {
            holder.mTagTfl.setAdapter(new TagAdapter<InterestVOResultListEntity>(new ArrayList<InterestVOResultListEntity>()) {
                @Override
                public View getView(FlowLayout parent, int position, InterestVOResultListEntity activeTagEntity) {
                    return getSelectedTagView(parent, position, activeTagEntity);
                }
            });
        }

        int isPersonalRestriction = activityListEntity.getIsPersonalRestriction();// 1是， 0否  :「限制人员数」
        int isTeamRestriction = activityListEntity.getIsTeamRestriction();// 1是， 0否    :「团队限制人员数」
        int personalPassNumTotal = activityListEntity.getPersonalPassNumTotal();// 「个人总报名人数」
        int personalMaxNumTotal = activityListEntity.getPersonalMaxNumTotal();// 「个人最大报名人数」
        int teamPassNumTotal = activityListEntity.getTeamPassNumTotal();// 「团队总报名人数」
        int teamMaxNumTotal = activityListEntity.getTeamMaxNumTotal();// 「团队最大报名人数」

        // A restriction flag equal to BooleanEnum.False makes the boolean argument true. The text
        // then uses the no-limit string with only the current count. Otherwise it shows the
        // current and the maximum count.
        holder.signUpNumTv.setText(getSignUpPersonNum(personalPassNumTotal, personalMaxNumTotal, isPersonalRestriction == BooleanEnum.False.getValue()));
        holder.signUpTeamNumTv.setText(getSignUpTeamNum(teamPassNumTotal, teamMaxNumTotal, isTeamRestriction == BooleanEnum.False.getValue()));


        // Personal shows only the person count and Team shows only the team count. Any other value
        // shows both.
        int signUpTypeFlag = activityListEntity.getSignUpTypeFlag();
        if (signUpTypeFlag == ExtraActivityRoleSignTypeFlagEnum.Personal.getValue()) {
            holder.signUpNumTv.setVisibility(View.VISIBLE);
            holder.signUpTeamNumTv.setVisibility(View.GONE);
        } else if (signUpTypeFlag == ExtraActivityRoleSignTypeFlagEnum.Team.getValue()) {
            holder.signUpNumTv.setVisibility(View.GONE);
            holder.signUpTeamNumTv.setVisibility(View.VISIBLE);
        } else {
            holder.signUpNumTv.setVisibility(View.VISIBLE);
            holder.signUpTeamNumTv.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Formats the person sign-up text and colours the current count. The span covers the first
     * place where the count's digits appear in the formatted string. For example, currentNum 12 in
     * a text "12/30" colours indexes 0 to 2.
     */
    private SpannableStringBuilder getSignUpPersonNum(int currentNum, int maxNum, boolean flag) {
        String str;
        if (flag) {
            str = String.format(mContext.getString(R.string.student_activity_detail_sign_up_num_no_limit), currentNum);
        } else {
            str = String.format(mContext.getString(R.string.student_activity_detail_sign_up_num), currentNum, maxNum);
        }
        SpannableStringBuilder spanStr = new SpannableStringBuilder(str);
        spanStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_activity_list_sign_up_num_color)), str.indexOf(String.valueOf(currentNum)), str.indexOf(String.valueOf(currentNum)) + String.valueOf(currentNum).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * Works like getSignUpPersonNum but with the team string resources. Again only the first
     * occurrence of currentNum's digits is coloured.
     */
    private SpannableStringBuilder getSignUpTeamNum(int currentNum, int maxNum, boolean flag) {
        String str;
        if (flag) {
            str = String.format(mContext.getString(R.string.student_activity_detail_sign_up_team_num_no_limit), currentNum);
        } else {
            str = String.format(mContext.getString(R.string.student_activity_detail_sign_up_team_num), currentNum, maxNum);
        }
        SpannableStringBuilder spanStr = new SpannableStringBuilder(str);
        spanStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_activity_list_sign_up_num_color)), str.indexOf(String.valueOf(currentNum)), str.indexOf(String.valueOf(currentNum)) + String.valueOf(currentNum).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * The position argument is not used. Each tag view shows only the entity's name, inflated
     * under the flow layout without being attached to it.
     */
    private View getSelectedTagView(FlowLayout parent, int position, InterestVOResultListEntity activeTagEntity) {
        View selectedView = LayoutInflater.from(mContext).inflate(R.layout.activie_home_list_tag_item, parent,false);
        TextView tagTv = (TextView) selectedView.findViewById(R.id.tv_active_home_list_tag);
        tagTv.setText(activeTagEntity.getName());
        return selectedView;
    }

    /**
     * Turns an hour string into today's date at that hour, with minutes and seconds set to zero,
     * then formats it with DateUtils.HM_24HOUR_DATE_FORMAT. For example, "14" gives today at
     * 14:00:00. Input that StringUtil.isNotEmpty rejects counts as hour 0. Non-numeric text makes
     * Integer.parseInt throw NumberFormatException.
     */
    private String getTime(String time) {
        int intTime = StringUtil.isNotEmpty(time) ? Integer.parseInt(time) : 0;
        Date date = new Date();
        date.setHours(intTime);
        date.setMinutes(0);
        date.setSeconds(0);
        return DateUtils.formatDate(date, DateUtils.HM_24HOUR_DATE_FORMAT);
    }


    @Override
    public int getItemCount() {
        // A null list means zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<ActiveListExtraTaskResultEntity> getDatas() {
        return mDatas;
    }

    public class ActiveViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemContainer;
        private TextView activeName;
        private TextView activeTime;
        private ImageView activeIv;
        private TextView signUpNumTv;
        private TextView signUpTeamNumTv;
        private TagFlowLayout mTagTfl;

        public ActiveViewHolder(View itemView) {
            super(itemView);
            itemContainer = (RelativeLayout) itemView.findViewById(R.id.rv_active_list_container);
            activeName = (TextView) itemView.findViewById(R.id.tv_active_homepage_list_name);
            activeTime = (TextView) itemView.findViewById(R.id.tv_active_homepage_list_time);
            activeIv = (ImageView) itemView.findViewById(R.id.iv_active_homepage_list);
            mTagTfl = (TagFlowLayout) itemView.findViewById(R.id.tfl_active_homepage_list_tag);
            signUpNumTv = (TextView) itemView.findViewById(R.id.activity_sign_up_num_tv);
            signUpTeamNumTv = (TextView) itemView.findViewById(R.id.activity_sign_up_team_num_tv);
        }
    }

    /**
     * Receives the entity of the tapped row, looked up by its position tag.
     */
    public interface OnItemClickListener {
        void onItemClick(ActiveListExtraTaskResultEntity activeEntity);
    }
}
