/*
 * Robolectric tests of the freshman service menu, run against the seeded store that
 * server().store() exposes. signIn reads the "common" tenant and a user record from that store,
 * points the current tenant and its HTTP root at the tenant's values, and makes the user current.
 * openServices builds on signIn: it launches the main tab, waits for the four-item welcome menu
 * and follows its first item into FreshManServiceActivity. Each test then opens one row's screen
 * and checks what it shows, sometimes changing the store between two launches. signIn has to run
 * before any screen launches, since the screens read the current user and tenant.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.domain.User;
import com.google.gson.Gson;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.LoginTenantEntity;
import net.ralrivel.project.wisdom.function.main.MainTabActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.classanddormitory.ClassAndDormitoryActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.donotgettoschoolontime.DoNotGetToSchoolOnTimeActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.reportingprocess.ReportingProcessActivity;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.support.AppTestSupport;
import net.ralrivel.project.wisdom.tenantmanager.TenantManager;
import net.ralrivel.project.wisdom.tenantmanager.tenant.CommonTenant;
import net.ralrivel.project.wisdom.tenanturl.CommonUrl;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

public class FreshManServiceActivityTest extends AppTestSupport {

    /** Sets the seeded user current, and the school's address, as LoginActivity does after a real login. */
    public static User signIn(String loginId, int dynamicRole) {
        Gson gson = new Gson();
        // Gson maps the tenant's JsonObject onto LoginTenantEntity field by field, so the record
        // needs the code and app URL that are read just below.
        LoginTenantEntity tenant = gson.fromJson(server().store().find("tenants", "code", "common"), LoginTenantEntity.class);
        // The cast assumes the current tenant is a CommonTenant. Any other tenant type fails here
        // with a ClassCastException before anything is launched.
        CommonTenant current = (CommonTenant) TenantManager.getInstance().getCurrentTenant();
        // The real code and the app root URL are overwritten with the store's values, so the app's
        // requests use the address the tenant record holds.
        current.setTenantRealCode(tenant.getCode());
        ((CommonUrl) current.getCurrentHttpRoot()).setAppRootHttpUrl(tenant.getAppUrl());
        // The user comes from the store by loginId. Its tenant and dynamic role are not taken from
        // that record; the next two lines set them.
        User user = gson.fromJson(server().store().find("users", "loginId", loginId), User.class);
        user.setTenant(tenant);
        user.setDynamicRoleType(dynamicRole);
        UserManager.getInstance().setCurrentUser(user);
        return user;
    }

    /** Opens the freshman service menu from the welcome menu of the student's home. */
    public static FreshManServiceActivity openServices() {
        // Every test that starts from the services menu signs in as the "freshman" account with
        // role 1.
        signIn("freshman", 1);
        Activity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
        final GridView grid = (GridView) main.findViewById(R.id.middle_gv);
        // batch B2025 is in its welcome period: the menu turns into the welcome menu, 迎新活动 first
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The adapter is checked for null first because the grid has none until the menu
                // arrives. Only a count of exactly four is accepted.
                return grid.getAdapter() != null && grid.getAdapter().getCount() == 4;
            }
        });
        // The first cell is built straight from the adapter with getView(0, null, grid), so the
        // test does not depend on the grid having laid out its children.
        click(grid.getAdapter().getView(0, null, grid));
        Intent services = waitForStarted(main);
        // The started Intent's target is checked before it is launched, so a wrong menu entry
        // fails here rather than inside the returned screen.
        assertEquals(FreshManServiceActivity.class.getName(), services.getComponent().getClassName());
        return launch(services);
    }

    @Test
    public void welcomeMenuOpensTheServicesAndEachRowItsScreen() {
        final FreshManServiceActivity services = openServices();
        // rows and screens are parallel arrays: rows[i] must open screens[i], so a new row needs
        // its screen at the same index.
        int[] rows = {R.id.rl_freshman_notice, R.id.rl_freshman_update_person_info, R.id.rl_freshman_school_mien,
                R.id.rl_freshman_school_map, R.id.rl_freshman_register_process, R.id.rl_freshman_check_class_dorm,
                R.id.rl_freshman_no_on_time_register};
        Class<?>[] screens = {AdmissionInformationActivity.class, ConsummatePersonInfoActivity.class, SchoolMienActivity.class,
                SchoolMapActivity.class, ReportingProcessActivity.class, ClassAndDormitoryActivity.class,
                DoNotGetToSchoolOnTimeActivity.class};
        // The launched screens are kept so that the notice (index 0) and the personal information
        // (index 1) can be checked after the loop.
        Activity[] opened = new Activity[rows.length];
        for (int i = 0; i < rows.length; i++) {
            // getNextStartedActivity consumes the queued Intent. Clicking and launching in the
            // same iteration keeps each row paired with the Intent it started.
            click(services.findViewById(rows[i]));
            opened[i] = launch(shadowOf(services).getNextStartedActivity());
            assertEquals(screens[i], opened[i].getClass());
        }
        // the notice and the personal information show the freshman's own data
        final Activity notice = opened[0];
        final Activity info = opened[1];
        // Both texts are in one condition, so the wait ends only when the notice and the name are
        // both on screen.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(notice, R.id.admission_information_content_tv).startsWith("请携带录取通知书")
                        && text(info, R.id.consummate_person_info_name_tv).equals("陈一鸣");
            }
        });

        // The payment row does not open a screen of the app. It starts an ACTION_VIEW Intent whose
        // data is the payment address, and the test checks that Intent without launching it.
        click(services.findViewById(R.id.rl_freshman_on_line_payment));
        Intent browser = shadowOf(services).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://payment.example:7070/student/", browser.getDataString());
    }

    /** Opens the services and, from its row, the screen; waits until its list (when it has one) is filled. */
    private static Activity openRow(int row, final int listId) {
        FreshManServiceActivity services = openServices();
        click(services.findViewById(row));
        final Activity screen = launch(shadowOf(services).getNextStartedActivity());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The short-circuit on listId == 0 keeps findViewById from being called with 0 and
                // the cast from running on a missing view.
                return listId == 0 || ((ListView) screen.findViewById(listId)).getAdapter() != null;
            }
        });
        return screen;
    }

    @Test
    public void schoolMienListsTheMaterialAndARowOpensItsText() {
        ListView list = (ListView) openRow(R.id.rl_freshman_school_mien, R.id.school_mien_lv).findViewById(R.id.school_mien_lv);
        assertEquals(2, list.getCount()); // the school's own, not the other school's
        // Row 0 is built from the adapter and its picture-title TextView is read, so this checks
        // the adapter's data rather than a laid-out child.
        assertEquals("校园全景", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.item_freshman_picture_tv)).getText().toString());
        // The second row (position 1, id 1) is clicked. The detail text it opens is expected in an
        // alert dialog.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // getLatestAlertDialog is null until a dialog has been created, so it is tested
                // before isShowing is called.
                return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
            }
        });
        assertEquals("图书馆藏书三百万册，全天开放自习室。",
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void schoolMapShowsEachMapsNameAndPicture() {
        final ListView list = (ListView) openRow(R.id.rl_freshman_school_map, R.id.school_map_lv).findViewById(R.id.school_map_lv);
        assertEquals(2, list.getCount());
        // getChildAt reads the row the ListView actually laid out, so the picture checked below is
        // the one loaded into the displayed view; it is null if no rows are laid out.
        final View first = list.getChildAt(0);
        assertEquals("校区总平面图", ((TextView) first.findViewById(R.id.item_freshman_picture_tv)).getText().toString());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageView) first.findViewById(R.id.item_freshman_picture_iv)).getDrawable() != null; // the server's picture (no placeholder is set)
            }
        });
    }

    @Test
    public void reportingProcessShowsThePageTheServerNames() throws Exception {
        // The reporting process screen is opened with listId 0 because it holds a WebView, not a
        // list.
        final WebView page = (WebView) openRow(R.id.rl_freshman_register_process, 0).findViewById(R.id.reporting_process_wv);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // getLastLoadedUrl stays null until the screen asks the WebView to load a page.
                return shadowOf(page).getLastLoadedUrl() != null;
            }
        });
        // The WebView does not fetch the page under Robolectric, so the test opens the URL itself
        // and checks the body the server returns.
        InputStream in = new URL(shadowOf(page).getLastLoadedUrl()).openStream();
        // The "\\A" delimiter makes next() return the whole stream as a single token, decoded as
        // UTF-8.
        assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("新生报到流程"));
        in.close();
    }

    @Test
    public void classAndDormitoryShowMineOrTheServersMessageWhenNoneIsAssigned() {
        final Activity mine = openRow(R.id.rl_freshman_check_class_dorm, 0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The dormitory text is waited for first. The class text is then asserted
                // directly, on the same screen and without waiting.
                return text(mine, R.id.class_and_dormitory_dormitory_tv).equals("1号楼101");
            }
        });
        assertEquals("软件2501班", text(mine, R.id.class_and_dormitory_klass_tv));

        // The freshman's dormitory in the store is set to an empty string, and it stays so for the
        // rest of this test. The next launch sees no dormitory assigned.
        server().store().find("freshmen", "userId", "u8001").addProperty("dormitory", "");
        // openRow goes through openServices again, so this is a fresh sign-in, main tab and
        // services screen, not a reload of the first screen.
        final Activity none = openRow(R.id.rl_freshman_check_class_dorm, 0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(none, R.id.class_and_dormitory_dormitory_tv).equals("暂未分配寝室，请留意学校通知");
            }
        });
    }
}
