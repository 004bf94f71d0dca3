/*
 * Logs a web page in by QR code, using two server calls. A scan starts when the screen is first
 * created and from the scan button. onActivityResult stores the scanned text in mQrcode and sends
 * a check request; when the check succeeds, the confirm button appears. Confirming sends the login
 * request with the same mQrcode and closes the screen on success. Both requests reply through
 * mHandler, which tells them apart by the code passed to send and checked in arg1.
 */
package net.ralrivel.project.wisdom.function.scanlogin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.corelib.entity.CommonEntity;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 扫码登录：扫描网页上的登录二维码，服务端核对后由用户确认，登录该网页
 */
public class ScanLoginActivity extends SubFragmentActivity {

    private TextView mTipTv;
    private Button mConfirmBtn;

    /**
     * 扫到的登录码
     */
    private String mQrcode;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoadingProgressDialog.cancelLoadingDialog();
            // A non-zero arg2 marks a failed request, and obj then holds the message text, shown
            // both in the tip and as a toast. Because the handler returns here, the confirm button
            // keeps whatever visibility it had.
            if (msg.arg2 != 0) {
                mTipTv.setText((String) msg.obj);
                Toast.makeText(ScanLoginActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                return;
            }
            if (msg.arg1 == 590861) {
                mTipTv.setText(getString(R.string.scro_scan_login_confirm_tip));
                mConfirmBtn.setVisibility(View.VISIBLE);
            }
            if (msg.arg1 == 590862) {
                Toast.makeText(ScanLoginActivity.this, getString(R.string.scro_scan_login_success), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_login);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(getString(R.string.scro_scan_login_title));
        mTipTv = (TextView) findViewById(R.id.scan_login_tip_tv);
        mConfirmBtn = (Button) findViewById(R.id.scan_login_confirm_btn);
        mConfirmBtn.setOnClickListener(this);
        findViewById(R.id.scan_login_scan_btn).setOnClickListener(this);
        // The scanner starts only on a fresh start; when the activity is recreated with saved
        // state, it is not launched again.
        if (savedInstanceState == null) {
            scan();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.scan_login_scan_btn:
                scan();
                break;
            case R.id.scan_login_confirm_btn:
                send(Urls.SYSTEM_LOGIN_SCANLOGINQR_URI, 590862);
                break;
        }
    }

    private void scan() {
        // The button is hidden first so that a login can't be confirmed for an earlier code while
        // a new scan is under way.
        mConfirmBtn.setVisibility(View.GONE);
        new IntentIntegrator(this)
                .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
                .setPrompt(getString(R.string.scro_scan_login_tip))
                .initiateScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // A null result means the request code is not the scanner's, so the result is passed to
        // the base class.
        if (result == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // The contents are null when the scan is cancelled; in that case mQrcode and the screen
        // stay as they were.
        if (result.getContents() != null) {
            mQrcode = result.getContents();
            send(Urls.SYSTEM_LOGIN_CHECKLOGINQR_URI, 590861);
        }
    }

    /**
     * 核对登录码（scanLoginQR）或登录网页（qrLogin）
     */
    private void send(String method, int what) {
        // Both endpoints receive userId and mQrcode. The what value is the code the handler later
        // checks in arg1 to choose between showing the confirm step and finishing.
        LoadingProgressDialog.showLoadingProgressDialog(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", getCurrentUserId());
        params.put("qrcode", mQrcode);
        WisdomHttpUtil.sendAsyncPostRequest(method, "1.0", params, mHandler, what, CommonEntity.class);
    }
}
