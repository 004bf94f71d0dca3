/*
 * A single-choice list of the roles a user can sign up as. setData replaces the roles and clears
 * the pick. A row tap stores its index in mCheckedPosition and redraws every row, and the adapter
 * shows the check mark only on that index. Save looks up the picked role, or null, and hands it to
 * the listener, while Cancel dismisses the dialog.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.dictionary.SignUpTypeEnum;
import net.ralrivel.project.wisdom.entity.RoleTypeEntity;

/**
 * 报名选择角色
 * One row per role the user may sign up as. "报名" hands the picked role (null when none is picked)
 * to the listener; the dialog never closes itself on save, the caller dismisses it.
 */
public class SignUpChooseRoleTypeDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private ListView mRoleLv;
    private List<RoleTypeEntity> mDatas = new ArrayList<RoleTypeEntity>();
    /**
     * -1 means that no role is picked. Every valid pick is an index into mDatas.
     */
    private int mCheckedPosition = -1;
    private RoleAdapter mAdapter;
    private OnSaveListener mOnSaveListener;

    public SignUpChooseRoleTypeDialog(Context context) {
        super(context, R.style.common_dialog_style);
        this.mContext = context;
        init();
    }

    public void setOnSaveListener(OnSaveListener listener) {
        this.mOnSaveListener = listener;
    }

    /**
     * Replaces the roles; the previous pick is cleared.
     */
    public void setData(List<RoleTypeEntity> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        // The pick is reset with the data, so an old index never points at a role in the new list.
        mCheckedPosition = -1;
        mAdapter.notifyDataSetChanged();
    }

    private void init() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_sign_up_choose_role_type, null);
        setContentView(v);
        mRoleLv = (ListView) v.findViewById(R.id.sign_up_choose_role_type_lv);
        Button cancelBtn = (Button) v.findViewById(R.id.sign_up_choose_role_type_cancel_btn);
        Button saveBtn = (Button) v.findViewById(R.id.sign_up_choose_role_type_save_btn);
        cancelBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);

        mAdapter = new RoleAdapter();
        mRoleLv.setAdapter(mAdapter);
        mRoleLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the index is stored. notifyDataSetChanged then redraws all rows, which
                // moves the check mark from the old row to the new one.
                mCheckedPosition = position;
                mAdapter.notifyDataSetChanged();
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = mContext.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sign_up_choose_role_type_cancel_btn) {
            dismiss();
        }
        if (v.getId() == R.id.sign_up_choose_role_type_save_btn) {
            RoleTypeEntity picked = null;
            // Any index outside the list, including the initial -1, gives null. For example, with
            // 2 roles and no tap yet, Save sends null.
            if (mCheckedPosition >= 0 && mCheckedPosition < mDatas.size()) {
                picked = mDatas.get(mCheckedPosition);
            }
            // Save never dismisses the dialog; the listener decides whether to close it and must
            // handle a null role.
            if (mOnSaveListener != null) {
                mOnSaveListener.onSaveClick(picked);
            }
        }
    }

    public interface OnSaveListener {
        void onSaveClick(RoleTypeEntity roleTypeEntity);
    }

    private class RoleAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mDatas.size();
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
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sign_up_choose_role_type, parent, false);
            }
            RoleTypeEntity entity = mDatas.get(position);
            TextView nameTv = (TextView) convertView.findViewById(R.id.item_sign_up_role_name_tv);
            TextView typeTv = (TextView) convertView.findViewById(R.id.item_sign_up_role_type_tv);
            ImageView checkIv = (ImageView) convertView.findViewById(R.id.item_sign_up_role_check_iv);
            nameTv.setText(entity.getRoleName());
            // Only a signUpType equal to SignUpTypeEnum.Team gets the team label; every other
            // value is shown as personal.
            typeTv.setText(entity.getSignUpType() == SignUpTypeEnum.Team.getValue()
                    ? mContext.getString(R.string.scb_sign_up_type_team)
                    : mContext.getString(R.string.scb_sign_up_type_personal));
            // INVISIBLE rather than GONE keeps the space of the check icon, so rows keep the same
            // layout whether they are checked or not.
            checkIv.setVisibility(position == mCheckedPosition ? View.VISIBLE : View.INVISIBLE);
            return convertView;
        }
    }
}
