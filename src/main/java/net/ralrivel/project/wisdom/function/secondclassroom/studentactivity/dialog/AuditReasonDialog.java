/*
 * Lets a reviewer give a reason when rejecting an audit, either by picking one of the default
 * reasons or by typing one. setData fills mDatas, which the inner ReasonAdapter and the row click
 * listener both read, so the list and the taps always see the same data. Confirming checks the
 * trimmed text before it calls the listener, and Cancel only dismisses the dialog.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.DefaultMessageResultEntity;

/**
 * 审核不通过原因
 * Lists the default reject reasons; a tapped reason is copied into the edit box, where it can be
 * changed. Confirming hands the final text to the listener and leaves the dialog open: the caller
 * dismisses it once the audit request succeeds.
 */
public class AuditReasonDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private ListView mReasonLv;
    private EditText mRemarkEt;
    private Button mCancelBtn;
    private Button mSureBtn;

    /**
     * mDatas is the one list the adapter renders and the row click reads. Because setData changes
     * it in place, the adapter never needs to be replaced.
     */
    private List<DefaultMessageResultEntity> mDatas = new ArrayList<DefaultMessageResultEntity>();
    private ReasonAdapter mAdapter;
    private OnClickListener mOnClickListener;

    public AuditReasonDialog(Context context) {
        super(context, R.style.common_dialog_style);
        this.mContext = context;
        init();
    }

    public void setOnClickListener(OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    /**
     * Replaces the default reasons and clears the text of the previous use.
     */
    public void setData(List<DefaultMessageResultEntity> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        // notifyDataSetChanged must follow the change to mDatas, or the ListView can ask for rows
        // that no longer exist.
        mAdapter.notifyDataSetChanged();
        mRemarkEt.setText("");
    }

    private void init() {
        // The layout is inflated without a parent and set as the whole content of the dialog; its
        // width is then set on the window below.
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_audit_reason, null);
        setContentView(v);

        mReasonLv = (ListView) v.findViewById(R.id.audit_reason_lv);
        mRemarkEt = (EditText) v.findViewById(R.id.audit_reason_remark_et);
        mCancelBtn = (Button) v.findViewById(R.id.audit_reason_cancel_btn);
        mSureBtn = (Button) v.findViewById(R.id.audit_reason_sure_btn);
        mCancelBtn.setOnClickListener(this);
        mSureBtn.setOnClickListener(this);

        mAdapter = new ReasonAdapter();
        mReasonLv.setAdapter(mAdapter);
        mReasonLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mDatas directly, which holds because the adapter maps each row
                // to the entry at the same index.
                String message = mDatas.get(position).getMessage();
                mRemarkEt.setText(message);
                // The caret is moved to the end so that editing goes on after the copied text. A
                // null message skips this step, since length() would fail on null.
                if (message != null) {
                    mRemarkEt.setSelection(message.length());
                }
            }
        });

        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window is stretched to the full screen width, and ADJUST_PAN pans the window for the
        // soft keyboard instead of resizing it, so the edit box stays in view.
        params.width = mContext.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(params);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.audit_reason_cancel_btn) {
            dismiss();
        }
        if (v.getId() == R.id.audit_reason_sure_btn) {
            // The text is trimmed before the check, so input of only spaces counts as empty and
            // the listener gets the trimmed text.
            String remark = mRemarkEt.getText().toString().trim();
            if (StringUtil.isEmpty(remark)) {
                Toast.makeText(mContext, mContext.getString(R.string.scb_audit_reason_empty), Toast.LENGTH_SHORT).show();
                return;
            }
            // The dialog is not dismissed here, and without a listener a confirm does nothing.
            if (mOnClickListener != null) {
                mOnClickListener.onSure(remark);
            }
        }
    }

    public interface OnClickListener {
        void onSure(String remark);
    }

    /**
     * The adapter reads the outer mDatas directly, and getItemId is simply the position. A
     * recycled row view is reused and only its text is reset.
     */
    private class ReasonAdapter extends BaseAdapter {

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
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_audit_reason, parent, false);
            }
            TextView reasonTv = (TextView) convertView.findViewById(R.id.item_audit_reason_tv);
            reasonTv.setText(mDatas.get(position).getMessage());
            return convertView;
        }
    }
}
