package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.sign.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.corelib.entity.CommonEntity;
import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 扫码签到：把扫到的签到码交给服务端核对。扫码结果填在签到码输入框里（宿主 intent 的 "qrcode" extra 会预先填入），
 * 点“签到”提交。
 */
public class StudentQrcodeFragment extends Fragment implements View.OnClickListener {

    private String mTaskId;
    private String mActivityId;

    private EditText mCodeEt;
    private TextView mResultTv;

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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_student_qrcode, container, false);
        mCodeEt = (EditText) rootView.findViewById(R.id.student_qrcode_code_et);
        mResultTv = (TextView) rootView.findViewById(R.id.student_qrcode_result_tv);
        Button signBtn = (Button) rootView.findViewById(R.id.student_qrcode_sign_btn);
        signBtn.setOnClickListener(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mTaskId = bundle.getString("taskId");
            mActivityId = bundle.getString("activityId");
        }
        if (getActivity() != null) {
            String scanned = getActivity().getIntent().getStringExtra("qrcode");
            if (StringUtil.isNotEmpty(scanned)) {
                mCodeEt.setText(scanned);
            }
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.student_qrcode_sign_btn) {
            String code = mCodeEt.getText().toString().trim();
            if (StringUtil.isEmpty(code)) {
                Toast.makeText(getActivity(), getString(R.string.scb_qrcode_empty), Toast.LENGTH_SHORT).show();
                return;
            }
            submit(code);
        }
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
        if (getActivity() == null) {
            return;
        }
        if (msg.arg2 != 0) {
            mResultTv.setText((String) msg.obj);
            Toast.makeText(getActivity(), (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        mResultTv.setText(getString(R.string.scb_sign_success));
        Toast.makeText(getActivity(), getString(R.string.scb_sign_success), Toast.LENGTH_SHORT).show();
    }
}
