/*
 * Follows the login branches that pass through other screens (information supplement, admission
 * notice, role choice) to MainTabActivity, checking the home fragment built and what each screen
 * writes to the stub server. Unlike LoginActivityTest, it starts LoginActivity directly with a
 * school already saved in preferences, so no school has to be picked. Each step launches the
 * intent the previous screen started, through login and next, so a test walks the same chain of
 * activities a user would.
 */
package net.ralrivel.project.wisdom.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.Gson;

import net.ralrivel.project.stubserver.Store;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.dictionary.BooleanEnum;
import net.ralrivel.project.wisdom.dictionary.HomeItemItemMenu1Enum;
import net.ralrivel.project.wisdom.entity.LoginTenantEntity;
import net.ralrivel.project.wisdom.function.home.DefaultHomeFragment;
import net.ralrivel.project.wisdom.function.home.DefaultTeacherHomeFragment;
import net.ralrivel.project.wisdom.function.main.MainTabActivity;
import net.ralrivel.project.wisdom.function.main.SignedInTestSupport;
import net.ralrivel.project.wisdom.function.mine.PersonalInformationSupplementActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.AdmissionInformationActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.ConsummatePersonInfoActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.FreshManServiceActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.dean.RoleTypeSelectActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.interest.InterestActivity;
import net.ralrivel.project.wisdom.global.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** The branches of login that pass through other screens, each ending on the main screen. */
public class LoginBranchesToMainTest extends SignedInTestSupport {

    @Before
    public void freshStart() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
        // The school chosen on an earlier start.
        AppContext.getInstance().getPreference().saveObject("last_login_tenant",
                new Gson().fromJson(server().store().find("tenants", "code", "common"), LoginTenantEntity.class));
    }

    /** Logs in on the login screen that the splash opens and returns the next screen. */
    private static Activity login(String loginId) {
        final LoginActivity login = launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("isNotification", false));
        // The school field fills once the saved school is restored; pressing login before then
        // would be refused for lack of a school.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(login, R.id.login_school_tv).length() > 0;
            }
        });
        ((EditText) login.findViewById(R.id.login_user_name_et)).setText(loginId);
        ((EditText) login.findViewById(R.id.login_password_et)).setText("123456");
        click(login.findViewById(R.id.login_btn));
        // Launches the started intent so the caller gets the live next activity rather than just
        // its intent.
        return launch(waitForStarted(login));
    }

    private static Activity next(Activity activity) {
        return launch(waitForStarted(activity));
    }

    private static Class<?> homeOf(Activity main) {
        // The fragment tagged "main_tab_home" is the home tab; its class shows which role's home
        // was built.
        return ((MainTabActivity) main).getSupportFragmentManager().findFragmentByTag("main_tab_home").getClass();
    }

    @Test
    public void firstLoginCompletesInformationChoosesInterestsAndEndsOnMain() {
        Activity supplement = login("newuser");
        assertEquals(PersonalInformationSupplementActivity.class, supplement.getClass());
        ((EditText) supplement.findViewById(R.id.information_supplement_mobile_et)).setText("13812345678");
        // Submitting with a mobile number stores it on the server's user, which is checked after
        // the next screen opens.
        click(supplement.findViewById(R.id.information_supplement_submit_btn));
        Activity interest = next(supplement);
        assertEquals(InterestActivity.class, interest.getClass());
        // The interests screen is told through the firstLogin extra that this is a first login.
        assertEquals(BooleanEnum.True.getValue(), interest.getIntent().getIntExtra("firstLogin", 0));
        assertEquals("13812345678", Store.s(server().store().find("users", "loginId", "newuser"), "mobile"));
        // The header's right button ends the interest choice and opens the main screen.
        click(interest.findViewById(R.id.base_header_right_btn));
        Activity main = next(interest);
        assertEquals(MainTabActivity.class, main.getClass());
        assertEquals(DefaultHomeFragment.class, homeOf(main));
    }

    @Test
    public void freshmanReadsTheNoticeCompletesInformationAndEndsOnTheWelcomeHome() {
        // Marking u8001 as logged in before skips the interests screen, which would otherwise come
        // ahead of the notice.
        AppContext.getInstance().getPreference().save("isFirstLogin" + "u8001", BooleanEnum.False.getValue());
        Activity notice = login("freshman");
        assertEquals(AdmissionInformationActivity.class, notice.getClass());
        click(notice.findViewById(R.id.admission_information_confirm_btn));
        final Activity info = next(notice);
        // Confirming the notice sets checkinNoticeConfirm to 1 on the server's user.
        assertEquals(1, Store.n(server().store().find("users", "loginId", "freshman"), "checkinNoticeConfirm"));
        assertEquals(ConsummatePersonInfoActivity.class, info.getClass());
        ((EditText) info.findViewById(R.id.consummate_person_info_mobile_et)).setText("13412345678");
        click(info.findViewById(R.id.consummate_person_info_save_btn));
        final MainTabActivity main = (MainTabActivity) next(info);
        // Saving the information sets userInfoConfirm to 1.
        assertEquals(1, Store.n(server().store().find("users", "loginId", "freshman"), "userInfoConfirm"));

        // The batch is in its welcome period: the welcome menu and the check-in panel show.
        final GridView menu = (GridView) main.findViewById(R.id.middle_gv);
        // The menu and the welcome time load asynchronously; a "." in the time text is taken as
        // the sign it has been filled in.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return menu.getAdapter() != null && text(main, R.id.tv_welcome_new_stu_time).contains(".");
            }
        });
        assertEquals(HomeItemItemMenu1Enum.WelcomeNewStu, menu.getAdapter().getItem(0));
        assertTrue(main.findViewById(R.id.ll_welcome_new_stu_father).isShown());
        // The first welcome menu item opens the freshman service screen.
        assertEquals(FreshManServiceActivity.class.getName(), target(clickItem(main, menu, 0)));
    }

    @Test
    public void userOfSeveralRolesChoosesOneAndEndsOnItsMain() {
        Activity select = login("multi");
        assertEquals(RoleTypeSelectActivity.class, select.getClass());
        // Reached from login, the chooser is told to hide its back button.
        assertFalse(select.getIntent().getBooleanExtra("showBackButton", true));
        ((ListView) select.findViewById(R.id.role_type_select_lv)).performItemClick(null, 1, 1);
        Activity main = next(select);
        assertEquals(DefaultTeacherHomeFragment.class, homeOf(main));
    }
}
