/*
 * Tests signing up from a task's detail and the rules that refuse it. The chooseRole helper opens
 * the role dialog and saves a role. What happens next depends on the task: T11 records the sign-up
 * at once, T12 asks for a reason and works, and T21 starts team creation. The refusal tests either
 * fill a role with inserted sign-ups or move the sign-up end time after the page is open. They
 * then expect the refusal toast and no stored sign-up.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import net.ralrivel.project.stubserver.Store;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.StudentActivityTestSupport;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.dialog.SignUpChooseRoleTypeDialog;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.personalsignup.PersonalReasonWorksActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.teamsignup.teamsignuplist.TeamSignUpActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Signing up from the activity detail, and the sign-up rules. */
public class StudentActivityDetailSignUpTest extends StudentActivityTestSupport {

    /** Opens the role chooser from the sign-up button and saves the role at the position. */
    private static void chooseRole(Activity detail, int position) {
        click(detail.findViewById(R.id.student_activity_detail_sign_up_btn));
        SignUpChooseRoleTypeDialog roles = waitForDialog(SignUpChooseRoleTypeDialog.class);
        // The position selects the row of the dialog's role list before saving, so the saved role
        // follows the order in which the roles are listed.
        clickRow((ListView) roles.findViewById(R.id.sign_up_choose_role_type_lv), position);
        click(roles.findViewById(R.id.sign_up_choose_role_type_save_btn));
    }

    @Test
    public void personalSignUpShowsThePendingState() {
        loginAs("u1001");
        StudentActivityDetailActivity detail = openDetail("T11");
        // For T11 saving the first role records the sign-up directly. The Store shows role T11-R1
        // at audit state 1, and the detail shows the pending-audit text.
        chooseRole(detail, 0);
        waitUntilVisible(detail, R.id.student_activity_detail_personal_state_rl);
        JsonObject su = signup("T11", "u1001");
        assertEquals("T11-R1", Store.s(su, "roleId"));
        assertEquals(1, Store.n(su, "auditState"));
        assertEquals(detail.getString(R.string.student_activity_detail_personal_pending_audit),
                text(detail, R.id.student_activity_detail_personal_state_tv));
    }

    @Test
    public void personalSignUpWithReasonAndWorks() {
        loginAs("u1001");
        StudentActivityDetailActivity detail = openDetail("T12");
        chooseRole(detail, 0);
        // For T12 the same choice instead starts PersonalReasonWorksActivity, and no sign-up
        // exists until the form is sent.
        Intent next = waitForStarted(detail);
        assertEquals(PersonalReasonWorksActivity.class.getName(), next.getComponent().getClassName());
        Activity form = launch(next);
        ((EditText) form.findViewById(R.id.personal_reason_works_reason_et)).setText("愿意陪伴老人");
        // With only the reason filled the form refuses with the empty-works toast, and the null
        // sign-up proves nothing reached the server.
        click(form.findViewById(R.id.personal_reason_works_submit_btn));
        assertEquals(form.getString(R.string.scb_sign_up_works_empty), ShadowToast.getTextOfLatestToast());
        assertNull(signup("T12", "u1001"));

        ((EditText) form.findViewById(R.id.personal_reason_works_works_et)).setText("志愿服务照片集");
        click(form.findViewById(R.id.personal_reason_works_submit_btn));
        waitForToast(form.getString(R.string.student_activity_detail_sign_up_success));
        JsonObject su = signup("T12", "u1001");
        assertEquals("愿意陪伴老人", Store.s(su, "reason"));
        assertEquals("志愿服务照片集", Store.s(su, "works"));
    }

    @Test
    public void teamSignUpShowsTheTeamBeingFormed() {
        loginAs("u1001");
        StudentActivityDetailActivity detail = openDetail("T21");
        chooseRole(detail, 0);
        Intent next = waitForStarted(detail);
        // For T21 the role choice leads to team creation, and the created team's creator is the
        // logged-in user.
        assertEquals(TeamSignUpActivity.class.getName(), next.getComponent().getClassName());
        Activity form = launch(next);
        ((EditText) form.findViewById(R.id.team_sign_up_team_name_et)).setText("算法小组");
        click(form.findViewById(R.id.team_sign_up_create_btn));
        waitForToast(form.getString(R.string.scb_team_created));
        JsonObject team = server().store().find("teams", "teamName", "算法小组");
        assertEquals("u1001", Store.s(team, "creatorId"));

        // A fresh detail is opened rather than reusing the old one, so it loads the new team and
        // shows the prepare text formatted with the team name.
        detail = openDetail("T21");
        waitUntilVisible(detail, R.id.student_activity_detail_team_state_rl);
        assertEquals(String.format(detail.getString(R.string.student_activity_detail_team_prepare), "算法小组"),
                text(detail, R.id.student_activity_detail_team_state_tv));
    }

    @Test
    public void signUpPastTheLimitIsRefusedWithTheServersMessage() {
        Store store = server().store();
        // Two sign-ups by other users for role T11-R2 are enough in this fixture to make that role
        // full. chooseRole(detail, 1) then picks that role and gets the server's message as a
        // toast.
        for (String userId : new String[] {"u4001", "u5001"}) {
            store.insert("signups", "extraActivityUserId", Store.o("taskId", "T11", "activityId", "A1", "userId", userId,
                    "roleId", "T11-R2", "auditState", 1, "teamId", ""));
        }
        loginAs("u1001");
        StudentActivityDetailActivity detail = openDetail("T11");
        chooseRole(detail, 1);
        waitForToast("该角色报名人数已满");
        assertNull(signup("T11", "u1001"));
    }

    @Test
    public void signUpOutsideTheRangeIsRefused() {
        loginAs("u1001");
        // the scope names only another college: refused at once, no role list is asked for
        StudentActivityDetailActivity detail = openDetail("T31");
        // For T31 the tap is refused at once with a local toast; the assertion reads it without
        // waiting, so no dialog or server round trip comes first.
        click(detail.findViewById(R.id.student_activity_detail_sign_up_btn));
        assertEquals(detail.getString(R.string.student_activity_detail_can_not_sign_up_and_try_other),
                ShadowToast.getTextOfLatestToast());

        // the sign-up time ends while the page is open: the server refuses
        detail = openDetail("T11");
        // The end time is changed after the detail has loaded, so the role chooser still opens and
        // only the server's check refuses the sign-up.
        server().store().find("tasks", "taskId", "T11").addProperty("applyEndTime", "2000-01-01 00:00");
        chooseRole(detail, 0);
        waitForToast("不在报名时间内");
        assertNull(signup("T11", "u1001"));
    }
}
