/*
 * Screen that lets a user apply to unbind a device. Each onStart posts a status query for the
 * userId taken from the launching intent. mHandler routes each reply by msg.arg1: the status reply
 * sets the tip text and shows the unbind button only when the server returns BooleanEnum.False.
 * Pressing the button opens a confirm dialog, and confirming posts the unbind request. A
 * successful reply to that request triggers the status query again. Both requests show a loading
 * dialog, which the handler cancels on every reply.
 */
package net.ralrivel.project.wisdom.function.binddevice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.corelib.entity.CommonEntity;
import net.ralrivel.project.corelib.widget.dialog.NewConfirmAlertDialog;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.dictionary.BooleanEnum;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 解除绑定设备界面
 */
public class UnBindDeviceActivity extends SubFragmentActivity {
    
    @BindView(R.id.bind_device_tip_tv)//提示文字
    TextView mTipTv;
    @BindView(R.id.bind_device_unbind_btn)//解除绑定按钮
    Button mUnbindBtn;
    
    /**
     * 用户Id
     */
    private String mUserId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_device);
        // Binding must follow setContentView: the binder looks up required views by id and fails
        // if the layout is not yet set.
        ButterKnife.bind(this);
        setControlVisible(View.GONE,View.VISIBLE,View.GONE,View.VISIBLE,View.GONE,View.GONE);
        setHeaderTitle(getString(R.string.unbind_device_title));
        // There is no null check, so a missing extra leaves mUserId null and that null goes into
        // both request maps.
        mUserId = getIntent().getStringExtra("userId");
        
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Querying here rather than in onCreate refreshes the state each time the screen becomes
        // visible again.
        checkBindDeviceState();
    }
    
    @OnClick({ R.id.bind_device_unbind_btn })
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.bind_device_unbind_btn://解除绑定
                unBindApplyConfirm();
                break;

            default:
                break;
        }
    }
    
    /**
     * 弹出解除绑定提示
     */
    private void unBindApplyConfirm() {
        final NewConfirmAlertDialog dialog = new NewConfirmAlertDialog(
                this,getString(R.string.unbind_device_unbind_apply_confirm_tip), getString(R.string.unbind_device_unbind_apply_confirm_sure_btn),
                getString(R.string.unbind_device_unbind_apply_confirm_cancel_btn));
        // The dialog cannot be closed by back or an outside touch; only its two buttons dismiss
        // it.
        dialog.setCancelable(false);
        dialog.setConfirmButtonTextColor(R.color.royalblue);
        dialog.setCancelButtonTextColor(R.color.gray);
        dialog.showDialog(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The confirm dialog closes before the unbind request starts and its loading
                // dialog appears; the cancel button only closes the dialog.
                dialog.dismiss();
                unBindApply();
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    
    /**
     * 查询绑定设备状态
     */
    private void checkBindDeviceState() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", mUserId);
        LoadingProgressDialog.showLoadingProgressDialog(this);
        // 590744 comes back in msg.arg1 and routes the reply to checkBindDeviceStateResult; the
        // TypeToken has the body parsed as an Integer.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.DEVICEUNBINDINGAPPLY_CHECKREVIEWSUBMIT_URI, "1.0", params, mHandler,
                590744, new TypeToken<Integer>(){});
    }
    
    /**
     * 解除绑定
     */
    private void unBindApply() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", mUserId);
        LoadingProgressDialog.showLoadingProgressDialog(this);
        // 590745 routes the reply to unBindApplyResult; the CommonEntity body is not read there,
        // only arg2 is checked.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.DEVICEUNBINDINGAPPLY_SAVE_URI, "1.0", params, mHandler,
                590745, CommonEntity.class);
    }
    
    /**
     * 业务响应内容处理
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The spinner is cancelled before dispatch, so any reply closes it, including one
            // whose arg1 matches neither tag.
            LoadingProgressDialog.cancelLoadingDialog();
            switch (msg.arg1) {
                case 590744://查询绑定设备状态
                    checkBindDeviceStateResult(msg);
                    break;
                case 590745://解除绑定
                    unBindApplyResult(msg);
                    break;
                default:
                    break;
            }           
        }
    };
    
    /**
     * 查询绑定设备状态内容处理
     */
    private void checkBindDeviceStateResult(Message msg) {
        // An arg2 of 0 marks success; any other value means obj holds an error message string,
        // which is shown as a toast.
        if (msg.arg2 == 0) {
            try {
                Integer result = (Integer) msg.obj;
                // A null result leaves the tip text and button as they were.
                if (result == null) {
                    return;
                }
                // Example: a result equal to BooleanEnum.False's value sets the tip to "already
                // bound to another device" and shows the button. Any other value sets the tip to
                // "unbind review in progress" and hides the button, so no second application can
                // be sent.
                boolean isUnbindEnable = result == BooleanEnum.False.getValue();
                mTipTv.setText(isUnbindEnable ? "您已绑定其他设备!" : "解除绑定审核中~");
                mUnbindBtn.setVisibility(isUnbindEnable ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showShortToast((String) msg.obj);
        }        
    }
    
    /**
     * 解除绑定内容处理
     */
    private void unBindApplyResult(Message msg) {
        if (msg.arg2 == 0) {
            // On success the UI is not changed directly; the new status query's reply sets the
            // text and the button.
            checkBindDeviceState();
        } else {
            showShortToast((String) msg.obj);
        }
    }
}
