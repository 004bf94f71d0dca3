/*
 * Supplies one row per interest entity to an AdapterView, and each row shows only the entity's
 * name. The constructor stores the caller's list itself rather than a copy, so rows always read
 * the caller's current list. getView reuses a recycled row view when one is handed in and inflates
 * a new one only when there is none.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.ActiveChildInterestEntity;

/**
 * 活动兴趣标签：每格一个兴趣名称。
 */
public class StudentActivityDetailInterestListAdapter extends BaseAdapter {

    private Context mContext;
    private List<ActiveChildInterestEntity> mDatas;

    public StudentActivityDetailInterestListAdapter(Context context, List<ActiveChildInterestEntity> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget asks for no rows and the unguarded get calls
        // below are not reached.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.student_activity_detail_interest_list_item, parent, false);
        }
        TextView nameTv = (TextView) convertView.findViewById(R.id.student_activity_detail_interest_list_item_name_tv);
        nameTv.setText(mDatas.get(position).getName());
        return convertView;
    }
}
