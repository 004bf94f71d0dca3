/*
 * Feeds a RecyclerView with one row per member, showing avatar, real name, role label and student
 * number, and sends taps back through one shared click handler. Each clickable view carries its
 * adapter position as its tag, and onClick reads that tag to find the entity. A batch-manage flag,
 * set from outside, swaps the pass/reject buttons for a check box and turns row taps into
 * selection toggles capped at 20 checked members. Otherwise, taps go to the OnItemClickListener as
 * item, pass or reject events. The list is held by reference with the caller, and the mutators
 * here do not refresh the view themselves.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.membermanager.newmemberaudit.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.corelib.widget.NewAsyncImageLoader;
import net.ralrivel.project.corelib.widget.RoundedImageView;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.MemberDataEntity;
import net.ralrivel.project.wisdom.global.WisdomApplication;

/**
 * 新成员审核Adapter类
 */
public class NewMemberAuditListAdapter extends RecyclerView.Adapter<NewMemberAuditListAdapter.NewMemberReviewViewHolder>
        implements View.OnClickListener {

    private Context mContext;

    private List<MemberDataEntity> mDataList;

    /**
     * When true, rows show a check box instead of pass/reject buttons, and row taps toggle
     * selection instead of reporting an item click.
     */
    private boolean mIsBatchManage;

    // 完成审核状态（任务）
    private int mFinishAuditStateTask;
    // 完成审核状态（活动）
    private int mFinishAuditStateActivity;

    /**
     * Receives item, pass and reject events; while it is null those taps do nothing beyond batch
     * selection.
     */
    private OnItemClickListener mOnItemClickListener;

    public NewMemberAuditListAdapter(Context mContext, List<MemberDataEntity> mDataList, int finishAuditStateTask, int finishAuditStateActivity) {
        this.mContext = mContext;
        this.mDataList = mDataList;
        this.mFinishAuditStateTask = finishAuditStateTask;
        this.mFinishAuditStateActivity = finishAuditStateActivity;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    /**
     * Appends to the current list, creating it on first use, without notifying the RecyclerView,
     * so the caller must trigger a refresh for new rows to appear.
     */
    public void addAll(List<MemberDataEntity> list) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }

        mDataList.addAll(list);
    }

    /**
     * Only stores the flag; rows already bound keep their old layout until they are rebound, for
     * example by notifyDataSetChanged.
     */
    public void setIsBatchManage(boolean isBatchManage) {
        mIsBatchManage = isBatchManage;
    }

    @Override
    public NewMemberReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewMemberReviewViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.new_member_audit_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(NewMemberReviewViewHolder holder, int position) {
        MemberDataEntity dataEntity = mDataList.get(position);
        holder.itemContainer.setOnClickListener(this);
        // The position tag lets the single onClick find this row's entity; it is the position at
        // bind time.
        holder.itemContainer.setTag(position);

        String imageUrl = dataEntity.getImageUrl(); // 头像显示
        if (StringUtil.isNotEmpty(imageUrl)) { // 加载默认头像或真实头像
            holder.itemAvatar.setTag(imageUrl); // item中的ImageView通过setTag来指定imageUrl，在后面判断是否加载的图片与ImageView对应
            NewAsyncImageLoader.getInstance().loadDrawable(WisdomApplication.getInstance(), imageUrl, holder.itemAvatar, mContext.getResources().getDrawable(R.mipmap.default_avatar_blue), new NewAsyncImageLoader.ImageCallback() {
                @Override
                public void imageLoaded(Drawable imageDrawable, String url, ImageView imageView) {
                    // The URL check drops results for a view that was recycled and rebound to
                    // another URL before its load finished.
                    if (imageDrawable != null && url.equals((String) imageView.getTag())) {
                        imageView.setImageDrawable(imageDrawable);
                    }
                }
            });
        } else {
            // Clearing the tag makes any still-pending load for this view fail the URL check, so
            // an older avatar cannot replace the default.
            holder.itemAvatar.setTag(null);
            holder.itemAvatar.setImageResource(R.mipmap.default_avatar_blue);
        }

        holder.itemNameTv.setText(dataEntity.getRealName()); // 用户真实姓名显示
        holder.itemRoleTypeNameTv.setText(dataEntity.getRoleTypeLabel()); // 用户角色名称显示
        // Role type 1 gets the organizer background, and every other value gets the shared other
        // background.
        holder.itemRoleTypeNameTv.setBackgroundResource(dataEntity.getRoleType() == 1 ? R.drawable.common_member_manager_list_item_role_type_organizer_bg : R.drawable.common_member_manager_list_item_role_type_other_bg);
        holder.itemSchoolNoTv.setText(String.valueOf(dataEntity.getStudentNo()));

        holder.itemPassBtn.setOnClickListener(this);
        holder.itemPassBtn.setTag(position);
        holder.itemRejectBtn.setOnClickListener(this);
        holder.itemRejectBtn.setTag(position);

        holder.itemBtnLl.setVisibility(mIsBatchManage ? View.GONE : View.VISIBLE);
        holder.itemCb.setVisibility(mIsBatchManage ? View.VISIBLE : View.GONE);
        // Check state is read from the entity, so a selection survives view recycling.
        holder.itemCb.setChecked(dataEntity.isChecked());
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public void onClick(View v) {
        // All three clickable views bound here carry an Integer position tag, so this unboxing
        // cast holds for them.
        int position = (int) v.getTag();

        if (v.getId() == R.id.new_member_audit_list_item_container) {
            MemberDataEntity dataEntity = mDataList.get(position);
            if (mIsBatchManage) {
                // Unchecking is always allowed; checking another member is refused once 20 are
                // already checked.
                if (!dataEntity.isChecked() && !canContinueChoose()) {
                    Toast.makeText(mContext, "每次批量审核最多只能选20个人！", Toast.LENGTH_SHORT).show();
                    return;
                }

                dataEntity.setChecked(!dataEntity.isChecked());

                // A full refresh redraws the check box from the entity's new state.
                notifyDataSetChanged();
                return;
            }

            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mDataList.get(position));
            }

        }

        if (v.getId() == R.id.new_member_audit_list_item_pass_btn) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onPass(mDataList.get(position));
            }
        }

        if (v.getId() == R.id.new_member_audit_list_item_reject_btn) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onReject(mDataList.get(position));
            }
        }
    }

    /**
     * Counts checked entities across the whole list and returns true only while fewer than 20 are
     * checked, so 19 checked gives true and 20 gives false. A null or empty list returns false,
     * but no row can be tapped then.
     */
    private boolean canContinueChoose() {
        if (mDataList == null || mDataList.isEmpty()) {
            return false;
        }

        int checkCount = 0;
        for (MemberDataEntity dataEntity : mDataList) {
            if (!dataEntity.isChecked()) {
                continue;
            }

            checkCount++;
        }

        if (checkCount >= 20) {
            return false;
        }

        return true;
    }

    /**
     * Returns the live list, so callers can read which entities are checked, and any change made
     * through it affects the adapter directly.
     */
    public List<MemberDataEntity> getDataList() {
        return mDataList;
    }

    /**
     * Replaces the list reference without a refresh; a null list makes getItemCount report zero.
     */
    public void resetData(List<MemberDataEntity> dataList) {
        this.mDataList = dataList;
    }

    /**
     * Looks up each row's child views once when the row is inflated, so binding does not search
     * the view tree again.
     */
    class NewMemberReviewViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout itemContainer;
        CheckBox itemCb;   // 列表Item批量审核时是否已选择
        RoundedImageView itemAvatar; // 列表Item成员头像
        TextView itemNameTv; // 列表Item成员真实名称
        TextView itemRoleTypeNameTv; // 列表Item成员角色名称
        TextView itemSchoolNoTv; // 列表Item成员学号名称

        LinearLayout itemBtnLl;
        Button itemPassBtn;  // 列表Item通过审核按钮
        Button itemRejectBtn; // 列表Item拒绝审核按钮

        Button itemStateBtn; // 列表Item状态按钮

        public NewMemberReviewViewHolder(View itemView) {
            super(itemView);

            itemContainer = (RelativeLayout) itemView.findViewById(R.id.new_member_audit_list_item_container);
            itemCb = (CheckBox) itemView.findViewById(R.id.new_member_audit_list_item_cb);
            itemAvatar = (RoundedImageView) itemView.findViewById(R.id.new_member_audit_list_item_avatar);
            itemNameTv = (TextView) itemView.findViewById(R.id.new_member_audit_list_item_name_tv);
            itemRoleTypeNameTv = (TextView) itemView.findViewById(R.id.new_member_audit_list_item_role_type_name_tv);
            itemSchoolNoTv = (TextView) itemView.findViewById(R.id.new_member_audit_list_item_school_no_tv);

            itemBtnLl = (LinearLayout) itemView.findViewById(R.id.new_member_audit_list_item_btn_ll);
            itemPassBtn = (Button) itemView.findViewById(R.id.new_member_audit_list_item_pass_btn);
            itemRejectBtn = (Button) itemView.findViewById(R.id.new_member_audit_list_item_reject_btn);

            itemStateBtn = (Button) itemView.findViewById(R.id.new_member_audit_list_item_state_btn);
        }
    }

    /**
     * Each callback receives the entity at the tapped row's bound position.
     */
    public interface OnItemClickListener {

        void onItemClick(MemberDataEntity dataEntity);

        void onPass(MemberDataEntity dataEntity);

        void onReject(MemberDataEntity dataEntity);
    }
}
