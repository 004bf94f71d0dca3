/*
 * Shows the members of one team and lets the team's creator or leader pass or reject members who
 * apply to join. While the team is still being formed, the creator or leader can also submit the
 * team's sign-up. Everything the screen decides comes from intent extras read once in onCreate:
 * the sign-up state sets the state label and, together with isLeader, decides whether the submit
 * button shows. Member loads, audits and the submit each show the loading dialog and send a
 * request whose key comes back to handleMessage in msg.arg1. An audit reloads the members and a
 * submit closes the screen.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.teammanager;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.corelib.entity.CommonEntity;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.IActivityHandleMessage;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.dictionary.ActivityStateEnum;
import net.ralrivel.project.wisdom.dictionary.AuditStateEnum;
import net.ralrivel.project.wisdom.dictionary.SignUpStateEnum;
import net.ralrivel.project.wisdom.dictionary.UserTeamRoleTypeEnum;
import net.ralrivel.project.wisdom.entity.ActivityTeamMemberResultEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.teammanager.adapter.TeamNewMemberAuditListAdapter;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 团队管理：团队成员列表。创建者和组长可以审核申请加入的新成员（通过、拒绝），组队中还可以提交团队报名；
 * 其他成员只能查看。
 */
public class TeamManagerActivity extends SubFragmentActivity implements IActivityHandleMessage {

    private String mTaskId;
    private String mTeamId;
    private String mActivityId;
    private String mRoleId;
    private int mSignupState;
    private int mUserTeamRoleType;
    private int mIsSubmitWork;
    private int mIsNeedReason;

    private TextView mTeamStateTv;
    private RecyclerView mMemberRv;
    private TextView mNoDataTv;
    private Button mSubmitBtn;
    private TeamNewMemberAuditListAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_manager);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(getString(R.string.scb_team_manager_title));

        mTaskId = getIntent().getStringExtra("taskId");
        mTeamId = getIntent().getStringExtra("teamId");
        mActivityId = getIntent().getStringExtra("activityId");
        mRoleId = getIntent().getStringExtra("roleId");
        mSignupState = getIntent().getIntExtra("signupState", 0);
        mUserTeamRoleType = getIntent().getIntExtra("userTeamRoleType", 0);
        mIsSubmitWork = getIntent().getIntExtra("isSubmitWork", 0);
        mIsNeedReason = getIntent().getIntExtra("isNeedReason", 0);

        mTeamStateTv = (TextView) findViewById(R.id.team_manager_state_tv);
        mMemberRv = (RecyclerView) findViewById(R.id.team_manager_member_rv);
        mMemberRv.setLayoutManager(new LinearLayoutManager(this));
        mNoDataTv = (TextView) findViewById(R.id.team_manager_no_data_tv);
        mSubmitBtn = (Button) findViewById(R.id.team_manager_submit_btn);
        mSubmitBtn.setOnClickListener(this);

        SignUpStateEnum stateEnum = SignUpStateEnum.parse(mSignupState);
        // A state value that parse does not recognise gives an empty label rather than a null
        // text.
        mTeamStateTv.setText(stateEnum == null ? "" : stateEnum.getLabel());
        // The submit button is offered only to a creator or leader, and only while the state
        // equals TeamPrepare. Every other case hides the button, so it cannot be tapped by other
        // users.
        mSubmitBtn.setVisibility(isLeader() && mSignupState == SignUpStateEnum.TeamPrepare.getValue() ? View.VISIBLE : View.GONE);

        // Only the creator and the leader may audit; for everyone else the list is shown as if the
        // task were finished, which hides the pass and reject buttons.
        int operateState = isLeader() ? ActivityStateEnum.UnStart.getValue() : ActivityStateEnum.Finished.getValue();
        // The same value is passed for both state arguments. The adapter starts on an empty list,
        // which the first member load replaces.
        mAdapter = new TeamNewMemberAuditListAdapter(this, operateState, operateState, new ArrayList<ActivityTeamMemberResultEntity>());
        mAdapter.setOnItemClickListener(new TeamNewMemberAuditListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ActivityTeamMemberResultEntity item) {
            }

            @Override
            public void onPass(ActivityTeamMemberResultEntity item) {
                auditMember(item, AuditStateEnum.Audited.getValue());
            }

            @Override
            public void onReject(ActivityTeamMemberResultEntity item) {
                auditMember(item, AuditStateEnum.AuditFailed.getValue());
            }
        });
        mMemberRv.setAdapter(mAdapter);
        loadMembers();
    }

    /**
     * Creator and team leader get the same rights on this screen, and any other role type value
     * counts as an ordinary member.
     */
    private boolean isLeader() {
        return mUserTeamRoleType == UserTeamRoleTypeEnum.TeamLeader.getValue()
                || mUserTeamRoleType == UserTeamRoleTypeEnum.Creator.getValue();
    }

    private void loadMembers() {
        LoadingProgressDialog.showLoadingProgressDialog(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("taskId", mTaskId);
        params.put("teamId", mTeamId);
        WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_TEAM_MEMBERLIST_URI, "1.0", params,
                getActivityHandler(this), 590768, new TypeToken<List<ActivityTeamMemberResultEntity>>() {
                });
    }

    /**
     * Sends the chosen audit state for the member's user id, with the current user as the
     * operator. Pass sends Audited and reject sends AuditFailed, and handleMessage turns the
     * result into a toast and a reload, or into the error text.
     */
    private void auditMember(ActivityTeamMemberResultEntity item, int auditState) {
        LoadingProgressDialog.showLoadingProgressDialog(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("taskId", mTaskId);
        params.put("teamId", mTeamId);
        params.put("userId", item.getUserId());
        params.put("operatorId", getCurrentUserId());
        params.put("auditState", String.valueOf(auditState));
        WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_TEAM_NEWMEMBERAUDITUPDATE_URI, "1.0", params,
                getActivityHandler(this), 590769, CommonEntity.class);
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first. This screen then handles only the submit button,
        // which sends the team's completed sign-up for the current user.
        super.onClick(v);
        if (v.getId() == R.id.team_manager_submit_btn) {
            LoadingProgressDialog.showLoadingProgressDialog(this);
            Map<String, String> params = new HashMap<String, String>();
            params.put("taskId", mTaskId);
            params.put("teamId", mTeamId);
            params.put("userId", getCurrentUserId());
            WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_TEAM_COMPLETEDSUBMIT_URI, "1.0", params,
                    getActivityHandler(this), 590770, CommonEntity.class);
        }
    }

    @Override
    public void handleMessage(Message msg, Activity activity) {
        LoadingProgressDialog.cancelLoadingDialog();
        // A nonzero arg2 marks a failed request. Its text in msg.obj is shown, and because the
        // loading dialog is already closed, any button can be tried again.
        if (msg.arg2 != 0) {
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        switch (msg.arg1) {
            case 590768:
                List<ActivityTeamMemberResultEntity> members = (List<ActivityTeamMemberResultEntity>) msg.obj;
                // A null list is replaced by an empty one, so the no-data text shows and resetData
                // never receives null.
                if (members == null) {
                    members = new ArrayList<ActivityTeamMemberResultEntity>();
                }
                mNoDataTv.setVisibility(members.isEmpty() ? View.VISIBLE : View.GONE);
                // The adapter gets the new list first and is then told to redraw all rows.
                mAdapter.resetData(members);
                mAdapter.notifyDataSetChanged();
                break;
            case 590769:
                Toast.makeText(this, getString(R.string.scb_team_member_audited), Toast.LENGTH_SHORT).show();
                // Reloading after an audit fetches the list again, so the audited member's row
                // shows the server's state rather than the old one.
                loadMembers();
                break;
            case 590770:
                Toast.makeText(this, getString(R.string.scb_team_submitted), Toast.LENGTH_SHORT).show();
                // After a successful submit the screen closes instead of reloading.
                finish();
                break;
            default:
                break;
        }
    }
}
