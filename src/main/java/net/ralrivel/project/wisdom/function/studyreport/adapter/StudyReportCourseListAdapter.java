/*
 * Outer list adapter with one row per CourseListGroupEntity, showing the group's name above a
 * nested vertical list of its classrooms rendered by StudyReportCourseListChildAdapter. Tapping a
 * classroom starts LearnStatusAnalysisActivity, passing the "classroomId" and "courseName" extras.
 * The list reference is held as given; resetDataList swaps it, and the caller then calls
 * notifyDataSetChanged.
 */
package net.ralrivel.project.wisdom.function.studyreport.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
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
import net.ralrivel.project.wisdom.function.course.LearnStatusAnalysisActivity;

public class StudyReportCourseListAdapter extends RecyclerView.Adapter<StudyReportCourseListAdapter.ItemViewHolder> {

    private Context mContext;

    private List<CourseListGroupEntity> mList;

    public StudyReportCourseListAdapter(Context context, List<CourseListGroupEntity> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Replaces the reference only and sends no change notification.
     */
    public void resetDataList(List<CourseListGroupEntity> courseListGroupEntityList) {
        this.mList = courseListGroupEntityList;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.study_report_course_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        CourseListGroupEntity entity = mList.get(position);
        holder.termNameTv.setText(entity.getName());
        // A new layout manager and a new child adapter are set on each bind, so a recycled row
        // takes on the current group's classrooms.
        holder.courseRv.setLayoutManager(new LinearLayoutManager(mContext));
        List<ClassroomListEntity> classroomList = entity.getClassroomList();
        if (classroomList != null && !classroomList.isEmpty()) {
            StudyReportCourseListChildAdapter studyReportCourseListChildAdapter =
                    new StudyReportCourseListChildAdapter(mContext, entity.getClassroomList());
            studyReportCourseListChildAdapter.setOnItemClickListener(new StudyReportCourseListChildAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(ClassroomListEntity data) {
                    Intent intent = new Intent(mContext, LearnStatusAnalysisActivity.class);
                    intent.putExtra("classroomId", data.getClassroomId());
                    intent.putExtra("courseName", data.getCourseName());
                    mContext.startActivity(intent);
                }
            });
            holder.courseRv.setAdapter(studyReportCourseListChildAdapter);
        } else {
            // Clearing the adapter stops a recycled row from still showing the classrooms of the
            // group it held before.
            holder.courseRv.setAdapter(null);
        }
    }



    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids follow position, so a row's id changes whenever rows shift.
        return position;
    }

    /**
     * The fields are filled by ButterKnife.bind through
     * StudyReportCourseListAdapter$ItemViewHolder$$ViewBinder when the holder is created.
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
