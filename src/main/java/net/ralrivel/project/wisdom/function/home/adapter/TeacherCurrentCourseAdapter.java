/*
 * Lists a teacher's current courses, with each row showing the course name above a nested vertical
 * list of that course's classrooms. onBindViewHolder builds a new
 * TeacherCurrentCourseDetailAdapter for the row's classroom list on every bind and gives it a
 * listener. Tapping a classroom then starts CourseActivity with that classroom's id and name as
 * extras.
 */
package net.ralrivel.project.wisdom.function.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.ClassListEntity;
import net.ralrivel.project.wisdom.entity.TeacherCourseListEntity;
import net.ralrivel.project.wisdom.function.teacher.course.CourseActivity;

/**
 * 老师当前上课的课程列表(分课程和课程对应的课堂)
 */
public class TeacherCurrentCourseAdapter extends RecyclerView.Adapter<TeacherCurrentCourseAdapter.ViewHolder> {
    /**
     * Read in place without copying, and a null list shows no rows.
     */
    private List<TeacherCourseListEntity> mList;
    private Context mContext;

    public TeacherCurrentCourseAdapter(List<TeacherCourseListEntity> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public TeacherCurrentCourseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TeacherCurrentCourseAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.teacher_current_course_recycler_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TeacherCurrentCourseAdapter.ViewHolder holder, int position) {
        TeacherCourseListEntity teacherCourseListEntity = mList.get(position);
        holder.courseNameTv.setText(teacherCourseListEntity.getName());
        // A new layout manager and child adapter are set on each bind, so a recycled row drops the
        // previous course's classrooms instead of mixing them with the new ones.
        holder.courseActivityDetailRv.setLayoutManager(new LinearLayoutManager(mContext));
        TeacherCurrentCourseDetailAdapter adapter = new TeacherCurrentCourseDetailAdapter(teacherCourseListEntity.getClassroomList(), mContext);
        holder.courseActivityDetailRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new TeacherCurrentCourseDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ClassListEntity classId) {
                Intent intent = new Intent(mContext,CourseActivity.class);
                // The extras are keyed "classroomId" and "classroomName", and the receiving
                // activity must read the same keys.
                intent.putExtra("classroomId",classId.getClassroomId());
                intent.putExtra("classroomName",classId.getName());
                mContext.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView courseNameTv;
        RecyclerView courseActivityDetailRv;
        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, and the nested list is filled later in
            // onBindViewHolder.
            courseNameTv = (TextView) itemView.findViewById(R.id.course_name_tv);
            courseActivityDetailRv = (RecyclerView) itemView.findViewById(R.id.course_activity_detail_rv);
        }
    }
}
