/*
 * Tests the background re-check of a restored login. Each test first logs the teacher in through
 * the real login screen, then marks that user unchecked, so launching the started main-screen
 * intent sets off the check. The stub server's stored user is edited before launch: one test sees
 * the check succeed and pick up the server's fields and version, the other sees it fail and offer
 * a new login. The results are shared through the UserManager and AppContext singletons, which the
 * assertions read once waitFor has seen them change.
 */
package net.ralrivel.project.wisdom.function.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.easemob.chatuidemo.domain.User;

import net.ralrivel.project.corelib.widget.dialog.NewConfirmAlertDialog;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.function.main.MainTabActivity;
import net.ralrivel.project.wisdom.global.AppContext;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.support.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A restored login (SplashActivity marks it unchecked) is checked again in the background once MainTabActivity starts. */
public class CheckLoginTest extends AppTestSupport {

    /**
     * The intent the login screen started after the teacher's login; each test launches it so
     * MainTabActivity starts with the unchecked user already current.
     */
    private Intent main;

    /**
     * Grants the storage and phone-state permissions before any screen opens, then performs a
     * complete teacher login with a picked school.
     */
    @Before
    public void teacherLoggedInBefore() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
        LoginActivity login = LoginActivityTest.openLogin();
        LoginActivityTest.pickSchool(login, "智慧");
        LoginActivityTest.logIn(login, "teacher", "123456");
        main = waitForStarted(login);
        // Runs only after waitForStarted, so the login's own handling of the user has finished
        // before its checked state is overwritten.
        UserManager.getInstance().getCurrentUser().setCheckedLogin(CheckLogin.USER_LOGIN_STATE_UNCHECK);
    }

    private static User current() {
        return UserManager.getInstance().getCurrentUser();
    }

    @Test
    public void restoredLoginIsConfirmedWithTheServersCurrentUser() {
        // The property is added after the login has already answered, so finding this org name on
        // the current user later shows the check fetched the server's user again.
        server().store().find("users", "loginId", "teacher").addProperty("orgName", "信息学院");
        launch(main);
        // the check runs on its own thread and marks the user before it sets the version
        waitFor(() -> current().getCheckedLogin() == CheckLogin.USER_LOGIN_STATE_CHECK_SUCC && AppContext.getInstance().getVersionCode() != 0);
        assertEquals("信息学院", current().getOrgName());
        assertEquals("teacher", current().getLoginUsername());
        assertEquals("123456", current().getPassword());
        assertEquals(3, AppContext.getInstance().getVersionCode());
    }

    @Test
    public void restoredLoginThatNoLongerHoldsAsksToLogInAgain() {
        // Changing the stored password makes the credentials the restored user still holds fail on
        // the server, which sends the check down its failure branch.
        server().store().find("users", "loginId", "teacher").addProperty("password", "changed");
        MainTabActivity tab = launch(main);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NewConfirmAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(tab.getString(R.string.scro_login_invalid_tip),
                ((TextView) dialog.findViewById(R.id.core_confirm_dialog_message_tv)).getText().toString());
        // The failed state is already recorded by the time the dialog shows.
        assertEquals(CheckLogin.USER_LOGIN_STATE_CHECK_ARELADY_FAIL, current().getCheckedLogin());
        // Confirming the dialog starts LoginActivity, read from the main screen's queue of started
        // intents.
        click(dialog.findViewById(R.id.core_confirm_dialog_button1));
        assertEquals(LoginActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
    }
}
