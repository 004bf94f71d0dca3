/*
 * Supplies image cells for a list of ActiveSceneImageEntity items through the classic BaseAdapter
 * convertView pattern. Each cell caches its two child views in a ViewHolder stored as the view's
 * tag, and reuses them when the view is recycled. Taps on a cell's container go to the adapter's
 * own onClick, which uses the position saved in the container's tag to find the entity and pass it
 * to the optional OnItemClickListener.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.List;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.ActiveSceneImageEntity;

public class StudentActivityDetailSiteListAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    private List<ActiveSceneImageEntity> mDatas;

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public StudentActivityDetailSiteListAdapter(Context context, List<ActiveSceneImageEntity> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list reports zero cells.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActiveSceneImageEntity entity = mDatas.get(position);
        ViewHolder mViewHolder;
        // A recycled view without a ViewHolder tag is inflated again instead of being reused.
        if (null == convertView || null == (ViewHolder) convertView.getTag()) {
            mViewHolder = new ViewHolder();
            // Inflated with no parent, so the item layout's root layout parameters are not taken
            // from the parent.
            convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.student_activity_detail_site_list_item, null);
            mViewHolder.itemContainer = (LinearLayout) convertView.findViewById(R.id.student_activity_detail_site_list_item_container);
            mViewHolder.itemAttachmentIv = (ImageView) convertView.findViewById(R.id.student_activity_detail_site_list_item_attachment_iv);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // The position tag is rewritten on every getView call, so a recycled container always
        // points at its current item.
        mViewHolder.itemContainer.setOnClickListener(this);
        mViewHolder.itemContainer.setTag(position);

        String imageUrl = entity.getImageUrl();
        int defaultImg;
        // A resType of 2 gets its own placeholder image, and any other value uses the activity
        // list default. No error image is set here.
        if (entity.getResType() == 2) {
            defaultImg = R.mipmap.res_app_showlocal_history_bg;
        } else {
            defaultImg = R.mipmap.activity_list_default;
        }
        Glide.with(mContext).load(imageUrl).placeholder(defaultImg).into(mViewHolder.itemAttachmentIv);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Reads the tag before checking the id, so it expects every view wired to this listener to
        // carry an Integer position tag.
        int position = (int) v.getTag();
        if (v.getId() == R.id.student_activity_detail_site_list_item_container) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mDatas.get(position));
            }
        }
    }

    class ViewHolder {
        LinearLayout itemContainer;
        ImageView itemAttachmentIv;
    }

    public interface OnItemClickListener {

        void onItemClick(ActiveSceneImageEntity entity);
    }

    /**
     * Returns the adapter's own list by reference.
     */
    public List<ActiveSceneImageEntity> getDatas() {
        return mDatas;
    }
}
