/*
 * Lets a student sign up for an activity. After the layout is inflated and bound, a click on the
 * commit button sends a sign-up POST, but only while the participant radio button is checked. The
 * reply arrives on mHandler, which shows msg.obj as a long toast and closes the screen. onDestroy
 * drops pending messages and nulls the handler, so no reply is handled after destruction.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.delete;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.corelib.entity.CommonEntity;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;

/**
 * 活动报名
 */
public class SignUpActivity extends SubFragmentActivity {

    @BindView(R.id.rb_participant)
    RadioButton mParticipantRbtn;
    @BindView(R.id.rb_observer)
    RadioButton mObserverRbtn;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // onDestroy sets mHandler to null, so a message handled after that point does nothing
            // instead of toasting on a finished screen.
            if (null == mHandler) {
                return;
            }
            // msg.obj is cast to String, and finish follows every reply, so the screen closes
            // whatever the outcome.
            String info = (String) msg.obj;
            Toast.makeText(SignUpActivity.this, info, Toast.LENGTH_LONG).show();
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sign_up_activity);

        // Binding has to follow setContentView, because the bound views are looked up in that
        // layout.
        ButterKnife.bind(this);

        setHeaderRootViewVisible(View.GONE);
    }

    @Override
    @OnClick({R.id.rb_participant, R.id.rb_observer, R.id.btn_sign_up_commit})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_sign_up_commit:

                // If the observer button is checked, or neither button is, the commit click sends
                // nothing; clicks on the radio buttons themselves match no case.
                if (mParticipantRbtn.isChecked()){
                    commitSignUp();
                }
                break;
        }
    }

    /**
     * 提交报名
     */
    private void commitSignUp(){
        Map<String, String> httpParams = new HashMap<>();
        httpParams.put("userId", "6a0b191f-737c-4aa6-a2d6-ea8be8cf9daa");
        httpParams.put("activityRoleId", "89a27a0a-c443-472c-88c1-2cb0dff03800");
        WisdomHttpUtil.sendAsyncPostRequest("wisdom.extra.activity.signUpSubmit",
                "1.0", httpParams, mHandler, 590183, new TypeToken<CommonEntity>() {
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
