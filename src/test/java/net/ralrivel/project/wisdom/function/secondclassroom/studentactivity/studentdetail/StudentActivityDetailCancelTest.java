/*
 * Tests cancelling a sign-up from the detail's menu for three cases: a personal sign-up, a team
 * leader whose handed-in team waits for audit, and a team member. Each test logs in, opens a
 * task's detail, runs cancelFromMenu, waits for the expected success toast, checks the Store, and
 * waits for the sign-up button to be visible again.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.StudentActivityTestSupport;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.dialog.CancelSignUpDialog;

import org.junit.Test;

/** Cancelling a sign-up from the detail's menu. */
public class StudentActivityDetailCancelTest extends StudentActivityTestSupport {

    /** Menu, "cancel sign-up", confirm. */
    private static void cancelFromMenu(StudentActivityDetailActivity detail) {
        // The menu button must be visible before the click, since its visibility follows the
        // loaded sign-up state.
        waitUntilVisible(detail, R.id.student_activity_detail_menu_btn);
        click(detail.findViewById(R.id.student_activity_detail_menu_btn));
        click(waitForDialog(CancelSignUpDialog.class).findViewById(R.id.cancel_sign_up_tv));
        // confirm accepts the confirmation shown after the dialog's cancel option, so no server
        // call happens before it.
        confirm();
    }

    @Test
    public void personalCancelReturnsToSignUp() {
        loginAs("u1002");
        StudentActivityDetailActivity detail = openDetail("T11");
        cancelFromMenu(detail);
        waitForToast("个人取消报名成功！");
        assertNull(signup("T11", "u1002"));
        waitUntilVisible(detail, R.id.student_activity_detail_sign_up_btn);
    }

    @Test
    public void leaderCancelsTheTeam() {
        // the leader has handed the team in; it waits for the organiser's audit
        server().store().find("teams", "teamId", "tm1").addProperty("state", 2);
        loginAs("u1002");
        StudentActivityDetailActivity detail = openDetail("T21");
        cancelFromMenu(detail);
        waitForToast("取消报名成功！");
        // When the leader cancels, the team record is gone and so is the member u1003's sign-up,
        // not just the leader's own.
        assertNull(server().store().find("teams", "teamId", "tm1"));
        assertNull(signup("T21", "u1003"));
        waitUntilVisible(detail, R.id.student_activity_detail_sign_up_btn);
    }

    @Test
    public void memberLeavesTheTeam() {
        loginAs("u1003");
        StudentActivityDetailActivity detail = openDetail("T21");
        cancelFromMenu(detail);
        waitForToast("取消报名成功！");
        assertNull(signup("T21", "u1003"));
        // When a member leaves, one team member row remains, and the leader's sign-up is still
        // present.
        assertEquals(1, server().store().where("teamMembers", "teamId", "tm1").size());
        assertNotNull(signup("T21", "u1002"));
        waitUntilVisible(detail, R.id.student_activity_detail_sign_up_btn);
    }
}
