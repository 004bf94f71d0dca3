package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.membermanager.newmemberaudit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
import java.util.concurrent.Callable;

public class NewMemberAuditActivityTest extends OperatorTestSupport {

    private RecyclerView list;

    private void waitForNames(final String... names) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && texts(list, R.id.new_member_audit_list_item_name_tv).equals(Arrays.asList(names));
            }
        });
    }

    private View row(String name) {
        return rows(list, R.id.new_member_audit_list_item_container).get(texts(list, R.id.new_member_audit_list_item_name_tv).indexOf(name));
    }

    private static int audit(String signupId) {
        return Store.n(server().store().find("signups", "extraActivityUserId", signupId), "auditState");
    }

    /** Job 48: from the organiser's member management, open a member, pass one, reject one with a reason, batch-pass the rest. */
    @Test
    public void passRejectAndBatchAudit() {
        loginAs("u2001");
        JsonObject added = server().store().insert("signups", "extraActivityUserId", Store.o("taskId", "T12", "activityId", "A1", "userId", "u6002",
                "roleId", "T12-R1", "auditState", 1, "teamId", "", "reason", "", "works", ""));
        ActiveDetailOperatorActivity detail = launch(new Intent(RuntimeEnvironment.getApplication(), ActiveDetailOperatorActivity.class)
                .putExtra("activityId", "A1").putExtra("taskId", "T12").putExtra("taskName", "社区关爱老人"));
        clickTile(detail, "成员管理");
        click(detail.findViewById(R.id.active_detail_operator_new_member_audit_tv));
        final NewMemberAuditActivity audit = launch(waitForStarted(detail));
        list = (RecyclerView) audit.findViewById(R.id.new_member_audit_rv);
        waitForNames("王浩然", "李雨桐", "吴思远", "郑可欣");

        row("王浩然").performClick();
        final MemberAuditDetailActivity member = launch(waitForStarted(audit));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(member, R.id.member_audit_detail_reason_tv).equals("我有照顾老人的经验。");
            }
        });
        assertEquals("王浩然", text(member, R.id.member_audit_detail_name_tv));

        click(row("王浩然").findViewById(R.id.new_member_audit_list_item_pass_btn));
        waitForNames("李雨桐", "吴思远", "郑可欣");
        assertEquals(2, audit("su2"));

        click(row("李雨桐").findViewById(R.id.new_member_audit_list_item_reject_btn));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.audit_reason_lv) != null;
            }
        });
        ListView reasons = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.audit_reason_lv);
        reasons.performItemClick(rows(reasons).get(1), 1, 1);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.audit_reason_sure_btn));
        waitForNames("吴思远", "郑可欣");
        assertEquals(3, audit("su3"));
        assertEquals("不符合本次活动的报名条件", Store.s(server().store().find("signups", "extraActivityUserId", "su3"), "auditMessage"));

        click(audit.getRightBtn());
        click(audit.findViewById(R.id.new_member_audit_all_select_cb));
        click(audit.findViewById(R.id.new_member_audit_all_select_pass_btn));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return audit.findViewById(R.id.new_member_audit_no_data_ll).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(2, audit("su4"));
        assertEquals(2, Store.n(added, "auditState"));
    }
}
