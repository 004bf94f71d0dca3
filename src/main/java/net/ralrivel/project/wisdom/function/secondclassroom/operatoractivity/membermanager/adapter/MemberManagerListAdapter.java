/*
 * A RecyclerView adapter that lists members with avatar, name, role label, student number and a
 * change-role button. The adapter itself is the click listener for every row: each bind stores the
 * row position as a tag on the row and on its button, and onClick reads it back to pick the entry
 * and pass it to the OnItemClickListener. The two state codes given at construction, together with
 * each member's role type, decide whether the button shows. addAll and resetData change the list
 * but never notify the RecyclerView themselves.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.membermanager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.dictionary.ActivityStateEnum;
import net.ralrivel.project.wisdom.entity.MemberDataEntity;

public class MemberManagerListAdapter extends RecyclerView.Adapter<MemberManagerListAdapter.MemberManagerViewHolder>
        implements View.OnClickListener {

    private Context mContext;

    private List<MemberDataEntity> mDatas; //记录每个人参加活动信息

    /**
     * State codes compared with ActivityStateEnum's EndingPendingAudit and Finished values; there
     * is no setter, so they stay fixed for the adapter's lifetime.
     */
    private int mFinishAuditStateTask;

    private int mFinishAuditStateActivity;

    /**
     * The list is kept by reference, not copied, and may be null, which getItemCount treats as
     * empty.
     */
    public MemberManagerListAdapter(Context context, List<MemberDataEntity> data,  final int finishAuditStateTask,final int finishAuditStateActivity) {
        mContext = context;
        mDatas = data;
        mFinishAuditStateTask = finishAuditStateTask;
        mFinishAuditStateActivity = finishAuditStateActivity;
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    /**
     * Appends into the held list, so a list passed to the constructor grows for its caller too; a
     * new list is created only when none is held yet.
     */
    public void addAll(List<MemberDataEntity> data) {
        if (mDatas == null) {
            mDatas = new ArrayList<MemberDataEntity>();
        }
        mDatas.addAll(data);
    }

    /**
     * Swaps the reference only; rows change on screen only after the caller notifies the
     * RecyclerView.
     */
    public void resetData(List<MemberDataEntity> data) {
        mDatas = data;
    }

    @Override
    public MemberManagerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false takes layout params from the parent and leaves
        // attaching to RecyclerView.
        return new MemberManagerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.member_manager_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MemberManagerViewHolder holder, int position) {
        MemberDataEntity dataEntity = mDatas.get(position);
        // Tags are rewritten on every bind, so a recycled holder never keeps an older row's
        // position.
        holder.itemContainer.setOnClickListener(this);
        holder.itemContainer.setTag(position);
        String imageUrl = dataEntity.getImageUrl();
        // The placeholder shows until the image loads, and the result is cropped to a circle.
        Glide.with(mContext).load(imageUrl).placeholder(R.mipmap.default_avatar_blue).bitmapTransform(new CropCircleTransformation(mContext)).into(holder.itemAvatar);
        holder.itemNameTv.setText(dataEntity.getRealName());//姓名
        holder.itemRoleTypeNameTv.setText(dataEntity.getRoleTypeLabel());//角色类型
        // Role type 1 gets the organizer background; every other value shares one background.
        holder.itemRoleTypeNameTv.setBackgroundResource(dataEntity.getRoleType() == 1 ? R.drawable.common_member_manager_list_item_role_type_organizer_bg : R.drawable.common_member_manager_list_item_role_type_other_bg);//角色类型背景
        holder.itemSchoolNoTv.setText(String.format(mContext.getString(R.string.member_manager_list_item_school_number), dataEntity.getStudentNo()));//学号
        holder.itemChangeRoleTypeBtn.setOnClickListener(this);
        holder.itemChangeRoleTypeBtn.setTag(position);

        // 组织者或任务/活动已结束（含待审核）时隐藏更改角色按钮
        holder.itemChangeRoleTypeBtn.setVisibility(dataEntity.getRoleType() == 1 || mFinishAuditStateTask==ActivityStateEnum.EndingPendingAudit.getValue() || mFinishAuditStateTask== ActivityStateEnum.Finished.getValue()|| mFinishAuditStateActivity==ActivityStateEnum.EndingPendingAudit.getValue() || mFinishAuditStateActivity==ActivityStateEnum.Finished.getValue()? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onClick(View v) {
        // Both tagged views store an autoboxed Integer, so this cast holds for the container and
        // the button.
        int position = (Integer) v.getTag();
        if (v.getId() == R.id.member_manager_list_item_container) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mDatas.get(position));
            }
        }
        if (v.getId() == R.id.member_manager_list_item_change_role_type_btn) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onChange(mDatas.get(position));
            }
        }
    }

    /**
     * Returns the live list, so changes through it bypass this adapter.
     */
    public List<MemberDataEntity> getDatas() {
        return mDatas;
    }

    /**
     * Looks up each child view once per inflated row so binding does no repeated findViewById.
     */
    class MemberManagerViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemContainer;

        ImageView itemAvatar;

        TextView itemNameTv;

        TextView itemRoleTypeNameTv;

        TextView itemSchoolNoTv;

        Button itemChangeRoleTypeBtn;

        public MemberManagerViewHolder(View itemView) {
            super(itemView);
            itemContainer = (RelativeLayout) itemView.findViewById(R.id.member_manager_list_item_container);
            itemAvatar = (ImageView) itemView.findViewById(R.id.member_manager_list_item_avatar);
            itemNameTv = (TextView) itemView.findViewById(R.id.member_manager_list_item_name_tv);
            itemRoleTypeNameTv = (TextView) itemView.findViewById(R.id.member_manager_list_item_role_type_name_tv);
            itemSchoolNoTv = (TextView) itemView.findViewById(R.id.member_manager_list_item_school_no_tv);
            itemChangeRoleTypeBtn = (Button) itemView.findViewById(R.id.member_manager_list_item_change_role_type_btn);
        }
    }


    /**
     * onChange receives the entry for the change-role button and onItemClick the entry for the row
     * body.
     */
    public interface OnItemClickListener {
        void onChange(MemberDataEntity activities);

        void onItemClick(MemberDataEntity activities);
    }

}
