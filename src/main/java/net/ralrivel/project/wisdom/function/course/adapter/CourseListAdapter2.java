/*
 * Fills a list view with one row per course group: the group's name above a nested
 * ListViewForScrollView of its classrooms, drawn by CourseListDetailsAdapter. getView reuses a
 * row's holder when the recycled view carries one, and otherwise inflates the row and caches its
 * two views in the view's tag. Each call builds a fresh details adapter for the group. A tap on a
 * classroom starts CourseActivity1 with that classroom's fields and the course tag given at
 * construction.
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
import net.ralrivel.project.wisdom.function.course.CourseActivity1;

public class CourseListAdapter2 extends BaseAdapter {
    /**
     * Two tag values callers may pass to the constructor; this class only forwards the tag as the
     * courseTag extra.
     */
    public static final int CURRENT_COURSE_TAG = 1;
    public static final int NO_CURRENT_COURSE_TAG = 2;

    private Context mContext;
    private List<CourseListGroupEntity> mList;
    private int mCourseTag;

    public CourseListAdapter2(Context context, List<CourseListGroupEntity> list,int tag) {
        mContext = context;
        mList = list;
        mCourseTag = tag;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Expects a non-null list and a position below getCount; getCount returns 0 for a null
        // list, so no rows are requested then.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so they change whenever the list shifts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view is reused only if it carries a holder; otherwise a new row is inflated,
        // and its holder is stored as the tag for later calls.
        if (convertView == null || (ViewHolder) convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.course_list_item2, parent, false);
            holder.mCourseTermNameTv = (TextView) convertView.findViewById(R.id.course_term_name_tv);
            holder.mCourseDetailsLv = (ListViewForScrollView) convertView.findViewById(R.id.course_details_lv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CourseListGroupEntity item = mList.get(position);
        holder.mCourseTermNameTv.setText(item.getName());

        // A new details adapter is built on every call, even for a reused row, so the nested list
        // always shows this group's classrooms. A null classroom list shows no entries because the
        // details adapter counts it as empty.
        final CourseListDetailsAdapter detailsAdapter = new CourseListDetailsAdapter(mContext, item.getClassroomList());
        holder.mCourseDetailsLv.setAdapter(detailsAdapter);
        // Setting the listener after setAdapter still works, because the details adapter reads it
        // only when a cell is tapped.
        detailsAdapter.setOnItemClickListener(new CourseListDetailsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ClassroomListEntity classroomListEntity) {
                // Each extra is copied from the tapped classroom under a fixed key, with courseTag
                // taken from the constructor's tag.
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
