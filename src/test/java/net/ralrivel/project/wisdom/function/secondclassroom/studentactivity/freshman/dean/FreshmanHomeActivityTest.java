/*
 * Robolectric tests of the role chooser and the dean's freshman overviews. chooser signs in
 * through FreshManServiceActivityTest.signIn with role 0 and launches RoleTypeSelectActivity with
 * the extras LoginActivity passes. The dean test picks the dean entry, launches the home the
 * chooser starts, then opens each overview row in turn. firstRow flattens the opened list's count
 * and first row into one string, so a table of expected strings drives the checks.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.dean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.FreshManServiceActivityTest;
import net.ralrivel.project.wisdom.support.AppTestSupport;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

public class FreshmanHomeActivityTest extends AppTestSupport {

    /** The texts of the list's first row, joined by "|". */
    private static String firstRow(final Activity activity, int listId, int... ids) {
        final ListView list = (ListView) activity.findViewById(listId);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        // The count is written first and then each TextView's text followed by "|". For example,
        // "3:计算机学院|5|3||" is a count of 3 with four columns, the last of them empty. Every result
        // therefore ends in "|".
        ListAdapter adapter = list.getAdapter();
        // Row 0 is built from the adapter rather than taken from the laid-out children, so no
        // layout pass is needed.
        View row = adapter.getView(0, null, list);
        StringBuilder sb = new StringBuilder(adapter.getCount() + ":");
        for (int id : ids) {
            sb.append(((TextView) row.findViewById(id)).getText()).append('|');
        }
        return sb.toString();
    }

    /** The role chooser as LoginActivity opens it for a user with several roles; returns its role list. */
    private static ListView chooser(String loginId, RoleTypeSelectActivity[] select) {
        FreshManServiceActivityTest.signIn(loginId, 0);
        // The four extras are the ones LoginActivity sends for a user with several roles. The two
        // confirm flags are both set to 1.
        select[0] = launch(new Intent(RuntimeEnvironment.getApplication(), RoleTypeSelectActivity.class)
                .putExtra("showBackButton", false).putExtra("isNotification", false)
                .putExtra("checkinNoticeConfirm", 1).putExtra("userInfoConfirm", 1));
        return (ListView) select[0].findViewById(R.id.role_type_select_lv);
    }

    @Test
    public void anAdminWithoutTheDeanRoleIsNotOfferedTheFreshmanHome() {
        RoleTypeSelectActivity[] select = new RoleTypeSelectActivity[1];
        ListView roles = chooser("admin", select);
        // The admin account gets only one role, and getItem returns that role's display text,
        // compared here as a String.
        assertEquals(1, roles.getCount());
        assertEquals("管理员", roles.getAdapter().getItem(0));
    }

    @Test
    public void deanChoosesTheDeanRoleAndSeesRegistrationAndPaymentOverviews() {
        RoleTypeSelectActivity[] chosen = new RoleTypeSelectActivity[1];
        ListView roles = chooser("dean", chosen);
        RoleTypeSelectActivity select = chosen[0];
        assertEquals(3, roles.getCount()); // teacher, admin and dean
        assertEquals("迎新管理", roles.getAdapter().getItem(2));
        // The dean entry sits at position 2, as asserted just above. It is clicked with a null
        // view and an id equal to its position.
        roles.performItemClick(null, 2, 2);
        Intent home = shadowOf(select).getNextStartedActivity();
        assertEquals(FreshmanHomeActivity.class.getName(), home.getComponent().getClassName());
        FreshmanHomeActivity dean = launch(home);

        int[] common = {R.id.item_common_list_name_tv, R.id.item_common_list_total_tv, R.id.item_common_list_checkin_tv,
                R.id.item_common_list_pay_tv};
        int[] payment = {R.id.item_department_payment_name_tv, R.id.item_department_payment_total_tv,
                R.id.item_department_payment_pay_tv, R.id.item_department_payment_amount_tv};
        // Each case is a row id on the dean home, the column ids of the list it opens, and the
        // expected firstRow string.
        Object[][] cases = {
                {R.id.rl_freshman_home_department_register_situation, common, "3:计算机学院|5|3||"},
                {R.id.rl_freshman_home_profession_register, common, "5:软件工程|3|2||"},
                {R.id.rl_freshman_home_aggregate_analysis, common, "3:计算机学院|5|3|已缴费3人|"},
                {R.id.rl_freshman_home_dormitory_register, common, "6:1号楼101|2|1||"},
                {R.id.rl_freshman_home_department_payment, payment, "3:计算机学院|5|3|16800.00元|"},
                {R.id.rl_freshman_home_profession_payment, payment, "5:软件工程|3|1|5600.00元|"},
        };
        for (Object[] c : cases) {
            click(dean.findViewById((Integer) c[0]));
            Activity list = launch(shadowOf(dean).getNextStartedActivity());
            int[] ids = (int[]) c[1];
            // ids == common compares array identity, not contents, so every case must reuse the
            // common or payment array itself to get the right list id.
            int listId = ids == common ? R.id.common_list_lv : R.id.department_payment_lv;
            assertEquals(c[2], firstRow(list, listId, ids));
            if (ids == payment) { // a heading over each of the four columns, the amount's included
                // The heading is taken as the first child of the list's parent. Index 3 of that
                // heading is the fourth column, the paid amount.
                ViewGroup head = (ViewGroup) ((ViewGroup) list.findViewById(listId).getParent()).getChildAt(0);
                assertEquals("已缴金额", ((TextView) head.getChildAt(3)).getText().toString());
            }
        }
    }
}
