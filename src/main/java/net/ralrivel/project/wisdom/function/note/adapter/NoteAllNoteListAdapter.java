/*
 * Feeds a RecyclerView of study notes: each row shows the author's avatar and name, creation time,
 * content, an optional video anchor time and a share marker. Rows whose note belongs to the
 * current user also show a delete control. Delete taps and row taps go to an
 * AllNoteOnClickListener with the note id, and row taps also pass the author id. The list comes
 * from the constructor, resetData or addAll, none of which notify the RecyclerView. Both click
 * handlers call the interface directly, so it has to be set before any row can be tapped.
 */
package net.ralrivel.project.wisdom.function.note.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.corelib.widget.NewAsyncImageLoader;
import net.ralrivel.project.corelib.widget.RoundedImageView;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.StudyNoteItemEntity;
import net.ralrivel.project.wisdom.function.note.common.NoteDateTimeUtils;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.global.WisdomApplication;

public class NoteAllNoteListAdapter extends RecyclerView.Adapter<NoteAllNoteListAdapter.AllNoteListViewHolder> {

    private Context mContext;
    private List<StudyNoteItemEntity> mDataList;
    /**
     * Receives delete and item-click events. It is set through setAllNoteClickInterface and read
     * inside the row click listeners.
     */
    private AllNoteOnClickListener mAllNoteClickInterface;

    public NoteAllNoteListAdapter(Context context){
        mContext = context;
    }

    public NoteAllNoteListAdapter(Context context, List<StudyNoteItemEntity> dataList){
        mContext = context;
        mDataList = dataList;
    }

    /**
     * Appends to the held list, creating an empty ArrayList first if none is held. A list passed
     * in through the constructor or resetData is the one modified, so the caller's own list grows
     * as well.
     */
    public void addAll(List<StudyNoteItemEntity> dataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.addAll(dataList);
    }

    /**
     * Replaces the reference only; passing null makes getItemCount return 0.
     */
    public void resetData(List<StudyNoteItemEntity> dataList) {
        mDataList = dataList;
    }

    public void setAllNoteClickInterface(AllNoteOnClickListener allNoteClickInterface){
        this.mAllNoteClickInterface = allNoteClickInterface;
    }

    public interface AllNoteOnClickListener{
        void noteAdapterDeleteNote(String noteId);

        void noteAdapterItemClick(String noteId, String userId);
    }

    @Override
    public AllNoteListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.item_note_all_list_note, parent, false);
        AllNoteListViewHolder holder = new AllNoteListViewHolder(layout);
        return holder;
    }

    @Override
    public void onBindViewHolder(AllNoteListViewHolder holder, int position) {
        final StudyNoteItemEntity itemData = mDataList.get(position);
        if (StringUtil.isNotEmpty(itemData.getImagePath())) {
            String url = itemData.getImagePath();
            // Tagging the image view with this URL lets the load callback check whether the holder
            // has since been bound to another note before it applies its result.
            holder.mHeaderImg.setTag(url);
            // The default avatar drawable is passed as the placeholder while the image loads.
            NewAsyncImageLoader.getInstance().loadDrawable(WisdomApplication.getInstance(),
                    url, holder.mHeaderImg, mContext.getResources().getDrawable(R.mipmap.default_avatar_blue),
                    new NewAsyncImageLoader.ImageCallback() {
                        @Override
                        public void imageLoaded(Drawable imageDrawable, String imageUrl, ImageView target) {
                            // The drawable is applied only if it loaded and the view still carries
                            // this URL; if the view still carries it but loading failed, the
                            // default avatar is shown.
                            if (imageDrawable != null && imageUrl.equals(target.getTag())) {
                                target.setImageDrawable(imageDrawable);
                            } else if (imageUrl.equals(target.getTag())) {
                                target.setImageResource(R.mipmap.default_avatar_blue);
                            }
                        }
                    });
        } else {
            // Clearing the tag makes any still-pending callback for an earlier URL fail its tag
            // check, so it cannot overwrite the default avatar set next.
            holder.mHeaderImg.setTag(null);
            holder.mHeaderImg.setImageResource(R.mipmap.default_avatar_blue);
        }

        holder.mCreatTime.setText(itemData.getCreateTime());
        holder.mNoteContent.setText(itemData.getContent());
        holder.mNoteCreater.setText(itemData.getRealName());
        // Calls equals on the note's own user id, so that id must be non-null for every bound
        // note.
        if (itemData.getUserId().equals(UserManager.getInstance().getCurrentUser().getUserId())) {
            holder.mDeleteNote.setVisibility(View.VISIBLE);
            // A new listener per bind captures this itemData, so a tap deletes the note currently
            // shown, not one from an earlier binding of the holder.
            holder.mDeleteNote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mAllNoteClickInterface.noteAdapterDeleteNote(itemData.getId());
                }
            });
        } else {
            // Hiding the control on recycled rows matters because the listener from the previous
            // binding stays attached to it.
            holder.mDeleteNote.setVisibility(View.GONE);
        }
        if (itemData.getAnchorFlag() == 1) {
            holder.mStationaryPoint.setVisibility(View.VISIBLE);
            // The anchor is passed to secToTime as a count of seconds and shown as returned; only
            // rows with anchorFlag 1 show it.
            String pointtime = NoteDateTimeUtils.secToTime(itemData.getAnchor());
            holder.mStationaryPointTime.setText(pointtime);
        } else {
            holder.mStationaryPoint.setVisibility(View.GONE);
        }

        //itemclick
        holder.mParentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the note's author id along with its id, so the receiver can tell the
                // user's own notes from others'.
                mAllNoteClickInterface.noteAdapterItemClick(itemData.getId(), itemData.getUserId());
            }
        });

        // Only the value 1 shows the share icon; any other value hides it, which also resets
        // recycled rows.
        if (itemData.getShared() == 1) {
            holder.mIsShare.setVisibility(View.VISIBLE);
        } else {
            holder.mIsShare.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called before data is set.
        return mDataList == null ? 0 : mDataList.size();
    }

    // ViewHolder
    class AllNoteListViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout mParentLayout;
        TextView mStationaryPointTime;
        TextView mNotePath;
        RelativeLayout mStationaryPoint;
        RoundedImageView mHeaderImg;
        TextView mNoteCreater;
        TextView mNoteContent;
        TextView mCreatTime;
        LinearLayout mDeleteNote;
        ImageView mIsShare;

        /**
         * Each view is looked up once per holder here, so onBindViewHolder only assigns content.
         */
        public AllNoteListViewHolder(View itemView) {
            super(itemView);
            mStationaryPointTime = (TextView) itemView.findViewById(R.id.tv_item_all_note_list_stationary_point_time);
            mNotePath = (TextView) itemView.findViewById(R.id.tv_item_all_note_list_path);
            mStationaryPoint = (RelativeLayout) itemView.findViewById(R.id.rl_item_all_note_list_stationary_point);
            mHeaderImg = (RoundedImageView) itemView.findViewById(R.id.iv_item_all_note_list_header_img);
            mNoteCreater = (TextView) itemView.findViewById(R.id.tv_item_all_note_list_creater);
            mNoteContent = (TextView) itemView.findViewById(R.id.tv_item_all_note_list_content);
            mCreatTime = (TextView) itemView.findViewById(R.id.tv_item_all_note_list_time);
            mDeleteNote = (LinearLayout) itemView.findViewById(R.id.ll_item_all_note_list_delete);
            mIsShare = (ImageView) itemView.findViewById(R.id.iv_item_all_note_list_share);
            mParentLayout = (RelativeLayout) itemView.findViewById(R.id.iv_item_all_note_list_item_parent);
        }
    }
}
