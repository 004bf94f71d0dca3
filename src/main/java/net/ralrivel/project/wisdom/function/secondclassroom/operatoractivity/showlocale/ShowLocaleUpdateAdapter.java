/*
 * Backs a RecyclerView grid of scene resources, drawing one tile per bean with its imageUrl loaded
 * by Glide. resetData replaces the list, addData appends a page and clear empties it, and each one
 * refreshes the whole grid. Item clicks reach the adapter's own onClick, which reads the position
 * stored in the view's tag during binding and passes it to the registered listener.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.showlocale;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.ShowLocalImageResultEntity;

/**
 * 晒现场图片/视频列表适配器（两列网格）。
 * resType 1 is an image (imageUrl); resType 2 is a video, shown with a play mark. The position
 * handed to the listener is the index into getData(), not the XRecyclerView position.
 */
public class ShowLocaleUpdateAdapter extends RecyclerView.Adapter<ShowLocaleUpdateAdapter.ShowLocaleViewHolder>
        implements View.OnClickListener {

    /**
     * 视频资源类型
     */
    private static final int RES_TYPE_VIDEO = 2;

    private Context mContext;

    /**
     * Owned by the adapter and never null; the constructor copies the caller's list instead of
     * keeping it.
     */
    private List<ShowLocalImageResultEntity.PaginateDataBean> mData;

    private OnItemClickListener mOnItemClickListener;

    /**
     * A null list starts the adapter empty.
     */
    public ShowLocaleUpdateAdapter(List<ShowLocalImageResultEntity.PaginateDataBean> data, Context context) {
        this.mContext = context;
        this.mData = new ArrayList<ShowLocalImageResultEntity.PaginateDataBean>();
        if (data != null) {
            mData.addAll(data);
        }
    }

    /**
     * 替换全部数据并刷新
     */
    public void resetData(List<ShowLocalImageResultEntity.PaginateDataBean> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 追加一页数据并刷新
     */
    public void addData(List<ShowLocalImageResultEntity.PaginateDataBean> data) {
        // Appends and redraws everything; a null page still triggers the refresh.
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 清空数据并刷新
     */
    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * 当前数据，不会为null
     */
    public List<ShowLocalImageResultEntity.PaginateDataBean> getData() {
        // Returns the live internal list, so a caller that changes it must also notify the adapter
        // itself.
        return mData;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public ShowLocaleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShowLocaleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_show_locale_update, parent, false));
    }

    @Override
    public void onBindViewHolder(ShowLocaleViewHolder holder, int position) {
        ShowLocalImageResultEntity.PaginateDataBean bean = mData.get(position);
        // The tag is rewritten on every bind, and notifyDataSetChanged rebinds all visible rows,
        // so the tag tracks the current index.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        // Only resType 2 gets the play mark and the history background; every other value,
        // including unknown ones, is drawn as an image.
        if (bean.getResType() == RES_TYPE_VIDEO) {
            holder.playIv.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(bean.getImageUrl())
                    .placeholder(R.mipmap.res_app_showlocal_history_bg)
                    .error(R.mipmap.res_app_showlocal_history_bg)
                    .into(holder.imageIv);
        } else {
            holder.playIv.setVisibility(View.GONE);
            Glide.with(mContext).load(bean.getImageUrl())
                    .placeholder(R.mipmap.activity_list_default)
                    .error(R.mipmap.activity_list_default)
                    .into(holder.imageIv);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onClick(View v) {
        // The size check drops a click whose tag is from a longer list. For example, after clear()
        // a tile still tagged 5 with a size of 0 is ignored.
        int position = (Integer) v.getTag();
        if (mOnItemClickListener != null && position < mData.size()) {
            mOnItemClickListener.onItemClickListener(position);
        }
    }

    class ShowLocaleViewHolder extends RecyclerView.ViewHolder {
        ImageView imageIv;
        ImageView playIv;

        public ShowLocaleViewHolder(View itemView) {
            super(itemView);
            imageIv = (ImageView) itemView.findViewById(R.id.item_show_locale_update_iv);
            playIv = (ImageView) itemView.findViewById(R.id.item_show_locale_update_play_iv);
        }
    }

    /**
     * Receives the index into getData() of the tapped tile.
     */
    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }
}
