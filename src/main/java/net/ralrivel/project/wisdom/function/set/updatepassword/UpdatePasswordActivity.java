/*
 * Changes a not-yet-activated account's initial password through one asynchronous request. The
 * account's login name comes from the phoneNumber extra. submit checks the fields and shows a
 * loading dialog before sending. The handler closes that dialog, then shows either the server's
 * message or a success toast. On success the page closes.
 */
package net.ralrivel.project.wisdom.function.set.updatepassword;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.corelib.entity.CommonEntity;
import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.tenantmanager.Tenant;
import net.ralrivel.project.wisdom.tenantmanager.TenantManager;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 修改未激活账号的初始密码并激活（extra phoneNumber 为登录名）
 */
public class UpdatePasswordActivity extends SubFragmentActivity {

    private EditText mOldPasswordEt;
    private EditText mNewPasswordEt;
    private EditText mConfirmPasswordEt;

    /**
     * Receives the reply of the request started in submit, on the thread that created the
     * activity.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The loading dialog is cancelled before the tag check, so it closes for any message
            // delivered here.
            LoadingProgressDialog.cancelLoadingDialog();
            // Only a message whose arg1 equals the tag passed with the request in submit is acted
            // on.
            if (msg.arg1 == 590904) {
                // A non-zero arg2 is treated as failure, with msg.obj read as the message text to
                // show; zero means success.
                if (msg.arg2 != 0) {
                    showShortToast((String) msg.obj);
                } else {
                    showShortToast(getString(R.string.scro_update_password_success));
                    finish();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(getString(R.string.scro_update_password_title));
        mOldPasswordEt = (EditText) findViewById(R.id.update_password_old_et);
        mNewPasswordEt = (EditText) findViewById(R.id.update_password_new_et);
        mConfirmPasswordEt = (EditText) findViewById(R.id.update_password_confirm_et);
        // The current tenant decides whether the extra tip is shown; otherwise the tip view keeps
        // its layout visibility.
        Tenant tenant = TenantManager.getInstance().getCurrentTenant();
        if (tenant.showUsernamePasswordTip()) {
            TextView tipTv = (TextView) findViewById(R.id.update_password_tip_tv);
            tipTv.setText(tenant.getUsernamePasswordTip());
            tipTv.setVisibility(View.VISIBLE);
        }
        // The activity itself is the listener; onClick sends this button's id to submit.
        findViewById(R.id.update_password_submit_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.update_password_submit_btn) {
            submit();
        }
    }

    private void submit() {
        String oldPassword = mOldPasswordEt.getText().toString();
        String newPassword = mNewPasswordEt.getText().toString();
        // The confirmation field has no separate empty check: with new "abc" and confirm "", the
        // equality test below rejects it.
        if (StringUtil.isEmpty(oldPassword) || StringUtil.isEmpty(newPassword)) {
            showShortToast(getString(R.string.scro_update_password_empty));
            return;
        }
        if (!newPassword.equals(mConfirmPasswordEt.getText().toString())) {
            showShortToast(getString(R.string.scro_update_password_not_same));
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        // The loginId is null if the launching intent has no phoneNumber extra.
        params.put("loginId", getIntent().getStringExtra("phoneNumber"));
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);
        // The dialog is shown before sending, and only the handler closes it.
        LoadingProgressDialog.showLoadingProgressDialog(this);
        WisdomHttpUtil.sendAsyncPostRequest(Urls.UPDATE_PASSWORD_ANDACTIVIE_URL, "1.0", params, handler, 590904, CommonEntity.class);
    }
}
