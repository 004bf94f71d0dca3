/*
 * Collects a mobile number and an optional email on first login, then continues the login flow.
 * Submitting validates the input, logs in again with the loginId and password extras to obtain the
 * User, and only then posts the update with that user's id. The handler chains these steps by
 * request code: 590906 for the login, then 590907 for the update. After the update, goOn marks the
 * user as logged in with confirmed info, stores it as the current user, routes by roleType, and
 * finishes this screen.
 */
package net.ralrivel.project.wisdom.function.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.easemob.chatuidemo.domain.User;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.corelib.entity.CommonEntity;
import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.dictionary.AppTypeEnum;
import net.ralrivel.project.wisdom.dictionary.BooleanEnum;
import net.ralrivel.project.wisdom.dictionary.RoleTypeEnum;
import net.ralrivel.project.wisdom.entity.LoginTenantEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.function.login.CheckLogin;
import net.ralrivel.project.wisdom.function.main.MainTabActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.AdmissionInformationActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.ConsummatePersonInfoActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.dean.RoleTypeSelectActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.interest.InterestActivity;
import net.ralrivel.project.wisdom.global.AppContext;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.tenantmanager.TenantManager;
import net.ralrivel.project.wisdom.utils.PreferenceService;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 首次登录完善个人信息：保存手机号和邮箱后按登录的流程继续。
 * extras：loginId、password（重新登录取得用户）、roleType、isNotification
 */
public class PersonalInformationSupplementActivity extends SubFragmentActivity {

    private EditText mMobileEt;
    private EditText mEmailEt;
    /**
     * Set by the login reply and used by saveInformation and goOn. Both run only once it is
     * non-null, because the update is sent only after a non-null login reply.
     */
    private User mUser;

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is cancelled on every reply; saveInformation shows it again for the
            // second request.
            LoadingProgressDialog.cancelLoadingDialog();
            // A failure in either step stops the chain and shows the server message, leaving the
            // form open for another try.
            if (msg.arg2 != 0) {
                showShortToast((String) msg.obj);
                return;
            }
            switch (msg.arg1) {
                case 590906:
                    mUser = (User) msg.obj;
                    // A successful login without a user body ends the chain silently.
                    if (mUser != null) {
                        saveInformation();
                    }
                    break;
                case 590907:
                    goOn();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information_supplement);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(getString(R.string.scro_information_supplement_title));
        mMobileEt = (EditText) findViewById(R.id.information_supplement_mobile_et);
        mEmailEt = (EditText) findViewById(R.id.information_supplement_email_et);
        findViewById(R.id.information_supplement_submit_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.information_supplement_submit_btn) {
            submit();
        }
    }

    /**
     * 校验后先重新登录取得用户，再保存信息
     */
    private void submit() {
        // The mobile number is required: exactly 11 digits starting with 1. The email is optional,
        // but when given it must match the platform's email pattern.
        if (!mMobileEt.getText().toString().trim().matches("^1\\d{10}$")) {
            showShortToast(getString(R.string.scro_mobile_invalid));
            return;
        }
        String email = mEmailEt.getText().toString().trim();
        if (StringUtil.isNotEmpty(email) && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            showShortToast(getString(R.string.scro_email_invalid));
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        // Logs in again with the credentials from the extras, because the update needs the user's
        // id.
        params.put("loginId", getIntent().getStringExtra("loginId"));
        params.put("password", getIntent().getStringExtra("password"));
        params.put("appType", String.valueOf(AppTypeEnum.Android.getValue()));
        LoadingProgressDialog.showLoadingProgressDialog(this);
        WisdomHttpUtil.sendAsyncPostRequest(Urls.LOGIN_URI, "1.0", params, handler, 590906, new TypeToken<User>() {});
    }

    private void saveInformation() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", mUser.getUserId());
        params.put("mobile", mMobileEt.getText().toString().trim());
        // The email is sent even when it is empty.
        params.put("email", mEmailEt.getText().toString().trim());
        LoadingProgressDialog.showLoadingProgressDialog(this);
        WisdomHttpUtil.sendAsyncPostRequest(Urls.USER_UPDATE_URI, "1.0", params, handler, 590907, CommonEntity.class);
    }

    /**
     * 与登录成功后的处理相同：单一角色设置身份后进入主界面（学生先经过首次登录的页面），多角色进入身份选择
     */
    private void goOn() {
        // Fills in the credentials from the extras and the logged-in state before the user is
        // stored as current.
        mUser.setLoginUsername(getIntent().getStringExtra("loginId"));
        mUser.setPassword(getIntent().getStringExtra("password"));
        mUser.setCheckedLogin(CheckLogin.USER_LOGIN_STATE_LOGIN);
        // 信息已保存，服务端已记为完善
        mUser.setUserInfoConfirm(BooleanEnum.True.getValue());
        // The tenant is read from the preference saved under last_login_tenant.
        mUser.setTenant(AppContext.getInstance().getPreference().getObject("last_login_tenant", LoginTenantEntity.class));
        int roleType = getIntent().getIntExtra("roleType", 0);
        Intent intent;
        // Teacher and admin go straight to the main tabs and student to getStudentIntent. A
        // missing roleType (0) or any other value goes to role selection without a back button,
        // with both confirmation flags passed along.
        if (roleType == RoleTypeEnum.Teacher.getValue() || roleType == RoleTypeEnum.Admin.getValue()) {
            mUser.setDynamicRoleType(roleType);
            intent = new Intent(this, MainTabActivity.class);
        } else if (roleType == RoleTypeEnum.Student.getValue()) {
            mUser.setDynamicRoleType(roleType);
            intent = getStudentIntent();
        } else {
            intent = new Intent(this, RoleTypeSelectActivity.class);
            intent.putExtra("showBackButton", false);
            intent.putExtra("checkinNoticeConfirm", mUser.getCheckinNoticeConfirm());
            intent.putExtra("userInfoConfirm", mUser.getUserInfoConfirm());
        }
        // The user is stored as current before the next screen starts.
        UserManager.getInstance().setCurrentUser(mUser);
        // isNotification is forwarded unchanged to whichever screen comes next.
        intent.putExtra("isNotification", getIntent().getBooleanExtra("isNotification", false));
        startActivity(intent);
        finish();
    }

    private Intent getStudentIntent() {
        PreferenceService preference = AppContext.getInstance().getPreference();
        boolean showCheckinNotice = TenantManager.getInstance().getCurrentTenant().showCheckinNoticeConfirm();
        Intent intent;
        // The per-user isFirstLogin flag defaults to True, so a student not yet seen on this
        // device goes to interest selection. The flag is set to False at once, so the next login
        // skips this branch.
        if (preference.getInt("isFirstLogin" + mUser.getUserId(), BooleanEnum.True.getValue()) == BooleanEnum.True.getValue()) {
            // 学生首次登录选择兴趣爱好
            preference.save("isFirstLogin" + mUser.getUserId(), BooleanEnum.False.getValue());
            intent = new Intent(this, InterestActivity.class);
            intent.putExtra("firstLogin", BooleanEnum.True.getValue());
            intent.putExtra("userInfoConfirm", mUser.getUserInfoConfirm());
        } else if (showCheckinNotice && mUser.getCheckinNoticeConfirm() != 1) {
            intent = new Intent(this, AdmissionInformationActivity.class);
            intent.putExtra("checkinNoticeConfirm", mUser.getCheckinNoticeConfirm());
            intent.putExtra("userInfoConfirm", mUser.getUserInfoConfirm());
            intent.putExtra("showBackBtn", false);
        } else if (showCheckinNotice && mUser.getUserInfoConfirm() != 1) {
            intent = new Intent(this, ConsummatePersonInfoActivity.class);
            intent.putExtra("userInfoConfirm", mUser.getUserInfoConfirm());
            intent.putExtra("showBackBtn", false);
        } else {
            intent = new Intent(this, MainTabActivity.class);
        }
        return intent;
    }
}
