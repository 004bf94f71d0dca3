/*
 * Shows the admission notice and, when reached during login, records that the user has read it and
 * goes on to the next step. onCreate reads three flags from the Intent, sets up the header and the
 * confirm button, and loads the notice for the user's organisation. Both requests answer through
 * handleMessage, which tells them apart by arg1. Filling the text comes from one reply, and the
 * other calls goOn, which picks the next screen from mUserInfoConfirm and finishes this one.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.corelib.entity.CommonEntity;
import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.IActivityHandleMessage;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.entity.AdmissionInformationEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.function.main.MainTabActivity;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 入学须知。从登录进入（showBackBtn 为 false）时没有返回按钮，读完点“我已阅读”确认后继续登录流程：
 * 个人信息已完善进入主界面，否则进入完善个人信息；从新生服务进入时只查看。
 */
public class AdmissionInformationActivity extends SubFragmentActivity implements IActivityHandleMessage {

    private int mUserInfoConfirm;
    private boolean mShowBackBtn;
    private boolean mIsNotification;

    private TextView mContentTv;
    private TextView mDateTv;
    private Button mConfirmBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admission_information);

        // The defaults describe a view-only visit: userInfoConfirm 1 leads to the main screen, and
        // showBackBtn true hides the confirm button.
        mUserInfoConfirm = getIntent().getIntExtra("userInfoConfirm", 1);
        mShowBackBtn = getIntent().getBooleanExtra("showBackBtn", true);
        mIsNotification = getIntent().getBooleanExtra("isNotification", false);

        // Of the values passed to setControlVisible, only the second depends on mShowBackBtn; all
        // the others are fixed.
        setControlVisible(View.GONE, mShowBackBtn ? View.VISIBLE : View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(getString(R.string.scb_admission_information_title));

        mContentTv = (TextView) findViewById(R.id.admission_information_content_tv);
        mDateTv = (TextView) findViewById(R.id.admission_information_date_tv);
        mConfirmBtn = (Button) findViewById(R.id.admission_information_confirm_btn);
        mConfirmBtn.setOnClickListener(this);
        // The confirm button and the back button are never both shown, so only the login path,
        // where there is no back button, can confirm.
        mConfirmBtn.setVisibility(mShowBackBtn ? View.GONE : View.VISIBLE);
        loadData();
    }

    private void loadData() {
        // Without a current user no request is sent, no loading dialog is shown, and the layout's
        // default text stays on screen.
        if (UserManager.getInstance().getCurrentUser() == null) {
            return;
        }
        LoadingProgressDialog.showLoadingProgressDialog(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("orgCode", UserManager.getInstance().getCurrentUser().getOrgCode());
        WisdomHttpUtil.sendAsyncPostRequest(Urls.FRESHMAN_CHECKIN_NOTICE_GET_URI, "1.0", params,
                getActivityHandler(this), 590659, AdmissionInformationEntity.class);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.admission_information_confirm_btn) {
            LoadingProgressDialog.showLoadingProgressDialog(this);
            Map<String, String> params = new HashMap<String, String>();
            params.put("userId", getCurrentUserId());
            WisdomHttpUtil.sendAsyncPostRequest(Urls.FRESHMAN_CHECKIN_NOTICE_CONFIRM_URI, "1.0", params,
                    getActivityHandler(this), 590779, CommonEntity.class);
        }
    }

    @Override
    public void handleMessage(Message msg, Activity activity) {
        // The loading dialog is closed first for every reply, failures included, because both
        // requests open it.
        LoadingProgressDialog.cancelLoadingDialog();
        // A failed request only shows a toast. After a failed confirm the user stays on this page
        // and can tap the button again.
        if (msg.arg2 != 0) {
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        if (msg.arg1 == 590659) {
            AdmissionInformationEntity entity = (AdmissionInformationEntity) msg.obj;
            // A null notice leaves the screen as it is. The title and content are replaced only
            // when they are not empty, while the date line is always set.
            if (entity == null) {
                return;
            }
            if (StringUtil.isNotEmpty(entity.getTitle())) {
                setHeaderTitle(entity.getTitle());
            }
            if (StringUtil.isNotEmpty(entity.getContent())) {
                mContentTv.setText(entity.getContent());
            }
            mDateTv.setText(String.format(getString(R.string.scb_admission_date),
                    formatDate(entity.getStartDate()), formatDate(entity.getEndDate())));
        }
        if (msg.arg1 == 590779) {
            goOn();
        }
    }

    /**
     * The first 10 characters of a "yyyy-MM-dd..." text, with '.' for '-'.
     */
    private String formatDate(String date) {
        // null becomes "", so the format string still gets two arguments when a date is missing.
        if (date == null) {
            return "";
        }
        // Texts of 10 characters or fewer are kept whole, so only their dashes are replaced.
        return (date.length() > 10 ? date.substring(0, 10) : date).replace('-', '.');
    }

    /**
     * 继续登录流程
     */
    private void goOn() {
        Intent intent;
        // Only the value 1 goes to the main screen. Any other value opens the personal-info page
        // with showBackBtn false, so that page then continues to the main screen after saving.
        if (mUserInfoConfirm == 1) {
            intent = new Intent(this, MainTabActivity.class);
        } else {
            intent = new Intent(this, ConsummatePersonInfoActivity.class);
            intent.putExtra("userInfoConfirm", mUserInfoConfirm);
            intent.putExtra("showBackBtn", false);
        }
        // isNotification is passed on along either path, so the next screen gets the same value
        // this page received.
        intent.putExtra("isNotification", mIsNotification);
        startActivity(intent);
        // This page is finished, so going back from the next screen does not return to the notice.
        finish();
    }
}
