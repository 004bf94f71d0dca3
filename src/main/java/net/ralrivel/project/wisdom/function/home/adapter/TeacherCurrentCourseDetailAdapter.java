/*
 * Fills the nested classroom list under one of a teacher's courses, with one row per
 * ClassListEntity. Each row shows the classroom's name, its student count, the joined class names
 * and a rounded cover image. TeacherCurrentCourseAdapter creates one of these adapters for each
 * course row and sets its item listener. Each row container is tagged with its position and shares
 * this adapter as its click listener, so onClick maps a tap back to the entity before calling the
 * listener.
 */
package net.ralrivel.project.wisdom.function.home.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.ClassListEntity;
import net.ralrivel.project.wisdom.entity.KlassListEntity;
import net.ralrivel.project.wisdom.widget.RoundTransform;

/**
 * 老师当前课程对应的活动
 */

public class TeacherCurrentCourseDetailAdapter extends RecyclerView.Adapter<TeacherCurrentCourseDetailAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Optional. When it is not set, row taps do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * Read in place without copying, and a null list shows no rows.
     */
    private List<ClassListEntity> mList;
    private Context mContext;

    public TeacherCurrentCourseDetailAdapter(List<ClassListEntity> list, Context context) {
        mList = list;
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ClassListEntity classroomId);
    }

    @Override
    public TeacherCurrentCourseDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.teacher_current_course_detail_recycler_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TeacherCurrentCourseDetailAdapter.ViewHolder holder, int position) {
        ClassListEntity entity = mList.get(position);
        // Re-tagged on every bind, so a recycled row reports the position it now shows.
        holder.courseDetailParentRl.setTag(position);
        holder.courseDetailParentRl.setOnClickListener(this);
        holder.activityNameTv.setText(entity.getName());
        // The count is turned into text explicitly, because setText with a bare int would treat
        // the number as a resource id.
        holder.activityPeopleCountTv.setText(String.valueOf(entity.getStudentCount()));
        List<KlassListEntity> klassList = entity.getKlassList();
        // Joins the class names with ", " and no trailing separator, so classes A, B and C give
        // "A, B, C". A single class gives just its name, and a null or empty list leaves the text
        // empty.
        String name = "";
        if (klassList!=null&&!klassList.isEmpty()){
            for (int i = 0; i < klassList.size(); i++) {
                if (i==klassList.size()-1){
                    name = name+klassList.get(i).getName();
                }else {
                    name = name+klassList.get(i).getName()+", ";
                }
            }
        }
        holder.classNameTv.setText(name);
        String url = entity.getMobileImageUrl();
        // The fallback cover is decoded and rounded on every bind and is shown only when the image
        // load fails. Its corner radius is given directly in pixels, while the loaded image is
        // rounded by the setting_length_9 dimension.
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.teacher_default_course));
        roundedBitmapDrawable.getPaint().setAntiAlias(true);
        roundedBitmapDrawable.setCornerRadius(5);
        Glide.with(mContext).load(url).error(roundedBitmapDrawable).transform(new RoundTransform(mContext, mContext.getResources().getDimensionPixelSize(R.dimen.setting_length_9))
        ).into(holder.teacherCourseIv);

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.course_detail_parent_rl) {
            // Unboxes the position set in onBindViewHolder and uses it to look up the entity in
            // mList.
            int position = (int) v.getTag();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mList.get(position));
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout courseDetailParentRl;
        TextView activityNameTv;
        TextView activityPeopleCountTv;
        TextView classNameTv;
        ImageView teacherCourseIv;
        public ViewHolder(View itemView) {
            super(itemView);
            courseDetailParentRl = (RelativeLayout) itemView.findViewById(R.id.course_detail_parent_rl);
            activityNameTv = (TextView) itemView.findViewById(R.id.activity_name_tv);
            activityPeopleCountTv = (TextView) itemView.findViewById(R.id.activity_people_count_tv);
            classNameTv = (TextView) itemView.findViewById(R.id.class_name_tv);
            teacherCourseIv = (ImageView) itemView.findViewById(R.id.teacher_course_iv);
        }
    }
}
