/*
 * Binds a list of strings to a RecyclerView, one row per string shown in a text view. A tap on a
 * row is reported to the optional listener as that row's position.
 */
package net.ralrivel.project.wisdom.function.mine.mistakesnotebook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.wisdom.R;

/**
 * 错题集列表adapter：每行一条，点击回调行位置
 */
public class MistakesNotebookAdapter extends RecyclerView.Adapter<MistakesNotebookAdapter.ViewHolder> {

    private Context mContext;
    private List<String> mList;
    private OnItemClickListener mOnItemClickListener;

    public MistakesNotebookAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_mistakes_notebook, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each bind sets a new click listener that captures the position at bind time. The
        // listener field is read at click time, so a listener set after binding still receives
        // clicks.
        holder.nameTv.setText(mList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before its data arrives.
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.item_mistakes_notebook_name_tv);
        }
    }

    /**
     * Callers get only the position and must look the row up in their own list.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
