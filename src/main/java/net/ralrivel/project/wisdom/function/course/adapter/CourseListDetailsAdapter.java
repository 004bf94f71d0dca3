/*
 * Backs a list of classroom entries, each shown as a cell with a rounded course image, the course
 * name and a formatted teacher line, and forwards taps to one registered listener. getView
 * inflates a cell only when it is given no recycled view carrying a holder, and caches the four
 * views in a ViewHolder stored as the view's tag. The adapter is the click listener of every
 * cell's container and stores the position in that container's tag, so onClick can map a tap back
 * to its entry. A null list counts as empty.
 */
package net.ralrivel.project.wisdom.function.course.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.origin.pickerview.utils.StringUtil;

import java.util.List;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.ClassroomListEntity;
import net.ralrivel.project.wisdom.widget.RoundTransform;

public class CourseListDetailsAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    private List<ClassroomListEntity> mList;
    /**
     * Null until setOnItemClickListener is called, and taps do nothing while it is null; it may be
     * set after getView because it is read only at tap time.
     */
    private CourseListDetailsAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(CourseListDetailsAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public CourseListDetailsAdapter(Context context, List<ClassroomListEntity> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Expects a non-null list and a position below getCount.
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
        // A recycled view is reused only if it carries a holder; otherwise a new cell is inflated
        // and its four views are looked up once.
        if (convertView == null || (ViewHolder) convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.course_list_details_item, parent, false);
            holder.mCourseIv = (ImageView) convertView.findViewById(R.id.course_iv);
            holder.mCourseNameTv = (TextView) convertView.findViewById(R.id.course_name_tv);
            holder.mCourseTeacherNameTv = (TextView) convertView.findViewById(R.id.course_teacher_name_tv);
            holder.mCourseDetailsRl = (RelativeLayout) convertView.findViewById(R.id.course_details_rl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ClassroomListEntity item = mList.get(position);
        // Listener and position tag are set again on every call, because a recycled cell may now
        // show another entry.
        holder.mCourseDetailsRl.setOnClickListener(this);
        holder.mCourseDetailsRl.setTag(position);
        // The teacher_name string is a format pattern that receives the teacher name as its
        // argument.
        String teacherText = String.format(mContext.getString(R.string.teacher_name), item.getTeacherName());
        holder.mCourseTeacherNameTv.setText(teacherText);

        holder.mCourseNameTv.setText(item.getCourseName());

        // Prefer the mobile image, fall back to the web image
        String imageUrl = StringUtil.isEmpty(item.getMobileImageUrl()) ? item.getWebImageUrl() : item.getMobileImageUrl();

        // Placeholder shown when loading imageUrl fails: the default course bitmap with
        // anti-aliased edges and a corner radius of 15 pixels.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), BitmapFactory.decodeResource(mContext.getResources(),
                R.mipmap.default_course));
        drawable.getPaint().setAntiAlias(true);
        drawable.setCornerRadius(15.0F);

        // Loaded images are rounded by RoundTransform with the setting_length_15 dimension before
        // they are drawn into the cell's image view.
        Glide.with(mContext)
                .load(imageUrl)
                .error(drawable)
                .transform(new RoundTransform(mContext, mContext.getResources().getDimensionPixelSize(R.dimen.setting_length_15)))
                .into(holder.mCourseIv);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.course_details_rl) {
            // The tag holds the Integer set in getView, and unboxing it gives the entry's index in
            // mList.
            int position = (int) v.getTag();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mList.get(position));
            }
        }
    }

    class ViewHolder {
        /**
         * 课程图片ImageView
         */
        private ImageView mCourseIv;
        /**
         * 课程名TextView
         */
        private TextView mCourseNameTv;
        /**
         * 课程老师姓名TextView
         */
        private TextView mCourseTeacherNameTv;
        /**
         * 课程信息RelativeLayout
         */
        private RelativeLayout mCourseDetailsRl;
    }

    /**
     * Receives the tapped entry itself rather than its position.
     */
    public interface OnItemClickListener {
        void onItemClick(ClassroomListEntity classroomListEntity);
    }
}
