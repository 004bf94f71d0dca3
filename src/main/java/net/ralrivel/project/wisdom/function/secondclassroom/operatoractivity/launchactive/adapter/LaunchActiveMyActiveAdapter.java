/*
 * Binds a list of launched activity entries to RecyclerView rows and reports row taps back to the
 * caller. The constructor, resetData and addAll all feed the same mDatas list, which
 * onBindViewHolder, getItemCount and onClick read, so callers must refresh the adapter themselves
 * after changing it. Each bind fills in the name, a time line built from date and hour fields, a
 * colored state label, sign-up counts chosen by sign-up type, interest tags and a rounded cover.
 * Every row container shares the adapter as its click listener and carries its position as a tag.
 * onClick uses that tag to hand the matching entity to OnItemClickListener.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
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
 * 我发起的活动列表适配器。
 * Rows show name, time, status label, sign-up counts, up to five interest tags and the cover.
 */
public class LaunchActiveMyActiveAdapter extends RecyclerView.Adapter<LaunchActiveMyActiveAdapter.MyActiveViewHolder>
        implements View.OnClickListener {

    /**
     * 跨天
     */
    public final static int INTER_DAY = 1;
    /**
     * 不跨天
     */
    public final static int NO_INTER_DAY = 2;

    /**
     * Used for inflating rows, reading strings, colors and dimensions, and as the Glide context.
     */
    private Context mContext;

    /**
     * May be null; getItemCount then reports zero rows, and addAll creates a fresh list before
     * appending.
     */
    private List<PaginateDataListEntity> mDatas;

    /**
     * Null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * Keeps the caller's list reference rather than a copy, so a later addAll appends into that
     * same list object.
     */
    public LaunchActiveMyActiveAdapter(Context context, List<PaginateDataListEntity> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    /**
     * 替换数据，调用方负责刷新
     */
    public void resetData(List<PaginateDataListEntity> datas) {
        // A null list is allowed and gives zero rows once the caller refreshes.
        this.mDatas = datas;
    }

    /**
     * 追加一页数据，调用方负责刷新
     */
    public void addAll(List<PaginateDataListEntity> datas) {
        // Lets a page be appended even after the adapter was built or reset with null.
        if (mDatas == null) {
            mDatas = new ArrayList<PaginateDataListEntity>();
        }
        mDatas.addAll(datas);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public MyActiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // applies its layout params.
        return new MyActiveViewHolder(LayoutInflater.from(mContext).inflate(R.layout.me_attend_activity_listview_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyActiveViewHolder holder, int position) {
        PaginateDataListEntity entity = mDatas.get(position);
        // The position tag is set again on every bind because holders are recycled between
        // positions.
        holder.itemContainerRl.setOnClickListener(this);
        holder.itemContainerRl.setTag(position);
        holder.itemNameTv.setText(entity.getTaskName());

        //报名人数、队数
        holder.signUpNumTv.setText(getSignUpNum(R.string.student_activity_detail_sign_up_num_no_limit,
                R.string.student_activity_detail_sign_up_num, entity.getPersonalPassNumTotal(),
                entity.getPersonalMaxNumTotal(), entity.getIsPersonalRestriction() == BooleanEnum.False.getValue()));
        // Same scheme as the personal count: when the restriction flag equals False the unlimited
        // format is used with only the passed number, otherwise passed and max are both shown.
        holder.signUpTeamNumTv.setText(getSignUpNum(R.string.student_activity_detail_sign_up_team_num_no_limit,
                R.string.student_activity_detail_sign_up_team_num, entity.getTeamPassNumTotal(),
                entity.getTeamMaxNumTotal(), entity.getIsTeamRestriction() == BooleanEnum.False.getValue()));
        // Personal shows only the personal count and Team only the team count; any other flag
        // value shows both lines.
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

        //活动时间
        String startTime = "";
        String endTime = "";
        // Hour fields arrive as numeric strings and only non-empty ones are formatted, e.g. "9"
        // becomes 09:00 via getTime; an empty one stays "" inside the format below.
        if (StringUtil.isNotEmpty(entity.getPlaceStartTime())) {
            startTime = getTime(Integer.parseInt(entity.getPlaceStartTime()));
        }
        if (StringUtil.isNotEmpty(entity.getPlaceEndTime())) {
            endTime = getTime(Integer.parseInt(entity.getPlaceEndTime()));
        }
        // Cross-day rows show start and end dates, same-day rows show the start date plus the two
        // hours, and any other flag value shows the start date alone.
        if (entity.getIsInterDay() == INTER_DAY) {
            holder.itemTimeTv.setText(String.format(mContext.getString(R.string.inter_day_time), entity.getStartTime(), entity.getEndTime()));
        } else if (entity.getIsInterDay() == NO_INTER_DAY) {
            holder.itemTimeTv.setText(String.format(mContext.getString(R.string.no_inter_day_time), entity.getStartTime(), startTime, endTime));
        } else {
            holder.itemTimeTv.setText(entity.getStartTime());
        }

        //活动状态
        setState(holder.itemStatusTv, entity.getTaskState());

        //兴趣标签，最多5个
        List<InterestVOResultEntity> tags = entity.getInterestVOResultList();
        // An empty or null tag list hides the flow layout. Longer lists are cut with subList, a
        // view of the first five, e.g. seven tags show indices 0 to 4.
        if (tags != null && !tags.isEmpty()) {
            holder.itemTagFl.setVisibility(View.VISIBLE);
            List<InterestVOResultEntity> showTags = tags.size() > 5 ? tags.subList(0, 5) : tags;
            // A new TagAdapter is set on every bind so a recycled holder never keeps the tags of
            // its previous row.
            holder.itemTagFl.setAdapter(new TagAdapter<InterestVOResultEntity>(showTags) {
                @Override
                public View getView(FlowLayout parent, int position, InterestVOResultEntity interestVOResultEntity) {
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_activity_common_tag_list, parent, false);
                    tv.setText(interestVOResultEntity.getName());
                    return tv;
                }
            });
        } else {
            holder.itemTagFl.setVisibility(View.GONE);
        }

        //封面
        Bitmap defaultBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.activity_list_default);
        // The default picture is decoded and rounded on every bind, using the same corner
        // dimension as RoundTransform so the fallback matches the loaded cover.
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), defaultBitmap);
        roundedBitmapDrawable.getPaint().setAntiAlias(true);
        roundedBitmapDrawable.setCornerRadius(mContext.getResources().getDimensionPixelSize(R.dimen.setting_length_15));
        // The rounded default is used both while loading and when the load fails.
        Glide.with(mContext)
                .load(entity.getImageUrl())
                .placeholder(roundedBitmapDrawable)
                .error(roundedBitmapDrawable)
                .transform(new RoundTransform(mContext, mContext.getResources().getDimensionPixelSize(R.dimen.setting_length_15)))
                .into(holder.itemActivityIv);
    }

    /**
     * 发起人看到的活动状态标签
     */
    private void setState(TextView stateTv, int taskState) {
        // An empty label marks a state that none of the branches matched; gray is the background
        // unless a branch replaces it.
        String label = "";
        int bgId = R.drawable.my_activity_gray_style_bg;
        // Orange marks the two pending-audit states, green the running state and blue the finished
        // state; all other known states keep gray.
        if (taskState == MineActivityStateEnum.Uncommitted.getValue()) {
            label = "未提交";
        } else if (taskState == MineActivityStateEnum.PendingAudit.getValue()) {
            label = "发布中";
            bgId = R.drawable.my_activity_orange_style_bg;
        } else if (taskState == MineActivityStateEnum.AuditFailed.getValue()) {
            label = "未发布";
        } else if (taskState == MineActivityStateEnum.NotBegin.getValue()) {
            label = "未开始";
        } else if (taskState == MineActivityStateEnum.Starting.getValue()) {
            label = "进行中";
            bgId = R.drawable.my_activity_green_style_bg;
        } else if (taskState == MineActivityStateEnum.EndingPendingAudit.getValue()) {
            label = "完结中";
            bgId = R.drawable.my_activity_orange_style_bg;
        } else if (taskState == MineActivityStateEnum.EndingAuditFailed.getValue()) {
            label = "未通过";
        } else if (taskState == MineActivityStateEnum.Finished.getValue()) {
            label = "已完结";
            bgId = R.drawable.my_activity_blue_style_bg;
        }
        if (StringUtil.isEmpty(label)) {
            // INVISIBLE rather than GONE keeps the label's space, so row layout does not shift for
            // unknown states.
            stateTv.setVisibility(View.INVISIBLE);
        } else {
            stateTv.setVisibility(View.VISIBLE);
            stateTv.setText(label);
            stateTv.setBackgroundResource(bgId);
        }
    }

    /**
     * 人数着色，例如 "12/40人" 中的 12
     */
    private SpannableStringBuilder getSignUpNum(int noLimitFormatId, int limitFormatId, int num, int maxNum, boolean isUnlimited) {
        // Example: limited format with num 12 and max 40 could give "12/40人"; indexOf finds "12"
        // at 0 and colors characters 0 to 1. The search finds the first occurrence, so if the same
        // digits appear earlier in the format text, that earlier spot is colored; if they are
        // absent, no span is added.
        String content;
        if (isUnlimited) {
            content = String.format(mContext.getString(noLimitFormatId), num);
        } else {
            content = String.format(mContext.getString(limitFormatId), num, maxNum);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        int start = content.indexOf(String.valueOf(num));
        if (start >= 0) {
            ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_activity_list_sign_up_num_color));
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the number out of the
            // color.
            builder.setSpan(span, start, start + String.valueOf(num).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * 将整点小时数格式化为时间，例如 9 -> 09:00
     */
    private String getTime(int hour) {
        // Starts from today's date and overwrites only hour, minutes and seconds, so just the time
        // part matters to the formatted result, e.g. 14 gives 14:00 under the 24-hour format the
        // existing comment shows.
        Date date = new Date();
        date.setHours(hour);
        date.setMinutes(0);
        date.setSeconds(0);
        return DateUtils.formatDate(date, DateUtils.HM_24HOUR_DATE_FORMAT);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onClick(View v) {
        // Only the row container is handled. The bounds check skips a tag left from an earlier
        // bind after the list was reset to something shorter without a refresh.
        if (v.getId() == R.id.me_attend_activity_rl) {
            int position = (Integer) v.getTag();
            if (mOnItemClickListener != null && position < mDatas.size()) {
                mOnItemClickListener.onItemClick(mDatas.get(position));
            }
        }
    }

    /**
     * Looks up each row's views once per inflated row, so binding never repeats findViewById.
     */
    class MyActiveViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemContainerRl;
        TextView itemNameTv;
        TextView itemTimeTv;
        ImageView itemActivityIv;
        TextView itemStatusTv;
        TagFlowLayout itemTagFl;
        TextView signUpNumTv;
        TextView signUpTeamNumTv;

        public MyActiveViewHolder(View view) {
            super(view);
            itemContainerRl = (RelativeLayout) view.findViewById(R.id.me_attend_activity_rl);
            itemNameTv = (TextView) view.findViewById(R.id.me_attend_activity_name_tv);
            itemTimeTv = (TextView) view.findViewById(R.id.me_attend_activity_time_tv);
            itemActivityIv = (ImageView) view.findViewById(R.id.me_attend_activity_iv);
            itemStatusTv = (TextView) view.findViewById(R.id.me_attend_activity_status_tv);
            itemTagFl = (TagFlowLayout) view.findViewById(R.id.activity_tag_fl);
            signUpNumTv = (TextView) view.findViewById(R.id.activity_sign_up_num_tv);
            signUpTeamNumTv = (TextView) view.findViewById(R.id.activity_sign_up_team_num_tv);
        }
    }

    /**
     * Receives the bound entity itself, not its position.
     */
    public interface OnItemClickListener {
        void onItemClick(PaginateDataListEntity entity);
    }
}
