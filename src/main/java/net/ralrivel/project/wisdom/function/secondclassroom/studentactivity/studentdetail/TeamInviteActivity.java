/*
 * Lists the team invitations the current user has for a task and role, and answers one with agree
 * or refuse. loadData fetches the list into mInvitations, whose order matches the adapter rows, so
 * a clicked position picks the matching invitation for showAnswerDialog. Both answers go through
 * answer, each with its own endpoint and key. handleMessage then finishes the screen after an
 * agreement, or reloads the list after a refusal.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentdetail;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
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
import net.ralrivel.project.corelib.widget.dialog.NewConfirmAlertDialog;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.IActivityHandleMessage;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 团队邀请：收到的本任务组队邀请，点一条选择接受或拒绝。接受后回到详情（详情在 onResume 里重新加载）。
 */
public class TeamInviteActivity extends SubFragmentActivity implements IActivityHandleMessage {

    private String mTaskId;
    private String mRoleId;
    private ListView mInviteLv;
    private TextView mNoDataTv;
    /**
     * Holds the invitations in the same order as the rows built by showInvitations; the item click
     * listener indexes into it by position, so both must be rebuilt together.
     */
    private List<InvitationEntity> mInvitations = new ArrayList<InvitationEntity>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_invite);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(getString(R.string.scb_team_invite_title));

        mTaskId = getIntent().getStringExtra("taskId");
        mRoleId = getIntent().getStringExtra("roleId");
        mInviteLv = (ListView) findViewById(R.id.team_invite_lv);
        mNoDataTv = (TextView) findViewById(R.id.team_invite_no_data_tv);
        mInviteLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is valid only because mInvitations and the adapter rows come from
                // the same reply.
                showAnswerDialog(mInvitations.get(position));
            }
        });
        loadData();
    }

    private void loadData() {
        LoadingProgressDialog.showLoadingProgressDialog(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("taskId", mTaskId);
        params.put("roleId", mRoleId);
        // The user id is the current user's, so the list holds invitations addressed to whoever is
        // logged in.
        params.put("userId", getCurrentUserId());
        WisdomHttpUtil.sendAsyncPostRequest(Urls.TEAM_INVITATION_LIST_URI, "1.0", params,
                getActivityHandler(this), 590759, new TypeToken<List<InvitationEntity>>() {
                });
    }

    /**
     * The first listener sends to the agree endpoint with key 590760, the second to the refuse
     * endpoint with key 590761.
     */
    private void showAnswerDialog(final InvitationEntity invitation) {
        final NewConfirmAlertDialog dialog = new NewConfirmAlertDialog(this,
                String.format(getString(R.string.scb_team_invite_confirm), invitation.teamName),
                getString(R.string.scb_team_invite_agree), getString(R.string.scb_team_invite_refuse));
        dialog.showDialog(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the request starts, so it is not left open beneath the loading
                // dialog; the refuse listener below does the same.
                dialog.dismiss();
                answer(Urls.TEAM_INVITATION_AGREE_URI, 590760, invitation);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                answer(Urls.TEAM_INVITATION_REFUSE_URI, 590761, invitation);
            }
        });
    }

    /**
     * Shared by agree and refuse: only the endpoint and the reply key differ, and the key decides
     * what handleMessage does next.
     */
    private void answer(String method, int key, InvitationEntity invitation) {
        LoadingProgressDialog.showLoadingProgressDialog(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("taskId", mTaskId);
        params.put("teamId", invitation.teamId);
        params.put("userId", getCurrentUserId());
        WisdomHttpUtil.sendAsyncPostRequest(method, "1.0", params, getActivityHandler(this), key, CommonEntity.class);
    }

    @Override
    public void handleMessage(Message msg, Activity activity) {
        LoadingProgressDialog.cancelLoadingDialog();
        // A failed load or answer only shows the message; the list and the screen stay as they
        // were.
        if (msg.arg2 != 0) {
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        switch (msg.arg1) {
            case 590759:
                showInvitations((List<InvitationEntity>) msg.obj);
                break;
            case 590760:
                Toast.makeText(this, getString(R.string.scb_team_invite_agreed), Toast.LENGTH_SHORT).show();
                // The screen closes after an agreement.
                finish();
                break;
            case 590761:
                Toast.makeText(this, getString(R.string.scb_team_invite_refused), Toast.LENGTH_SHORT).show();
                // After a refusal the list is fetched again, so the refused invitation drops out
                // if the server no longer returns it.
                loadData();
                break;
            default:
                break;
        }
    }

    private void showInvitations(List<InvitationEntity> invitations) {
        // Cleared even when the reply list is null, so the list view and the click lookup both
        // become empty together.
        mInvitations.clear();
        if (invitations != null) {
            mInvitations.addAll(invitations);
        }
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (InvitationEntity invitation : mInvitations) {
            Map<String, String> row = new HashMap<String, String>();
            row.put("team", invitation.teamName);
            row.put("inviter", String.format(getString(R.string.scb_team_inviter), invitation.inviterName));
            rows.add(row);
        }
        mNoDataTv.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        mInviteLv.setAdapter(new SimpleAdapter(this, rows, R.layout.item_team_invite,
                new String[]{"team", "inviter"},
                new int[]{R.id.item_team_invite_team_tv, R.id.item_team_invite_inviter_tv}));
    }

    /**
     * One invitation of wisdom.extra.activity.teamInvitationList.
     */
    static class InvitationEntity {
        String teamId;
        String teamName;
        String inviterName;
    }
}
