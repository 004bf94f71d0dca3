/*
 * Exercises MainTabActivity for users set up by signIn, which takes a login id and a role value;
 * openMain then starts the main screen for that user. The tabs are told apart by the classes of
 * the fragments tagged "main_tab_home" and "main_tab_my", which follow the role in use and the
 * tenant's real code. One test walks the header buttons and the role chooser, and the other signs
 * in under several role and tenant pairs.
 */
package net.ralrivel.project.wisdom.function.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.dictionary.RoleTypeEnum;
import net.ralrivel.project.wisdom.function.home.AdminHomeFragment;
import net.ralrivel.project.wisdom.function.home.DefaultHomeFragment;
import net.ralrivel.project.wisdom.function.home.DefaultTeacherHomeFragment;
import net.ralrivel.project.wisdom.function.mine.DefaultMyFragment;
import net.ralrivel.project.wisdom.function.mine.DefaultTeacherMyFragment;
import net.ralrivel.project.wisdom.function.notice.list.NoticeActivity;
import net.ralrivel.project.wisdom.function.scanlogin.ScanLoginActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.dean.RoleTypeSelectActivity;
import net.ralrivel.project.wisdom.tenantmanager.TenantManager;
import net.ralrivel.project.wisdom.tenantmanager.tenant.CommonTenant;

import org.junit.Test;

public class MainTabActivityTest extends SignedInTestSupport {

    private static Class<?> homeOf(MainTabActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("main_tab_home").getClass();
    }

    private static Class<?> myOf(MainTabActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("main_tab_my").getClass();
    }

    @Test
    public void headerOpensMenuNoticesScanAndRoleChooserWhoseChoiceRebuildsTheTabs() {
        signIn("multi", RoleTypeEnum.Student.getValue());
        MainTabActivity main = openMain();
        assertEquals(DefaultHomeFragment.class, homeOf(main));

        // The left header button opens the drawer at the start edge, which shows the user's login
        // id.
        click(main.findViewById(R.id.header_left_image_btn));
        assertTrue(((DrawerLayout) main.findViewById(R.id.main_tab_drawer_layout)).isDrawerOpen(GravityCompat.START));
        assertEquals("multi", text(main, R.id.main_tab_menu_name_tv));
        main.onBackPressed();
        // The notice and scan buttons each queue an intent, read off in turn with
        // getNextStartedActivity.
        click(main.findViewById(R.id.header_right_image_btn));
        assertEquals(NoticeActivity.class.getName(), target(shadowOf(main).getNextStartedActivity()));
        click(main.findViewById(R.id.header_scan_btn));
        assertEquals(ScanLoginActivity.class.getName(), target(shadowOf(main).getNextStartedActivity()));

        // The freshman header's left button opens the role chooser with its back button shown,
        // unlike the chooser reached from login.
        click(main.findViewById(R.id.freshman_header_left_image_btn));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(RoleTypeSelectActivity.class.getName(), target(chooser));
        assertTrue(chooser.getBooleanExtra("showBackButton", false));
        RoleTypeSelectActivity select = launch(chooser);
        ListView roles = (ListView) select.findViewById(R.id.role_type_select_lv);
        // Picking position 1 finishes this main screen and starts a new one, whose home and My
        // tabs are the teacher's.
        roles.performItemClick(null, 1, 1);
        assertTrue(main.isFinishing());
        MainTabActivity teacherMain = launch(shadowOf(select).getNextStartedActivity());
        assertEquals(DefaultTeacherHomeFragment.class, homeOf(teacherMain));
        assertEquals(DefaultTeacherMyFragment.class, myOf(teacherMain));
    }

    @Test
    public void tabsFollowTheDynamicRoleAndTheTenant() {
        signIn("multi", RoleTypeEnum.Teacher.getValue());
        MainTabActivity teacher = openMain();
        assertEquals(DefaultTeacherHomeFragment.class, homeOf(teacher));
        signIn("admin", RoleTypeEnum.Admin.getValue());
        ((CommonTenant) TenantManager.getInstance().getCurrentTenant()).setTenantRealCode("cqytxy");
        MainTabActivity admin = openMain();
        assertEquals(AdminHomeFragment.class, homeOf(admin));
        assertEquals(DefaultTeacherMyFragment.class, myOf(admin));
        // A role the user does not hold gives the student's tabs.
        signIn("student", RoleTypeEnum.Teacher.getValue());
        MainTabActivity student = openMain();
        assertEquals(DefaultHomeFragment.class, homeOf(student));
        assertEquals(DefaultMyFragment.class, myOf(student));
    }
}
