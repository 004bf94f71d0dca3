/*
 * Shows the current student's department, major and class from the locally held user, and fetches
 * the dormitory from the server. onCreate fills the first three views at once and posts a request
 * tagged 590786. handleMessage writes either the dormitory or the server's error text into the
 * same view.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.classanddormitory;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.easemob.chatuidemo.domain.User;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.IActivityHandleMessage;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 班级寝室查询：当前用户的院系、专业和班级，以及服务器给出的寝室；尚未分配寝室时显示服务器的说明
 */
public class ClassAndDormitoryActivity extends SubFragmentActivity implements IActivityHandleMessage {

    private TextView mDormitoryTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_and_dormitory);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(getString(R.string.scb_class_and_dormitory_title));

        // These three values come from the cached user, not from the request, so they still show
        // when the dormitory call fails.
        User user = UserManager.getInstance().getCurrentUser();
        ((TextView) findViewById(R.id.class_and_dormitory_org_tv)).setText(user.getOrgName());
        ((TextView) findViewById(R.id.class_and_dormitory_specialty_tv)).setText(user.getSpecialtyName());
        ((TextView) findViewById(R.id.class_and_dormitory_klass_tv)).setText(user.getKlassName());
        mDormitoryTv = (TextView) findViewById(R.id.class_and_dormitory_dormitory_tv);

        LoadingProgressDialog.showLoadingProgressDialog(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", getCurrentUserId());
        WisdomHttpUtil.sendAsyncPostRequest(Urls.FRESHMAN_USER_DORMITORY_GET_DETAIL_URI, "1.0", params, getActivityHandler(this),
                590786, new TypeToken<UserDormitoryEntity>() {
                });
    }

    @Override
    public void handleMessage(Message msg, Activity activity) {
        LoadingProgressDialog.cancelLoadingDialog();
        // The dialog closes for any message, but only the dormitory reply changes the view.
        if (msg.arg1 != 590786) {
            return;
        }
        if (msg.arg2 != 0) {
            // On failure msg.obj holds the server's text, and it fills the dormitory field instead
            // of appearing as a toast.
            mDormitoryTv.setText((String) msg.obj);
        } else if (msg.obj != null) {
            mDormitoryTv.setText(((UserDormitoryEntity) msg.obj).dormitory);
        }
    }

    /**
     * The student's dormitory.
     */
    static class UserDormitoryEntity {
        String dormitory;
    }
}
