/*
 * Builds the rows of a second classroom activity list. Each IndexExtraActivityTaskResultEntity
 * becomes a row with its name, a time range, sign-up counts, up to five interest tags and a
 * rounded cover image loaded with Glide. getItemCount caps the rows at mLimitNum, so only the
 * first entries of the list appear. The row position is stored as the container's tag during
 * binding and read back in onClick to pass the tapped entity to the listener. Sign-up counts are
 * built as spans so that the current count stands out in its own color.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.main.adapter;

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

import java.util.Date;
import java.util.List;

import net.ralrivel.project.corelib.utils.DateUtils;
import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.dictionary.BooleanEnum;
import net.ralrivel.project.wisdom.dictionary.ExtraActivityRoleSignTypeFlagEnum;
import net.ralrivel.project.wisdom.entity.IndexExtraActivityTaskResultEntity;
import net.ralrivel.project.wisdom.entity.InterestVOResultEntity;
import net.ralrivel.project.wisdom.widget.RoundTransform;
import net.ralrivel.project.wisdom.widget.flowlayout.FlowLayout;
import net.ralrivel.project.wisdom.widget.flowlayout.TagAdapter;
import net.ralrivel.project.wisdom.widget.flowlayout.TagFlowLayout;

public class ActivityListAdapter extends RecyclerView.Adapter<ActivityListAdapter.ActivityViewHolder> implements View.OnClickListener {
    private List<IndexExtraActivityTaskResultEntity> mDataList;
    private Context mContext;
    /**
     * Upper bound on the rows reported by getItemCount; it starts at 1, and setLimitNum never lets
     * it drop below 1.
     */
    private int mLimitNum = 1;

    public ActivityListAdapter(Context context, List<IndexExtraActivityTaskResultEntity> list) {
        mContext = context;
        mDataList = list;
    }

    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ActivityViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_activity_home_activity_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ActivityViewHolder holder, int position) {

        IndexExtraActivityTaskResultEntity entity = mDataList.get(position);
        holder.itemContainerRl.setOnClickListener(this);
        holder.itemContainerRl.setTag(position);

        holder.itemNameTv.setText(entity.getTaskName());
        //活动开始时间是否是跨天
        if(entity.getIsInterDay() == 1){
            // A value of 1 marks an activity that spans days, so the start and end times are shown
            // as they come. The else branch instead shows the start time plus the place's start
            // and end hours, each turned into a clock time by getTime.
            holder.itemTimeTv.setText(String.format(mContext.getString(R.string.active_homepage_active_time_is_interDay),entity.getStartTime(), entity.getEndTime()));
        }else {
            holder.itemTimeTv.setText(String.format(mContext.getString(R.string.active_homepage_active_time_is_not_interDay),entity.getStartTime(), getTime(entity.getPlaceStartTime()),getTime(entity.getPlaceEndTime())));
        }

        int isPersonalRestriction = entity.getIsPersonalRestriction();
        int isTeamRestriction = entity.getIsTeamRestriction();
        int signUpNum = entity.getPersonalPassNumTotal();
        int personalMaxNum = entity.getPersonalMaxNumTotal();
        int signUpTeamNum = entity.getTeamPassNumTotal();
        int signUpTeamMaxNum = entity.getTeamMaxNumTotal();
        // A restriction flag equal to BooleanEnum.False means no limit, so only the count is
        // formatted. Otherwise the text shows the count against its maximum.
        holder.signUpNumTv.setText(getSignUpPersonNum(signUpNum, personalMaxNum, isPersonalRestriction == BooleanEnum.False.getValue()));
        holder.signUpTeamNumTv.setText(getSignUpTeamNum(signUpTeamNum, signUpTeamMaxNum, isTeamRestriction == BooleanEnum.False.getValue()));
        // Personal activities show only the person count and team activities only the team count;
        // any other flag shows both lines.
        int signUpTypeFlag = entity.getSignUpTypeFlag();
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

        List<InterestVOResultEntity> interestList = entity.getInterestVOResultList();
        if (interestList != null && !interestList.isEmpty()) {
            holder.itemTagFl.setVisibility(View.VISIBLE);
            // subList gives a view of the first five entries, so an activity with eight interests
            // shows five tags. A new TagAdapter is set on every bind, which replaces the tags of a
            // recycled row.
            List<InterestVOResultEntity> resultList = (interestList.size() > 5) ? interestList.subList(0, 5) : interestList;
            //设置标签
            TagAdapter tagAdapter = new TagAdapter<InterestVOResultEntity>(resultList) {
                @Override
                public View getView(FlowLayout parent, int position, InterestVOResultEntity interestVOResultEntity) {
                    return getTagView(parent, interestVOResultEntity);

                }
            };
            holder.itemTagFl.setAdapter(tagAdapter);
        } else {
            holder.itemTagFl.setVisibility(View.GONE);
        }

        //设置图片
        String activityPicUrl = entity.getImageUrl();
        // The default picture, rounded with the same radius that RoundTransform applies, is used
        // both while loading and when loading fails. A row with a bad or missing URL therefore
        // still shows a rounded image.
        RoundedBitmapDrawable  circleDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(),
                BitmapFactory.decodeResource(mContext.getResources(),R.mipmap.activity_list_default));
        circleDrawable.getPaint().setAntiAlias(true);
        circleDrawable.setCornerRadius(mContext.getResources().getDimensionPixelSize(R.dimen.setting_length_15));
        Glide.with(mContext).load(activityPicUrl)
                .placeholder(circleDrawable)
                .error(circleDrawable)
                .transform(new RoundTransform(mContext, mContext.getResources().getDimensionPixelSize(R.dimen.setting_length_15)))
                .into(holder.itemActivityIv);
    }
    /**
     * Colors only the first place where the count's digits appear in the formatted text. If the
     * count is 12 and "12" first appears at index 4, the span covers indexes 4 to 6.
     * getSignUpTeamNum does the same for team counts.
     */
    private SpannableStringBuilder getSignUpPersonNum(int num, int maxNumber, boolean isUnlimited) {
        String  content = "";
        if (isUnlimited) {
            content = String.format(mContext.getString(R.string.student_activity_detail_sign_up_num_no_limit), num);
        } else {
            content = String.format(mContext.getString(R.string.student_activity_detail_sign_up_num), num, maxNumber);
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_activity_list_sign_up_num_color));
        builder.setSpan(redSpan, content.indexOf(String.valueOf(num)), content.indexOf(String.valueOf(num)) + String.valueOf(num).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return  builder;
    }
    private SpannableStringBuilder getSignUpTeamNum(int num, int maxNumber, boolean isUnlimited) {
        String  content = "";
        if (isUnlimited) {
            content = String.format(mContext.getString(R.string.student_activity_detail_sign_up_team_num_no_limit), num);
        } else {
            content = String.format(mContext.getString(R.string.student_activity_detail_sign_up_team_num), num, maxNumber);
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_activity_list_sign_up_num_color));
        builder.setSpan(redSpan, content.indexOf(String.valueOf(num)), content.indexOf(String.valueOf(num)) + String.valueOf(num).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return  builder;
    }

    private TextView getTagView(FlowLayout parent, InterestVOResultEntity entity) {
        TextView tagView= (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_activity_common_tag_list, parent, false);
        tagView.setText(entity.getName());

        return tagView;

    }

    class ActivityViewHolder extends RecyclerView.ViewHolder {

        ImageView itemActivityIv;
        TextView itemNameTv;
        TextView itemTimeTv;
        RelativeLayout itemContainerRl;
        TagFlowLayout itemTagFl;
        TextView signUpNumTv;
        TextView signUpTeamNumTv;

        public ActivityViewHolder(View view) {
            super(view);
            itemContainerRl = (RelativeLayout) view.findViewById(R.id.activity_home_activity_list_item_container_rl);
            itemNameTv = (TextView) view.findViewById(R.id.activity_home_activity_list_item_name_tv);
            itemTimeTv = (TextView) view.findViewById(R.id.activity_home_activity_list_item_time_tv);
            itemTagFl = (TagFlowLayout) view.findViewById(R.id.activity_home_activity_list_item_tag_fl);
            itemActivityIv = (ImageView) view.findViewById(R.id.activity_home_activity_list_item_activity_iv);
            signUpNumTv = (TextView) view.findViewById(R.id.activity_home_activity_list_item_sign_up_num_tv);
            signUpTeamNumTv = (TextView) view.findViewById(R.id.activity_home_activity_list_item_sign_up_team_num_tv);
        }

    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener{
        void onItemClick(IndexExtraActivityTaskResultEntity entity);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    /**
     * Zero or a negative limit becomes 1, so at least one row can be shown when data exists.
     */
    public void setLimitNum(int limitNum){
        if(limitNum <= 0){
            this.mLimitNum = 1;
        }else {
            this.mLimitNum = limitNum;
        }
    }

    @Override
    public int getItemCount() {
        if (mDataList == null) {
            return 0;
        }
        // Returns the smaller of the list size and the limit: with 7 entries and a limit of 3 it
        // returns 3, and with 2 entries it returns 2.
        return mDataList.size() >= mLimitNum ? mLimitNum : mDataList.size();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_home_activity_list_item_container_rl:
                // The tag is the boxed position from onBindViewHolder. It always falls within the
                // shown rows, which are the first rows of mDataList.
                int  position = (int) v.getTag();
                if(mOnItemClickListener!=null){
                    mOnItemClickListener.onItemClick(mDataList.get(position));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the list reference only; the RecyclerView is not told of the change here.
     */
    public void resetDataList(List<IndexExtraActivityTaskResultEntity> list) {
        this.mDataList = list;
    }


    public List<IndexExtraActivityTaskResultEntity> getDataList() {
        return mDataList;
    }


    //将整点小时数格式化为时间
    private String getTime(String start){
        // The string is parsed as a whole hour. An empty value means hour 0, and text that is not
        // an integer makes parseInt throw NumberFormatException.
        int intStart = 0;
        if(StringUtil.isNotEmpty(start)){
            intStart = Integer.parseInt(start);
        }

        // Today's date, with that hour and zero minutes and seconds, is formatted with
        // HM_24HOUR_DATE_FORMAT; for example, "9" becomes nine o'clock in that pattern.
        Date dateStart = new Date();
        dateStart.setHours(intStart);
        dateStart.setMinutes(0);
        dateStart.setSeconds(0);

        return DateUtils.formatDate(dateStart,DateUtils.HM_24HOUR_DATE_FORMAT);
    }
}
