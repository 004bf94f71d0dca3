/*
 * Shows the audit state of a user's request to join a team, and lets the user leave the team when
 * the request was refused. The state, task flag and ids come from the launch intent and set the
 * label and the leave button right away. loadTeam then fetches the team's name and leader for
 * display. The leave button posts a leave request, and handleMessage tells the two replies apart
 * by their request codes, closing the screen after a successful leave.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.memberauditstate;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.corelib.entity.CommonEntity;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.IActivityHandleMessage;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.dictionary.BooleanEnum;
import net.ralrivel.project.wisdom.dictionary.UserTeamAuditStateEnum;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 入队审核状态：团队成员加入团队的审核结果（待审核、未通过、超时）。未通过或超时、任务未结束时可以退出该团队。
 */
public class MemberAuditStateActivity extends SubFragmentActivity implements IActivityHandleMessage {

    /**
     * Task and team ids come from the intent and are reused by both the team-detail request and
     * the leave request.
     */
    private String mTaskId;
    private String mTeamId;
    private int mTeamAuditState;
    private String mRoleId;
    private int mIsTaskFinish;

    private TextView mTeamNameTv;
    private TextView mLeaderTv;
    private TextView mStateTv;
    private Button mLeaveBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_audit_state);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(getString(R.string.scb_member_audit_state_title));

        mTaskId = getIntent().getStringExtra("taskId");
        mTeamId = getIntent().getStringExtra("teamId");
        mTeamAuditState = getIntent().getIntExtra("teamAuditState", 0);
        mRoleId = getIntent().getStringExtra("roleId");
        mIsTaskFinish = getIntent().getIntExtra("isTaskFinish", 0);

        mTeamNameTv = (TextView) findViewById(R.id.member_audit_state_team_name_tv);
        mLeaderTv = (TextView) findViewById(R.id.member_audit_state_leader_tv);
        mStateTv = (TextView) findViewById(R.id.member_audit_state_state_tv);
        mLeaveBtn = (Button) findViewById(R.id.member_audit_state_leave_btn);
        mLeaveBtn.setOnClickListener(this);

        // If parse returns null for an unknown state, the label is left blank instead of failing.
        UserTeamAuditStateEnum stateEnum = UserTeamAuditStateEnum.parse(mTeamAuditState);
        mStateTv.setText(stateEnum == null ? "" : stateEnum.getLabel());
        // Leaving is offered only for UnPassed or Timeout, and only while isTaskFinish is not
        // True. For example, state Timeout with isTaskFinish 0 shows the button, while a pending
        // request or a finished task hides it.
        boolean refused = mTeamAuditState == UserTeamAuditStateEnum.UnPassed.getValue()
                || mTeamAuditState == UserTeamAuditStateEnum.Timeout.getValue();
        mLeaveBtn.setVisibility(refused && mIsTaskFinish != BooleanEnum.True.getValue() ? View.VISIBLE : View.GONE);
        loadTeam();
    }

    private void loadTeam() {
        LoadingProgressDialog.showLoadingProgressDialog(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("taskId", mTaskId);
        params.put("teamId", mTeamId);
        WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_TEAM_BASEDETAIL_URI, "1.0", params,
                getActivityHandler(this), 590764, TeamBaseEntity.class);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.member_audit_state_leave_btn) {
            LoadingProgressDialog.showLoadingProgressDialog(this);
            Map<String, String> params = new HashMap<String, String>();
            params.put("taskId", mTaskId);
            params.put("teamId", mTeamId);
            params.put("userId", getCurrentUserId());
            WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_TEAM_MEMBERLEAVETEAM_URI, "1.0", params,
                    getActivityHandler(this), 590679, CommonEntity.class);
        }
    }

    @Override
    public void handleMessage(Message msg, Activity activity) {
        LoadingProgressDialog.cancelLoadingDialog();
        // A failed reply to either request only shows its error text; after a failed leave the
        // screen stays open.
        if (msg.arg2 != 0) {
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        if (msg.arg1 == 590764) {
            TeamBaseEntity team = (TeamBaseEntity) msg.obj;
            // An empty team reply leaves both text views as they are in the layout.
            if (team == null) {
                return;
            }
            mTeamNameTv.setText(team.teamName);
            // The leader's name fills the placeholder in scb_team_leader.
            mLeaderTv.setText(String.format(getString(R.string.scb_team_leader), team.leaderName));
        }
        if (msg.arg1 == 590679) {
            Toast.makeText(this, getString(R.string.scb_team_left), Toast.LENGTH_SHORT).show();
            // After a successful leave, closing returns to the previous screen.
            finish();
        }
    }

    /**
     * A team's name and leader, from wisdom.extra.activity.team.baseDetail.
     */
    public static class TeamBaseEntity extends CommonEntity {
        String teamId;
        String teamName;
        String leaderName;
        /**
         * This screen reads only teamName and leaderName.
         */
        int memberNum;
    }
}
