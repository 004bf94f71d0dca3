/*
 * BaseAdapter that shows each ExtraActivityTaskEntity as a row. A row has its name, a
 * registered/total count with the registered number coloured, a rounded cover image, and a date or
 * hour range chosen by getIsInterDay. getView reuses a recycled row when its tag holds a
 * ViewHolder; otherwise it inflates home_activity_item and caches the row's child views. Each
 * row's RelativeLayout carries its position as a tag and uses the adapter as click listener, so
 * onClick can pass the matching entity to OnItemClickListener.
 */
package net.ralrivel.project.wisdom.function.home.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import net.ralrivel.project.wisdom.entity.ExtraActivityTaskEntity;
import net.ralrivel.project.wisdom.widget.RoundTransform;

/**
 * @Description 首页活动Adapter
 */

public class HomeActivityListAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * The constructor keeps the caller's list by reference. getCount treats null as empty, while
     * getView, getItem and onClick index it directly.
     */
    private List<ExtraActivityTaskEntity> mList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    public static final int INTER_DAY = 1; //跨天
    public static final int NO_INTER_DAY = 2; //不跨天

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public HomeActivityListAdapter(Context context, List<ExtraActivityTaskEntity> studentActivityListEntityList) {
        mContext = context;
        mList = studentActivityListEntityList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.home_activity_item, parent, false);
            viewHolder.activityNameTv = (TextView) convertView.findViewById(R.id.activity_name_tv);
            viewHolder.activityTimeTv = (TextView) convertView.findViewById(R.id.activity_time_tv);
            viewHolder.alreadyRegisterAndTotalNumberTv = (TextView) convertView.findViewById(R.id.already_register_and_total_number_tv);
            viewHolder.homeActivityIv = (ImageView) convertView.findViewById(R.id.home_activity_iv);
            viewHolder.homeActivityDownView = convertView.findViewById(R.id.home_activity_down_view);
            viewHolder.activityRl = (RelativeLayout) convertView.findViewById(R.id.activity_rl);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // A recycled view lacking a ViewHolder tag is discarded, and a fresh row is inflated.
            if (viewHolder == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.home_activity_item, parent, false);
                viewHolder.activityNameTv = (TextView) convertView.findViewById(R.id.activity_name_tv);
                viewHolder.activityTimeTv = (TextView) convertView.findViewById(R.id.activity_time_tv);
                viewHolder.alreadyRegisterAndTotalNumberTv = (TextView) convertView.findViewById(R.id.already_register_and_total_number_tv);
                viewHolder.homeActivityIv = (ImageView) convertView.findViewById(R.id.home_activity_iv);
                viewHolder.homeActivityDownView = convertView.findViewById(R.id.home_activity_down_view);
                viewHolder.activityRl = (RelativeLayout) convertView.findViewById(R.id.activity_rl);
                convertView.setTag(viewHolder);
            }
        }
        viewHolder.activityRl.setOnClickListener(this);
        viewHolder.activityRl.setTag(position);
        // The divider below a row is hidden only on the last row. With 3 items, position 2 hides
        // it and positions 0 and 1 show it.
        if (position == mList.size() - 1) {
            viewHolder.homeActivityDownView.setVisibility(View.GONE);
        } else {
            viewHolder.homeActivityDownView.setVisibility(View.VISIBLE);
        }
        ExtraActivityTaskEntity entity = mList.get(position);
        viewHolder.activityNameTv.setText(entity.getTaskName());
        // The register_and_total_number template receives the registered and maximum member
        // counts, in that order.
        String format = String.format(mContext.getResources().getString(R.string.register_and_total_number),
                entity.getMemberNum(), entity.getMaxMemberNum());
        SpannableStringBuilder builder = new SpannableStringBuilder(format);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.gray_1b9efc));
        // The colour span starts at fixed index 3 and covers as many characters as the registered
        // count has digits. For memberNum 12 it runs from 3 to 5 exclusive, colouring indices 3
        // and 4.
        builder.setSpan(foregroundColorSpan, 3, String.valueOf(entity.getMemberNum()).length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.alreadyRegisterAndTotalNumberTv.setText(builder);
        String imageUrl = entity.getImageUrl();
        // No placeholder is given, only R.mipmap.default_course as the fallback on failure.
        // RoundTransform rounds the result with setting_length_15 pixels.
        Glide.with(mContext)
                .load(imageUrl)
                .error(R.mipmap.default_course)
                .transform(new RoundTransform(mContext, mContext.getResources().getDimensionPixelSize(R.dimen.setting_length_15)))
                .into(viewHolder.homeActivityIv);


        //跨天和不跨天,设置活动日期
        int startHour = StringUtil.isEmpty(entity.getPlaceStartTime())?0:Integer.parseInt(entity.getPlaceStartTime());
        int endHour = StringUtil.isEmpty(entity.getPlaceEndTime())?0:Integer.parseInt(entity.getPlaceEndTime());
        String time = getTime(startHour);
        String endTime = getTime(endHour);
        // Values other than INTER_DAY and NO_INTER_DAY clear activityTimeTv.
        if (entity.getIsInterDay() == INTER_DAY) {
            // 跨天显示
            String its = String.format(mContext.getResources().getString(R.string.inter_day_time),
                    entity.getStartTime(),entity.getEndTime());
            viewHolder.activityTimeTv.setText(its);
        } else if (entity.getIsInterDay() == NO_INTER_DAY) {
            // 不跨天显示
            String itns = String.format(mContext.getResources().getString(R.string.no_inter_day_time),
                    entity.getStartTime(), time, endTime);
            viewHolder.activityTimeTv.setText(itns);
        } else {
            viewHolder.activityTimeTv.setText("");
        }
        return convertView;
    }

    /**
     * 转化为时间
     * @param hour
     * @return 小时数转化为时间
     */
    private String getTime(int hour){
        // Uses today's date with the given hour and zero minutes and seconds; for example, hour 8
        // gives eight o'clock, formatted with HM_24HOUR_DATE_FORMAT.
        Date date = new Date();
        date.setHours(hour);
        date.setMinutes(0);
        date.setSeconds(0);
        return DateUtils.formatDate(date,DateUtils.HM_24HOUR_DATE_FORMAT);
    }

    class ViewHolder {
        TextView activityNameTv;
        TextView activityTimeTv;
        TextView alreadyRegisterAndTotalNumberTv;
        ImageView homeActivityIv;
        RelativeLayout activityRl;//活动列表item
        View homeActivityDownView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_rl:
                // The position tag was set in getView, and the entity is looked up in mList at tap
                // time.
                int index = (int) v.getTag();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mList.get(index));
                }
                break;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ExtraActivityTaskEntity entity);
    }
}
