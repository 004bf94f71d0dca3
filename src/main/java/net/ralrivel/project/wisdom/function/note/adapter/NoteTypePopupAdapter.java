/*
 * Lists note types by their labels and reports which type the user tapped. getView reuses rows
 * through a holder kept in the view tag, and stores the row's position on its container at each
 * bind. onClick uses that position to pass the matching enum value to the registered listener.
 * resetData only swaps the list reference, so the caller must call notifyDataSetChanged
 * afterwards, as the popup windows do.
 */
package net.ralrivel.project.wisdom.function.note.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.dictionary.NoteTypeEnum;

public class NoteTypePopupAdapter extends BaseAdapter implements View.OnClickListener {
    private List<NoteTypeEnum> mData ;
    private Context mContext ;
    public NoteTypePopupAdapter(Context context,List<NoteTypeEnum> data){
        this.mContext = context;
        this.mData = data;
    }
    public interface OnItemClickListener{
        void OnItemClick(NoteTypeEnum currentTypeEntity);
    }
    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onChildClickListener) {
        this.mOnItemClickListener = onChildClickListener;
    }
    /**
     * Replaces the list without redrawing; the rows keep showing old data until
     * notifyDataSetChanged is called.
     */
    public void resetData(List<NoteTypeEnum> data){
        this.mData = data;
    }
    /**
     * Returns the list currently held, not a copy.
     */
    public List<NoteTypeEnum> getData(){
        return mData;
    }
    @Override
    public int getCount() {
        // A null list means no rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        MyViewHolder myViewHolder = null;
        // Only views whose tag is a holder are reused; anything else leads to a fresh inflate.
        if(convertView != null && (MyViewHolder)convertView.getTag() != null){
            view = convertView;
            myViewHolder = (MyViewHolder)convertView.getTag();
        }else{
            myViewHolder = new MyViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.note_type_list_item,parent,false);
            myViewHolder.itemContainer = (LinearLayout)view.findViewById(R.id.note_type_container_ll);
            myViewHolder.itemNameTv = (TextView)view.findViewById(R.id.note_type_name_tv);
            view.setTag(myViewHolder);
        }

        NoteTypeEnum currentNoteType = mData.get(position);

        // The listener and position tag are reset each time because recycled containers move
        // between positions.
        myViewHolder.itemContainer.setOnClickListener(this);
        myViewHolder.itemContainer.setTag(position);
        myViewHolder.itemNameTv.setText(currentNoteType.getLabel());
        return view;
    }
    public class  MyViewHolder{
        private LinearLayout itemContainer;
        private TextView itemNameTv;
    }

    @Override
    public void onClick(View v) {
        int position;
        switch (v.getId()){
            case R.id.note_type_container_ll:
                // Reads back the Integer position set in getView; if no listener is set, the click
                // is dropped.
                position = (Integer)v.getTag();
                if(mOnItemClickListener != null){
                    mOnItemClickListener.OnItemClick(mData.get(position));
                }
                break;
        }
    }
}
