/*
 * Drives the login screen end to end against the stub server: the launcher intent, the school
 * picker, the credential fields and the screens the login starts next. The static helpers
 * openLogin, pickSchool and logIn are shared with CheckLoginTest and are meant to run in that
 * order, since logging in without a picked school is refused with a toast. Each test edits users
 * in the server's store before logging in, then asserts on the started intent, toasts, dialogs,
 * saved preferences or the store itself. Singletons such as UserManager, TenantManager and
 * AppContext keep their state from one openLogin to the next within a test, which the restart
 * cases rely on.
 */
package net.ralrivel.project.wisdom.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewRootImpl;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;

import net.ralrivel.project.corelib.widget.dialog.NewConfirmAlertDialog;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.LoginTenantEntity;
import net.ralrivel.project.wisdom.function.binddevice.UnBindDeviceActivity;
import net.ralrivel.project.wisdom.function.login.bind.BindkeyUtil;
import net.ralrivel.project.wisdom.function.main.MainTabActivity;
import net.ralrivel.project.wisdom.function.mine.PersonalInformationSupplementActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.AdmissionInformationActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.ConsummatePersonInfoActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.dean.RoleTypeSelectActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.interest.InterestActivity;
import net.ralrivel.project.wisdom.global.AppContext;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.support.AppTestSupport;
import net.ralrivel.project.wisdom.tenantmanager.TenantManager;
import net.ralrivel.project.wisdom.tenantmanager.tenant.CommonTenant;
import net.ralrivel.project.wisdom.widget.CustomAutoCompleteTextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;

public class LoginActivityTest extends AppTestSupport {

    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
    }

    /** The program's start: the launcher opens the splash, which opens the login screen with the school list. */
    static LoginActivity openLogin() {
        // Launching the launcher's activity and then the intent it starts yields the login screen.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        final LoginActivity login = launch(waitForStarted(launch(launcher)));
        // The school list arrives asynchronously; the adapter is set only once it has, so callers
        // can filter right away.
        waitFor(() -> school(login).getAdapter() != null);
        return login;
    }

    static CustomAutoCompleteTextView school(Activity login) {
        return (CustomAutoCompleteTextView) login.findViewById(R.id.login_school_tv);
    }

    /** Types into the school field and picks the first school of the drop-down that the screen shows. */
    static void pickSchool(Activity login, String typed) {
        final CustomAutoCompleteTextView school = school(login);
        ViewRootImpl window = school.getViewRootImpl();
        // the drop-down shows only in a window that is shown and has the focus, as the login's has on a phone
        window.dispatchAppVisibility(true);
        ((ShadowViewRootImpl) Shadow.extract(window)).callWindowFocusChanged(true);
        // Running the main looper's queued tasks lets the visibility and focus changes take effect
        // before the field takes focus and text.
        shadowOf(Looper.getMainLooper()).idle();
        school.requestFocus();
        // Setting text on the focused field starts the filtering; the wait then polls until the
        // popup shows at least one row.
        school.setText(typed);
        waitFor(() -> shownSchools() != null && shownSchools().getChildCount() > 0);
        // Only the first shown row is picked, so the typed text must narrow the list to the wanted
        // school.
        click(shownSchools().getChildAt(0).findViewById(R.id.tenant_list_item_container));
        // hidden again as Robolectric keeps it: shown windows left behind redraw without end as later screens start
        window.dispatchAppVisibility(false);
        // Idling applies the hidden state before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list of the school drop-down that is showing, or null. */
    static ListView shownSchools() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? (ListView) popup.getContentView() : null;
    }

    /**
     * Fills both fields and presses the button without waiting; callers then wait for a started
     * intent, a toast or a dialog.
     */
    static void logIn(Activity login, String user, String password) {
        ((EditText) login.findViewById(R.id.login_user_name_et)).setText(user);
        ((EditText) login.findViewById(R.id.login_password_et)).setText(password);
        click(login.findViewById(R.id.login_btn));
    }

    private static LoginTenantEntity savedTenant() {
        // Reads the school saved under the "last_login_tenant" preference key; null once it has
        // been cleared.
        return AppContext.getInstance().getPreference().getObject("last_login_tenant", LoginTenantEntity.class);
    }

    /**
     * Compares with equals on the expected text, so a missing toast never matches and the poll
     * keeps going.
     */
    private static void waitForToast(final String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static JsonObject user(String loginId) {
        // Tests change the returned user before logging in so that the login sees the changed
        // fields.
        return server().store().find("users", "loginId", loginId);
    }

    @Test
    public void schoolIsPickedFromTheFilteredServerListClearedAndRemembered() {
        LoginActivity login = openLogin();
        CustomAutoCompleteTextView school = school(login);
        // All three schools from the server are listed before any text is typed.
        assertEquals(3, school.getAdapter().getCount());

        pickSchool(login, "示范");
        assertEquals("示范职业技术学院", school.getText().toString());
        assertEquals("demo", TenantManager.getInstance().getCurrentTenantRealCode());
        assertEquals("demo", savedTenant().getCode());

        // The delete button empties the field and also removes the saved school.
        click(login.findViewById(R.id.login_school_delete_btn));
        assertEquals("", school.getText().toString());
        assertNull(savedTenant());

        pickSchool(login, "智慧");
        ((CommonTenant) TenantManager.getInstance().getCurrentTenant()).setTenantRealCode(null);   // the next start
        assertEquals("智慧校园大学", school(openLogin()).getText().toString());
        assertEquals("common", TenantManager.getInstance().getCurrentTenantRealCode());
    }

    @Test
    public void studentLogsInAndIsLoggedInAgainOnTheNextStart() {
        LoginActivity login = openLogin();
        pickSchool(login, "智慧");
        logIn(login, "student", "123456");
        // first login on this device: the interests
        assertEquals(InterestActivity.class.getName(), waitForStarted(login).getComponent().getClassName());
        // The current user id is the one the server stores for "student".
        assertEquals("u1001", UserManager.getInstance().getCurrentUserId());

        // The student is still current, so this start fills in the user name and logs in without a
        // button press.
        login = openLogin();
        assertEquals("student", text(login, R.id.login_user_name_et));
        // The second start skips the interests screen and goes straight to MainTabActivity.
        assertEquals(MainTabActivity.class.getName(), waitForStarted(login).getComponent().getClassName());
        assertEquals(1, UserManager.getInstance().getCurrentUser().getCheckedLogin());
    }

    @Test
    public void loginIsRefusedWithTheCodesOwnCheckOrTheServersMessage() throws Exception {
        LoginActivity login = openLogin();
        // No school has been picked yet, so the school check refuses before the credentials are
        // looked at.
        logIn(login, "student", "123456");
        assertEquals(login.getString(R.string.login_check_tenant_tip), ShadowToast.getTextOfLatestToast());

        pickSchool(login, "智慧");
        logIn(login, "student", "");
        // Sleeping and then idling the main looper gives queued work time to post its toast before
        // the check.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.username_pwd_not_null), ShadowToast.getTextOfLatestToast());

        // A wrong password reaches the server, whose message becomes the toast, and no next screen
        // is started.
        logIn(login, "student", "654321");
        waitForToast("用户名或密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void firstLoginOnAnUnboundAccountBindsThisDeviceAndGoesOn() {
        LoginActivity login = openLogin();
        pickSchool(login, "智慧");
        // "bindme" has no device bound, so the login asks for confirmation before going on.
        logIn(login, "bindme", "123456");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NewConfirmAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.login_bind_device_confirm_tip), ((TextView) dialog.findViewById(R.id.core_confirm_dialog_message_tv)).getText().toString());
        // Confirming binds this device: the server then stores this device's bind key on the user.
        click(dialog.findViewById(R.id.core_confirm_dialog_button1));
        assertEquals(InterestActivity.class.getName(), waitForStarted(login).getComponent().getClassName());
        assertEquals(BindkeyUtil.getBindKey(login), user("bindme").get("deviceBindingId").getAsString());

        // the next start logs the bound user in on its own device without asking again
        ShadowDialog.reset();
        login = openLogin();
        assertEquals(MainTabActivity.class.getName(), waitForStarted(login).getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog() instanceof NewConfirmAlertDialog);
    }

    @Test
    public void deviceBoundToAnotherUserIsToldSo() {
        LoginActivity login = openLogin();
        // Binding this device's key to "bindme" first makes the device taken when "bindme2" logs
        // in.
        user("bindme").addProperty("deviceBindingId", BindkeyUtil.getBindKey(login));
        pickSchool(login, "智慧");
        logIn(login, "bindme2", "123456");
        waitForToast(login.getString(R.string.login_check_other_device_binded_tip));
        assertNull(shadowOf(login).getNextStartedActivity());
        // The refused login leaves "bindme2" without a binding.
        assertEquals("", user("bindme2").get("deviceBindingId").getAsString());
    }

    @Test
    public void userBoundToAnotherDeviceAppliesForUnbinding() {
        LoginActivity login = openLogin();
        pickSchool(login, "智慧");
        logIn(login, "bound", "123456");
        // "bound" is bound to another device, so the login opens the unbinding screen with that
        // user's id.
        Intent next = waitForStarted(login);
        assertEquals(UnBindDeviceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u6001", next.getStringExtra("userId"));

        final UnBindDeviceActivity unbind = launch(next);
        // The tip text comes from the server, so the test waits for it before pressing the button.
        waitFor(() -> "您已绑定其他设备!".equals(text(unbind, R.id.bind_device_tip_tv)));
        click(unbind.findViewById(R.id.bind_device_unbind_btn));
        // Confirming sends the application; the screen then shows the pending tip and hides the
        // button, and the store holds exactly one application for the user.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.core_confirm_dialog_button1));
        waitFor(() -> "解除绑定审核中~".equals(text(unbind, R.id.bind_device_tip_tv)));
        assertEquals(View.GONE, unbind.findViewById(R.id.bind_device_unbind_btn).getVisibility());
        assertEquals(1, server().store().where("deviceUnbindApplies", "userId", "u6001").size());
    }

    @Test
    public void eachKindOfUserIsSentToItsScreen() {
        // These store edits pick each student's branch as noted in the cases: 0 marks a notice or
        // the information as not yet confirmed, and the org code changes leave one student with no
        // notice and another with no college.
        user("student2").addProperty("userInfoConfirm", 0);
        user("student3").addProperty("checkinNoticeConfirm", 0);
        user("student3").addProperty("orgCode", "ORG-NONE");
        user("student3").addProperty("userInfoConfirm", 0);
        user("student").addProperty("checkinNoticeConfirm", 0);
        user("student").remove("orgCode");
        Object[][] cases = {
                {"teacher", MainTabActivity.class},
                {"admin", MainTabActivity.class},
                {"multi", RoleTypeSelectActivity.class},
                {"newuser", PersonalInformationSupplementActivity.class},
                {"freshman", AdmissionInformationActivity.class},   // admission notice of its college
                {"student2", ConsummatePersonInfoActivity.class},   // notice read, information not complete
                {"student3", ConsummatePersonInfoActivity.class},   // no notice for its college
                {"student", MainTabActivity.class},                 // no college to ask a notice of, information complete
        };
        for (Object[] c : cases) {
            JsonObject user = user((String) c[0]);
            // students have logged in on this device before (else the interests come first)
            AppContext.getInstance().getPreference().save("isFirstLogin" + user.get("userId").getAsString(), 0);
            // Clearing the current user stops openLogin from logging the previous case's user
            // straight back in on start.
            UserManager.getInstance().setCurrentUser(null);
            LoginActivity login = openLogin();
            pickSchool(login, "智慧");
            logIn(login, (String) c[0], "123456");
            // The login id is the assertion message, so a failure names its case.
            assertEquals((String) c[0], ((Class<?>) c[1]).getName(), waitForStarted(login).getComponent().getClassName());
        }
    }
}
