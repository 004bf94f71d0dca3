/*
 * RecyclerView adapter that renders each ExtraActivityTaskEntity as a card. A card shows a rounded
 * Glide-loaded image, the task name, personal and team sign-up counts with the current count
 * coloured, a date or hour range chosen by getIsInterDay, and up to five interest tags in a
 * TagFlowLayout. onCreateViewHolder inflates home_activity_list_item, and ItemViewHolder binds its
 * views through ButterKnife. onBindViewHolder sets every view on each bind, resetting visibility,
 * text and tags so a recycled holder keeps nothing from an earlier row. Taps on the card's
 * RelativeLayout reach onClick, which maps the stored position to mList and forwards the entity to
 * OnItemClickListener.
 */
package net.ralrivel.project.wisdom.function.home.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.Date;
import java.util.List;

import net.ralrivel.project.corelib.utils.AndroidUtils;
import net.ralrivel.project.corelib.utils.DateUtils;
import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.dictionary.BooleanEnum;
import net.ralrivel.project.wisdom.dictionary.ExtraActivityRoleSignTypeFlagEnum;
import net.ralrivel.project.wisdom.entity.ExtraActivityTaskEntity;
import net.ralrivel.project.wisdom.entity.InterestVOResultEntity;
import net.ralrivel.project.wisdom.widget.RoundTransform;
import net.ralrivel.project.wisdom.widget.flowlayout.FlowLayout;
import net.ralrivel.project.wisdom.widget.flowlayout.TagAdapter;
import net.ralrivel.project.wisdom.widget.flowlayout.TagFlowLayout;

/**
 * Description：首页活动Adapter
 */

public class HomeActivityAdapter extends RecyclerView.Adapter<HomeActivityAdapter.ItemViewHolder> implements View.OnClickListener {
    /**
     * The constructor keeps the caller's list by reference. A null list gives zero items, and
     * positions within getItemCount index it in onBindViewHolder and onClick.
     */
    private List<ExtraActivityTaskEntity> mList;//数据集合
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Values of getIsInterDay(). Any other value clears timeTv.
     */
    public static final int INTER_DAY = 1; //跨天
    public static final int NO_INTER_DAY = 2; //不跨天

    public HomeActivityAdapter(Context context, List<ExtraActivityTaskEntity> dataList) {
        mContext = context;
        mList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_activity_list_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        ExtraActivityTaskEntity entity = mList.get(position);
        // The adapter is the click listener for every card. The position tag, refreshed on each
        // bind, lets onClick find the entity.
        holder.activityRl.setOnClickListener(this);
        holder.activityRl.setTag(position);
        // The default image is rounded to setting_length_15 pixels and shown both while loading
        // and on failure. RoundTransform rounds a loaded image with the same radius, so both look
        // alike.
        RoundedBitmapDrawable defaultRoundBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.activity_list_default));
        defaultRoundBitmapDrawable.getPaint().setAntiAlias(true);
        defaultRoundBitmapDrawable.setCornerRadius(mContext.getResources().getDimensionPixelSize(R.dimen.setting_length_15));
        Glide.with(mContext)
                .load(entity.getImageUrl())
                .placeholder(defaultRoundBitmapDrawable)
                .error(defaultRoundBitmapDrawable)
                .transform(new RoundTransform(mContext, mContext.getResources().getDimensionPixelSize(R.dimen.setting_length_15)))
                .into(holder.activityIv);
        holder.nameTv.setText(entity.getTaskName());

        //判断是否有名额限制
        int isPersonalRestriction = entity.getIsPersonalRestriction();
        int isTeamRestriction = entity.getIsTeamRestriction();
        int memberNum = entity.getPersonalPassNumTotal();
        int maxMemberNum = entity.getPersonalMaxNumTotal();
        int teamMemberNum = entity.getTeamPassNumTotal();
        int maxTeamMemberNum = entity.getTeamMaxNumTotal();
        // A restriction flag equal to BooleanEnum.False means no quota, which selects the no-limit
        // template showing only the count. With any other flag value, both the passed count and
        // the maximum are formatted.
        holder.numTv.setText(getSignUpPersonNum(memberNum, maxMemberNum, isPersonalRestriction == BooleanEnum.False.getValue()));
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.sign_up_person_gray);
        // The icon and its 10 dp padding are re-applied on each bind; dip2px converts the dp value
        // to pixels for the current screen.
        holder.numTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        holder.numTv.setCompoundDrawablePadding(AndroidUtils.dip2px(mContext, 10));

        holder.teamNumTv.setText(getSignUpTeamNum(teamMemberNum, maxTeamMemberNum, isTeamRestriction == BooleanEnum.False.getValue()));
        Drawable drawableTeam = mContext.getResources().getDrawable(R.mipmap.sign_up_team_gray);
        holder.teamNumTv.setCompoundDrawablesWithIntrinsicBounds(drawableTeam, null, null, null);
        holder.teamNumTv.setCompoundDrawablePadding(AndroidUtils.dip2px(mContext, 10));

        // 显示个人报名、团队报名、个人与团队同时报名
        int role = entity.getSignUpTypeFlag();
        // Personal shows only the person count and Team only the team count. Any other flag value
        // shows both.
        if (role == ExtraActivityRoleSignTypeFlagEnum.Personal.getValue()) {
            holder.numTv.setVisibility(View.VISIBLE);
            holder.teamNumTv.setVisibility(View.GONE);
        } else if (role == ExtraActivityRoleSignTypeFlagEnum.Team.getValue()) {
            holder.numTv.setVisibility(View.GONE);
            holder.teamNumTv.setVisibility(View.VISIBLE);
        } else {
            holder.numTv.setVisibility(View.VISIBLE);
            holder.teamNumTv.setVisibility(View.VISIBLE);
        }

        //跨天和不跨天,设置活动日期
        int startHour = StringUtil.isEmpty(entity.getPlaceStartTime()) ? 0 : Integer.parseInt(entity.getPlaceStartTime());
        int endHour = StringUtil.isEmpty(entity.getPlaceEndTime()) ? 0 : Integer.parseInt(entity.getPlaceEndTime());
        // Both hours are formatted even when the inter-day branch is taken, although that branch
        // uses only the start and end dates.
        String time = getTime(startHour);
        String endTime = getTime(endHour);
        if (entity.getIsInterDay() == INTER_DAY) {
            // 跨天显示
            String its = String.format(mContext.getResources().getString(R.string.inter_day_time),
                    entity.getStartTime(), entity.getEndTime());
            holder.timeTv.setText(its);
        } else if (entity.getIsInterDay() == NO_INTER_DAY) {
            // 不跨天显示
            String itns = String.format(mContext.getResources().getString(R.string.no_inter_day_time),
                    entity.getStartTime(), time, endTime);
            // The same-day template combines the start date with the start and end hours; for
            // example, hours 9 and 17 are each turned into a clock time by getTime.
            holder.timeTv.setText(itns);
        } else {
            holder.timeTv.setText("");
        }

        //标签:标签的显示最多只需要5个，超过则取前5个标签展示
        List<InterestVOResultEntity> interestList = entity.getInterestVOResultList();
        // Null or empty tag lists clear the flow layout, so a recycled holder does not keep a
        // previous row's tags.
        if (interestList != null && !interestList.isEmpty()) {

            List<InterestVOResultEntity> showList;
            if (interestList.size() > 5) {
                // subList is a view over the first five elements of the entity's list, so it
                // reflects that list rather than copying it.
                showList = interestList.subList(0, 5);
            } else {
                showList = interestList;
            }

            // A new TagAdapter is created on each bind, and each tag view comes from getTagView.
            TagAdapter tagAdapter = new TagAdapter<InterestVOResultEntity>(showList) {
                @Override
                public View getView(FlowLayout parent, int position, InterestVOResultEntity entity) {
                    return getTagView(parent, entity);
                }
            };
            holder.tagFl.setAdapter(tagAdapter);

        } else {
            holder.tagFl.removeAllViews();
        }
    }

    /**
     * The fields are package-private because ButterKnife assigns them directly through the view
     * binder.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.activity_rl)
        RelativeLayout activityRl;
        @BindView(R.id.activity_sign_up_num_ll)
        LinearLayout signUpNumLl;
        @BindView(R.id.activity_tag_fl)
        TagFlowLayout tagFl;
        @BindView(R.id.home_activity_iv)
        ImageView activityIv;
        @BindView(R.id.activity_name_tv)
        TextView nameTv;
        @BindView(R.id.activity_time_tv)
        TextView timeTv;
        @BindView(R.id.activity_sign_up_num_tv)
        TextView numTv;
        @BindView(R.id.activity_sign_up_team_num_tv)
        TextView teamNumTv;
        @BindView(R.id.home_activity_down_view)
        View downView;


        ItemViewHolder(View itemView) {
            super(itemView);
            // Runs once per holder; every later bind reuses the views found here.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 报名人数名额
     */
    private SpannableStringBuilder getSignUpPersonNum(int signUpNum, int limitNum, boolean isNoLimit) {
        String signUpNumStr;
        if (isNoLimit) {
            signUpNumStr = String.format(mContext.getString(R.string.student_activity_detail_sign_up_num_no_limit), signUpNum);
        } else {
            signUpNumStr = String.format(mContext.getString(R.string.student_activity_detail_sign_up_num), signUpNum, limitNum);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(signUpNumStr);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_activity_list_sign_up_num_color));
        // The span covers the first occurrence of the count's digits in the formatted text. For
        // signUpNum 25 it starts at indexOf("25") and ends two characters later. Both edges are
        // exclusive, so text inserted at either boundary is not coloured.
        builder.setSpan(foregroundColorSpan, signUpNumStr.indexOf(String.valueOf(signUpNum)), signUpNumStr.indexOf(String.valueOf(signUpNum)) + String.valueOf(signUpNum).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 报名团队名额
     */
    private SpannableStringBuilder getSignUpTeamNum(int signUpTeamNum, int limitNum, boolean isNoLimit) {
        String signUpTeamNumStr;
        if (isNoLimit) {
            signUpTeamNumStr = String.format(mContext.getString(R.string.student_activity_detail_sign_up_team_num_no_limit), signUpTeamNum);
        } else {
            signUpTeamNumStr = String.format(mContext.getString(R.string.student_activity_detail_sign_up_team_num), signUpTeamNum, limitNum);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(signUpTeamNumStr);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_activity_list_sign_up_num_color));
        // Colours the team count's digits by the same rule as the person count.
        builder.setSpan(foregroundColorSpan, signUpTeamNumStr.indexOf(String.valueOf(signUpTeamNum)), signUpTeamNumStr.indexOf(String.valueOf(signUpTeamNum)) + String.valueOf(signUpTeamNum).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 转化为时间
     *
     * @param hour
     * @return 小时数转化为时间
     */
    private String getTime(int hour) {
        // Starts from the current date and time, sets the hour and zeroes the minutes and seconds
        // so only the hour matters. For example, hour 14 becomes today at 14:00 before it is
        // formatted with HM_24HOUR_DATE_FORMAT.
        Date date = new Date();
        date.setHours(hour);
        date.setMinutes(0);
        date.setSeconds(0);
        return DateUtils.formatDate(date, DateUtils.HM_24HOUR_DATE_FORMAT);
    }

    /**
     * 标签
     */
    private TextView getTagView(FlowLayout parent, InterestVOResultEntity entity) {
        // The TextView is inflated without attaching it to parent; it is returned to the
        // TagAdapter that asked for it.
        TextView tagTv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_activity_home_activity_tag_list, parent, false);
        tagTv.setText(entity.getName());
        return tagTv;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_rl:
                // Reads the position tag set in onBindViewHolder to find the tapped entity.
                int index = (int) v.getTag();
                ExtraActivityTaskEntity entity = mList.get(index);
                // Without a registered listener, the tap is ignored.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(entity);
                }
                break;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ExtraActivityTaskEntity entity);
    }
}
