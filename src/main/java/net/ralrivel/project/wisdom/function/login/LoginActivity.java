/*
 * Runs the login screen: each time it becomes visible it fetches the tenant (school) list and
 * feeds it to an autocomplete dropdown, then restores the last chosen tenant and username from
 * preferences and may re-submit stored credentials. Every async request carries its own id and
 * comes back through one Handler, which dispatches on msg.arg1 to the matching result method. A
 * successful login goes through phone and device-binding checks, with an optional bind request,
 * before loginProcess stores the user and routes by first-login flag, role and freshman state to
 * the next screen. The fields mLoginTenantEntity, mobile, pwd, mUser and the two confirm flags are
 * shared across these steps, so a tenant must be selected and the fields read in onClick before
 * login runs.
 */
package net.ralrivel.project.wisdom.function.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.domain.User;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.corelib.entity.CommonEntity;
import net.ralrivel.project.corelib.network.http.HttpUtil;
import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.corelib.widget.dialog.NewConfirmAlertDialog;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.BaseActivity;
import net.ralrivel.project.wisdom.dictionary.AppTypeEnum;
import net.ralrivel.project.wisdom.dictionary.BooleanEnum;
import net.ralrivel.project.wisdom.dictionary.RoleTypeEnum;
import net.ralrivel.project.wisdom.entity.AdmissionInformationEntity;
import net.ralrivel.project.wisdom.entity.LoginTenantEntity;
import net.ralrivel.project.wisdom.function.binddevice.UnBindDeviceActivity;
import net.ralrivel.project.wisdom.function.common.PermissionRequestCodes;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.function.login.adapter.TenantListAdapter;
import net.ralrivel.project.wisdom.function.login.bind.BindkeyUtil;
import net.ralrivel.project.wisdom.function.main.MainTabActivity;
import net.ralrivel.project.wisdom.function.mine.PersonalInformationSupplementActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.AdmissionInformationActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.ConsummatePersonInfoActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.dean.RoleTypeSelectActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.interest.InterestActivity;
import net.ralrivel.project.wisdom.global.AppContext;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.log.LogcatFileManager;
import net.ralrivel.project.wisdom.tenantmanager.TenantManager;
import net.ralrivel.project.wisdom.tenantmanager.tenant.CommonTenant;
import net.ralrivel.project.wisdom.tenanturl.CommonUrl;
import net.ralrivel.project.wisdom.utils.PreferenceService;
import net.ralrivel.project.wisdom.utils.SoftKeyboardUtils;
import net.ralrivel.project.wisdom.widget.CustomAutoCompleteTextView;
import net.ralrivel.project.wisdom.widget.CustomEditText;
import net.ralrivel.project.wisdom.widget.SoftKeyboardStateWatcher;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 登录界面
 *
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /* 布局文件根View */
    private View mRootView;
    /* 学校 Logo Iv */
    private ImageView mSchoolLogoIv;
    /* 学校 Tv */
    private CustomAutoCompleteTextView mSchoolTv;
    /* 学校 删除 Btn */
    private ImageButton mSchoolDeleteBtn;
    /* 用户名 Et */
    private CustomEditText mUserNameEt;
    /* 密码 Et */
    private CustomEditText mPasswordEt;
    /* 登录 Btn */
    private Button mLoginBtn;
    /* 用户名 */
    private String mobile;
    /* 密码 */
    private String pwd;
    /* 用户信息 */
    private User mUser;
    /* 绑定设备对话框 */
    private NewConfirmAlertDialog bindConfirmDialog;
    /* 判断该机构是否开启新生入学功能 */
    private boolean isFreshManOpen = TenantManager.getInstance().getCurrentTenant().showCheckinNoticeConfirm();
    /* 学校输入框文字变化时是否清除已选学校；程序设置学校名称前设置为false，下一次文字变化后恢复为true */
    private boolean mIsNeedClearTenant = true;
    /* 当前选择的租户 */
    private LoginTenantEntity mLoginTenantEntity;
    /* 学校列表 */
    private List<LoginTenantEntity> mLoginTenantList;
    /* 学校列表适配器 */
    private TenantListAdapter mTenantListAdapter;
    /* 是否看过入学须知 */
    private int mCheckInNoticeConfirm;
    /* 用户信息是否完善 */
    private int mUserInfoConfirm;

    /**
     * One Handler receives the results of all four async requests; each request passes its own id,
     * and the switch matches it against msg.arg1, so an id with no case here is silently dropped.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                // Only this case cancels the loading dialog in the Handler; the other result
                // methods cancel it themselves as their first step.
                case 590659:      // 获取入学须知状态
                    LoadingProgressDialog.cancelLoadingDialog();
                    checkInNoticeRequest(msg);
                    break;
                case 590743:      // 绑定设备结果
                    bindDeviceResult(msg);
                    break;
                case 589825:                            // 登录结果
                    initLoginResult(msg);
                    break;
                case 590848:                // 学校列表
                    initTenantDataResult(msg);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The root view is inflated by hand rather than by layout id so the keyboard watcher can
        // be attached to it before it becomes the content view.
        super.onCreate(savedInstanceState);
        // Logs the task id at error level on every creation, which makes duplicate login instances
        // visible in logcat.
        Log.e("Task", "getTaskId()=" + getTaskId() + ",activity=" + this.toString());
        mRootView = getLayoutInflater().inflate(R.layout.activity_login, null);
        //软键盘变化对象
        SoftKeyboardStateWatcher softKeyboardStateWatcher = new SoftKeyboardStateWatcher(mRootView, this);
        // Keyboard open hides the school logo and keyboard closed shows it again, sharing
        // softKeyboardChange with the field focus listeners, so the last event wins.
        softKeyboardStateWatcher.addSoftKeyboardStateListener(new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {// 软键盘打开
                softKeyboardChange(true);
            }

            @Override
            public void onSoftKeyboardClosed() {// 软键盘收起
                softKeyboardChange(false);
            }
        });
        // A tap on the window background, outside any field, drops focus from all three inputs and
        // hides the keyboard.
        getWindow().getDecorView().setOnClickListener(new View.OnClickListener() {// 设置Activity点击事件
            @Override
            public void onClick(View v) {
                clearFocus();
                SoftKeyboardUtils.hideSystemSoftKeyboard(LoginActivity.this);
            }
        });

        setContentView(mRootView);

        // initView must follow setContentView because findViewById searches the content view and
        // would return null before it is set.
        initView();

        // Logcat capture is started here once per creation, independent of the login flow.
        checkPermissionsForLogcat();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The tenant list is fetched on every onStart, not only on creation, so returning to this
        // screen reloads it and re-runs initData and repeatLogin in its result.
        initTenantData();
    }

    /**
     * 初始化租户数据
     */
    private void initTenantData() {
        LoadingProgressDialog.showLoadingProgressDialog(this);
        // Both casts assume the current tenant is a CommonTenant whose HTTP root is a CommonUrl;
        // any other type throws ClassCastException here.
        CommonUrl tenantRoot = (CommonUrl) ((CommonTenant) TenantManager.getInstance().getCurrentTenant()).getCurrentHttpRoot();
        // POSTs to the tenant URL with request id 590848; the TypeToken makes the helper deliver
        // msg.obj as a List of LoginTenantEntity, read back in initTenantDataResult.
        HttpUtil.sendAsyncRequest(HttpUtil.REQUEST_TYPE_POST, tenantRoot.getTenantUrl(), 590848, WisdomHttpUtil.getCommonRequestParams(Urls.TENANT_TENANTLIST_URI, "1.0", null), this.handler, new TypeToken<List<LoginTenantEntity>>() {});
    }

    private void checkPermissionsForLogcat() {
        // Nothing to do when the logcat manager is already running, which avoids starting it twice
        // across re-creations.
        if (LogcatFileManager.getInstance().isRunning()) {
            return;
        }
        // When both storage permissions are already granted, logging starts now; otherwise
        // onActivityResult starts it when it gets this same request code with resultCode 0.
        boolean granted = this.checkPermissions(PermissionRequestCodes.LOGCAT_PERMISSIONS_REQUEST_CODE, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        if (granted) {
            LogcatFileManager.getInstance().startLogcatManager(this);
        }
    }

    private void checkPermissionsForLogin() {
        // Login needs phone-state access as well as storage; if not yet granted, login is deferred
        // to onActivityResult under the login request code.
        boolean granted = this.checkPermissions(PermissionRequestCodes.LOGIN_PERMISSIONS_REQUEST_CODE, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
        if (granted) {
            this.login();
        }
    }

    @Override
    protected void onDestroy() {
        // Nothing is released here; the Handler and its pending requests are left as they are.
        super.onDestroy();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        mSchoolLogoIv = (ImageView) findViewById(R.id.login_school_logo_iv);
        mSchoolTv = (CustomAutoCompleteTextView) findViewById(R.id.login_school_tv);
        // Consuming back while the school field has focus makes the first back press only clear
        // focus, instead of reaching onKeyDown, which closes the app.
        mSchoolTv.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    clearFocus();
                    return true;
                } else {
                    return false;
                }
            }
        });
        mSchoolTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // If no list has arrived yet, for example after a failed request, editing triggers
                // a refetch; each keystroke before a list arrives sends another request.
                if (mLoginTenantList == null) {
                    initTenantData();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String schoolName = s.toString();
                // The delete button shows only while the school field has text.
                mSchoolDeleteBtn.setVisibility(StringUtil.isEmpty(schoolName) ? View.GONE : View.VISIBLE);
                // A user edit drops the selected tenant and its saved copy, so login needs a fresh
                // pick from the dropdown; code that sets the name itself clears the flag first,
                // and this change consumes it. Example: picking a school sets false, its setText
                // keeps the tenant and resets to true; typing one more letter then clears it.
                if (mIsNeedClearTenant) {
                    mLoginTenantEntity = null;
                    AppContext.getInstance().getPreference().saveObject("last_login_tenant", null);
                } else {
                    mIsNeedClearTenant = true;
                }
            }
        });
        mSchoolTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.i("login-mSchoolTv", "hasFocus=" + hasFocus);
                // Focus on any of the three fields hides the logo, and losing it shows the logo
                // again.
                softKeyboardChange(hasFocus);
            }
        });
        // The delete button is looked up after the TextWatcher is attached; that is fine because
        // the watcher only touches it on text changes, which first happen after initView returns.
        mSchoolDeleteBtn = (ImageButton) findViewById(R.id.login_school_delete_btn);
        mSchoolDeleteBtn.setOnClickListener(this);

        mUserNameEt = (CustomEditText) findViewById(R.id.login_user_name_et);
        mUserNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.i("login-mUserNameEt", "hasFocus=" + hasFocus);
                softKeyboardChange(hasFocus);
            }
        });
        mUserNameEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Same back-key handling as the school field: first back clears focus and is
                // consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    clearFocus();
                    return true;
                } else {
                    return false;
                }
            }
        });

        mPasswordEt = (CustomEditText) findViewById(R.id.login_password_et);
        mPasswordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.i("login-mPasswordEt", "hasFocus=" + hasFocus);
                softKeyboardChange(hasFocus);
            }
        });
        mPasswordEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Same back-key handling for the password field, so no focused field lets back
                // close the app.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    clearFocus();
                    return true;
                } else {
                    return false;
                }
            }
        });

        mLoginBtn = (Button) findViewById(R.id.login_btn);
        // The login button and the school delete button both go to this activity's onClick, which
        // picks the action by view id.
        mLoginBtn.setOnClickListener(this);
    }

    private void clearFocus() {
        // Clears all three inputs so no field keeps focus and the logo can show again.
        mSchoolTv.clearFocus();
        mUserNameEt.clearFocus();
        mPasswordEt.clearFocus();
    }

    private void softKeyboardChange(boolean hasFocus) {
        // Hides the logo while typing, presumably to leave room for the fields when the keyboard
        // is up.
        mSchoolLogoIv.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
    }

    private void initData() {
        PreferenceService preference = AppContext.getInstance().getPreference();
        // Restores the tenant last saved under "last_login_tenant"; a saved tenant with an empty
        // name is ignored.
        mLoginTenantEntity = preference.getObject("last_login_tenant", LoginTenantEntity.class);
        if (mLoginTenantEntity != null && StringUtil.isNotEmpty(mLoginTenantEntity.getName())) {
            // The flag is cleared before setText so restoring the name doesn't trigger the
            // watcher's clearing of the just-restored tenant.
            this.mIsNeedClearTenant = false;
            mSchoolTv.setText(mLoginTenantEntity.getName());
            // Cursor goes to the end of the restored name; the tenant's real code is then pushed
            // to the current tenant so later requests target it.
            mSchoolTv.setSelection(mLoginTenantEntity.getName().length());
            ((CommonTenant) TenantManager.getInstance().getCurrentTenant()).setTenantRealCode(mLoginTenantEntity.getCode());
        }
        // Only the username is restored from preferences; the password field stays empty.
        String userName = preference.getString("username", "");
        if (StringUtil.isNotEmpty(userName)) {
            mUserNameEt.setText(userName);
            mUserNameEt.setSelection(userName.length());
        }
    }

    private void repeatLogin() {
        User currentUser = UserManager.getInstance().getCurrentUser();
        // Auto-login runs only for a stored current user that has a tenant and is in the
        // USER_LOGIN_STATE_UNCHECK state; its tenant replaces any restored one.
        if (currentUser != null && currentUser.getTenant() != null && currentUser.getCheckedLogin() == CheckLogin.USER_LOGIN_STATE_UNCHECK) {
            mIsNeedClearTenant = false;
            mLoginTenantEntity = currentUser.getTenant();
            mSchoolTv.setText(mLoginTenantEntity.getName());
            mUserNameEt.setText(currentUser.getLoginUsername());
            mPasswordEt.setText(currentUser.getPassword());
            // performClick goes through onClick, so the fields just filled are read into mobile
            // and pwd and the permission check runs before login.
            mLoginBtn.performClick();
        }
    }

    @Override
    public void onClick(View v) {
        // Both fields are read on every click, including the delete button, so mobile and pwd
        // always reflect the last click and are reused by login and loginProcess.
        mobile = mUserNameEt.getText().toString();
        pwd = mPasswordEt.getText().toString();
        switch (v.getId()) {
            case R.id.login_btn:
                checkPermissionsForLogin();
                break;
            case R.id.login_school_delete_btn:
                mSchoolTv.setText("");
                // Explicit clearing is needed because if the watcher's flag was still false, the
                // setText above would only reset the flag and keep the tenant.
                mLoginTenantEntity = null;
                AppContext.getInstance().getPreference().saveObject("last_login_tenant", null);
                break;
        }
    }

    /**
     * 登录
     */
    private void login() {
        // Login requires a tenant picked from the list, since typed text alone never sets
        // mLoginTenantEntity, and non-empty username and password.
        if (mLoginTenantEntity == null) {
            Toast.makeText(this, getString(R.string.login_check_tenant_tip), Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtil.isEmpty(mobile) || StringUtil.isEmpty(pwd)) {
            Toast.makeText(this, getString(R.string.username_pwd_not_null), Toast.LENGTH_SHORT).show();
            return;
        }
        // The username is saved before the request, so it is remembered even if login fails.
        preference.save("username", mobile);
        CommonTenant tenant = (CommonTenant) TenantManager.getInstance().getCurrentTenant();
        // The chosen tenant's code and URLs are written into the shared current tenant, so
        // WisdomHttpUtil requests from here on go to that school's servers.
        tenant.setTenantRealCode(mLoginTenantEntity.getCode());
        CommonUrl httpRoot = (CommonUrl) tenant.getCurrentHttpRoot();
        httpRoot.setAppRootHttpUrl(mLoginTenantEntity.getAppUrl());
        httpRoot.setUploadHttpUrl(mLoginTenantEntity.getAppUploadUrl());
        httpRoot.setUmengShareHttpUrl(mLoginTenantEntity.getAppUmengShareUrl());
        // When the app root URL reported by WisdomHttpUtil is empty, login stops quietly with no
        // toast and no loading dialog.
        if (StringUtil.isEmpty(WisdomHttpUtil.getAppRootUrl())) {
            return;
        }
        LoadingProgressDialog.showLoadingProgressDialog(this);
        Map<String, String> param = new HashMap<String, String>();
        param.put("loginId", mobile);//mobile
        param.put("password", pwd);//pwd
        param.put("appType", String.valueOf(AppTypeEnum.Android.getValue()));    //请求参数：app类型
        // The device binding key is sent with the credentials, and the server's binding flags in
        // the reply drive the checks in initLoginResult.
        param.put("deviceBindingId", BindkeyUtil.getBindKey(LoginActivity.this));

        // Login uses interface version 2.0 and request id 589825; the reply is parsed to a User.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.LOGIN_URI, "2.0", param, this.handler, 589825, new TypeToken<User>() { });
    }

    /**
     * 绑定设备
     */
    private void bindDevice() {
        // Binding needs the user from a successful login; without it, this returns without a
        // request.
        if (mUser == null) {
            return;
        }
        LoadingProgressDialog.showLoadingProgressDialog(this);
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", mUser.getUserId());
        param.put("deviceBindingId", BindkeyUtil.getBindKey(LoginActivity.this));
        // Result comes back under id 590743 as a CommonEntity and is handled by bindDeviceResult.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.USER_UPDATEDEVICEBINDINGID_URI, "1.0", param, this.handler, 590743, CommonEntity.class);
    }

    /**
     * 初始化租户数据结果
     */
    private void initTenantDataResult(Message msg) {
        LoadingProgressDialog.cancelLoadingDialog();
        // On error the message is shown, but control still falls through to initData and
        // repeatLogin below, so saved fields are restored even without a list.
        if (msg.arg2 != 0) {
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
        } else {
            this.mLoginTenantList = (List<LoginTenantEntity>) msg.obj;
            // A null or empty list returns early, skipping initData and repeatLogin entirely.
            if (mLoginTenantList == null || mLoginTenantList.isEmpty()) {
                return;
            }
            // The adapter and its click listener are created once; later fetches only swap its
            // data and refresh it.
            if (mTenantListAdapter == null) {
                mTenantListAdapter = new TenantListAdapter(LoginActivity.this, mLoginTenantList);
                mTenantListAdapter.setOnItemClickListener(new TenantListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(LoginTenantEntity loginTenantEntity) {
                        // Picking an item clears the flag before setText, sets the tenant code and
                        // saves the entity, so the pick survives the watcher and the next start.
                        LoginActivity.this.mIsNeedClearTenant = false;
                        LoginActivity.this.mLoginTenantEntity = loginTenantEntity;
                        mSchoolTv.setText(mLoginTenantEntity.getName());
                        mSchoolTv.setSelection(mLoginTenantEntity.getName().length());
                        mSchoolTv.dismissDropDown();
                        ((CommonTenant) TenantManager.getInstance().getCurrentTenant()).setTenantRealCode(mLoginTenantEntity.getCode());
                        AppContext.getInstance().getPreference().saveObject("last_login_tenant", mLoginTenantEntity);
                    }
                });
                mSchoolTv.setAdapter(mTenantListAdapter);
            } else {
                mTenantListAdapter.setDataList(mLoginTenantList);
                mTenantListAdapter.notifyDataSetChanged();
            }
        }
        // Restoring runs after the adapter is set up; repeatLogin comes last so it can override
        // the restored tenant and fill the password.
        initData();
        repeatLogin();
    }

    /**
     * 初始化登录信息
     */
    private void initLoginResult(Message msg) {
        LoadingProgressDialog.cancelLoadingDialog();
        if (msg.arg2 != 0) {
            String errMsg = (String) msg.obj;
            // An arg2 of -1 prefixes the server message with the login-failed text; any other
            // non-zero code shows the message alone.
            if (msg.arg2 == -1) {
                Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + errMsg, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
            }
        } else {
            try {
                mUser = (User) msg.obj;
                // A null user returns without feedback, leaving the screen as it is.
                if (mUser == null) {
                    return;
                }
                final int isBindCellphone = mUser.getIsBindCellphone();  //是否绑定手机
                final int isDeviceBindingId = mUser.getIsDeviceBindingId();     //是否绑定设备
                // msg.what from the login reply picks between branches together with the two
                // binding flags.
                final int what = msg.what;

                // A user whose phone isn't bound skips all device checks and finishes login
                // directly.
                if (isBindCellphone == BooleanEnum.False.getValue()) {
                    loginProcess();
                    return;
                }
                if (isDeviceBindingId == BooleanEnum.True.getValue()) {
                    // With a bound device and what equal to 110, the user is sent to the unbind
                    // screen with their userId, and login stops here.
                    if (what == 110) {
                        Intent intent = new Intent(LoginActivity.this, UnBindDeviceActivity.class);
                        intent.putExtra("userId", mUser.getUserId());
                        startActivity(intent);
                        return;
                    }
                    loginProcess();
                } else {
                    // With no bound device: what 112 ends with a toast; any other value asks the
                    // user to bind this device.
                    if (what == 112) {
                        // 与其他设备绑定时
                        showShortToast(this.getString(R.string.login_check_other_device_binded_tip));
                        return;
                    }
                    // 绑定设备
                    bindDeviceConfirm();
                }

            } catch (Exception e) {
                // Any exception in the branches, including from loginProcess, becomes a generic
                // login-failed toast.
                e.printStackTrace();
                showShortToast(getString(R.string.Login_failed));
            }
        }
    }

    /**
     * 绑定设备结果
     */
    private void bindDeviceResult(Message msg) {
        LoadingProgressDialog.cancelLoadingDialog();
        if (msg.arg2 != 0) {
            this.showShortToast((String) msg.obj);
        } else {
            // A successful bind continues with the mUser kept from the login reply.
            loginProcess();
        }
    }

    /**
     * 绑定设备对话框
     */
    private void bindDeviceConfirm() {
        // The dialog is built once and reused; making it non-cancelable leaves only its two
        // buttons to close it.
        if (bindConfirmDialog == null) {
            bindConfirmDialog = new NewConfirmAlertDialog(this, this.getString(R.string.login_bind_device_confirm_tip), getString(R.string.login_bind_device_confirm_bind_device_btn), getString(R.string.login_bind_device_confirm_cancel_btn));
            bindConfirmDialog.setCancelable(false);
            bindConfirmDialog.setConfirmButtonTextColor(R.color.royalblue);
            bindConfirmDialog.setCancelButtonTextColor(R.color.gray);
        }
        // The isShowing guard stops a second login reply from stacking another dialog.
        if (bindConfirmDialog.isShowing()) {
            return;
        }
        bindConfirmDialog.showDialog(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindConfirmDialog.dismiss();
                // Confirm dismisses and sends the bind request; cancel only dismisses, leaving the
                // user on this screen.
                bindDevice();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindConfirmDialog.dismiss();
            }
        });
    }

    /**
     * 登录成功后的处理
     */
    private void loginProcess() {
        // mUser is filled with the typed credentials, the logged-in state and the tenant before
        // being stored, since repeatLogin later reads these fields back.
        MobclickAgent.onProfileSignIn(mUser.getUsername());
        mUser.setLoginUsername(mobile);
        mUser.setPassword(pwd);
        mUser.setCheckedLogin(CheckLogin.USER_LOGIN_STATE_LOGIN);
        mUser.setTenant(mLoginTenantEntity);
        preference.save("username", mobile);

        if (String.valueOf(mUser.getCheckinNoticeConfirm()) != null) {
            mCheckInNoticeConfirm = mUser.getCheckinNoticeConfirm();
        } //是否看过入学须知(1：是；0：否)

        if (String.valueOf(mUser.getUserInfoConfirm()) != null) {
            mUserInfoConfirm = mUser.getUserInfoConfirm();
        } //是否完善信息(1：是；0：否)

        // First-login users go to the profile supplement screen with credentials and roles; this
        // branch neither stores the current user nor finishes this activity.
        if (mUser.getFirstLogin() == BooleanEnum.True.getValue()) {
            Intent intent = new Intent(this, PersonalInformationSupplementActivity.class);
            intent.putExtra("loginId", mobile); //登录ID(手机号)
            intent.putExtra("password", pwd);   //密码
            intent.putExtra("roleType", mUser.getRoleTypes());      //角色权限
            intent.putExtra("isNotification", getIntent().getBooleanExtra("isNotification", false));
            startActivity(intent);
        } else {
            // Teacher and Admin users go straight home, a Student goes through the first-login
            // checks, and any other role value goes to role selection.
            if (singleRoleType()) {
                if (mUser.getRoleTypes().intValue() == RoleTypeEnum.Teacher.getValue()) {
                    mUser.setDynamicRoleType(RoleTypeEnum.Teacher.getValue());
                    userManager.setCurrentUser(mUser);
                    jumpToHome();
                } else if (mUser.getRoleTypes().intValue() == RoleTypeEnum.Admin.getValue()) {
                    mUser.setDynamicRoleType(RoleTypeEnum.Admin.getValue());
                    userManager.setCurrentUser(mUser);
                    jumpToHome();
                } else {
                    mUser.setDynamicRoleType(RoleTypeEnum.Student.getValue());
                    userManager.setCurrentUser(mUser);
                    studentIsFirstLogin();
                }
            } else {
                // Multi-role users are stored without a dynamic role type, which the role
                // selection screen receives the confirm flags for.
                userManager.setCurrentUser(mUser);
                jumpToRoleTypeSelectPage();
            }
        }

        // 环信登录
        loginEasemob(mUser.getUsername(), pwd);
    }

    /**
     * 判断用户是否只有单一角色（学生、老师或管理员）
     */
    private boolean singleRoleType() {
        // True only when the role value equals exactly one of Student, Teacher or Admin;
        // getRoleTypes must be non-null, since intValue is called on it.
        return RoleTypeEnum.Student.getValue() == mUser.getRoleTypes().intValue()
                || RoleTypeEnum.Teacher.getValue() == mUser.getRoleTypes().intValue()
                || RoleTypeEnum.Admin.getValue() == mUser.getRoleTypes().intValue();
    }

    /**
     * 跳转至主界面
     */
    private void jumpToHome() {
        Intent intent = new Intent(this, MainTabActivity.class);
        intent.putExtra("isNotification", getIntent().getBooleanExtra("isNotification", false));
        startActivity(intent);
        // Finishing removes the login screen, so back from home doesn't return here.
        finish();
    }

    /**
     * 跳转至角色选择页面
     */
    private void jumpToRoleTypeSelectPage() {
        Intent intent = new Intent(LoginActivity.this, RoleTypeSelectActivity.class);
        // The role selection screen is opened without a back button, and login is finished behind
        // it.
        intent.putExtra("showBackButton", false);
        //是否从通知跳转过来
        intent.putExtra("isNotification", getIntent().getBooleanExtra("isNotification", false));
        //是否看过入学须知(1：是；0：否)
        intent.putExtra("checkinNoticeConfirm", mCheckInNoticeConfirm);
        //用户信息是否完善(1：是；0：否)
        intent.putExtra("userInfoConfirm", mUserInfoConfirm);
        startActivity(intent);
        finish();
    }

    /**
     * 跳转至兴趣爱好选择页面
     */
    private void jumpToInterest(PreferenceService preference) {
        // Stores False under "isFirstLogin" plus the userId, for example "isFirstLogin42" for user
        // 42, so this user skips the interest page on later logins on this device.
        preference.save("isFirstLogin" + mUser.getUserId(), BooleanEnum.False.getValue());
        Intent intent = new Intent(this, InterestActivity.class);
        intent.putExtra("firstLogin", BooleanEnum.True.getValue());     //是否首次进入
        intent.putExtra("userInfoConfirm", mUserInfoConfirm);
        //是否从通知跳转过来
        intent.putExtra("isNotification", getIntent().getBooleanExtra("isNotification", false));
        startActivity(intent);
        finish();
    }

    /**
     * 跳转至入学通知页面
     */
    private void jumpToAdmissionInformation() {
        Intent intent = new Intent(this, AdmissionInformationActivity.class);
        //是否看过入学须知(1：是；0：否)
        intent.putExtra("checkinNoticeConfirm", mCheckInNoticeConfirm);
        // Both confirm flags go along so the admission screen can decide what follows it.
        intent.putExtra("userInfoConfirm", mUserInfoConfirm);
        //是否展示返回按钮
        intent.putExtra("showBackBtn", false);
        //是否从通知跳转过来
        intent.putExtra("isNotification", getIntent().getBooleanExtra("isNotification", false));
        startActivity(intent);
        finish();
    }

    /**
     * 跳转至完善个人信息页面
     */
    private void jumpToConsummatePersonInfo() {
        Intent intent = new Intent(this, ConsummatePersonInfoActivity.class);
        //用户信息是否完善(1：是；0：否)
        intent.putExtra("userInfoConfirm", mUserInfoConfirm);
        //是否展示返回按钮
        intent.putExtra("showBackBtn", false);
        //是否从通知跳转过来
        intent.putExtra("isNotification", getIntent().getBooleanExtra("isNotification", false));
        // Opened without a back button, and login finishes so the user can't return to it.
        startActivity(intent);
        finish();
    }

    /**
     * 环信登陆
     */
    public void loginEasemob(final String userName, String password) {
        // The result arrives on the callback; onSuccess records the chat id and initialises chat,
        // while errors and progress are ignored and never block the app login.
        EMClient.getInstance().login(userName, "EASEMOB_PASSWORD_PLACEHOLDER", new EMCallBack() {
            @Override
            public void onSuccess() {
                try {
                    DemoHXSDKHelper.getInstance(LoginActivity.this).setHXId(userName);
                    DemoHXSDKHelper.getInstance(LoginActivity.this).setPassword("EASEMOB_PASSWORD_PLACEHOLDER");
                    AppContext.getInstance().initHx();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // currentUserNick must be non-null, since it is trimmed here; a failed nick update
                // is only logged.
                boolean updatenick = EMClient.getInstance().updateCurrentUserNick(DemoApplication.currentUserNick.trim());
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }


    /**
     * 返回键关闭应用
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on this screen closes the whole app through appContext instead of just finishing
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            appContext.closeApp(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 学生是否首次登陆？ 入学须知页面 兴趣爱好选择页面 完善个人信息页面
     */
    private void studentIsFirstLogin() {
        PreferenceService preference = AppContext.getInstance().getPreference();
        // The stored value defaults to True, so a student never seen on this device counts as
        // first-login and goes to the interest page.
        boolean hasLogin = preference.getInt("isFirstLogin" + mUser.getUserId(), BooleanEnum.True.getValue()) == BooleanEnum.True.getValue();//学生首次登录
        if (hasLogin) {
            // 跳转至兴趣爱好选择页面
            this.jumpToInterest(preference);
        } else {
            //如果机构开动新生入学功能
            if (isFreshManOpen) {
                //如果已经看过入学须知
                if (mCheckInNoticeConfirm == 1) {
                    // With the freshman feature on and the notice seen (1), a complete profile (1)
                    // goes home; anything else goes to the profile completion page.
                    if (mUserInfoConfirm == 1) {
                        // 跳转至主页面
                        this.jumpToHome();
                    } else {
                        // 跳转至完善个人信息页面
                        jumpToConsummatePersonInfo();
                    }
                } else {
                    //获取入学须知
                    this.loadAdmissionInfoData();
                }
            } else {
                // 跳转至主页面
                this.jumpToHome();
            }
        }
    }

    /**
     * 获取入学须知
     */
    private void loadAdmissionInfoData() {
        // Without a user or an org code, the notice request is skipped and routing falls back on
        // mUserInfoConfirm alone.
        if (mUser == null || mUser.getOrgCode() == null) {
            if (mUserInfoConfirm == 1) {
                jumpToHome();
            } else {
                jumpToConsummatePersonInfo();
            }
            return;
        }
        String orgCode = mUser.getOrgCode();
        // The loading dialog shown here is cancelled in the Handler's 590659 case, not in
        // checkInNoticeRequest.
        LoadingProgressDialog.showLoadingProgressDialog(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("orgCode", orgCode);
        // Request id 590659 sends the reply to checkInNoticeRequest; the parsed
        // AdmissionInformationEntity is never read there.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.FRESHMAN_CHECKIN_NOTICE_GET_URI, "1.0", params, this.handler, 590659, AdmissionInformationEntity.class);
    }

    /**
     * 入学须知请求结果
     */
    private void checkInNoticeRequest(Message msg) {
        // A failed notice request falls back on the same route as a missing org code: home if the
        // profile is complete, otherwise profile completion.
        if (msg.arg2 != 0) {
            if (mUserInfoConfirm == 1) {
                //跳转至主页面
                jumpToHome();
            } else {
                //跳转至完善个人信息页
                jumpToConsummatePersonInfo();
            }
        } else {
            try {
                // Any successful reply opens the admission screen; the confirm flags travel in the
                // intent, not the reply.
                this.jumpToAdmissionInformation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Logcat capture and a deferred login each resume here when their own request code returns
        // with resultCode 0.
        if (requestCode == PermissionRequestCodes.LOGCAT_PERMISSIONS_REQUEST_CODE && resultCode == 0) {
            LogcatFileManager.getInstance().startLogcatManager(this);
        }
        if (requestCode == PermissionRequestCodes.LOGIN_PERMISSIONS_REQUEST_CODE && resultCode == 0) {
            this.login();
        }
    }
}
