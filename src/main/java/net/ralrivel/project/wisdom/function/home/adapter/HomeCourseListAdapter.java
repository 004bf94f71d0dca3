/*
 * Fills a list view with course rows, one for each HomeClassroomEntity in the given list, showing
 * a cover image, the course name and a formatted teacher line. getView inflates a row only when it
 * is not offered a recycled row that already holds a ViewHolder, and it rebinds every field each
 * time. The row container carries its position as a tag, so the single onClick handler can map a
 * tap back to the list entry and pass it to the registered listener. The list is read in place and
 * not changed, so the caller must keep it in step with the adapter.
 */
package net.ralrivel.project.wisdom.function.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.HomeClassroomEntity;
import net.ralrivel.project.wisdom.widget.RoundTransform;

/**
 * 首页课程列表Adapter
 */

public class HomeCourseListAdapter  extends BaseAdapter implements View.OnClickListener {

    private Context mContext;

    /**
     * Rows are read straight from this reference on every call, and a null list yields zero rows.
     */
    private List<HomeClassroomEntity> mList;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Optional. When it is not set, taps on a row are ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(HomeClassroomEntity item);
    }

    public HomeCourseListAdapter(Context context, List<HomeClassroomEntity> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList==null?0:mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids follow position rather than the entity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view=null;

        // A recycled row is reused only if it carries a holder from an earlier inflate. Otherwise
        // a new row is built and its views are cached in a holder tag, so later binds skip
        // findViewById.
        if (convertView != null && (ViewHolder) convertView.getTag() != null){
            holder = (ViewHolder) convertView.getTag();
            view=convertView;
        }else {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.course_list_details_item, parent, false);

            holder.mCourseDetailsRl = (RelativeLayout) view.findViewById(R.id.course_details_rl);
            holder.mCourseIv = (ImageView) view.findViewById(R.id.course_iv);
            holder.mCourseNameTv = (TextView) view.findViewById(R.id.course_name_tv);
            holder.mCourseTeacherNameTv = (TextView) view.findViewById(R.id.course_teacher_name_tv);
            holder.mCourseListDownView = view.findViewById(R.id.course_list_down_view);
            view.setTag(holder);
        }
        // The position tag is rewritten on every bind, so a recycled row always reports its
        // current position to onClick.
        holder.mCourseDetailsRl.setTag(position);
        holder.mCourseDetailsRl.setOnClickListener(this);

        String teacher = mContext.getString(R.string.teacher_name);
        // The teacher_name string is used as a format pattern, with the teacher name as its single
        // argument.
        String teacherName = String.format(teacher, mList.get(position).getTeacherName());
        holder.mCourseTeacherNameTv.setText(teacherName);
        holder.mCourseNameTv.setText(mList.get(position).getCourseName());

        final String imageUrl = mList.get(position).getWebImageUrl();

        Glide.with(mContext).load(imageUrl).error(R.mipmap.default_course).transform(
                new RoundTransform(mContext,
                        mContext.getResources().getDimensionPixelSize(R.dimen.setting_length_15)))
                .into(holder.mCourseIv);
        // The view below the row is hidden only for the last row; with 3 items, only position 2
        // hides it. Both branches are needed because a recycled row keeps its previous visibility.
        if (position == mList.size() - 1) {
            holder.mCourseListDownView.setVisibility(View.GONE);
        } else {
            holder.mCourseListDownView.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.course_details_rl) {
            // Reads back the position stored in getView, unboxing the Integer tag to an int.
            int position = (int) v.getTag();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mList.get(position));
            }

        }
    }

    class ViewHolder{

        /**
         * 布局的id
         */
        private RelativeLayout mCourseDetailsRl;
        /**
         * 在线课程封面
         */
        private ImageView mCourseIv;
        /**
         * 在线课程名字
         */
        private TextView mCourseNameTv;
        /**
         * 在线课程老师名字
         */
        private TextView mCourseTeacherNameTv;
        /**
         * 下边的view,布局是根据View是否显示来展示显示布局
         */
        private View mCourseListDownView;

    }
}
