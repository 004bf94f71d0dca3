/*
 * Tests the registration screens reached from a task's detail: the lists of registered teams and
 * members, re-sending a refused registration, a member's view of the team's audit state, accepting
 * an invitation, and a leader passing a pending member. Each test edits the Store first when
 * needed, logs in, opens the detail and uses open to follow one view into the screen it starts. It
 * then checks the screen's rows or text, or the Store after a submit. The local waitForRows and
 * open helpers keep each test to one call per navigation step.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentdetail;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import net.ralrivel.project.stubserver.Store;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.StudentActivityTestSupport;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.memberauditstate.MemberAuditStateActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.teammanager.TeamManagerActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

/** Registrants and teams, my registration and its audit state, invitations, my team. */
public class StudentActivityDetailRegistrationTest extends StudentActivityTestSupport {

    /**
     * Waits for the view, clicks it, reads the intent the click started, checks the target class
     * by name and launches it, so a wrong destination fails before any of its views are read.
     */
    private static Activity open(Activity from, int id, Class<?> expected) {
        waitUntilVisible(from, id);
        click(from.findViewById(id));
        Intent next = waitForStarted(from);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return launch(next);
    }

    /**
     * Returns only when the adapter is set and its count equals the expected count exactly. A list
     * that stays longer or shorter never satisfies the condition.
     */
    private static ListView waitForRows(final Activity screen, int id, final int count) {
        final ListView list = (ListView) screen.findViewById(id);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        });
        return list;
    }

    @Test
    public void registrantsAndTeamsOfAPassedTeam() {
        Store store = server().store();
        JsonObject team = store.find("teams", "teamId", "tm1");
        // Together with every sign-up of tm1 set to audit state 2 below, this puts the whole team
        // into the passed state the test title names.
        team.addProperty("state", 2);
        team.addProperty("auditState", 2);
        for (JsonObject su : store.where("signups", "teamId", "tm1")) {
            su.addProperty("auditState", 2);
        }
        loginAs("u1002");
        StudentActivityDetailActivity detail = openDetail("T21");

        Activity teams = open(detail, R.id.student_activity_detail_activity_sign_up_team_num_tv, RegisteredTeamActivity.class);
        ListView list = waitForRows(teams, R.id.registered_team_lv, 1);
        assertEquals("代码先锋队", rowText(list, 0, R.id.item_registered_team_name_tv));

        // The same detail is clicked again; open reads the detail's next started intent, so the
        // earlier teams screen does not interfere.
        Activity members = open(detail, R.id.student_activity_detail_activity_sign_up_num_tv, RegisteredMemberActivity.class);
        list = waitForRows(members, R.id.registered_member_lv, 2);
        assertEquals("李雨桐", rowText(list, 0, R.id.item_registered_member_name_tv));
        assertEquals("王浩然", rowText(list, 1, R.id.item_registered_member_name_tv));

        // Only the target class is checked here: the success icon of a leader's passed sign-up
        // leads to the team manager.
        open(detail, R.id.student_activity_detail_sign_up_success_iv, TeamManagerActivity.class);
    }

    @Test
    public void refusedRegistrationIsCorrectedAndSentAgain() {
        JsonObject su = signup("T12", "u1002");
        // Audit state 3 with a message is the refused case shown by the audit-message row; after
        // the resubmit the state is expected to return to 1.
        su.addProperty("auditState", 3);
        su.addProperty("auditMessage", "请补充作品");
        loginAs("u1002");
        StudentActivityDetailActivity detail = openDetail("T12");
        final Activity mine = open(detail, R.id.student_activity_detail_audit_msg_ll, MyRegisterActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(mine, R.id.my_register_audit_remark_tv).equals("请补充作品");
            }
        });
        // The reason field is filled from the stored sign-up, and only the works field is changed
        // before submitting.
        assertEquals("想为社区出一份力。", ((EditText) mine.findViewById(R.id.my_register_reason_et)).getText().toString());
        ((EditText) mine.findViewById(R.id.my_register_works_et)).setText("社区服务记录");
        click(mine.findViewById(R.id.my_register_submit_btn));
        waitForToast(mine.getString(R.string.scb_my_register_resubmitted));
        // These asserts read the same su object fetched before the submit, so they rely on the
        // server updating the stored object in place.
        assertEquals(1, Store.n(su, "auditState"));
        assertEquals("社区服务记录", Store.s(su, "works"));
    }

    @Test
    public void memberSeesTheLeadersAuditState() {
        loginAs("u1003");
        StudentActivityDetailActivity detail = openDetail("T21");
        // For member u1003 the team-state row opens MemberAuditStateActivity, while for leader
        // u1002 the same row opens TeamManagerActivity in the last test.
        final Activity state = open(detail, R.id.student_activity_detail_team_state_rl, MemberAuditStateActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(state, R.id.member_audit_state_team_name_tv).equals("代码先锋队");
            }
        });
        // The team is not edited in this test, so its fixture state shows as pending audit.
        assertEquals("待审核", text(state, R.id.member_audit_state_state_tv));
    }

    @Test
    public void acceptingAnInvitationJoinsTheTeam() {
        loginAs("u1001");
        StudentActivityDetailActivity detail = openDetail("T21");
        Activity invites = open(detail, R.id.student_activity_detail_invite_msg_tv, TeamInviteActivity.class);
        ListView list = waitForRows(invites, R.id.team_invite_lv, 1);
        assertEquals("代码先锋队", rowText(list, 0, R.id.item_team_invite_team_tv));
        // Clicking the invitation row only asks for confirmation; the team join happens after
        // confirm.
        clickRow(list, 0);
        confirm();
        waitForToast(invites.getString(R.string.scb_team_invite_agreed));
        assertEquals("tm1", Store.s(signup("T21", "u1001"), "teamId"));
        // Accepting the invitation moves the user's sign-up into tm1 and sets invitation iv1's
        // state to 2.
        assertEquals(2, Store.n(server().store().find("invitations", "id", "iv1"), "state"));
    }

    @Test
    public void leaderPassesAMemberWhoAskedToJoin() {
        loginAs("u1002");
        StudentActivityDetailActivity detail = openDetail("T21");
        Activity manager = open(detail, R.id.student_activity_detail_team_state_rl, TeamManagerActivity.class);
        final RecyclerView list = (RecyclerView) manager.findViewById(R.id.team_manager_member_rv);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 2;
            }
        });
        // Row 1 of the two members is the pending one; its pass button is clicked directly on the
        // freshly bound row.
        View pending = row(list, 1);
        assertEquals("王浩然", text(pending, R.id.team_manager_new_audit_member_list_item_name_tv));
        click(pending.findViewById(R.id.team_manager_new_audit_member_list_item_pass_btn));
        waitForToast(manager.getString(R.string.scb_team_member_audited));
        // Every team-member record of u1003 is expected to hold team audit state 2 after the pass.
        for (JsonObject m : server().store().where("teamMembers", "userId", "u1003")) {
            assertEquals(2, Store.n(m, "teamAuditState"));
        }
    }
}
