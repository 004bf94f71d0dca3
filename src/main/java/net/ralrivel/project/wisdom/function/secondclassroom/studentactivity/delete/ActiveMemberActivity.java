/*
 * Lists the participants of one task with their name and role. onCreate reads the taskId extra and
 * posts the member-list request. The response arrives in handleMessage, which first cancels the
 * loading dialog. handleMessage ignores other request codes and toasts failures. On success it
 * turns each member into a two-key row map and installs a new SimpleAdapter. The list is rebuilt
 * from scratch on every response, so no member state is kept between loads.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.delete;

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
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 参与者（旧版详情）：任务的参与成员列表
 */
public class ActiveMemberActivity extends SubFragmentActivity implements IActivityHandleMessage {

    private String mTaskId;
    private ListView mMemberLv;
    private TextView mNoDataTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_member);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(getString(R.string.scb_active_member_title));
        mTaskId = getIntent().getStringExtra("taskId");
        mMemberLv = (ListView) findViewById(R.id.active_member_lv);
        mNoDataTv = (TextView) findViewById(R.id.active_member_no_data_tv);
        loadData();
    }

    private void loadData() {
        LoadingProgressDialog.showLoadingProgressDialog(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("taskId", mTaskId);
        // The request code 590756 is what handleMessage checks in arg1, and the TypeToken asks for
        // a List of TaskMemberEntity.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_TASK_MEMBERLIST_URI, "1.0", params,
                getActivityHandler(this), 590756, new TypeToken<List<TaskMemberEntity>>() {
                });
    }

    @Override
    public void handleMessage(Message msg, Activity activity) {
        // Cancelled before the code check, so any message closes the loading dialog.
        LoadingProgressDialog.cancelLoadingDialog();
        if (msg.arg1 != 590756) {
            return;
        }
        // A nonzero arg2 marks failure, with obj holding the text to toast; the list is left
        // untouched.
        if (msg.arg2 != 0) {
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        List<TaskMemberEntity> members = (List<TaskMemberEntity>) msg.obj;
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        // A null body leaves rows empty, which shows the no-data text and an empty list.
        if (members != null) {
            for (TaskMemberEntity member : members) {
                Map<String, String> row = new HashMap<String, String>();
                row.put("name", member.realName);
                row.put("role", member.roleName);
                rows.add(row);
            }
        }
        mNoDataTv.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        // Keys and view ids pair by index: "name" fills the name view and "role" the role view.
        mMemberLv.setAdapter(new SimpleAdapter(this, rows, R.layout.item_active_member,
                new String[]{"name", "role"},
                new int[]{R.id.item_active_member_name_tv, R.id.item_active_member_role_tv}));
    }

    /**
     * One participant of wisdom.extra.activity.task.memberList.
     */
    static class TaskMemberEntity {
        String userId;
        String realName;
        String roleName;
    }
}
