/*
 * Shows the courses a student can currently join as RecyclerView rows. Each row has a rounded
 * cover image, the course name and a formatted teacher line, all taken from a HomeClassroomEntity.
 * onCreateViewHolder inflates a row, and its holder binds the four views through ButterKnife.
 * onBindViewHolder fills those views and tags the row container with its position. The adapter is
 * the click listener for every container, and onClick turns the tag back into the list entry
 * before passing it to the optional item listener.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.HomeClassroomEntity;
import net.ralrivel.project.wisdom.widget.RoundTransform;

/**
 * 显示学生当前可参加的课程列表
 */
public class StudentCurrentCourseAdapter extends RecyclerView.Adapter<StudentCurrentCourseAdapter.ItemViewHolder> implements View.OnClickListener {
    private Context mContext;
    /**
     * Read in place without copying, and a null list shows no rows.
     */
    private List<HomeClassroomEntity> mList;
    private OnItemClickListener mOnItemClickListener;

    public StudentCurrentCourseAdapter(Context context, List<HomeClassroomEntity> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(HomeClassroomEntity classroomId);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.student_current_course_list_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        HomeClassroomEntity entity = mList.get(position);
        // The position is re-tagged on each bind, so a recycled holder reports the row it now
        // shows.
        holder.container.setOnClickListener(this);
        holder.container.setTag(position);

        // The default cover is decoded and rounded on every bind. It is used both while the image
        // loads and when the load fails, so a missing image keeps the same corner radius as a
        // loaded one.
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.default_course));
        roundedBitmapDrawable.getPaint().setAntiAlias(true);
        roundedBitmapDrawable.setCornerRadius(mContext.getResources().getDimensionPixelSize(R.dimen.setting_length_15));
        // The loaded image is rounded with the same setting_length_15 radius that the fallback
        // drawable uses.
        Glide.with(mContext).load(entity.getWebImageUrl()).placeholder(roundedBitmapDrawable).error(roundedBitmapDrawable).transform(new RoundTransform(mContext, mContext.getResources().getDimensionPixelSize(R.dimen.setting_length_15))).into(holder.courseImageIv);
        holder.courseNameTv.setText(entity.getCourseName());
        holder.teacherNameTv.setText(String.format(mContext.getString(R.string.teacher_name),entity.getTeacherName()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.current_course_list_item_container){
            // The tag set in onBindViewHolder holds the adapter position at bind time. It is
            // unboxed and used to index mList.
            int position = (int) v.getTag();
            HomeClassroomEntity entity = mList.get(position);

            if (mOnItemClickListener!=null){
                mOnItemClickListener.onItemClick(entity);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.current_course_list_item_container)
        RelativeLayout container;
        @BindView(R.id.current_course_list_item_course_image_iv)
        ImageView courseImageIv;
        @BindView(R.id.current_course_list_item_course_name_tv)
        TextView courseNameTv;
        @BindView(R.id.current_course_list_item_teacher_name_tv)
        TextView teacherNameTv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Binds the annotated fields to views inside this row, and fails if any of the four
            // ids is absent.
            ButterKnife.bind(this, itemView);
        }
    }
}
