/*
 * Lets the current user sign up for an activity role as a team, in one of two ways. The user can
 * create a new team with a name, plus a reason when one is required, or pick a team from the list
 * of teams for the role and apply to join it after a confirmation dialog. onCreate reads the task,
 * activity role and role ids and the reason flag from intent extras, then loads the team list.
 * Each request shows the loading dialog and reports to handleMessage with its own key in msg.arg1.
 * Creating or applying closes the screen on success, while a failure only shows its message.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.teamsignup.teamsignuplist;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.corelib.entity.CommonEntity;
import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.corelib.widget.dialog.NewConfirmAlertDialog;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.IActivityHandleMessage;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.dictionary.BooleanEnum;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 团队报名：为选中的角色新建团队（当前用户为创建者），或申请加入一个正在组队的团队。
 */
public class TeamSignUpActivity extends SubFragmentActivity implements IActivityHandleMessage {

    private String mTaskId;
    private String mActivityRoleId;
    private String mRoleId;
    private int mIsNeedReason;

    private EditText mTeamNameEt;
    private EditText mReasonEt;
    private ListView mTeamLv;
    private TextView mNoDataTv;
    /**
     * Kept in the same order as the rows the list shows, because the row click listener looks a
     * team up by position; showTeams rebuilds both from one response.
     */
    private List<TeamEntity> mTeams = new ArrayList<TeamEntity>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_sign_up);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(getString(R.string.scb_team_sign_up_title));

        mTaskId = getIntent().getStringExtra("taskId");
        mActivityRoleId = getIntent().getStringExtra("activityRoleId");
        mRoleId = getIntent().getStringExtra("roleId");
        mIsNeedReason = getIntent().getIntExtra("isNeedReason", 0);

        mTeamNameEt = (EditText) findViewById(R.id.team_sign_up_team_name_et);
        LinearLayout reasonLl = (LinearLayout) findViewById(R.id.team_sign_up_reason_ll);
        mReasonEt = (EditText) findViewById(R.id.team_sign_up_reason_et);
        // The reason field is shown only when the extra equals BooleanEnum.True. createTeam checks
        // the same flag, so a hidden field is never required.
        reasonLl.setVisibility(mIsNeedReason == BooleanEnum.True.getValue() ? View.VISIBLE : View.GONE);
        Button createBtn = (Button) findViewById(R.id.team_sign_up_create_btn);
        createBtn.setOnClickListener(this);
        mTeamLv = (ListView) findViewById(R.id.team_sign_up_team_lv);
        mNoDataTv = (TextView) findViewById(R.id.team_sign_up_no_data_tv);
        mTeamLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                confirmApply(mTeams.get(position));
            }
        });
        loadTeams();
    }

    private void loadTeams() {
        LoadingProgressDialog.showLoadingProgressDialog(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("taskId", mTaskId);
        params.put("roleId", mRoleId);
        WisdomHttpUtil.sendAsyncPostRequest(Urls.TEAM_LIST_URI, "1.0", params,
                getActivityHandler(this), 590765, new TypeToken<List<TeamEntity>>() {
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.team_sign_up_create_btn) {
            createTeam();
        }
    }

    private void createTeam() {
        // Both inputs are trimmed before the checks, so spaces around a name or reason are not
        // sent.
        String teamName = mTeamNameEt.getText().toString().trim();
        String reason = mReasonEt.getText().toString().trim();
        if (StringUtil.isEmpty(teamName)) {
            Toast.makeText(this, getString(R.string.scb_team_name_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        // The reason is required only when the reason flag is True. Otherwise whatever the field
        // holds, possibly an empty string, is still sent as reason.
        if (mIsNeedReason == BooleanEnum.True.getValue() && StringUtil.isEmpty(reason)) {
            Toast.makeText(this, getString(R.string.scb_sign_up_reason_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        LoadingProgressDialog.showLoadingProgressDialog(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("taskId", mTaskId);
        params.put("activityRoleId", mActivityRoleId);
        params.put("roleId", mRoleId);
        params.put("userId", getCurrentUserId());
        params.put("teamName", teamName);
        params.put("reason", reason);
        WisdomHttpUtil.sendAsyncPostRequest(Urls.TEAM_ADD_URI, "1.0", params,
                getActivityHandler(this), 590766, CommonEntity.class);
    }

    /**
     * team is final, so the confirm listener keeps the team that was tapped even if a reload
     * replaces mTeams while the dialog is open.
     */
    private void confirmApply(final TeamEntity team) {
        // The confirmation text is the scb_team_apply_confirm pattern filled with the tapped
        // team's name.
        final NewConfirmAlertDialog dialog = new NewConfirmAlertDialog(this,
                String.format(getString(R.string.scb_team_apply_confirm), team.teamName),
                getString(R.string.scb_sure), getString(R.string.scb_cancel));
        dialog.showDialog(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation is dismissed before the request goes out, so its sure button
                // cannot be tapped again to send a second apply.
                dialog.dismiss();
                LoadingProgressDialog.showLoadingProgressDialog(TeamSignUpActivity.this);
                Map<String, String> params = new HashMap<String, String>();
                params.put("taskId", mTaskId);
                params.put("teamId", team.teamId);
                params.put("activityRoleId", mActivityRoleId);
                params.put("roleId", mRoleId);
                params.put("userId", getCurrentUserId());
                WisdomHttpUtil.sendAsyncPostRequest(Urls.TEAM_USER_APPLY_URI, "1.0", params,
                        getActivityHandler(TeamSignUpActivity.this), 590767, CommonEntity.class);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void handleMessage(Message msg, Activity activity) {
        LoadingProgressDialog.cancelLoadingDialog();
        if (msg.arg2 != 0) {
            // A nonzero arg2 means the request failed: msg.obj is shown as the error text, and the
            // screen stays open with the typed name and reason kept so the user can retry.
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        switch (msg.arg1) {
            case 590765:
                showTeams((List<TeamEntity>) msg.obj);
                break;
            case 590766:
                Toast.makeText(this, getString(R.string.scb_team_created), Toast.LENGTH_SHORT).show();
                // A created team closes the screen, and the team list here is not reloaded.
                finish();
                break;
            case 590767:
                Toast.makeText(this, getString(R.string.scb_team_applied), Toast.LENGTH_SHORT).show();
                finish();
                break;
            default:
                break;
        }
    }

    private void showTeams(List<TeamEntity> teams) {
        mTeams.clear();
        if (teams != null) {
            mTeams.addAll(teams);
        }
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (TeamEntity team : mTeams) {
            Map<String, String> row = new HashMap<String, String>();
            row.put("name", team.teamName);
            // Leader and member count go through string patterns, so a team with a memberNum of 4
            // fills the scb_team_member_num pattern with 4.
            row.put("leader", String.format(getString(R.string.scb_team_leader), team.leaderName));
            row.put("num", String.format(getString(R.string.scb_team_member_num), team.memberNum));
            rows.add(row);
        }
        // An empty or null response shows the no-data text, and the new adapter with no rows
        // clears the previous list.
        mNoDataTv.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        mTeamLv.setAdapter(new SimpleAdapter(this, rows, R.layout.item_team_sign_up,
                new String[]{"name", "leader", "num"},
                new int[]{R.id.item_team_sign_up_name_tv, R.id.item_team_sign_up_leader_tv, R.id.item_team_sign_up_num_tv}));
    }

    /**
     * A team being formed for the role, from wisdom.extra.activity.teamList.
     */
    static class TeamEntity {
        String teamId;
        String teamName;
        String leaderName;
        int memberNum;
    }
}
