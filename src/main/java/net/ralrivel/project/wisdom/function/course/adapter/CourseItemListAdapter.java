/*
 * Shows a list of classroom entries as cells, each with a rounded course image, the course name
 * and a formatted teacher line, and reports a tapped cell to one registered listener.
 * onCreateViewHolder inflates a cell whose views ItemViewHolder binds through ButterKnife.
 * onBindViewHolder fills the cell from the entry at the given position and tags the cell's
 * container with that position. The adapter itself is the click listener of every container, so
 * onClick reads the tag back to find the entry. The list is kept by reference, and a null list
 * shows no cells.
 */
package net.ralrivel.project.wisdom.function.course.adapter;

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
import com.origin.pickerview.utils.StringUtil;

import java.util.List;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.ClassroomListEntity;
import net.ralrivel.project.wisdom.widget.RoundTransform;

public class CourseItemListAdapter extends RecyclerView.Adapter<CourseItemListAdapter.ItemViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<ClassroomListEntity> mList;
    /**
     * Optional; while it is null, taps on cells are ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(ClassroomListEntity classroomListEntity);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public CourseItemListAdapter(Context context, List<ClassroomListEntity> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.course_item_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        ClassroomListEntity item = mList.get(position);
        // Every container shares this adapter as its listener, so the position tag is what tells
        // onClick which entry was tapped; it is reset on each bind because a recycled cell may now
        // show another position.
        holder.container.setOnClickListener(this);
        holder.container.setTag(position);

        // Prefer the mobile image, fall back to the web image
        String imageUrl = StringUtil.isEmpty(item.getMobileImageUrl()) ? item.getWebImageUrl() : item.getMobileImageUrl();

        // Placeholder used when loading imageUrl fails: the default course bitmap, anti-aliased
        // and rounded with the same setting_length_15 radius that RoundTransform gives loaded
        // images, so both look alike. It is rebuilt on every bind.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), BitmapFactory.decodeResource(mContext.getResources(),
                R.mipmap.default_course));
        drawable.getPaint().setAntiAlias(true);
        drawable.setCornerRadius(mContext.getResources().getDimensionPixelSize(R.dimen.setting_length_15));
        Glide.with(mContext)
                .load(imageUrl)
                .error(drawable)
                .transform(new RoundTransform(mContext, mContext.getResources().getDimensionPixelSize(R.dimen.setting_length_15)))
                .into(holder.courseImageIv);

        holder.courseNameTv.setText(item.getCourseName());
        // The teacher_name string is a format pattern that receives the teacher name as its
        // argument.
        holder.teacherNameTv.setText(String.format(mContext.getString(R.string.teacher_name), item.getTeacherName()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.course_item_list_item_container) {
            // The tag holds the Integer set in onBindViewHolder, and the cast unboxes it back to
            // the entry's index.
            int position = (int) v.getTag();
            ClassroomListEntity item = mList.get(position);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(item);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no cells are requested and mList.get is never reached.
        return mList == null ? 0 : mList.size();
    }

    /**
     * ButterKnife.bind fills the four annotated fields once per inflated cell; the binder assigns
     * them directly, so they cannot be private.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.course_item_list_item_course_image_iv)
        ImageView courseImageIv;
        @BindView(R.id.course_item_list_item_course_name_tv)
        TextView courseNameTv;
        @BindView(R.id.course_item_list_item_teacher_name_tv)
        TextView teacherNameTv;
        @BindView(R.id.course_item_list_item_container)
        RelativeLayout container;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
