/*
 * Shows TermListEntity names as rows of a RecyclerView and reports a tapped row's entity to a
 * listener. Each holder binds its views once, through ButterKnife, when it is created.
 * onBindViewHolder writes the name and tags the row container with its position. The adapter is
 * also the click listener, so onClick reads the tag back and looks up the entity in the current
 * list.
 */
package net.ralrivel.project.wisdom.function.course.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.TermListEntity;

public class TermListAdapter extends RecyclerView.Adapter<TermListAdapter.ItemViewHolder> implements View.OnClickListener {

    private List<TermListEntity> mDataList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public TermListAdapter(Context context, List<TermListEntity> mDataList) {
        this.mContext = context;
        this.mDataList = mDataList;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Only the list reference is swapped here, and nothing in this method asks the RecyclerView to
     * redraw.
     */
    public void setDataList(List<TermListEntity> mDataList) {
        this.mDataList = mDataList;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.term_list_item, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder viewHolder, int i) {
        TermListEntity entity = mDataList.get(i);
        viewHolder.nameTv.setText(entity.getName());
        // One listener instance serves every row; the position tag set next tells rows apart. For
        // example, the third row gets tag 2, and a tap on it delivers mDataList.get(2).
        viewHolder.container.setOnClickListener(this);
        viewHolder.container.setTag(i);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the adapter can exist before any data is set.
        return mDataList == null ? 0 : mDataList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.term_list_item_name_tv)
        TextView nameTv;
        @BindView(R.id.term_list_item_bottom_line)
        View bottomLine;
        @BindView(R.id.term_list_item_container)
        LinearLayout container;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(TermListEntity entity);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == R.id.term_list_item_container){
            // The tag was stored by autoboxing the int position, so this cast unboxes it back to
            // the same index.
            int position = (int) v.getTag();
            if(mOnItemClickListener != null){
                mOnItemClickListener.onItemClick(mDataList.get(position));
            }
        }
    }

    @Override
    public long getItemId(int i) {
        // Each item's id is its position.
        return i;
    }
}
