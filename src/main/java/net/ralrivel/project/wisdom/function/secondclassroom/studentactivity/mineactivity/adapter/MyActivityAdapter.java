/*
 * Binds a list of PaginateDataListEntity records to list rows that show an activity's name, cover
 * image, time span, status badge, sign-up counts and up to five interest tags. getView reuses row
 * views through a ViewHolder stored as the view tag, then fills every widget from the entity at
 * that position. Helper methods build the coloured sign-up count text and the hour labels. Each
 * row container carries its position as a tag and uses the adapter itself as its click listener,
 * so onClick reads the position back and hands that entity to an OnItemClickListener if one is
 * set. mActivityType is fixed at construction and selects which task states the status badge
 * recognises.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.mineactivity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import net.ralrivel.project.wisdom.dictionary.MineActivityStateEnum;
import net.ralrivel.project.wisdom.entity.InterestVOResultEntity;
import net.ralrivel.project.wisdom.entity.PaginateDataListEntity;
import net.ralrivel.project.wisdom.widget.RoundTransform;
import net.ralrivel.project.wisdom.widget.flowlayout.FlowLayout;
import net.ralrivel.project.wisdom.widget.flowlayout.TagAdapter;
import net.ralrivel.project.wisdom.widget.flowlayout.TagFlowLayout;

/**
 * 我的活动adapter
 */
public class MyActivityAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    /**
     * Stored by reference; getCount treats null as an empty list, but getItem, getView and onClick
     * index it directly.
     */
    private List<PaginateDataListEntity> mList;
    /**
     * Values 1 and 2 restrict the status badge to a smaller set of states; any other value uses
     * the full eight-state branch with its own hard-coded labels.
     */
    private int mActivityType = 0;
    /**
     * Compared with entity.getIsInterDay(); a value matching neither constant clears the time
     * text.
     */
    public final static int INTER_DAY = 1;//跨天
    public final static int NO_INTER_DAY = 2;//不跨天
    public MyActivityAdapter(Context context, List<PaginateDataListEntity> list, int activityType){
        this.mContext = context;
        this.mList = list;
        this.mActivityType = activityType;
    }
    @Override
    public int getCount() {
        // A null list reports zero rows, so the ListView draws nothing instead of failing on
        // mList.size().
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow row order rather than the entity shown.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        // A recycled view whose tag is not a ViewHolder is inflated again, so the holder fields
        // are never read from a missing tag.
        if (convertView == null || (ViewHolder) convertView.getTag() == null) {
            viewHolder = new ViewHolder();
            // attachToRoot is false so the parent only supplies layout params; the ListView
            // attaches the row itself.
            view = LayoutInflater.from(mContext).inflate(R.layout.me_attend_activity_listview_item, parent, false);
            viewHolder.attendActivityNameTv = (TextView) view.findViewById(R.id.me_attend_activity_name_tv);
            viewHolder.attendActivityTimeTv = (TextView) view.findViewById(R.id.me_attend_activity_time_tv);
            viewHolder.attendActivityIv = (ImageView) view.findViewById(R.id.me_attend_activity_iv);
            viewHolder.attendActivityStatusTv = (TextView) view.findViewById(R.id.me_attend_activity_status_tv);
            viewHolder.attendActivityRl = (RelativeLayout) view.findViewById(R.id.me_attend_activity_rl);
            viewHolder.itemTagFl = (TagFlowLayout) view.findViewById(R.id.activity_tag_fl);
            viewHolder.signUpNumTv = (TextView) view.findViewById(R.id.activity_sign_up_num_tv);
            viewHolder.signUpTeamNumTv = (TextView) view.findViewById(R.id.activity_sign_up_team_num_tv);
            view.setTag(viewHolder);

        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        PaginateDataListEntity entity = mList.get(position);
        // Listener and tag are set on every bind, not only after inflating, because a recycled row
        // must carry its current position for onClick to read.
        viewHolder.attendActivityRl.setOnClickListener(this);
        viewHolder.attendActivityRl.setTag(position);
        viewHolder.attendActivityNameTv.setText(entity.getTaskName());
        // 判断是否限制个人和团队
        int isPsRestriction = entity.getIsPersonalRestriction();
        int isTmRestriction = entity.getIsTeamRestriction();

        int signUpPersonNum = entity.getPersonalPassNumTotal();
        int personLimitNum = entity.getPersonalMaxNumTotal();
        int signUpTeamNum = entity.getTeamPassNumTotal();
        int teamLimitNum = entity.getTeamMaxNumTotal();
        viewHolder.signUpNumTv.setText(getSignUpPersonNum(signUpPersonNum, personLimitNum, isPsRestriction == BooleanEnum.False.getValue()));
        viewHolder.signUpTeamNumTv.setText(getSignUpTeamNum(signUpTeamNum, teamLimitNum, isTmRestriction == BooleanEnum.False.getValue()));
        //根据接口signUpTypeFlag判断**人、**队字体隐藏显示
        int signUpTypeFlag = entity.getSignUpTypeFlag();
        // Personal shows only the person count, Team only the team count, and any other flag shows
        // both; each branch sets both views because a recycled row may hold either visibility.
        if (signUpTypeFlag == ExtraActivityRoleSignTypeFlagEnum.Personal.getValue()) {
            viewHolder.signUpNumTv.setVisibility(View.VISIBLE);
            viewHolder.signUpTeamNumTv.setVisibility(View.GONE);
        } else if (signUpTypeFlag == ExtraActivityRoleSignTypeFlagEnum.Team.getValue()) {
            viewHolder.signUpNumTv.setVisibility(View.GONE);
            viewHolder.signUpTeamNumTv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.signUpNumTv.setVisibility(View.VISIBLE);
            viewHolder.signUpTeamNumTv.setVisibility(View.VISIBLE);
        }
        //先设置一个默认的
        Bitmap defaultBmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.activity_list_default);
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), defaultBmap);
        roundedBitmapDrawable.getPaint().setAntiAlias(true);  // 抗锯齿
        roundedBitmapDrawable.setCornerRadius(mContext.getResources().getDimensionPixelSize(R.dimen.setting_length_15));
        // Glide ties the request to mContext; loading into a recycled ImageView replaces the
        // request it held for an earlier row.
        Glide.with(mContext)
                .load(entity.getImageUrl())
                .placeholder(roundedBitmapDrawable)
                .error(roundedBitmapDrawable)
                .transform(new RoundTransform(mContext, mContext.getResources().getDimensionPixelSize(R.dimen.setting_length_15)))
                .into(viewHolder.attendActivityIv);

        // Both stay empty unless StringUtil reports a value; a non-empty value must be an integer
        // string, or Integer.parseInt throws NumberFormatException and getView fails.
        String startTime = "";
        String endTime = "";
        if (!StringUtil.isEmpty(entity.getPlaceStartTime())) {
            startTime = getTime(Integer.parseInt(entity.getPlaceStartTime()));
        }
        if (!StringUtil.isEmpty(entity.getPlaceEndTime())) {
            endTime = getTime(Integer.parseInt(entity.getPlaceEndTime()));
        }
        //1--》跨天，2--》不跨天
        if (entity.getIsInterDay() == INTER_DAY) {  // 开始结束时间（活动进行时间）
            viewHolder.attendActivityTimeTv.setText(String.format(mContext.getResources().getString(R.string.inter_day_time), entity.getStartTime(), entity.getEndTime()));
        } else if (entity.getIsInterDay() == NO_INTER_DAY) {
            viewHolder.attendActivityTimeTv.setText(String.format(mContext.getResources().getString(R.string.no_inter_day_time), entity.getStartTime(), startTime, endTime));
        } else {
            // Clearing the text keeps a recycled row from showing the previous activity's time.
            viewHolder.attendActivityTimeTv.setText("");
        }
        int taskState = entity.getTaskState();
        // Type 1 recognises NotBegin, Starting and Finished with enum labels; grey, green and blue
        // backgrounds mark them in that order.
        if (mActivityType == 1) {
            if (taskState == MineActivityStateEnum.NotBegin.getValue()) {
                viewHolder.attendActivityStatusTv.setText(MineActivityStateEnum.NotBegin.getLabel());
                viewHolder.attendActivityStatusTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.my_activity_gray_style_bg));
            } else if (taskState == MineActivityStateEnum.Starting.getValue()) {
                viewHolder.attendActivityStatusTv.setText(MineActivityStateEnum.Starting.getLabel());
                viewHolder.attendActivityStatusTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.my_activity_green_style_bg));
            } else if (taskState == MineActivityStateEnum.Finished.getValue()) {
                viewHolder.attendActivityStatusTv.setText(MineActivityStateEnum.Finished.getLabel());
                viewHolder.attendActivityStatusTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.my_activity_blue_style_bg));
            }

        } else if (mActivityType == 2) {
            // Type 2 recognises the ending-audit states, Finished and Uncommitted; orange marks
            // pending review, grey marks uncommitted or failed, blue marks finished.
            if (taskState == MineActivityStateEnum.EndingPendingAudit.getValue()) {
                viewHolder.attendActivityStatusTv.setText(MineActivityStateEnum.EndingPendingAudit.getLabel());
                viewHolder.attendActivityStatusTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.my_activity_orange_style_bg));
            } else if (taskState == MineActivityStateEnum.Finished.getValue()) {
                viewHolder.attendActivityStatusTv.setText(MineActivityStateEnum.Finished.getLabel());
                viewHolder.attendActivityStatusTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.my_activity_blue_style_bg));
            } else if (taskState == MineActivityStateEnum.Uncommitted.getValue()) {
                viewHolder.attendActivityStatusTv.setText(MineActivityStateEnum.Uncommitted.getLabel());
                viewHolder.attendActivityStatusTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.my_activity_gray_style_bg));
            } else if (taskState == MineActivityStateEnum.EndingAuditFailed.getValue()) {
                viewHolder.attendActivityStatusTv.setText(MineActivityStateEnum.EndingAuditFailed.getLabel());
                viewHolder.attendActivityStatusTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.my_activity_gray_style_bg));
            }

        } else {
            // All other types cover eight states with fixed Chinese labels instead of enum labels;
            // the colours follow the same scheme: grey for not yet started or rejected, orange for
            // pending, green for running, blue for finished.
            if (taskState == MineActivityStateEnum.Uncommitted.getValue()) {
                viewHolder.attendActivityStatusTv.setText("未提交");
                viewHolder.attendActivityStatusTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.my_activity_gray_style_bg));
            } else if (taskState == MineActivityStateEnum.PendingAudit.getValue()) {
                viewHolder.attendActivityStatusTv.setText("发布中");
                viewHolder.attendActivityStatusTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.my_activity_orange_style_bg));
            } else if (taskState == MineActivityStateEnum.AuditFailed.getValue()) {
                viewHolder.attendActivityStatusTv.setText("未发布");
                viewHolder.attendActivityStatusTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.my_activity_gray_style_bg));
            } else if (taskState == MineActivityStateEnum.NotBegin.getValue()) {
                viewHolder.attendActivityStatusTv.setText("未开始");
                viewHolder.attendActivityStatusTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.my_activity_gray_style_bg));
            } else if (taskState == MineActivityStateEnum.Starting.getValue()) {
                viewHolder.attendActivityStatusTv.setText("进行中");
                viewHolder.attendActivityStatusTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.my_activity_green_style_bg));
            } else if (taskState == MineActivityStateEnum.EndingPendingAudit.getValue()) {
                viewHolder.attendActivityStatusTv.setText("完结中");
                viewHolder.attendActivityStatusTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.my_activity_orange_style_bg));
            } else if (taskState == MineActivityStateEnum.EndingAuditFailed.getValue()) {
                viewHolder.attendActivityStatusTv.setText("未通过");
                viewHolder.attendActivityStatusTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.my_activity_gray_style_bg));
            } else if (taskState == MineActivityStateEnum.Finished.getValue()) {
                viewHolder.attendActivityStatusTv.setText("已完结");
                viewHolder.attendActivityStatusTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.my_activity_blue_style_bg));
            }
        }
        // Tags are shown only when the list is non-null and non-empty; a new TagAdapter is built
        // on every bind, so the flow layout always reflects the current entity.
        List<InterestVOResultEntity> tags = entity.getInterestVOResultList();
        if (tags != null && !tags.isEmpty()) {
            viewHolder.itemTagFl.setVisibility(View.VISIBLE);
            // subList gives a view of the entity's list, e.g. seven tags show only indices 0 to 4.
            if (tags.size() > 5) {
                tags = tags.subList(0,5);
            }
            final List<InterestVOResultEntity> finalTags = tags;
            TagAdapter tagAdapter = new TagAdapter<InterestVOResultEntity>(finalTags) {

                @Override
                public View getView(FlowLayout parent, int position, InterestVOResultEntity s) {
                    return getTagView(parent, s);
                }
            };
            viewHolder.itemTagFl.setAdapter(tagAdapter);
        } else {
            // Hiding the layout keeps a recycled row from showing the previous entity's tags.
            viewHolder.itemTagFl.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * The inflated layout's root must be a TextView, or the cast throws ClassCastException; one
     * view is inflated for each tag.
     */
    private TextView getTagView(FlowLayout parent, InterestVOResultEntity entity) {
        TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_activity_common_tag_list,
                parent, false);
        tv.setText(entity.getName());
        return tv;
    }

    /**
     * Formats the count with or without the limit, then colours the first occurrence of the
     * count's digits; e.g. count 12 gives a span from indexOf("12") to that index plus 2.
     */
    private SpannableStringBuilder getSignUpPersonNum(int signUpPersonNum, int personLimitNum, boolean isPsRestriction) {
        String playerNumStr = "";
        if (isPsRestriction) {//不限
            playerNumStr = String.format(mContext.getString(R.string.student_activity_detail_sign_up_num_no_limit), signUpPersonNum);
        } else {//限制
            playerNumStr = String.format(mContext.getString(R.string.student_activity_detail_sign_up_num), signUpPersonNum, personLimitNum);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(playerNumStr);
        ForegroundColorSpan bspan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_activity_list_sign_up_num_color));
        // The span's end is the start plus the digit length, and SPAN_EXCLUSIVE_EXCLUSIVE keeps
        // the colour from spreading to text inserted at either edge.
        builder.setSpan(bspan, playerNumStr.indexOf(String.valueOf(signUpPersonNum)), playerNumStr.indexOf(String.valueOf(signUpPersonNum)) +
                String.valueOf(signUpPersonNum).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Same approach as getSignUpPersonNum, using the team strings and the team count.
     */
    private SpannableStringBuilder getSignUpTeamNum(int signUpTeamNum, int teamLimitNum, boolean isTmRestriction) {
        String teamStr = "";
        if (isTmRestriction) {//不限
            teamStr = String.format(mContext.getString(R.string.student_activity_detail_sign_up_team_num_no_limit), signUpTeamNum);
        } else {//限制
            teamStr = String.format(mContext.getString(R.string.student_activity_detail_sign_up_team_num), signUpTeamNum, teamLimitNum);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(teamStr);
        ForegroundColorSpan bspan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_activity_list_sign_up_num_color));
        builder.setSpan(bspan, teamStr.indexOf(String.valueOf(signUpTeamNum)), teamStr.indexOf(String.valueOf(signUpTeamNum)) +
                String.valueOf(signUpTeamNum).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Takes an hour number and returns today's date at that hour with minutes and seconds zeroed,
     * formatted with HM_24HOUR_DATE_FORMAT; e.g. 14 gives 14:00. Date is lenient, so an hour of 24
     * or more rolls into the next day before formatting.
     */
    private String getTime(int timeLong) {
        Date date = new Date();
        date.setHours(timeLong);
        date.setMinutes(0);
        date.setSeconds(0);
        return DateUtils.formatDate(date, DateUtils.HM_24HOUR_DATE_FORMAT);
    }

    /**
     * Caches the row's child views once per inflated row, so binding a recycled row skips
     * findViewById.
     */
    class ViewHolder {
        /**
         * 底部显示标签
         */
        TagFlowLayout itemTagFl;
        /**
         * 列表名称
         */
        TextView attendActivityNameTv;
        /**
         * 列表时间
         */
        TextView attendActivityTimeTv;
        /**
         * 列表图片
         */
        ImageView attendActivityIv;
        /**
         * 列表状态
         */
        TextView attendActivityStatusTv;
        /**
         * 活动中心listItem
         */
        RelativeLayout attendActivityRl;

        /**
         * 多少人报名
         */
        TextView signUpNumTv;

        /**
         * 多少队报名
         */
        TextView signUpTeamNumTv;


    }

    /**
     * Stays null until setOnItemClickListener is called; row clicks are ignored until then.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Receives the entity at the clicked row's position, not the row view.
     */
    public interface OnItemClickListener {
        void onItemClick(PaginateDataListEntity entity);
    }

    @Override
    public void onClick(View v) {
        // Only the row container is handled; its tag is the Integer position set in getView,
        // unboxed by the cast.
        switch (v.getId()) {
            case R.id.me_attend_activity_rl:
                int position = (int) v.getTag();
                if (mOnItemClickListener != null) {
                    // The position is looked up in mList at click time, so it returns whatever the
                    // list holds at that index then.
                    mOnItemClickListener.onItemClick(mList.get(position));
                }
                break;

            default:
                break;

        }

    }
}
