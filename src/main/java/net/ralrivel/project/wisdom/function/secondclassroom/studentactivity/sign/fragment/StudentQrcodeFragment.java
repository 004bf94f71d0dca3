/*
 * Runs a QR scan for activity sign-in and reports the outcome in a result text and a toast.
 * onCreate starts the scanner, whose result comes back through onActivityResult. A scanned code is
 * posted together with the task and activity ids from the fragment arguments, and mHandler passes
 * the reply for code 590774 to signResult. The scan button starts the same flow again.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.sign.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.corelib.entity.CommonEntity;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 扫码签到：打开即启动扫码（zxing-android-embedded 的扫码界面），把扫到的签到码交给服务端核对；点“扫一扫”重新扫描。
 */
public class StudentQrcodeFragment extends Fragment implements View.OnClickListener {

    private String mTaskId;
    private String mActivityId;

    private TextView mResultTv;

    /**
     * The loading dialog is closed for every message before the request code is checked.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoadingProgressDialog.cancelLoadingDialog();
            if (msg.arg1 == 590774) {
                signResult(msg);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The scan starts only on a fresh creation, so a recreated fragment, such as after
        // rotation, does not open a second scanner.
        if (savedInstanceState == null) {
            scan();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_student_qrcode, container, false);
        mResultTv = (TextView) rootView.findViewById(R.id.student_qrcode_result_tv);
        Button scanBtn = (Button) rootView.findViewById(R.id.student_qrcode_scan_btn);
        scanBtn.setOnClickListener(this);

        // submit sends whatever these fields hold, so without a bundle the request carries null
        // taskId and activityId.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTaskId = bundle.getString("taskId");
            mActivityId = bundle.getString("activityId");
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.student_qrcode_scan_btn) {
            scan();
        }
    }

    /**
     * 启动扫码，结果在 onActivityResult 里取
     */
    private void scan() {
        // Limits the scanner to QR codes and shows scb_qrcode_tip as its prompt;
        // forSupportFragment sends the result back to this fragment's onActivityResult.
        IntentIntegrator.forSupportFragment(this)
                .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
                .setPrompt(getString(R.string.scb_qrcode_tip))
                .initiateScan();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // A null result means the request code was not the scanner's, so the result goes to the
        // default handling.
        if (result == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Null contents means the scan was cancelled or returned nothing; the empty-result text is
        // shown and nothing is sent.
        if (result.getContents() == null) {
            mResultTv.setText(getString(R.string.scb_qrcode_empty));
            return;
        }
        submit(result.getContents());
    }

    private void submit(String code) {
        LoadingProgressDialog.showLoadingProgressDialog(getActivity());
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", UserManager.getInstance().getCurrentUserId());
        params.put("taskId", mTaskId);
        params.put("activityId", mActivityId);
        params.put("qrcode", code);
        WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_USERSCANROLLCALL, "1.0", params,
                mHandler, 590774, CommonEntity.class);
    }

    private void signResult(Message msg) {
        // The reply can arrive after the fragment has left its activity, and then nothing is
        // shown.
        if (getActivity() == null) {
            return;
        }
        // On failure the returned text appears both in the result view and in a toast.
        if (msg.arg2 != 0) {
            mResultTv.setText((String) msg.obj);
            Toast.makeText(getActivity(), (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        mResultTv.setText(getString(R.string.scb_sign_success));
        Toast.makeText(getActivity(), getString(R.string.scb_sign_success), Toast.LENGTH_SHORT).show();
    }
}
