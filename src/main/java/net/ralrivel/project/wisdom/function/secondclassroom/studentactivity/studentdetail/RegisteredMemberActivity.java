/*
 * Shows how many individuals have registered for a task and lists them with name, organisation and
 * role. The count comes from intent extras and is shown before the list request returns. The list
 * is fetched by task id and bound in handleMessage with a SimpleAdapter. When the restriction flag
 * is set the count reads as passed over maximum, otherwise as passed only.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentdetail;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.IActivityHandleMessage;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.dictionary.BooleanEnum;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 已报名个人：人数（有招募上限时显示 已通过/上限）和报名人员列表
 */
public class RegisteredMemberActivity extends SubFragmentActivity implements IActivityHandleMessage {

    private String mTaskId;
    private TextView mCountTv;
    private ListView mMemberLv;
    private TextView mNoDataTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered_member);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(getString(R.string.scb_registered_member_title));

        mTaskId = getIntent().getStringExtra("taskId");
        // The flag and both counts are intent extras, not part of the list reply, so the count
        // text does not change when the list loads; missing extras give 0.
        int isPersonalRestriction = getIntent().getIntExtra("isPersonalRestriction", 0);
        int passNum = getIntent().getIntExtra("personalPassNumTotal", 0);
        int maxNum = getIntent().getIntExtra("personalMaxNumTotal", 0);

        mCountTv = (TextView) findViewById(R.id.registered_member_count_tv);
        mMemberLv = (ListView) findViewById(R.id.registered_member_lv);
        mNoDataTv = (TextView) findViewById(R.id.registered_member_no_data_tv);
        // With the flag set and extras 12 and 30, the limit format gets passNum 12 and maxNum 30;
        // without the flag only 12 is formatted.
        if (isPersonalRestriction == BooleanEnum.True.getValue()) {
            mCountTv.setText(String.format(getString(R.string.scb_registered_count_limit), passNum, maxNum));
        } else {
            mCountTv.setText(String.format(getString(R.string.scb_registered_count), passNum));
        }
        // Runs after the count text is set and the views are found; the handler writes to
        // mMemberLv and mNoDataTv.
        loadData();
    }

    private void loadData() {
        LoadingProgressDialog.showLoadingProgressDialog(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("taskId", mTaskId);
        // 590757 is the key handleMessage checks in arg1; the TypeToken makes the reply parse as a
        // list of RegisteredUserEntity.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_USERLIST_URI, "1.0", params,
                getActivityHandler(this), 590757, new TypeToken<List<RegisteredUserEntity>>() {
                });
    }

    @Override
    public void handleMessage(Message msg, Activity activity) {
        // Cancelled before the key check, so any reply closes the dialog.
        LoadingProgressDialog.cancelLoadingDialog();
        if (msg.arg1 != 590757) {
            return;
        }
        // Failure is a non-zero arg2 with the message in msg.obj; whatever list was shown stays.
        if (msg.arg2 != 0) {
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        List<RegisteredUserEntity> users = (List<RegisteredUserEntity>) msg.obj;
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        // A null list yields no rows, so the no-data text shows and the list view gets an empty
        // adapter.
        if (users != null) {
            for (RegisteredUserEntity user : users) {
                Map<String, String> row = new HashMap<String, String>();
                row.put("name", user.realName);
                row.put("org", user.orgName);
                row.put("role", user.roleName);
                rows.add(row);
            }
        }
        mNoDataTv.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        // Keys and view ids pair by index: name to the name view, org to the organisation view,
        // role to the role view.
        mMemberLv.setAdapter(new SimpleAdapter(this, rows, R.layout.item_registered_member,
                new String[]{"name", "org", "role"},
                new int[]{R.id.item_registered_member_name_tv, R.id.item_registered_member_org_tv,
                        R.id.item_registered_member_role_tv}));
    }

    /**
     * One individual of wisdom.extra.activity.userList.
     */
    static class RegisteredUserEntity {
        String userId;
        String realName;
        String orgName;
        String roleName;
    }
}
