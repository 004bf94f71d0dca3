/*
 * Loads the current user's profile, shows the fixed fields, fills the editable contact fields in
 * advance, and saves the edited mobile, email and address. Both requests answer through
 * handleMessage and are told apart by arg1. On the login path, where showBackBtn is false, a
 * successful save opens the main screen before this page closes; otherwise saving just closes the
 * page.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.corelib.entity.CommonEntity;
import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.IActivityHandleMessage;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.entity.UserDetailEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.function.main.MainTabActivity;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 完善个人信息：显示学号、院系、专业，填写手机号、邮箱和联系地址后保存。从登录进入（showBackBtn 为 false）时
 * 保存后进入主界面。
 */
public class ConsummatePersonInfoActivity extends SubFragmentActivity implements IActivityHandleMessage {

    private boolean mShowBackBtn;
    private boolean mIsNotification;

    private TextView mNameTv;
    private TextView mSnoTv;
    private TextView mOrgTv;
    private TextView mSpecialtyTv;
    private EditText mMobileEt;
    private EditText mEmailEt;
    private EditText mAddressEt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consummate_person_info);

        // The default true treats the page as opened from elsewhere: it shows the back button, and
        // a save only closes it.
        mShowBackBtn = getIntent().getBooleanExtra("showBackBtn", true);
        mIsNotification = getIntent().getBooleanExtra("isNotification", false);
        setControlVisible(View.GONE, mShowBackBtn ? View.VISIBLE : View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(getString(R.string.scb_consummate_person_info_title));

        mNameTv = (TextView) findViewById(R.id.consummate_person_info_name_tv);
        mSnoTv = (TextView) findViewById(R.id.consummate_person_info_sno_tv);
        mOrgTv = (TextView) findViewById(R.id.consummate_person_info_org_tv);
        mSpecialtyTv = (TextView) findViewById(R.id.consummate_person_info_specialty_tv);
        mMobileEt = (EditText) findViewById(R.id.consummate_person_info_mobile_et);
        mEmailEt = (EditText) findViewById(R.id.consummate_person_info_email_et);
        mAddressEt = (EditText) findViewById(R.id.consummate_person_info_address_et);
        Button saveBtn = (Button) findViewById(R.id.consummate_person_info_save_btn);
        saveBtn.setOnClickListener(this);
        loadData();
    }

    /**
     * The loading dialog opened here is closed in handleMessage by the reply, whether the request
     * succeeds or fails.
     */
    private void loadData() {
        LoadingProgressDialog.showLoadingProgressDialog(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", getCurrentUserId());
        WisdomHttpUtil.sendAsyncPostRequest(Urls.FRESHMAN_USER_DETAIL_URI, "1.0", params,
                getActivityHandler(this), 590167, UserDetailEntity.class);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.consummate_person_info_save_btn) {
            save();
        }
    }

    /**
     * The mobile number is the only required field. Email and address are sent as trimmed text
     * even when empty, so they can be cleared.
     */
    private void save() {
        String mobile = mMobileEt.getText().toString().trim();
        if (StringUtil.isEmpty(mobile)) {
            Toast.makeText(this, getString(R.string.scb_mobile_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        LoadingProgressDialog.showLoadingProgressDialog(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", getCurrentUserId());
        params.put("mobile", mobile);
        params.put("email", mEmailEt.getText().toString().trim());
        params.put("address", mAddressEt.getText().toString().trim());
        WisdomHttpUtil.sendAsyncPostRequest(Urls.FRESHMAN_EDIT_USER_DETAIL_URI, "1.0", params,
                getActivityHandler(this), 590780, CommonEntity.class);
    }

    @Override
    public void handleMessage(Message msg, Activity activity) {
        // The loading dialog is closed for every reply before branching, since the load and the
        // save both open it.
        LoadingProgressDialog.cancelLoadingDialog();
        // A failed load or save only shows a toast, and after a failed save the page stays open
        // with the user's input.
        if (msg.arg2 != 0) {
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        if (msg.arg1 == 590167) {
            UserDetailEntity detail = (UserDetailEntity) msg.obj;
            // A null detail leaves every field as the layout defines it.
            if (detail == null) {
                return;
            }
            mNameTv.setText(detail.getRealName());
            mSnoTv.setText(detail.getSno());
            mOrgTv.setText(detail.getOrgName());
            mSpecialtyTv.setText(detail.getSpecialtyName());
            // The editable fields are filled with the stored values, so saving without any edits
            // sends the current values back unchanged.
            mMobileEt.setText(detail.getMobile());
            mEmailEt.setText(detail.getEmail());
            mAddressEt.setText(detail.getAddress());
        }
        if (msg.arg1 == 590780) {
            Toast.makeText(this, getString(R.string.scb_saved), Toast.LENGTH_SHORT).show();
            // Only the login path starts the main screen and passes on isNotification; both paths
            // then finish this page.
            if (!mShowBackBtn) {
                Intent intent = new Intent(this, MainTabActivity.class);
                intent.putExtra("isNotification", mIsNotification);
                startActivity(intent);
            }
            finish();
        }
    }
}
