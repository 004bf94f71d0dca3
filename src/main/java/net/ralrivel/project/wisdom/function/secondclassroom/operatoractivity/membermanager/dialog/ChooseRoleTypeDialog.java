/*
 * A full-width dialog that lists roles and lets the user check one. setData copies the roles into
 * the dialog's own list and clears the check. Tapping a row stores its position and redraws the
 * list, so only that row shows the check mark. Cancel closes the dialog, while save passes the
 * role id to the SaveCallBack.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.membermanager.dialog;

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
import net.ralrivel.project.wisdom.entity.RoleTypeEntity;

/**
 * 选择角色对话框。
 * The save button hands the picked role's activityRoleId ("" when nothing is picked) to the
 * callback. The dialog never closes itself on save; the caller dismisses it.
 */
public class ChooseRoleTypeDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private ListView mRoleLv;
    private Button mCancelBtn;
    private Button mSaveBtn;
    /**
     * Holds the dialog's own copy of the entries, so later changes to the caller's list do not
     * affect the rows shown.
     */
    private List<RoleTypeEntity> mDatas = new ArrayList<RoleTypeEntity>();
    /**
     * -1 means no row is checked.
     */
    private int mCheckedPosition = -1;
    private RoleAdapter mAdapter;
    private SaveCallBack mSaveCallBack;

    public ChooseRoleTypeDialog(Context context) {
        super(context, R.style.common_dialog_style);
        this.mContext = context;
        init();
    }

    private void init() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_choose_role_type, null);
        setContentView(v);
        mRoleLv = (ListView) v.findViewById(R.id.choose_role_type_lv);
        mCancelBtn = (Button) v.findViewById(R.id.choose_role_type_cancel_btn);
        mSaveBtn = (Button) v.findViewById(R.id.choose_role_type_save_btn);
        mCancelBtn.setOnClickListener(this);
        mSaveBtn.setOnClickListener(this);

        mAdapter = new RoleAdapter();
        mRoleLv.setAdapter(mAdapter);
        // Redrawing the whole list moves the single check mark to the tapped row.
        mRoleLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCheckedPosition = position;
                mAdapter.notifyDataSetChanged();
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Sets the window width to the full screen width in pixels.
        params.width = mContext.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(params);
    }

    /**
     * 设置角色列表，之前的选择被清除
     */
    public void setData(List<RoleTypeEntity> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        // Clearing the check stops an old position from pointing into the new list.
        mCheckedPosition = -1;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 设置保存按钮的文字
     */
    public void setButtonTxt(String text) {
        mSaveBtn.setText(text);
    }

    public void setSaveCallBack(SaveCallBack callBack) {
        this.mSaveCallBack = callBack;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.choose_role_type_cancel_btn) {
            dismiss();
        } else if (v.getId() == R.id.choose_role_type_save_btn) {
            String activityRoleId = "";
            // The range check also covers -1 and a position beyond a shorter list, both giving "".
            if (mCheckedPosition >= 0 && mCheckedPosition < mDatas.size()) {
                activityRoleId = mDatas.get(mCheckedPosition).getActivityRoleId();
            }
            if (mSaveCallBack != null) {
                mSaveCallBack.onSave(activityRoleId);
            }
        }
    }

    public interface SaveCallBack {
        void onSave(String activityRoleId);
    }

    /**
     * Reads mDatas and mCheckedPosition directly, so changes reach the rows only after
     * notifyDataSetChanged.
     */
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
            // Recycled rows are reused, so the mark's visibility is set on every call to avoid
            // stale checks.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choose_role_type, parent, false);
            }
            TextView nameTv = (TextView) convertView.findViewById(R.id.item_choose_role_type_name_tv);
            ImageView checkIv = (ImageView) convertView.findViewById(R.id.item_choose_role_type_check_iv);
            nameTv.setText(mDatas.get(position).getRoleName());
            // INVISIBLE keeps the mark's space so row text does not shift when the check moves.
            checkIv.setVisibility(position == mCheckedPosition ? View.VISIBLE : View.INVISIBLE);
            return convertView;
        }
    }
}
