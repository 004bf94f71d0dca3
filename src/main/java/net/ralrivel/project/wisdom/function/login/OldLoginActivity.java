/*
 * Login screen whose form is styled from the current tenant and prefilled with the last saved
 * username. It submits automatically when a cached user is still UNCHECK. login() sends an
 * asynchronous request, and the handler receives each result tagged in msg.arg1, with a non-zero
 * msg.arg2 meaning an error. After a successful login the user gets the typed credentials and is
 * routed by first-login flag, role count and role type. Students go on through the interest,
 * admission-notice and personal-info steps, and a chat login runs afterwards. The mobile, pwd,
 * mUser and the two confirm fields carry state from the click to the handler and the jump methods.
 */
package net.ralrivel.project.wisdom.function.login;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.domain.User;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.BaseActivity;
import net.ralrivel.project.wisdom.dictionary.AppTypeEnum;
import net.ralrivel.project.wisdom.dictionary.BooleanEnum;
import net.ralrivel.project.wisdom.dictionary.RoleTypeEnum;
import net.ralrivel.project.wisdom.entity.AdmissionInformationEntity;
import net.ralrivel.project.wisdom.function.common.PermissionRequestCodes;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.function.main.MainTabActivity;
import net.ralrivel.project.wisdom.function.mine.PersonalInformationSupplementActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.AdmissionInformationActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.ConsummatePersonInfoActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.dean.RoleTypeSelectActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.interest.InterestActivity;
import net.ralrivel.project.wisdom.function.set.updatepassword.UpdatePasswordActivity;
import net.ralrivel.project.wisdom.function.userregister.UserRegisterActivity;
import net.ralrivel.project.wisdom.global.AppContext;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.log.LogcatFileManager;
import net.ralrivel.project.wisdom.tenantmanager.Tenant;
import net.ralrivel.project.wisdom.tenantmanager.TenantManager;
import net.ralrivel.project.wisdom.utils.PreferenceService;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 功能实现：登陆用户，不成功的话给出提示
 */
public class OldLoginActivity extends BaseActivity implements android.view.View.OnClickListener {

	private ImageView mUserImg;
	private EditText mPhoneNumber;
	private EditText mUserPwd;
	private ImageView mPhoneNumberTs;
	private ImageView mPwdTs;
	private Button mUserLoginBt;
	private AlertDialog inactiveDialog;
	private ImageView mUserNameImg;
	private ImageView mPwdImg;
	private LinearLayout mLoginBjLin;
	private TextView mUsernamePasswordTip;
	private Button mRegisterBtn;
	private int state;
	private String mobile;
	private String pwd;
	private User mUser;
	/**
	 * Incremented on every call to login(), including calls rejected for empty fields.
	 */
	private int theNumberFalse = 0;//登录尝试次数

	/**
	 * Read once from the current tenant when the activity is built; it decides whether students go
	 * through the admission-notice steps.
	 */
	private boolean isFreshManOpen = TenantManager.getInstance().getCurrentTenant().showCheckinNoticeConfirm();
	/**
	 * Copied from the logged-in user; 1 means confirmed, and the value is forwarded to the next
	 * screens.
	 */
	private int mCheckInNoticeConfirm;// 入学通知书确认标识
	private int mUserInfoConfirm;// 是否完善个人信息，1：已完善

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Views must be bound before initData and repeatLogin, because those fill the fields and
		// trigger the login button.
		super.onCreate(savedInstanceState);
		Log.e("Task","getTaskId()="+this.getTaskId()+",activity="+this.toString());
		setContentView(R.layout.activity_login_old);
		initView();
		initData();
		repeatLogin();
		checkPermissionsForLogcat();
	}

	private void checkPermissionsForLogcat(){
		// Capture starts here only when storage permissions are already granted; otherwise
		// onActivityResult can start it under the same request code.
		if(!LogcatFileManager.getInstance().isRunning()) {
			if(checkPermissions(PermissionRequestCodes.LOGCAT_PERMISSIONS_REQUEST_CODE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
				LogcatFileManager.getInstance().startLogcatManager(this);
			}
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Binds the widgets and applies the current tenant's logo, backgrounds, text colors, hints and
	 * tip text, and whether the tip and register button are shown.
	 */
	private void initView() {
		mUserImg = (ImageView) findViewById(R.id.user_phote_iv);
		mUserImg.setOnClickListener(this);
		mPhoneNumber = (EditText) findViewById(R.id.phoneNumber);
		mUserPwd = (EditText) findViewById(R.id.user_pwd);
		mPhoneNumberTs = (ImageView) findViewById(R.id.phonenumber_image_prompt1);
		mPhoneNumberTs.setOnClickListener(this);
		mPwdTs = (ImageView) findViewById(R.id.pwd_image_prompt2);
		mPwdTs.setOnClickListener(this);
		mUserLoginBt = (Button) findViewById(R.id.user_login_bt);
		mUserLoginBt.setOnClickListener(this);
		mUserNameImg = (ImageView) findViewById(R.id.image_put_phonenumber_iv);
		mPwdImg = (ImageView) findViewById(R.id.image_put_pwd_iv);
		mLoginBjLin = (LinearLayout) findViewById(R.id.login_bj_lin);
		mUsernamePasswordTip = (TextView) findViewById(R.id.username_password_tip_txt);
		mRegisterBtn = (Button) findViewById(R.id.user_register_btn);
		mRegisterBtn.setOnClickListener(this);
		Tenant tenant = TenantManager.getInstance().getCurrentTenant();
		mUserImg.setImageResource(tenant.getTenantLoginLogoImgId());
		mUserNameImg.setImageResource(tenant.getTenantLoginUserNameImgId());
		mPwdImg.setImageResource(tenant.getTenantLoginPasswordImgId());
		mLoginBjLin.setBackgroundResource(tenant.getTenantLoginBjImgId());
		mUserLoginBt.setBackgroundResource(tenant.getTenantLoginBtnBdId());
		mUserLoginBt.setTextColor(getResources().getColor(tenant.getTenantLoginTextColorId()));
		mPhoneNumber.setHint(tenant.getLoginUserNameHint());
		mPhoneNumber.setTextColor(getResources().getColor(tenant.getTenantLoginTextColorId()));
		mUserPwd.setHint(tenant.getLoginPasswordHint());
		mUserPwd.setTextColor(getResources().getColor(tenant.getTenantLoginTextColorId()));
		mUsernamePasswordTip.setText(tenant.getUsernamePasswordTip());
		mUsernamePasswordTip.setVisibility(tenant.showUsernamePasswordTip() ? View.VISIBLE : View.GONE);
		mRegisterBtn.setVisibility(tenant.showRegisterBtn() ? View.VISIBLE : View.GONE);
	}

	private void initData() {
		// The avatar is made unclickable, so the listener set on it in initView does not fire.
		mUserImg.setClickable(false);
		if (preference != null) {
			String account = preference.getString("username", "");
			// The username saved under "username" after the last successful login is placed in the
			// field with the cursor at its end.
			if (StringUtil.isNotEmpty(account)) {
				mPhoneNumber.setText(account);
				mPhoneNumber.setSelection(account.length());
			}
		}
	}

	/**
	 * 重复登录
	 */
	private void repeatLogin(){

		/**使用登陆前，缓存中的user对象登陆*/
		User tempUser = UserManager.getInstance().getCurrentUser();
		// Auto-submits only for a cached user still marked UNCHECK; performClick goes through
		// onClick, which reads the fields just filled.
		if (tempUser != null && tempUser.getCheckedLogin() == CheckLogin.USER_LOGIN_STATE_UNCHECK){
			mPhoneNumber.setText(tempUser.getLoginUsername());
			mUserPwd.setText(tempUser.getPassword());
			mUserLoginBt.performClick();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// Both fields are read on every click, so login() and the later handler use the form
		// values from the moment of the click.
		mobile = mPhoneNumber.getText().toString();
		pwd = mUserPwd.getText().toString();
		switch (v.getId()) {
		// 登录
		case R.id.user_login_bt:
			login();
			break;

		// 提示框
		case R.id.phonenumber_image_prompt1:
		case R.id.pwd_image_prompt2:
			intent = new Intent(OldLoginActivity.this, PromptLoginActivity.class);
			intent.putExtra("phoneNumber", mobile);
			break;
		// 修改密码
		case R.id.immedially_modified_bt:
			// This button lives in the inactive-account dialog; the username is saved and the
			// dialog and spinner are closed before the password-change screen opens.
			preference.save("username", mobile);
			intent = new Intent(OldLoginActivity.this, UpdatePasswordActivity.class);
			intent.putExtra("phoneNumber", mobile);
			intent.putExtra("state", state);
			inactiveDialog.dismiss();
			LoadingProgressDialog.cancelLoadingDialog();
			break;

		// With no break here, control falls into default, which only breaks, so the register
		// screen still opens.
		case R.id.user_register_btn:
			intent = new Intent(OldLoginActivity.this, UserRegisterActivity.class);

		default:
			break;
		}
		if (intent != null) {
			startActivity(intent);
			// The login screen finishes only when the "islogin" preference is true; otherwise it
			// stays on the back stack.
			if (preference.getBoolean("islogin", false)) {
				finish();
			}
		}
	}



	private void login() {
		theNumberFalse ++;
		if (!StringUtil.isEmpty(mobile) && !StringUtil.isEmpty(pwd)) {
			LoadingProgressDialog.showLoadingProgressDialog(OldLoginActivity.this);
			Map<String, String> maps = new HashMap<String, String>();
			maps.put("loginId", mobile);
			maps.put("password", pwd);
			maps.put("appType", String.valueOf(AppTypeEnum.Android.getValue()));

			// The response is delivered to handler with arg1 set to LOGIN.
			WisdomHttpUtil.sendAsyncPostRequest(Urls.LOGIN_URI, "1.0", maps, handler, LOGIN, new TypeToken<User>() {
			});
		} else {
			Toast.makeText(OldLoginActivity.this, getString(R.string.username_pwd_not_null), Toast.LENGTH_SHORT).show();
		}

	}

	/** 初始化用户为非非活动用户温馨提示 */
	private void inactiveDialog() {
		View inactiveView = LayoutInflater.from(OldLoginActivity.this).inflate(R.layout.dialog_inactive_account, null);
		Button btnImmediallyModified = (Button) inactiveView.findViewById(R.id.immedially_modified_bt);
		btnImmediallyModified.setOnClickListener(this);
		inactiveDialog = new AlertDialog.Builder(OldLoginActivity.this).create();
		inactiveDialog.setView(inactiveView, 0, 0, 0, 0);
		inactiveDialog.show();
		inactiveDialog.setCancelable(false);
		inactiveDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dialog.dismiss();
					LoadingProgressDialog.cancelLoadingDialog();
					return true;
				}
				return false;
			}
		});
	}

	/** 单一角色处理方法 */
	private boolean singleRoleType() {
		// True only when getRoleTypes equals exactly the Student, Teacher or Admin value; any
		// other value is treated as multiple roles. mUser and its role types must be non-null.
		return RoleTypeEnum.Student.getValue() == mUser.getRoleTypes().intValue() || RoleTypeEnum.Teacher.getValue() == mUser.getRoleTypes()
				.intValue() || RoleTypeEnum.Admin.getValue() == mUser
				.getRoleTypes().intValue();
	}

	/**
	 * Request tags echoed back in msg.arg1 so that one handler can tell the login and
	 * admission-notice responses apart.
	 */
	private static final int LOGIN = 589825;
	private static final int CHECKIN_NOTICE = 590659;

	/**
	 * Created while the activity is constructed, so messages are handled on the main thread and
	 * can safely touch views and start activities.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
				case LOGIN:
					LoadingProgressDialog.cancelLoadingDialog();
					// On error msg.obj is a String: arg2 of -1 prefixes it with the login-failed
					// text, and any other non-zero code shows it unchanged.
					if (msg.arg2 != 0) {
						String str = (String) msg.obj;
						if (msg.arg2 == -1) {
							Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + str, Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(OldLoginActivity.this, str, Toast.LENGTH_SHORT).show();
						}
					} else {

						try {
							mUser = (User) msg.obj;
							if (mUser != null) {
								MobclickAgent.onProfileSignIn(mUser.getUsername());
								// The typed credentials are stored so CheckLogin can send them
								// again, and state LOGIN stops repeatLogin from auto-submitting
								// again.
								mUser.setLoginUsername(mobile);
								mUser.setPassword(pwd);
								mUser.setCheckedLogin(CheckLogin.USER_LOGIN_STATE_LOGIN);
								preference.save("username", mobile);
								if (String.valueOf(mUser.getCheckinNoticeConfirm()) != null) {
									mCheckInNoticeConfirm = mUser.getCheckinNoticeConfirm();
								}
								if (String.valueOf(mUser.getUserInfoConfirm()) != null) {
									mUserInfoConfirm = mUser.getUserInfoConfirm();
								}
								// 如果是第一次登录，那么需要跳转到个人信息完善界面
								if (mUser.getFirstLogin() == BooleanEnum.True.getValue()) {
									// A first login opens personal-info completion without setting
									// the current user or finishing this screen; the branches
									// below cover multiple roles, then teacher, admin and student.
									Intent intent = new Intent(OldLoginActivity.this, PersonalInformationSupplementActivity.class);
									intent.putExtra("loginId", mobile);
									intent.putExtra("password", pwd);
									intent.putExtra("roleType",mUser.getRoleTypes());
									intent.putExtra("isNotification", getIntent().getBooleanExtra("isNotification", false));
									startActivity(intent);
								} else if (!singleRoleType()) {//判断多角色
									userManager.setCurrentUser(mUser);
									// 跳转到角色选择 页面
									jumpToRoleTypeSelectPage();
								}else if (mUser.getRoleTypes().intValue() == RoleTypeEnum.Teacher.getValue()){//教师

									mUser.setDynamicRoleType(RoleTypeEnum.Teacher.getValue());
									userManager.setCurrentUser(mUser);
									jumpToHome();
								}else if (mUser.getRoleTypes().intValue() == RoleTypeEnum.Admin.getValue()){//管理员
									mUser.setDynamicRoleType(RoleTypeEnum.Admin.getValue());
									userManager.setCurrentUser(mUser);
									jumpToHome();
								}else {//学生

									mUser.setDynamicRoleType(RoleTypeEnum.Student.getValue());
									userManager.setCurrentUser(mUser);
									studentIsFirstLogin();
								}
                                // Runs after whichever branch was taken, so the chat login starts
                                // while the next screen is opening.
                                loginEasemob(mUser.getUsername(), pwd);
							}
						} catch (Exception e) {
							// Any exception in the routing above, for example null role types,
							// ends in a generic login-failed toast.
							e.printStackTrace();
							Toast.makeText(OldLoginActivity.this, getString(R.string.Login_failed), Toast.LENGTH_SHORT).show();
						}
					}
					break;
			case CHECKIN_NOTICE:
				LoadingProgressDialog.cancelLoadingDialog();
				checkInNoticeRequest(msg);
				break;
			default:
				break;
			}

		};
	};


	/**
	 * 登录到Easemob
	 * @param userName
	 * @param password
	 */
	public void loginEasemob(final String userName, final String password){
		// 调用sdk登陆方法登陆聊天服务器
		EMClient.getInstance().login(userName, "EASEMOB_PASSWORD", new EMCallBack() {

			@Override
			public void onSuccess() {
				try {
					DemoHXSDKHelper.getInstance(OldLoginActivity.this).setHXId(userName);
					DemoHXSDKHelper.getInstance(OldLoginActivity.this).setPassword("EASEMOB_PASSWORD");
					AppContext.getInstance().initHx();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 更新当前用户的nickname
				boolean updatenick = EMClient.getInstance().updateCurrentUserNick(DemoApplication.currentUserNick.trim());
				if (!updatenick) {
					Log.e("LoginActivity", "update current user nick fail");
				}
			}

			@Override
			public void onError(int code, String message) {

			}

			@Override
			public void onProgress(int progress, String status) {

			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 重写按键监听
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 用户按下返回键
			if (inactiveDialog != null) {
				// 对话框在显示时，用户点击返回键同样关闭对话框
				inactiveDialog.dismiss();
			}
			// Back closes the whole app through appContext instead of returning to an earlier
			// screen.
			appContext.closeApp(OldLoginActivity.this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Each jump method forwards the isNotification extra from the launching intent and finishes
	 * the login screen.
	 */
	private void jumpToHome() {

		Intent intent = new Intent(OldLoginActivity.this, MainTabActivity.class);
		intent.putExtra("isNotification", getIntent().getBooleanExtra("isNotification", false));
		startActivity(intent);
		finish();
	}

	// 跳转到角色选择页面
	private void jumpToRoleTypeSelectPage() {
		Intent intent = new Intent(OldLoginActivity.this, RoleTypeSelectActivity.class);
		intent.putExtra("showBackButton", false);
		intent.putExtra("isNotification", getIntent().getBooleanExtra("isNotification", false));
		intent.putExtra("checkinNoticeConfirm", mCheckInNoticeConfirm);
		intent.putExtra("userInfoConfirm", mUserInfoConfirm);
		startActivity(intent);
		finish();
	}

	private void jumpToInterest(PreferenceService preference) {
		// Saving False under "isFirstLogin" plus the user id makes that student's later logins
		// skip the interest screen.
		preference.save("isFirstLogin" + mUser.getUserId(), BooleanEnum.False.getValue());
		Intent intent = new Intent(OldLoginActivity.this, InterestActivity.class);
		intent.putExtra("firstLogin", BooleanEnum.True.getValue());
		intent.putExtra("userInfoConfirm", mUserInfoConfirm);
		intent.putExtra("isNotification", getIntent().getBooleanExtra("isNotification", false));
		startActivity(intent);
		finish();
	}

	/** 收到入学通知书逻辑，跳转界面 */
	private void jumpToAdmissionInformation() {
		Intent intent = new Intent(OldLoginActivity.this, AdmissionInformationActivity.class);
		intent.putExtra("checkinNoticeConfirm", mCheckInNoticeConfirm);
		intent.putExtra("userInfoConfirm", mUserInfoConfirm);
		intent.putExtra("showBackBtn", false);
		intent.putExtra("isNotification", getIntent().getBooleanExtra("isNotification", false));
		startActivity(intent);
		finish();
	}

	/** 没收到入学通知书直接跳转到，完善个人信息界面 */
	private void jumpToConsummatePersonInfo() {
		Intent intent = new Intent(OldLoginActivity.this, ConsummatePersonInfoActivity.class);
		intent.putExtra("userInfoConfirm", mUserInfoConfirm);
		intent.putExtra("showBackBtn", false);
		intent.putExtra("isNotification", getIntent().getBooleanExtra("isNotification", false));
		startActivity(intent);
		finish();
	}

	/** 学生角色进行入学通知书逻辑判断，跳转界面（包括是否第一次登录、是否收到入学通知书等判断）*/
	private void studentIsFirstLogin() {
		final PreferenceService preference = AppContext.getInstance().getPreference();
		// The key defaults to True, so a student with no saved key sees the interest screen.
		// Otherwise: with the freshman flow off, home; with notice 1 and info 1, home; with notice
		// 1 and info 0, personal info; with any other notice value, the notice is loaded from the
		// server.
		if (preference.getInt("isFirstLogin" + mUser.getUserId(), BooleanEnum.True.getValue()) == BooleanEnum.True.getValue()) {
			jumpToInterest(preference);
		} else {
			if (isFreshManOpen) {
				if (mCheckInNoticeConfirm == 1) {
					if (mUserInfoConfirm == 1) {
						jumpToHome();
					} else {
						jumpToConsummatePersonInfo();
					}
					// 执行加载就读通知书界面操作
				} else {
					loadAdmissionInfoData();
				}
			} else {
				this.jumpToHome();
			}
		}
	}

	/** 从服务器加载数据，判断是否收到入学通知书 */
	private void loadAdmissionInfoData() {
		// Without an org code no request is sent, and the user goes home if the personal info is
		// confirmed, otherwise to personal-info completion.
		if (mUser != null && mUser.getOrgCode() != null) {
			String orgCode = mUser.getOrgCode();
			LoadingProgressDialog.showLoadingProgressDialog(OldLoginActivity.this);
			Map<String, String> params = new HashMap<String, String>();
			params.put("orgCode", orgCode);
			WisdomHttpUtil.sendAsyncPostRequest(Urls.FRESHMAN_CHECKIN_NOTICE_GET_URI, "1.0", params, handler,
					CHECKIN_NOTICE, AdmissionInformationEntity.class);
		} else if (mUserInfoConfirm == 1) {
			jumpToHome();
		} else {
			jumpToConsummatePersonInfo();
		}
	}

	/** 入学通知书请求 */
	private void checkInNoticeRequest(Message msg) {
		// A failed notice request is treated as no notice: home when userInfoConfirm is 1,
		// otherwise personal info; a successful one opens the admission screen.
		if (msg.arg2 != 0) {
			if (mUserInfoConfirm == 1) {
				jumpToHome();
			} else {
				jumpToConsummatePersonInfo();
			}
		} else {
			try {
				jumpToAdmissionInformation();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the logcat permission request code is handled; capture starts when the result is
		// RESULT_CANCELED.
		if(requestCode == PermissionRequestCodes.LOGCAT_PERMISSIONS_REQUEST_CODE) {
			if (resultCode == RESULT_CANCELED) {
				LogcatFileManager.getInstance().startLogcatManager(this);
			}
		}
	}
}
