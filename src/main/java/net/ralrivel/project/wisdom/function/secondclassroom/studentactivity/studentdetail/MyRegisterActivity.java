/*
 * Lets the user edit and resubmit a registration for a task. The screen loads the stored reason,
 * works and audit remark, then sends the edited reason and works back. The intent supplies the
 * task, user and role ids plus two flags that decide which input blocks are visible and which must
 * be non-empty on submit. Both requests reply through the same handleMessage, which tells them
 * apart by the key in arg1: 590762 fills the fields, and 590763 confirms and closes the screen.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentdetail;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.corelib.entity.CommonEntity;
import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.IActivityHandleMessage;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.dictionary.BooleanEnum;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 我的报名：审核不通过的个人报名，显示审核意见和原来的报名理由、作品，修改后重新提交。
 */
public class MyRegisterActivity extends SubFragmentActivity implements IActivityHandleMessage {

    private String mTaskId;
    private String mUserId;
    private String mActivityRoleId;
    /**
     * Compared with BooleanEnum.True's value; a missing intent extra defaults to 0, as does
     * mIsNeedReason below.
     */
    private int mIsSubmitWork;
    private int mIsNeedReason;

    private TextView mAuditRemarkTv;
    private LinearLayout mReasonLl;
    private EditText mReasonEt;
    private LinearLayout mWorksLl;
    private EditText mWorksEt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_register);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(getString(R.string.scb_my_register_title));

        mTaskId = getIntent().getStringExtra("taskId");
        mUserId = getIntent().getStringExtra("userId");
        mActivityRoleId = getIntent().getStringExtra("activityRoleId");
        mIsSubmitWork = getIntent().getIntExtra("isSubmitWork", 0);
        mIsNeedReason = getIntent().getIntExtra("isNeedReason", 0);

        mAuditRemarkTv = (TextView) findViewById(R.id.my_register_audit_remark_tv);
        mReasonLl = (LinearLayout) findViewById(R.id.my_register_reason_ll);
        mReasonEt = (EditText) findViewById(R.id.my_register_reason_et);
        mWorksLl = (LinearLayout) findViewById(R.id.my_register_works_ll);
        mWorksEt = (EditText) findViewById(R.id.my_register_works_et);
        Button submitBtn = (Button) findViewById(R.id.my_register_submit_btn);
        submitBtn.setOnClickListener(this);

        // Controls visibility only: hidden blocks still receive the loaded text, and their content
        // is still sent on submit.
        mReasonLl.setVisibility(mIsNeedReason == BooleanEnum.True.getValue() ? View.VISIBLE : View.GONE);
        mWorksLl.setVisibility(mIsSubmitWork == BooleanEnum.True.getValue() ? View.VISIBLE : View.GONE);
        // Runs after the visibility setup, so the loaded values land in views that are already
        // shown or hidden.
        loadData();
    }

    private void loadData() {
        LoadingProgressDialog.showLoadingProgressDialog(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("taskId", mTaskId);
        params.put("userId", mUserId);
        WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_USERINFO_URI, "1.0", params,
                getActivityHandler(this), 590762, MyRegisterEntity.class);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; only the submit button id is handled here.
        super.onClick(v);
        if (v.getId() == R.id.my_register_submit_btn) {
            submit();
        }
    }

    private void submit() {
        // Both inputs are trimmed, so text made only of spaces counts as empty in the checks
        // below.
        String reason = mReasonEt.getText().toString().trim();
        String works = mWorksEt.getText().toString().trim();
        // The reason is required only when the flag equals BooleanEnum.True's value; otherwise an
        // empty reason passes and is sent as an empty string. The works check below follows the
        // same rule.
        if (mIsNeedReason == BooleanEnum.True.getValue() && StringUtil.isEmpty(reason)) {
            Toast.makeText(this, getString(R.string.scb_sign_up_reason_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        if (mIsSubmitWork == BooleanEnum.True.getValue() && StringUtil.isEmpty(works)) {
            Toast.makeText(this, getString(R.string.scb_sign_up_works_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        // Shown only after both checks pass, so a rejected submit never leaves a dialog open.
        LoadingProgressDialog.showLoadingProgressDialog(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("taskId", mTaskId);
        params.put("userId", mUserId);
        params.put("activityRoleId", mActivityRoleId);
        params.put("reason", reason);
        params.put("works", works);
        // Reply key 590763 makes handleMessage show the resubmitted toast and finish.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_SIGNUP_EDIT_URI, "1.0", params,
                getActivityHandler(this), 590763, CommonEntity.class);
    }

    @Override
    public void handleMessage(Message msg, Activity activity) {
        LoadingProgressDialog.cancelLoadingDialog();
        // A failure of either request only shows the message from msg.obj; the screen stays open
        // with its current input.
        if (msg.arg2 != 0) {
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        if (msg.arg1 == 590762) {
            MyRegisterEntity entity = (MyRegisterEntity) msg.obj;
            // A successful reply without a body leaves the fields as they were.
            if (entity == null) {
                return;
            }
            // These server values overwrite anything the user has typed if the load reply arrives
            // after editing began.
            mAuditRemarkTv.setText(entity.auditRemark);
            mReasonEt.setText(entity.reason);
            mWorksEt.setText(entity.works);
        }
        if (msg.arg1 == 590763) {
            Toast.makeText(this, getString(R.string.scb_my_register_resubmitted), Toast.LENGTH_SHORT).show();
            // The screen closes only after the server confirms the edit.
            finish();
        }
    }

    /**
     * The user's own registration, from wisdom.extra.activity.userInfo.
     */
    public static class MyRegisterEntity extends CommonEntity {
        String reason;
        String works;
        int auditState;
        String auditRemark;
    }
}
