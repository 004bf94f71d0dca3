/*
 * Feeds a list-style view with one item per HomeClassroomEntity: a rounded cover image loaded by
 * Glide, the course name, and a teacher line built from R.string.teacher_name. getView either
 * inflates a new item view or reuses a recycled one, and caches the item's child views in a
 * ViewHolder stored as the view's tag. On each bind, the item's parent LinearLayout is tagged with
 * its position and given the adapter as its click listener. onClick uses that tag to find the
 * tapped entry in mList and hands it to the registered OnItemClickListener.
 */
package net.ralrivel.project.wisdom.function.home.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.HomeClassroomEntity;
import net.ralrivel.project.wisdom.widget.RoundTransform;

/**
 * @Description 首页我的课程
 */
public class CurrentStudyCourseAdapter extends BaseAdapter implements View.OnClickListener{
    /**
     * The constructor keeps the caller's list by reference. A null list gives zero items in
     * getCount, but getItem, getView and onClick index into it directly.
     */
    private List<HomeClassroomEntity> mList;
    /**
     * Optional; while it is unset, onClick ignores taps.
     */
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;

    public CurrentStudyCourseAdapter(List<HomeClassroomEntity> list, Context context) {
        mList = list;
        mContext=context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow positions rather than entities when mList
        // changes.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // On first use, the item layout is inflated without attaching it to parent (parent only
        // supplies layout params), and the four child views are cached in a ViewHolder tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.current_study_course_gridview_item, parent, false);
            viewHolder.currentStudyCourseIv = (ImageView) convertView.findViewById(R.id.current_study_course_iv);
            viewHolder.currentStudyCourseNameTv = (TextView) convertView.findViewById(R.id.current_study_course_name_tv);
            viewHolder.currentStudyCourseParentLl= (LinearLayout) convertView.findViewById(R.id.current_study_course_parent_ll);
            viewHolder.currentStudyCourseTeacherNameTv= (TextView) convertView.findViewById(R.id.current_study_course_teacher_name_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // A recycled view that carries no ViewHolder tag is not reused; a fresh item view is
            // inflated in its place.
            if (viewHolder == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.current_study_course_gridview_item, parent, false);
                viewHolder.currentStudyCourseIv = (ImageView) convertView.findViewById(R.id.current_study_course_iv);
                viewHolder.currentStudyCourseNameTv = (TextView) convertView.findViewById(R.id.current_study_course_name_tv);
                viewHolder.currentStudyCourseParentLl= (LinearLayout) convertView.findViewById(R.id.current_study_course_parent_ll);
                viewHolder.currentStudyCourseTeacherNameTv= (TextView) convertView.findViewById(R.id.current_study_course_teacher_name_tv);
                convertView.setTag(viewHolder);
            }
        }
        HomeClassroomEntity entity = mList.get(position);

        // The listener and position tag are set on every bind because a recycled view may still
        // carry another row's position.
        viewHolder.currentStudyCourseParentLl.setOnClickListener(this);
        viewHolder.currentStudyCourseParentLl.setTag(position);
        // The fallback image is decoded and rounded with a 15 px radius on each bind. Glide shows
        // it only when loading getWebImageUrl fails; no placeholder is set while the image loads.
        RoundedBitmapDrawable defaultRoundBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.default_course));
        defaultRoundBitmapDrawable.getPaint().setAntiAlias(true);
        defaultRoundBitmapDrawable.setCornerRadius(15.0F);
        Glide.with(mContext)
                .load(entity.getWebImageUrl())
                .error(defaultRoundBitmapDrawable)
                .transform(new RoundTransform(mContext, mContext.getResources().getDimensionPixelSize(R.dimen.setting_length_15)))
                .into(viewHolder.currentStudyCourseIv);

        // String.format substitutes the teacher name into the teacher_name template.
        viewHolder.currentStudyCourseTeacherNameTv.setText(String.format(mContext.getString(R.string.teacher_name), entity.getTeacherName()));

        viewHolder.currentStudyCourseNameTv.setText(entity.getCourseName());


        return convertView;
    }

    class ViewHolder {
        ImageView currentStudyCourseIv;
        TextView currentStudyCourseNameTv,currentStudyCourseTeacherNameTv;
        LinearLayout currentStudyCourseParentLl;

    }

    public interface OnItemClickListener {
        void onItemClick(HomeClassroomEntity entity);
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer position set in getView and is unboxed here, so it must be
        // present on the clicked view.
        int index = (int) v.getTag();
        switch (v.getId()) {
            case R.id.current_study_course_parent_ll:
                HomeClassroomEntity entity=mList.get(index);
                // The tap is ignored when no listener is registered or when the list holds null at
                // that position.
                if (mOnItemClickListener != null && entity != null) {
                    mOnItemClickListener.onItemClick(entity);
                }
                break;
            default:
                break;
        }
    }
}
