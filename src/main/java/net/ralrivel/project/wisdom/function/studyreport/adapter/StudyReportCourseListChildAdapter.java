/*
 * Inner list adapter that shows one term group's classrooms by course name. The adapter itself is
 * the click listener for every row's container. Each bind stores the row position in the
 * container's tag, and onClick reads it back to look up the classroom, which it hands to the
 * listener given through setOnItemClickListener.
 */
package net.ralrivel.project.wisdom.function.studyreport.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.ClassroomListEntity;

public class StudyReportCourseListChildAdapter extends RecyclerView.Adapter<StudyReportCourseListChildAdapter.ItemViewHolder>
        implements View.OnClickListener {

    private Context mContext;

    private List<ClassroomListEntity> mList;

    private OnItemClickListener mOnItemClickListener;

    public StudyReportCourseListChildAdapter(Context context, List<ClassroomListEntity> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public StudyReportCourseListChildAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StudyReportCourseListChildAdapter.ItemViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.study_report_course_list_child_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(StudyReportCourseListChildAdapter.ItemViewHolder holder, int position) {
        ClassroomListEntity data = mList.get(position);
        // The tag is rewritten on every bind so that a recycled container reports its current
        // position. For example, a view rebound from position 0 to position 5 then looks up entry
        // 5.
        holder.container.setOnClickListener(this);
        holder.container.setTag(position);
        holder.courseNameTv.setText(data.getCourseName());
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.course_list_child_list_item_container:
                // Unboxes the Integer stored by onBindViewHolder, so the tag must hold a position
                // whenever this id is clicked.
                int position = (int) v.getTag();
                ClassroomListEntity data = mList.get(position);
                // Without a listener the click is ignored.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(data);
                }
                break;
            default:
                break;
        }
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.course_list_child_list_item_course_name_tv)
        TextView courseNameTv;

        @BindView(R.id.course_list_child_list_item_arrow_right_iv)
        ImageView arrowRightIv;

        @BindView(R.id.course_list_child_list_item_container)
        RelativeLayout container;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Callback that receives the tapped classroom entity.
     */
    public interface OnItemClickListener {

        void onItemClick(ClassroomListEntity data);
    }
}
