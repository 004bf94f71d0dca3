/*
 * Lists course groups for a study report, one row per group: the group's name above a nested
 * ListViewForScrollView of its classrooms, drawn by CourseListDetailsAdapter. A row and its holder
 * are reused when the recycled view carries a holder tag, and a fresh details adapter is built on
 * every call. Tapping a classroom starts LearnStatusAnalysisActivity with just that classroom's id
 * and course name.
 */
package net.ralrivel.project.wisdom.function.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.corelib.widget.ListViewForScrollView;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.ClassroomListEntity;
import net.ralrivel.project.wisdom.entity.CourseListGroupEntity;
import net.ralrivel.project.wisdom.function.course.LearnStatusAnalysisActivity;

public class StudyReportAdapter extends BaseAdapter {
    private Context mContext;
    private List<CourseListGroupEntity> mList;

    public StudyReportAdapter(Context context, List<CourseListGroupEntity> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView are not asked for any.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view is reused only if it carries a holder; otherwise the row is inflated and
        // its two views are cached in its tag.
        if (convertView == null || (ViewHolder) convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.study_report_course_list_item1, parent, false);
            holder.mCourseTermNameTv = (TextView) convertView.findViewById(R.id.course_term_name_tv);
            holder.mCourseDetailsLv = (ListViewForScrollView) convertView.findViewById(R.id.course_details_lv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        CourseListGroupEntity item = mList.get(position);
        holder.mCourseTermNameTv.setText(item.getName());

        // A new details adapter per call keeps a reused row from showing another group's
        // classrooms, and a null classroom list shows no entries.
        final CourseListDetailsAdapter detailsAdapter = new CourseListDetailsAdapter(mContext, item.getClassroomList());
        holder.mCourseDetailsLv.setAdapter(detailsAdapter);
        // Setting the listener after setAdapter still works, because the details adapter reads it
        // only when a cell is tapped.
        detailsAdapter.setOnItemClickListener(new CourseListDetailsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ClassroomListEntity classroomListEntity) {
                // Only the classroom id and course name go along as extras.
                Intent intent = new Intent(mContext, LearnStatusAnalysisActivity.class);
                intent.putExtra("classroomId", classroomListEntity.getClassroomId());
                intent.putExtra("courseName", classroomListEntity.getCourseName());
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    class ViewHolder {
        /**
         * 课程学期名称TextView
         */
        private TextView mCourseTermNameTv;
        /**
         * 课程学期学习详情ListView
         */
        private ListViewForScrollView mCourseDetailsLv;
    }

}
