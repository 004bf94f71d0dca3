/*
 * Runs student sign-in in two modes, QR code and radar, chosen with a radio-button tab bar. Each
 * mode first needs storage and phone-state permissions and then a server check that this device is
 * the user's bound device. The result reaches the Handler tagged 590850, and the mode is read back
 * from the request parameters in the message to open the matching fragment. A failed check shows a
 * dialog that logs the user out. Radar mode first shows a location prompt and runs the permission
 * check only after the user confirms it.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.sign;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.corelib.entity.CommonEntity;
import net.ralrivel.project.corelib.widget.dialog.NewConfirmAlertDialog;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.dictionary.CheckDeviceBindingIdTypeEnum;
import net.ralrivel.project.wisdom.function.common.PermissionRequestCodes;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.function.login.bind.BindkeyUtil;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.sign.fragment.StudentQrcodeFragment;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.sign.fragment.StudentRadarMapFragment;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.sign.signhistory.SignedHistoryActivity;
import net.ralrivel.project.wisdom.global.AppContext;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 签到
 */

public class StudentSignActivity extends SubFragmentActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * 任务ID
     */
    private String mTaskId;
    /**
     * 活动ID
     */
    private String mActivityId;

    private RadioGroup mTabBarRg;
    private RadioButton mQrcodeRbtn;

    /**
     * Set in initView and used for every fragment transaction.
     */
    private FragmentManager mFragmentManager;

    /**
     * 标记二维码Fragment是否初始化过
     */
    private StudentQrcodeFragment mQrcodeFragment;
    /**
     * 标记我的雷达Fragment是否初始化过
     */
    private StudentRadarMapFragment mRadarFragment;

    private ImageView   mBackIv;
 private TextView    mSignHistory;
    /**
     * 处理设备绑定校验结果
     */
    private Handler handler = new Handler() {
        // Receives the device-check replies sent by checkDeviceBindingId.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The loading dialog is closed for every message, whatever its tag.
            LoadingProgressDialog.cancelLoadingDialog();
            // 590850 is the tag passed with the request in checkDeviceBindingId.
            if (msg.arg1 == 590850) {
                checkDeviceBindingIdResult(msg);
            }
        }
    };

    /**
     * Created on the first radar tap, reused after that, and dismissed when the radar fragment
     * opens.
     */
    private StudentSignDialog selfDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(true, R.layout.activity_student_sign);

        // Both ids are passed on to the sign-history screen and to each sign-in fragment as
        // arguments.
        mTaskId = getIntent().getStringExtra("taskId");
        mActivityId = getIntent().getStringExtra("activityId");
        //初始化内容
        initView();
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, so the base class can handle its own views before the ids
        // below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_student_sign_back:
                finish();
                break;
            case R.id.tv_student_sign_history:
                Intent intent = new Intent(StudentSignActivity.this, SignedHistoryActivity.class);
                intent.putExtra("activityId", mActivityId);
                intent.putExtra("taskId", mTaskId);
                startActivity(intent);
                break;
        }
    }

    /**
     * 初始化内容
     */
    private void initView() {
        mFragmentManager = getSupportFragmentManager();
        mTabBarRg = (RadioGroup) findViewById(R.id.rg_tab_bar);
        // The listener is registered before setChecked, so checking the QR button fires
        // onCheckedChanged and starts the QR flow as soon as the screen opens.
        mTabBarRg.setOnCheckedChangeListener(this);
        mQrcodeRbtn = (RadioButton)findViewById(R.id.rbtn_student_sign_qrcode_scan);
        mQrcodeRbtn.setChecked(true);
        mBackIv = (ImageView)findViewById(R.id.iv_student_sign_back);
        mBackIv.setOnClickListener(this);
        mSignHistory = (TextView)findViewById(R.id.tv_student_sign_history);
        mSignHistory.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.rbtn_student_sign_qrcode_scan:
                // The request codes STUDENT_SIGN_QRCODE_PERMISSIONS_REQUEST_CODE and
                // STUDENT_SIGN_RADAR_PERMISSIONS_REQUEST_CODE pick the mode. They are checked again
                // after permissions and in onActivityResult, so all uses must stay equal.
                checkPermissionsForLogin(PermissionRequestCodes.STUDENT_SIGN_QRCODE_PERMISSIONS_REQUEST_CODE);
                break;
            case R.id.rbtn_student_sign_radar:
                // Radar mode does not ask for permissions here. startLocationTip does that after
                // the user confirms the dialog.
                startLocationTip();
                break;
        }
    }

    /**
     * 检查权限并按照requestCode相应跳转
     *
     * @param requestCode
     */
    private void checkPermissionsForLogin(int requestCode) {
        // When checkPermissions returns false, nothing more happens here, and onActivityResult
        // later reacts to the same request code.
        if (checkPermissions(requestCode, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE)) {
            if (requestCode == PermissionRequestCodes.STUDENT_SIGN_QRCODE_PERMISSIONS_REQUEST_CODE) {
                checkDeviceBindingId(CheckDeviceBindingIdTypeEnum.Qrcode.getValue());
            }
            if (requestCode == PermissionRequestCodes.STUDENT_SIGN_RADAR_PERMISSIONS_REQUEST_CODE) {
                checkDeviceBindingId(CheckDeviceBindingIdTypeEnum.Radar.getValue());
            }
        }
    }

    /**
     * 校验登陆设备正确性
     *
     * @param checkType
     */
    private void checkDeviceBindingId(int checkType) {
        // The dialog opened here is closed by the Handler when the reply arrives.
        LoadingProgressDialog.showLoadingProgressDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", this.getCurrentUserId());
        // Sends the locally stored bind key together with the user id, so the server can compare
        // the device.
        params.put("deviceBindingId", BindkeyUtil.getBindKey(this));
        // The mode is sent as a parameter under this key. checkDeviceBindingIdResult reads it back
        // by the same key to decide which fragment to open.
        params.put("checkDeviceBindingIdType", String.valueOf(checkType));
        WisdomHttpUtil.sendAsyncPostRequest(Urls.USER_CHECKDEVICEBINDINGID_URI, "1.0", params,
                handler, 590850, CommonEntity.class);
    }

    /**
     * 校验登陆设备结果
     *
     * @param msg
     */
    private void checkDeviceBindingIdResult(Message msg) {
        // Any nonzero arg2 is a failed check, so no fragment is opened and the bind dialog is
        // shown instead.
        if (msg.arg2 != 0) {//0为请求成功
            bindDeviceConfirm();
            return;
        } else {
            HashMap<String, String> query = null;
            Bundle bundle = msg.getData();
            if (bundle == null) {
                return;
            }
            // The mode comes from the "params" map in the message data. A missing bundle, an empty
            // map or a missing key all end here with no mode switch.
            query = (HashMap<String, String>) bundle.getSerializable("params");
            if (query == null || query.isEmpty() || !query.containsKey("checkDeviceBindingIdType")) {
                return;
            }
            // The value is parsed and compared with the two enum values. A value matching neither
            // opens no fragment.
            int type = Integer.parseInt(query.get("checkDeviceBindingIdType"));
            if (type == CheckDeviceBindingIdTypeEnum.Qrcode.getValue()) {//扫一扫
                change2Qrcode();
            }
            if (type == CheckDeviceBindingIdTypeEnum.Radar.getValue()) {//我的雷达
                change2Radar();
            }



        }
    }

    /**
     * 绑定设备确认框（异地扫码签到）
     */

    private void bindDeviceConfirm() {
        // The dialog has a single button, and it leads to logout.
        final NewConfirmAlertDialog dialog = new NewConfirmAlertDialog(this, this.getString(R.string.active_sign_bind_device_confirm_tip));
        dialog.setButton1Txt("去绑定");

        dialog.showSingleSureBtnDialog(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Dismisses the dialog and then logs the user out through AppContext.
                AppContext.getInstance().loginOut(true);

            }
        }, true);
        // A tap outside cannot close the dialog, so the button is the only way out.
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 切到二维码模式
     */
    private void change2Qrcode() {
        // Each call builds a new fragment with the task and activity ids as arguments and puts it
        // in ly_content in place of the current one.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        //隐藏所有Fragment
        hideAllFragment(transaction);
        mQrcodeFragment = new StudentQrcodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("taskId", mTaskId);
        bundle.putString("activityId", mActivityId);
        mQrcodeFragment.setArguments(bundle);//传参数
        transaction.replace(R.id.ly_content, mQrcodeFragment);
        transaction.commit();
    }

    /**
     * 切到雷达模式
     */
    private void change2Radar() {
        // Closes the location prompt if it is still showing before the radar view appears.
        if (selfDialog != null) {
            selfDialog.dismiss();
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        //隐藏所有Fragment
        hideAllFragment(transaction);
        // As in QR mode, a new instance with the same two ids replaces whatever is in ly_content.
        mRadarFragment = new StudentRadarMapFragment();
        Bundle bundle = new Bundle();
        bundle.putString("taskId", mTaskId);
        bundle.putString("activityId", mActivityId);
        mRadarFragment.setArguments(bundle);//传一个参数
        transaction.replace(R.id.ly_content, mRadarFragment);
        transaction.commit();
    }

    /**
     * 隐藏所有Fragment
     *
     * @param transaction
     */
    private void hideAllFragment(FragmentTransaction transaction) {
        // Only fragments that have been created are hidden, and on first use both fields are null.
        if (mQrcodeFragment != null) {
            transaction.hide(mQrcodeFragment);
        }
        if (mRadarFragment != null) {
            transaction.hide(mRadarFragment);
        }
    }

    /**
     * 开启定位提示框
     */
    private void startLocationTip() {
        // The current fragment is hidden and committed at once, so the content area stays empty
        // while the location prompt is up.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        //隐藏所有Fragment
        hideAllFragment(transaction);
        transaction.commit();

        // The dialog and its confirm listener are set up only once, and later taps just show it
        // again.
        if(selfDialog == null) {
            selfDialog = new StudentSignDialog(this);
            selfDialog.setTitle("温馨提示");
            selfDialog.setMessage("使用该功能请开启手机定位");
            selfDialog.setYesOnclickListener("确认", new StudentSignDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    checkPermissionsForLogin(PermissionRequestCodes.STUDENT_SIGN_RADAR_PERMISSIONS_REQUEST_CODE);
                }
            });
        }
        selfDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result for either request code re-runs the device check for that mode,
        // without asking for permissions again.
        if(requestCode == PermissionRequestCodes.STUDENT_SIGN_QRCODE_PERMISSIONS_REQUEST_CODE && resultCode == RESULT_CANCELED){

            //调用接口再次检测是否在本设备上签过到
            checkDeviceBindingId(CheckDeviceBindingIdTypeEnum.Qrcode.getValue());

        }
        if(requestCode == PermissionRequestCodes.STUDENT_SIGN_RADAR_PERMISSIONS_REQUEST_CODE && resultCode == RESULT_CANCELED){

            //调用接口再次检测是否在本设备上签过到
            checkDeviceBindingId(CheckDeviceBindingIdTypeEnum.Radar.getValue());

        }

    }
}
