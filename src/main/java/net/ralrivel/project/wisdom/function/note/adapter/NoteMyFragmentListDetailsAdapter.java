/*
 * Binds a list of classroom note entities to rows that show a rounded course image, the course
 * name and a formatted teacher name. getView reuses recycled rows through a holder stored in each
 * row's tag, and binds the row's data on every call. A click on a row's container comes back to
 * this adapter's onClick. That method reads the position stored on the clicked view and passes the
 * matching entity to the listener set through setOnItemClickListener.
 */
package net.ralrivel.project.wisdom.function.note.adapter;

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

import java.util.List;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.NoteClassroomListEntity;
import net.ralrivel.project.wisdom.widget.RoundTransform;

public class NoteMyFragmentListDetailsAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    private List<NoteClassroomListEntity> mList;

    public interface OnItemClickListener{
        void onItemClick(NoteClassroomListEntity noteClassroomListEntity);
    }
    /**
     * Stays null until setOnItemClickListener is called; clicks on rows then do nothing.
     */
    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * The list is kept as given, not copied, and may be null.
     */
    public NoteMyFragmentListDetailsAdapter(Context mContext, List<NoteClassroomListEntity> mlist) {
        this.mContext = mContext;
        this.mList = mlist;
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView never asks getView for one.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view ;
        ViewHolder viewHolder = null;

        // A recycled view is reused only if it carries a holder; any other view is ignored and a
        // fresh row is inflated.
        if (convertView != null && (ViewHolder)convertView.getTag() != null){
            view = convertView;
            viewHolder = (ViewHolder)convertView.getTag();
        }else {
            viewHolder = new ViewHolder();
            // The parent is passed with attachToRoot false so the row gets the parent's layout
            // params while the ListView attaches it.
            view = LayoutInflater.from(mContext).inflate(R.layout.course_list_details_item,viewGroup,false);
            viewHolder.mCourseIv = (ImageView)view.findViewById(R.id.course_iv);
            viewHolder.mCourseNameTv = (TextView) view.findViewById(R.id.course_name_tv);
            viewHolder.mCourseTeacherNameTv = (TextView) view.findViewById(R.id.course_teacher_name_tv);
            viewHolder.mCourseDetailsRl = (RelativeLayout) view.findViewById(R.id.course_details_rl);
            view.setTag(viewHolder);
        }
        NoteClassroomListEntity itemInfo = mList.get(i);
        // The listener and position tag are set on every bind, not only on inflate, because a
        // recycled row may now show another position: a row made for position 2 and reused for 9
        // must report 9.
        viewHolder.mCourseDetailsRl.setOnClickListener(this);
        viewHolder.mCourseDetailsRl.setTag(i);
        //教师姓名
        String teacherName = String.format(mContext.getString(R.string.teacher_name),itemInfo.getTeacherName());
        viewHolder.mCourseTeacherNameTv.setText(teacherName);
        //课程名称
        viewHolder.mCourseNameTv.setText(itemInfo.getCourseName());
        //加载课程图片
        String imgUrl = itemInfo.getMobileImageUrl() != null ? itemInfo.getMobileImageUrl() : itemInfo.getWebImageUrl();
        // The fallback image is the default_course mipmap, decoded on each bind and rounded with a
        // 15-pixel radius; Glide shows it if loading fails.
        RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(),
                BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.default_course));
        roundedDrawable.getPaint().setAntiAlias(true);
        roundedDrawable.setCornerRadius(15);
        Glide.with(mContext)
                .load(imgUrl)
                .error(roundedDrawable)
                .transform(new RoundTransform(mContext, mContext.getResources().
                        getDimensionPixelSize(R.dimen.setting_length_15)))
                .into(viewHolder.mCourseIv);
        return view;
    }

    class ViewHolder {
        private RelativeLayout mCourseDetailsRl;
        private ImageView mCourseIv;
        private TextView mCourseNameTv;
        private TextView mCourseTeacherNameTv;
    }

    /**
     * Only the course details container is handled; clicks on views with other ids are ignored.
     */
    @Override
    public void onClick(View view) {
        int position ;
        switch (view.getId()){
            case R.id.course_details_rl:
                // The tag is the Integer position set in getView, unboxed here to index the same
                // list.
                position = (Integer)view.getTag();
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(mList.get(position));
                }
                break;
        }
    }
}
