/*
 * Binds a list of saved search keywords to rows, each with a text and a delete image. Rows are
 * recycled through a ViewHolder kept in the view tag. A tap on the delete image is passed on as
 * the row position. The adapter never removes an entry itself, so the caller must change the
 * shared list and call notifyDataSetChanged.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.active.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.wisdom.R;

/**
 * 活动搜索记录列表适配器。
 * Each row is one stored keyword and a delete control. Only the delete control handles clicks, so
 * a tap on the rest of the row still reaches the ListView's item click listener.
 */
public class ActiveSearchRecordAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * 搜索记录，按引用保存，调用方删除后刷新
     */
    private List<String> mData;

    private onDeleteClickListener mOnDeleteClickListener;

    public ActiveSearchRecordAdapter(Context context, List<String> data) {
        this.mContext = context;
        // Only the reference is stored, so the caller's later edits show up after
        // notifyDataSetChanged.
        this.mData = data;
    }

    public void setOnDeleteClickListener(onDeleteClickListener listener) {
        this.mOnDeleteClickListener = listener;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView and getItem are never asked for a position.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when an earlier record is deleted.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when there is no recycled view; the holder in the tag spares findViewById
        // on reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_active_search_record, parent, false);
            holder = new ViewHolder();
            holder.keywordTv = (TextView) convertView.findViewById(R.id.item_active_search_record_keyword_tv);
            holder.deleteIv = (ImageView) convertView.findViewById(R.id.item_active_search_record_delete_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.keywordTv.setText(mData.get(position));
        // The listener is replaced on every bind because a recycled row would otherwise report the
        // position it had before.
        holder.deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, delete taps are ignored.
                if (mOnDeleteClickListener != null) {
                    mOnDeleteClickListener.onDeleteClick(position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        /**
         * 搜索关键字
         */
        TextView keywordTv;
        /**
         * 删除按钮
         */
        ImageView deleteIv;
    }

    /**
     * 删除搜索记录的回调
     */
    public interface onDeleteClickListener {
        void onDeleteClick(int position);
    }
}
