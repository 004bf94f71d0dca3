/*
 * Edits a single personal information field, chosen by the inputType extra, and posts it to the
 * user update endpoint under the matching key. onCreate sets the keyboard type and prefills the
 * current value. The header's right button calls save, which validates the value and shows a
 * loading dialog before sending. The handler closes that dialog, then either toasts the server
 * error or toasts success and finishes.
 */
package net.ralrivel.project.wisdom.function.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.corelib.entity.CommonEntity;
import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 编辑一项个人信息并保存：inputType 1 手机号，2 邮箱，3 联系地址
 */
public class NewPersonalInformationEditActivity extends SubFragmentActivity {

    private EditText mMessageEt;
    /**
     * Read from the intent; a missing value falls back to 3, and any value other than 1 or 2 is
     * handled as an address.
     */
    private int mInputType;

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is cancelled before the code is checked, so it closes after any reply
            // this handler receives.
            LoadingProgressDialog.cancelLoadingDialog();
            if (msg.arg1 == 590905) {
                if (msg.arg2 != 0) {
                    showShortToast((String) msg.obj);
                } else {
                    showShortToast(getString(R.string.scro_save_success));
                    finish();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_personal_information_edit);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
        setHeaderTitle(getIntent().getStringExtra("title"));
        getRightBtn().setText(getString(R.string.scro_save));
        getRightBtn().setTextColor(getResources().getColor(R.color.blue_1B9EFC));
        mInputType = getIntent().getIntExtra("inputType", 3);
        mMessageEt = (EditText) findViewById(R.id.personal_information_edit_et);
        if (mInputType == 1) {
            mMessageEt.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if (mInputType == 2) {
            mMessageEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else {
            mMessageEt.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        String message = getIntent().getStringExtra("message");
        if (message != null) {
            mMessageEt.setText(message);
            // Puts the cursor after the prefilled text.
            mMessageEt.setSelection(message.length());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The save button is the base header's right button, so its id is checked after the base
        // class has handled the click.
        if (v.getId() == R.id.base_header_right_btn) {
            save();
        }
    }

    private void save() {
        // The value is trimmed before it is validated and sent, so surrounding spaces are neither
        // checked nor stored.
        String message = mMessageEt.getText().toString().trim();
        String key;
        if (mInputType == 1) {
            // A mobile number must be exactly 11 digits starting with 1: 12345678901 passes, while
            // 1234567890 (ten digits) and 22345678901 fail.
            if (!message.matches("^1\\d{10}$")) {
                showShortToast(getString(R.string.scro_mobile_invalid));
                return;
            }
            key = "mobile";
        } else if (mInputType == 2) {
            if (!Patterns.EMAIL_ADDRESS.matcher(message).matches()) {
                showShortToast(getString(R.string.scro_email_invalid));
                return;
            }
            key = "email";
        } else {
            // Every other input type only requires a non-empty address.
            if (StringUtil.isEmpty(message)) {
                showShortToast(getString(R.string.scro_address_empty));
                return;
            }
            key = "address";
        }
        Map<String, String> params = new HashMap<String, String>();
        // Only the edited field is sent, together with the userId.
        params.put("userId", getCurrentUserId());
        params.put(key, message);
        LoadingProgressDialog.showLoadingProgressDialog(this);
        WisdomHttpUtil.sendAsyncPostRequest(Urls.USER_UPDATE_URI, "1.0", params, handler, 590905, CommonEntity.class);
    }
}
