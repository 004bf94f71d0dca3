/*
 * Shows one row per course group, each with the group's name and a two-column grid of its
 * classrooms drawn by a nested CourseItemListAdapter. Tapping a classroom in that grid starts
 * CourseActivity1 with that classroom's fields and this adapter's course tag as extras. A new
 * layout manager and grid adapter are created on every bind, so a recycled row never keeps another
 * group's classrooms. A group with no classrooms gets no grid adapter at all.
 */
package net.ralrivel.project.wisdom.function.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.ClassroomListEntity;
import net.ralrivel.project.wisdom.entity.CourseListGroupEntity;
import net.ralrivel.project.wisdom.function.course.CourseActivity1;

public class CourseListAdapter extends RecyclerView.Adapter<CourseListAdapter.ItemViewHolder>{
    private Context mContext;
    private List<CourseListGroupEntity> mList;
    /**
     * Copied into every launch intent as the courseTag extra; the adapter uses it nowhere else.
     */
    private int mCourseTag;

    public CourseListAdapter(Context context, List<CourseListGroupEntity> list1,int tag) {
        mContext = context;
        mList = list1;
        mCourseTag = tag;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.course_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        CourseListGroupEntity item = mList.get(position);
        holder.termNameTv.setText(item.getName());

        // Set on every bind; two columns make classrooms fill the grid in pairs, so five
        // classrooms take three rows with the last one alone.
        holder.courseRv.setLayoutManager(new GridLayoutManager(mContext, 2));
        List<ClassroomListEntity> classroomList = item.getClassroomList();
        // Null and empty lists both take the else branch, which removes any grid adapter left on a
        // recycled row by an earlier group.
        if (classroomList != null && !classroomList.isEmpty()) {
            CourseItemListAdapter adapter = new CourseItemListAdapter(mContext, item.getClassroomList());
            adapter.setOnItemClickListener(new CourseItemListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(ClassroomListEntity classroomListEntity) {
                    // Each extra is copied from the tapped classroom under a fixed key; courseImg
                    // carries only the mobile image URL, not the web image the cell may have shown
                    // instead.
                    Intent intent = new Intent(mContext, CourseActivity1.class);
                    intent.putExtra("classroomId", classroomListEntity.getClassroomId());
                    intent.putExtra("courseName", classroomListEntity.getCourseName());
                    intent.putExtra("courseId", classroomListEntity.getCourseId());
                    intent.putExtra("courseVersionId", classroomListEntity.getCourseVersionId());
                    intent.putExtra("teacherName", classroomListEntity.getTeacherName());
                    intent.putExtra("courseImg", classroomListEntity.getMobileImageUrl());
                    intent.putExtra("gradeScore", classroomListEntity.getGradeScore());
                    intent.putExtra("gradeNum", classroomListEntity.getGradeNum());
                    intent.putExtra("currentTerm", classroomListEntity.getCurrentTerm());
                    intent.putExtra("courseTag", mCourseTag);
                    intent.putExtra("termId", classroomListEntity.getTermId());
                    mContext.startActivity(intent);
                }
            });

            holder.courseRv.setAdapter(adapter);
        } else {
            holder.courseRv.setAdapter(null);
        }

    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes whenever the list shifts.
        return position;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * ButterKnife.bind fills both annotated fields from the inflated row once per holder.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.term_name_tv)
        TextView termNameTv;
        @BindView(R.id.course_rv)
        RecyclerView courseRv;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
