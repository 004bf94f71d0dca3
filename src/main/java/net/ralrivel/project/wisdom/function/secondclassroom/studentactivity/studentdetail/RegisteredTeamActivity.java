/*
 * Shows how many teams have registered for a task and lists each team with its name, leader and
 * member count. The count text is built in onCreate from intent extras, either as passed over
 * maximum when the team restriction flag is set or as passed only. The team list is requested by
 * task id, and handleMessage formats each team into a row map for a SimpleAdapter. A missing or
 * empty list shows the no-data text.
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
 * 已报名团队：团队数（有招募上限时显示 已通过/上限）和团队列表
 */
public class RegisteredTeamActivity extends SubFragmentActivity implements IActivityHandleMessage {

    private String mTaskId;
    private TextView mCountTv;
    private ListView mTeamLv;
    private TextView mNoDataTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered_team);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(getString(R.string.scb_registered_team_title));

        mTaskId = getIntent().getStringExtra("taskId");
        // The counts come only from the intent, so they reflect the caller's figures and are not
        // refreshed by the list reply; absent extras read as 0.
        int isTeamRestriction = getIntent().getIntExtra("isTeamRestriction", 0);
        int passNum = getIntent().getIntExtra("teamPassNumTotal", 0);
        int maxNum = getIntent().getIntExtra("teamMaxNumTotal", 0);

        mCountTv = (TextView) findViewById(R.id.registered_team_count_tv);
        mTeamLv = (ListView) findViewById(R.id.registered_team_lv);
        mNoDataTv = (TextView) findViewById(R.id.registered_team_no_data_tv);
        // For example, with the flag set, 3 passed and a limit of 5, the limit format receives 3
        // and 5; with the flag unset only 3 is passed to the plain format.
        if (isTeamRestriction == BooleanEnum.True.getValue()) {
            mCountTv.setText(String.format(getString(R.string.scb_registered_team_count_limit), passNum, maxNum));
        } else {
            mCountTv.setText(String.format(getString(R.string.scb_registered_team_count), passNum));
        }
        loadData();
    }

    private void loadData() {
        LoadingProgressDialog.showLoadingProgressDialog(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("taskId", mTaskId);
        // The handler expects 590758 in arg1, and the TypeToken makes the reply parse as a list of
        // RegisteredTeamEntity.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_TEAMLIST_URI, "1.0", params,
                getActivityHandler(this), 590758, new TypeToken<List<RegisteredTeamEntity>>() {
                });
    }

    @Override
    public void handleMessage(Message msg, Activity activity) {
        // Any reply closes the loading dialog, even one with another key.
        LoadingProgressDialog.cancelLoadingDialog();
        if (msg.arg1 != 590758) {
            return;
        }
        // A failed request shows msg.obj as a toast and leaves the current list untouched.
        if (msg.arg2 != 0) {
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        List<RegisteredTeamEntity> teams = (List<RegisteredTeamEntity>) msg.obj;
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        // A null list is treated as empty and ends with the no-data text visible.
        if (teams != null) {
            for (RegisteredTeamEntity team : teams) {
                Map<String, String> row = new HashMap<String, String>();
                row.put("name", team.teamName);
                // The leader and member count are wrapped in their own format strings before
                // binding, so the row holds finished display text.
                row.put("leader", String.format(getString(R.string.scb_team_leader), team.leaderName));
                // memberNum is an int, so a team whose reply omits it is shown with 0.
                row.put("num", String.format(getString(R.string.scb_team_member_num), team.memberNum));
                rows.add(row);
            }
        }
        mNoDataTv.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        // Keys and view ids pair by index: name, leader and num fill the three text views in that
        // order.
        mTeamLv.setAdapter(new SimpleAdapter(this, rows, R.layout.item_registered_team,
                new String[]{"name", "leader", "num"},
                new int[]{R.id.item_registered_team_name_tv, R.id.item_registered_team_leader_tv,
                        R.id.item_registered_team_num_tv}));
    }

    /**
     * One team of wisdom.extra.activity.teamList.
     */
    static class RegisteredTeamEntity {
        String teamId;
        String teamName;
        String leaderName;
        int memberNum;
    }
}
