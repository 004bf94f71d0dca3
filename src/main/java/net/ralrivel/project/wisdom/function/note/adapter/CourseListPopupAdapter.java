/*
 * Backs a popup list of courses by inflating one row per entity with its course name. The name is
 * colored blue when the entity is checked and gray otherwise. A tap on a row's container reaches
 * this adapter's onClick, which passes the entity at that row's position to the registered
 * OnItemClickListener. The position travels as the container's tag: getView sets it and onClick
 * reads it back. resetData only swaps the list reference and does not tell the ListView to redraw.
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
import net.ralrivel.project.wisdom.entity.CourseListPopupEntity;

/**
 * 课程列表信息popup的adapter
 */

public class CourseListPopupAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    /**
     * list数据
     */
    private List<CourseListPopupEntity> mData;
    /**
     * 设置item点击事件的接口
     */
    private OnItemClickListener mOnItemClickListener;

    public CourseListPopupAdapter(Context context, List<CourseListPopupEntity> data) {
        this.mContext = context;
        this.mData = data;
    }

    /**
     * item点击事件的接口
     */
    public interface OnItemClickListener {
       void OnItemClick(CourseListPopupEntity popupEntity);
    }

    /**
     * 设置item点击事件
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * 重置数据
     */
    public void resetData(List<CourseListPopupEntity> data) {
        mData = data;
    }

    /**
     * 获取对应的数据
     * @return
     */
    public List<CourseListPopupEntity> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView never asks getView or getItem for a
        // position while no data is set.
        return mData == null ? 0: mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable once resetData swaps in a
        // different list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MyViewHolder viewHolder;
        // A recycled view without a MyViewHolder tag is inflated afresh, so the cast in the else
        // branch never yields null.
        if(convertView == null || (MyViewHolder)convertView.getTag() == null) {
            viewHolder = new MyViewHolder();
            // Passing the parent with attachToRoot false gives the row layout params from the list
            // without attaching it; the ListView attaches the returned view itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.note_course_list_popupwindow_item, parent,false);
            viewHolder.mCourseNameTv = (TextView) convertView.findViewById(R.id.course_name_tv);
            viewHolder.mContainerLl = (LinearLayout) convertView.findViewById(R.id.container_ll);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MyViewHolder)convertView.getTag();
        }
        //得到对应的数据
        CourseListPopupEntity data = mData.get(position);
        // Both branches set a color because a recycled row keeps whatever color its previous
        // course left on it.
        if (data.isChecked()) {
            viewHolder.mCourseNameTv.setTextColor(mContext.getResources().getColor(R.color.blue_1B9EFC));
        } else {
            viewHolder.mCourseNameTv.setTextColor(mContext.getResources().getColor(R.color.gray_666666));
        }
        viewHolder.mContainerLl.setOnClickListener(this);
        // Retagging on every bind makes a recycled container report its current position, not the
        // one it was first created for.
        viewHolder.mContainerLl.setTag(position);
        viewHolder.mCourseNameTv.setText(data.getCourseName());
        return convertView;
    }

    //按钮被点击的点击事件
    @Override
    public void onClick(View v) {
        int clickId = v.getId();
        if(clickId == R.id.container_ll) {
            // The tag is the Integer boxed in getView, so this cast unboxes it; a view tagged by
            // other code would fail here.
            int position = (int)v.getTag();
            if(mOnItemClickListener!=null){
                mOnItemClickListener.OnItemClick(mData.get(position));
            }
        }
    }

    /**
     * The outer adapter reads these private fields directly, which Java allows for an inner class.
     */
    public class MyViewHolder {
        /**
         * 课程名字
         */
        private TextView mCourseNameTv;

        /**
         * 容器
         */
        private LinearLayout mContainerLl;
    }
}
