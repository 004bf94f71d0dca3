/*
 * Collects a sign-up reason, works, or both for an activity role and submits the sign-up. onCreate
 * reads the task, role and requirement flags from the intent and shows only the inputs those flags
 * require. submit checks the required inputs and then posts them. handleMessage turns the returned
 * result code into a message and closes the screen only on success.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.personalsignup;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.IActivityHandleMessage;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.dictionary.BooleanEnum;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 个人报名：角色要求填写报名理由和/或提交作品时，在这里填写并提交报名。
 */
public class PersonalReasonWorksActivity extends SubFragmentActivity implements IActivityHandleMessage {

    private String mTaskId;
    private String mActivityRoleId;
    private int mFromResourceType;
    /**
     * Both flags are compared with BooleanEnum.True; any other value, including the default 0 when
     * the extra is missing, hides that section and skips its check.
     */
    private int mIsNeedReason;
    private int mIsSubmitWork;

    private EditText mReasonEt;
    private EditText mWorksEt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_reason_works);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(getString(R.string.scb_personal_sign_up_title));

        mTaskId = getIntent().getStringExtra("taskId");
        mActivityRoleId = getIntent().getStringExtra("activityRoleId");
        mFromResourceType = getIntent().getIntExtra("fromResourceType", 0);
        mIsNeedReason = getIntent().getIntExtra("isNeedReason", 0);
        mIsSubmitWork = getIntent().getIntExtra("isSubmitWork", 0);

        LinearLayout reasonLl = (LinearLayout) findViewById(R.id.personal_reason_works_reason_ll);
        LinearLayout worksLl = (LinearLayout) findViewById(R.id.personal_reason_works_works_ll);
        mReasonEt = (EditText) findViewById(R.id.personal_reason_works_reason_et);
        mWorksEt = (EditText) findViewById(R.id.personal_reason_works_works_et);
        Button submitBtn = (Button) findViewById(R.id.personal_reason_works_submit_btn);
        submitBtn.setOnClickListener(this);
        // Hiding a section with GONE does not stop submit from sending both the reason and the
        // works values.
        reasonLl.setVisibility(mIsNeedReason == BooleanEnum.True.getValue() ? View.VISIBLE : View.GONE);
        worksLl.setVisibility(mIsSubmitWork == BooleanEnum.True.getValue() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.personal_reason_works_submit_btn) {
            submit();
        }
    }

    private void submit() {
        // Both values are trimmed, so input made only of spaces counts as empty in the checks
        // below.
        String reason = mReasonEt.getText().toString().trim();
        String works = mWorksEt.getText().toString().trim();
        // Each requirement is checked separately, and the first missing one shows its toast and
        // stops the request. For example, a required but blank reason with works not required
        // shows only the reason toast.
        if (mIsNeedReason == BooleanEnum.True.getValue() && StringUtil.isEmpty(reason)) {
            Toast.makeText(this, getString(R.string.scb_sign_up_reason_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        if (mIsSubmitWork == BooleanEnum.True.getValue() && StringUtil.isEmpty(works)) {
            Toast.makeText(this, getString(R.string.scb_sign_up_works_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        LoadingProgressDialog.showLoadingProgressDialog(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", getCurrentUserId());
        params.put("taskId", mTaskId);
        params.put("activityRoleId", mActivityRoleId);
        params.put("reason", reason);
        params.put("works", works);
        // This request uses interface version "2.0" and expects an Integer result code under
        // 590737.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_SIGNUPSUBMIT_URI, "2.0", params,
                getActivityHandler(this), 590737, new TypeToken<Integer>() {
                });
    }

    @Override
    public void handleMessage(Message msg, Activity activity) {
        LoadingProgressDialog.cancelLoadingDialog();
        // Only replies to the sign-up request are handled; other messages just close the loading
        // dialog.
        if (msg.arg1 != 590737) {
            return;
        }
        if (msg.arg2 != 0) {
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        Integer resultCode = (Integer) msg.obj;
        // A null result shows nothing and leaves the form open.
        if (resultCode == null) {
            return;
        }
        // The same result codes as the detail screen's direct sign-up.
        switch (resultCode) {
            // Zero is the only success code and the only one that closes the screen. Codes -1 to
            // -5 each show their reason and keep the form open for another try, and any other code
            // is ignored.
            case 0:
                Toast.makeText(this, getString(R.string.student_activity_detail_sign_up_success), Toast.LENGTH_SHORT).show();
                finish();
                break;
            case -1:
                Toast.makeText(this, getString(R.string.student_activity_detail_sign_up_error_audit_failed), Toast.LENGTH_SHORT).show();
                break;
            case -2:
                Toast.makeText(this, getString(R.string.student_activity_detail_sign_up_error_full_num), Toast.LENGTH_SHORT).show();
                break;
            case -3:
                Toast.makeText(this, getString(R.string.student_activity_detail_sign_up_error_out_time), Toast.LENGTH_SHORT).show();
                break;
            case -4:
                Toast.makeText(this, getString(R.string.student_activity_detail_sign_up_error_activity_finished), Toast.LENGTH_SHORT).show();
                break;
            case -5:
                Toast.makeText(this, getString(R.string.student_activity_detail_sign_up_error_role_full), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
