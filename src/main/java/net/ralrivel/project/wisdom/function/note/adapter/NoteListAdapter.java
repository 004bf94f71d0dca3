/*
 * Feeds a RecyclerView of study notes. Each row shows the author's avatar and name, a share
 * marker, creation time, content, an optional video time and the course path of the note. Notes
 * written by the current user also get a delete button. The row container and the delete button
 * both use this adapter as their click listener. onBindViewHolder stores the position as each
 * view's tag, and onClick reads it back to hand the entity to onItemClick or onItemDelete.
 * ItemViewHolder's fields are filled by ButterKnife. addData and resetData change the list without
 * notifying the RecyclerView.
 */
package net.ralrivel.project.wisdom.function.note.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.corelib.widget.NewAsyncImageLoader;
import net.ralrivel.project.corelib.widget.RoundedImageView;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.StudyNoteDataEntity;
import net.ralrivel.project.wisdom.entity.StudyNotePathEntity;
import net.ralrivel.project.wisdom.function.note.common.NoteDateTimeUtils;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.global.WisdomApplication;

public class NoteListAdapter extends RecyclerView.Adapter<NoteListAdapter.ItemViewHolder> implements View.OnClickListener{

    /**
     * android上下文对象
     */
    private Context mContext;
    /**
     * 列表数据集合
     */
    private List<StudyNoteDataEntity> mDataList;
    /**
     * 监听接口
     */
    private OnItemClickListener mOnItemClickListener;

    public NoteListAdapter(Context context){
        mContext = context;
    }

    public NoteListAdapter(Context context, List<StudyNoteDataEntity> data){
        mContext = context;
        mDataList = data;
    }

    /**
     * Appends to the held list, creating an ArrayList first when none is held; a list given
     * through the constructor or resetData is modified in place.
     */
    public void addData(List<StudyNoteDataEntity> datas) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.addAll(datas);
    }

    /**
     * Replaces the reference only; null makes getItemCount return 0.
     */
    public void resetData(List<StudyNoteDataEntity> data) {
        mDataList = data;
    }

    /**
     * 设置响应监听器
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * 响应监听接口
     */
    public interface OnItemClickListener {
        void onItemClick(StudyNoteDataEntity entity);

        void onItemDelete(StudyNoteDataEntity entity);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.note_list_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(layout);
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        //得到对应的数据
        StudyNoteDataEntity entity = mDataList.get(position);
        //设置列表项的监听
        holder.itemContainerLl.setOnClickListener(this);
        // The tag holds the position at bind time, so after the list changes the rows must be
        // rebound before a tap maps to the right entity.
        holder.itemContainerLl.setTag(position);
        //设置删除的监听
        holder.itemDeleteBtn.setOnClickListener(this);
        // Both views are retagged on every bind, so a recycled holder never reports the position
        // of its previous item.
        holder.itemDeleteBtn.setTag(position);

        //设置头像
        if (StringUtil.isNotEmpty(entity.getImagePath())) {
            String url = entity.getImagePath();
            // Tagging the avatar with this URL lets the callback skip results that arrive after
            // the holder was rebound to another note.
            holder.itemAvatarIv.setTag(url);
            NewAsyncImageLoader.getInstance().loadDrawable(WisdomApplication.getInstance(),
                    url, holder.itemAvatarIv, mContext.getResources().getDrawable(R.mipmap.default_avatar_blue),
                    new NewAsyncImageLoader.ImageCallback() {
                        @Override
                        public void imageLoaded(Drawable imageDrawable, String imageUrl, ImageView target) {
                            // Applies the drawable only if it loaded and the view still carries
                            // this URL; a failed load on an unchanged view falls back to the
                            // default avatar.
                            if (imageDrawable != null && imageUrl.equals(target.getTag())) {
                                target.setImageDrawable(imageDrawable);
                            } else if (imageUrl.equals(target.getTag())) {
                                target.setImageResource(R.mipmap.default_avatar_blue);
                            }
                        }
                    });
        } else {
            // Clearing the tag makes any pending load for an earlier URL fail the check above, so
            // the default avatar set next stays.
            holder.itemAvatarIv.setTag(null);
            holder.itemAvatarIv.setImageResource(R.mipmap.default_avatar_blue);
        }

        //填充数据
        holder.itemAuthorTv.setText(entity.getRealName());
        // Only 1 shows the share container; any other value hides it, resetting recycled rows.
        holder.itemShareLl.setVisibility(entity.getShared() == 1 ? View.VISIBLE : View.GONE);
        holder.itemCreateTimeTv.setText(entity.getCreateTime());
        holder.itemContentTv.setText(entity.getContent());

        //视频时间填充
        if(entity.getAnchorFlag() == 1) {
            holder.itemVideoTimeTv.setVisibility(View.VISIBLE);
            // The string resource is formatted with the anchor seconds converted by secToTime.
            holder.itemVideoTimeTv.setText(String.format(mContext.getString(R.string.note_list_video_time),
                    NoteDateTimeUtils.secToTime(entity.getAnchor())));
        } else {
            holder.itemVideoTimeTv.setVisibility(View.GONE);
        }

        //课程所在路径
        StudyNotePathEntity coursePathData = entity.getCoursePathData();
        if(coursePathData == null) {
            // A note with no path data hides the path row entirely.
            holder.itemPathTv.setVisibility(View.GONE);
        } else {
            String courseName = coursePathData.getCourseName();
            String chapterName = coursePathData.getChapterName();
            String sectionName = coursePathData.getSectionName();
            String subSectionName = coursePathData.getSubsectionName();
            // The activity name comes from the note itself rather than the path data, and it
            // always comes last.
            String courseActivityName = entity.getCourseActivityName();
            // Collects the non-empty names in the fixed order course, chapter, section,
            // subsection, activity, skipping the empty ones.
            List<String> pathNames = new ArrayList<>();
            if (StringUtil.isNotEmpty(courseName)) {
                pathNames.add(courseName);
            }
            if (StringUtil.isNotEmpty(chapterName)) {
                pathNames.add(chapterName);
            }
            if (StringUtil.isNotEmpty(sectionName)) {
                pathNames.add(sectionName);
            }
            if (StringUtil.isNotEmpty(subSectionName)) {
                pathNames.add(subSectionName);
            }
            if (StringUtil.isNotEmpty(courseActivityName)) {
                pathNames.add(courseActivityName);
            }
            StringBuilder path = new StringBuilder();
            // With course "A", chapter "B", an empty section and subsection, and activity "C", the
            // loop builds "A > B > C". If every name is empty the row is still shown, with empty
            // text.
            if (!pathNames.isEmpty()) {
                boolean isFirst = true;
                for (String pathName : pathNames) {
                    // The flag puts the separator only between names, never before the first.
                    if(!isFirst) {
                        path.append(" > ");
                    }
                    path.append(pathName);
                    isFirst = false;
                }
            }
            holder.itemPathTv.setVisibility(View.VISIBLE);
            holder.itemPathTv.setText(path.toString());
        }

        //图片Ib的显示
        if(StringUtil.isNotEmpty(entity.getUserId()) && entity.getUserId().equals(UserManager.getInstance().getCurrentUserId())){
            // Reached only for a note whose user id is non-empty and equals the current user's id;
            // the button is hidden for every other note.
            holder.itemDeleteBtn.setVisibility(View.VISIBLE);
        } else {
            holder.itemDeleteBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The container and delete button share this listener, so the view id decides which
        // callback runs.
        int clickId = v.getId();
        //容器的点击事件
        if(clickId == R.id.note_list_item_container_ll) {
            if(mOnItemClickListener != null){
                // The tag is read only when a listener is set; it is the Integer boxed during
                // binding.
                int position = (int)v.getTag();
                mOnItemClickListener.onItemClick(mDataList.get(position));
            }
        }
        //删除按钮的点击事件
        else if(clickId == R.id.note_list_item_delete_btn) {
            if(mOnItemClickListener != null){
                int position = (int)v.getTag();
                mOnItemClickListener.onItemDelete(mDataList.get(position));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding never runs before data is set.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * ViewHolder
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * 用户头像
         */
        @BindView(R.id.note_list_item_avatar_iv)
        RoundedImageView itemAvatarIv;
        /**
         * 作者标签
         */
        @BindView(R.id.note_list_item_author_tv)
        TextView itemAuthorTv;
        /**
         * 分享图标容器
         */
        @BindView(R.id.note_list_item_share_ll)
        LinearLayout itemShareLl;
        /**
         * 笔记创建时间
         */
        @BindView(R.id.note_list_item_create_time_tv)
        TextView itemCreateTimeTv;
        /**
         * 视频时间
         */
        @BindView(R.id.note_list_item_video_time_tv)
        TextView itemVideoTimeTv;
        /**
         * 内容标签
         */
        @BindView(R.id.note_list_item_content_tv)
        TextView itemContentTv;
        /**
         * 路径标签
         */
        @BindView(R.id.note_list_item_path_tv)
        TextView itemPathTv;
        /**
         * 删除按钮
         */
        @BindView(R.id.note_list_item_delete_btn)
        ImageButton itemDeleteBtn;
        /**
         * 容器
         */
        @BindView(R.id.note_list_item_container_ll)
        LinearLayout itemContainerLl;

        /**
         * ButterKnife.bind must fill the annotated fields here, before onBindViewHolder uses any
         * of them.
         */
        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
