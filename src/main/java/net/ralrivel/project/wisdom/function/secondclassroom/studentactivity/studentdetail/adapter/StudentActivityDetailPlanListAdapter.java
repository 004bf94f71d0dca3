/*
 * Lists the plan's attached files in an AdapterView with a name and an icon, and reports a tapped
 * row to a listener by its position. The adapter is the click handler of every row. Each bind
 * stores the position as the container's tag and onClick reads it back, and getDatas lets the
 * listener turn that position into an entity.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.dictionary.FileTypeEnum;
import net.ralrivel.project.wisdom.entity.ActiveAnnexEntity;

/**
 * 活动计划附件：名称和文件图标（图片附件显示缩略图），点击按位置交给监听器预览。
 */
public class StudentActivityDetailPlanListAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    private List<ActiveAnnexEntity> mDatas;
    private OnItemClickListener mOnItemClickListener;

    public StudentActivityDetailPlanListAdapter(Context context, List<ActiveAnnexEntity> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public List<ActiveAnnexEntity> getDatas() {
        return mDatas;
    }

    @Override
    public int getCount() {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.student_activity_detail_plan_list_item, parent, false);
        }
        ActiveAnnexEntity entity = mDatas.get(position);
        LinearLayout container = (LinearLayout) convertView.findViewById(R.id.student_activity_detail_plan_list_item_container);
        ImageView iconIv = (ImageView) convertView.findViewById(R.id.student_activity_detail_plan_list_item_icon_iv);
        TextView nameTv = (TextView) convertView.findViewById(R.id.student_activity_detail_plan_list_item_name_tv);

        nameTv.setText(entity.getName());
        int fileType = entity.getFileType();
        // Only Jpg, Jpeg and Png count as images here; any other value, including one FileTypeEnum
        // does not know, takes the icon branch.
        if (fileType == FileTypeEnum.Jpg.getValue() || fileType == FileTypeEnum.Jpeg.getValue()
                || fileType == FileTypeEnum.Png.getValue()) {
            Glide.with(mContext).load(entity.getFileUrl()).placeholder(R.mipmap.activity_list_default).into(iconIv);
        } else {
            // Loading null into the view cancels any Glide request still bound to it from an
            // earlier image row, so a late thumbnail cannot replace the file icon set just below
            // on a recycled row.
            Glide.with(mContext).load((String) null).into(iconIv);
            FileTypeEnum typeEnum = FileTypeEnum.parse(fileType);
            // A zero image id is treated as no icon, so the default picture is used both for
            // unknown types and for known types without an icon.
            if (typeEnum != null && typeEnum.getImgId() != 0) {
                iconIv.setImageResource(typeEnum.getImgId());
            } else {
                iconIv.setImageResource(R.mipmap.activity_list_default);
            }
        }
        // The tag is rewritten on each bind, so a recycled row reports the position it shows now,
        // not the one it was created for.
        container.setTag(position);
        container.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.student_activity_detail_plan_list_item_container && mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    public interface OnItemClickListener {

        void onItemClick(int position);
    }
}
