/*
 * Tests the organiser's audit of new members, opened from the activity detail's member management
 * tile with u2001 logged in. One test passes one member, rejects a second with a reason from a
 * dialog, and batch-passes the rest, checking both the list and the stored sign-ups. The audit
 * helper reads a sign-up from the store and joins its audit state and message, so one string
 * comparison checks both.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.membermanager.newmemberaudit;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;

import net.ralrivel.project.stubserver.Store;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.OperatorTestSupport;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.active.ActiveDetailOperatorActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.membermanager.common.MemberAuditDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class NewMemberAuditActivityTest extends OperatorTestSupport {

    /**
     * A rejected sign-up whose state is 3 and whose message is 不符合本次活动的报名条件 reads as
     * 3不符合本次活动的报名条件; a pass compares as the bare "2", so it carries no message.
     */
    private static String audit(String signupId) {
        JsonObject su = server().store().find("signups", "extraActivityUserId", signupId);
        return Store.n(su, "auditState") + Store.s(su, "auditMessage");
    }

    /** From the organiser's member management: open a member, pass one, reject one with a reason, batch-pass the rest. */
    @Test
    public void passRejectAndBatchAudit() {
        loginAs("u2001");
        // Adds a pending sign-up, su99, on top of those the store already holds; the batch pass at
        // the end has to reach it too.
        server().store().insert("signups", "extraActivityUserId", Store.o("extraActivityUserId", "su99", "taskId", "T12",
                "activityId", "A1", "userId", "u6002", "roleId", "T12-R1", "auditState", 1, "teamId", ""));
        ActiveDetailOperatorActivity detail = launch(new Intent(RuntimeEnvironment.getApplication(), ActiveDetailOperatorActivity.class)
                .putExtra("activityId", "A1").putExtra("taskId", "T12").putExtra("taskName", "社区关爱老人"));
        clickTile(detail, "成员管理");
        click(detail.findViewById(R.id.active_detail_operator_new_member_audit_tv));
        NewMemberAuditActivity audit = launch(waitForStarted(detail));
        RecyclerView list = (RecyclerView) audit.findViewById(R.id.new_member_audit_rv);
        int name = R.id.new_member_audit_list_item_name_tv;
        // Four pending members show, in this order, before anything is audited.
        waitFor(() -> texts(list, name).equals(Arrays.asList("王浩然", "李雨桐", "吴思远", "郑可欣")));

        click(row(list, "王浩然").findViewById(R.id.new_member_audit_list_item_container));
        MemberAuditDetailActivity member = launch(waitForStarted(audit));
        // The application reason arrives from the server after launch, so it is polled; the name
        // is already set once the reason is.
        waitFor(() -> text(member, R.id.member_audit_detail_reason_tv).equals("我有照顾老人的经验。"));
        assertEquals("王浩然", text(member, R.id.member_audit_detail_name_tv));

        click(row(list, "王浩然").findViewById(R.id.new_member_audit_list_item_pass_btn));
        waitFor(() -> texts(list, name).equals(Arrays.asList("李雨桐", "吴思远", "郑可欣")));
        // Passing removes the row, and the store's sign-up now holds the passed state.
        assertEquals("2", audit("su2"));

        click(row(list, "李雨桐").findViewById(R.id.new_member_audit_list_item_reject_btn));
        // The reason list is looked up inside the latest dialog, so the wait needs both that
        // dialog and the list inside it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.audit_reason_lv) != null);
        // The reason at position 1 is chosen; its text becomes the stored audit message checked
        // below.
        clickItem((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.audit_reason_lv), 1);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.audit_reason_sure_btn));
        waitFor(() -> texts(list, name).equals(Arrays.asList("吴思远", "郑可欣")));
        assertEquals("3不符合本次活动的报名条件", audit("su3"));

        // The title bar's right button comes before select-all and the batch pass; the no-data
        // view then shows because no one is left pending.
        click(audit.getRightBtn());
        click(audit.findViewById(R.id.new_member_audit_all_select_cb));
        click(audit.findViewById(R.id.new_member_audit_all_select_pass_btn));
        waitFor(() -> audit.findViewById(R.id.new_member_audit_no_data_ll).getVisibility() == View.VISIBLE);
        assertEquals("2", audit("su4"));
        assertEquals("2", audit("su99"));
    }
}
