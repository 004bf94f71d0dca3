/*
 * Shared helpers for course tests on top of AppTestSupport. loginAs points the current tenant at
 * the test server and logs a seed user in. home and openCourseFromHome build MainTabActivity and
 * wait for its server data. texts, findText and tapText walk the view tree by shown text. The
 * tall-screen qualifier matters because these walks skip views that are not shown, so rows off
 * screen would be missed.
 */
package net.ralrivel.project.wisdom.function.course;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.easemob.chatuidemo.domain.User;
import com.google.gson.reflect.TypeToken;

import net.ralrivel.project.corelib.network.http.CommonServiceCallback;
import net.ralrivel.project.corelib.network.http.HttpMessage;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.dictionary.IHomeItemMenu;
import net.ralrivel.project.wisdom.dictionary.RoleTypeEnum;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.function.main.MainTabActivity;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.support.AppTestSupport;
import net.ralrivel.project.wisdom.tenantmanager.TenantManager;
import net.ralrivel.project.wisdom.tenantmanager.tenant.CommonTenant;
import net.ralrivel.project.wisdom.tenanturl.CommonUrl;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Course tests: a student logged in as LoginActivity leaves one, and the home tab's menu; a tall screen shows whole lists. */
@Config(qualifiers = "h2000dp")
public abstract class CourseTestSupport extends AppTestSupport {

    /** Logs the seed user in through wisdom.system.login and sets him current, as LoginActivity does. */
    public static User loginAs(String loginId) {
        // The current tenant must be a CommonTenant, or the cast fails before any request is sent.
        CommonTenant tenant = (CommonTenant) TenantManager.getInstance().getCurrentTenant();
        tenant.setTenantRealCode("common");
        CommonUrl root = (CommonUrl) tenant.getCurrentHttpRoot();
        // Both the request root and the upload root are derived from the test server store's root.
        root.setAppRootHttpUrl(server().store().root + "router?");
        root.setUploadHttpUrl(server().store().root + "upload/");
        Map<String, String> params = new HashMap<String, String>();
        params.put("loginId", loginId);
        // Every seed user is logged in with the same password; only the loginId varies.
        params.put("password", "123456");
        final User[] user = new User[1];
        // user[0] is read straight after this call, so the callback must have run before
        // sendSyncPostRequest returns; a failed login throws from onFailure.
        WisdomHttpUtil.sendSyncPostRequest(Urls.LOGIN_URI, "2.0", params, new CommonServiceCallback() {
            @Override
            public void onSuccess(String resultStr, Map<String, String> resultMap, HttpMessage httpMessage, Object object) {
                user[0] = (User) object;
            }

            @Override
            public void onFailure(String resultStr, HttpMessage httpMessage) {
                throw new AssertionError(httpMessage.message);
            }
        }, new TypeToken<User>() {});
        // The user is marked as checked in and given the student role before being set current, so
        // every screen opened afterwards treats him as a logged-in student.
        user[0].setCheckedLogin(1);
        user[0].setDynamicRoleType(RoleTypeEnum.Student.getValue());
        UserManager.getInstance().setCurrentUser(user[0]);
        return user[0];
    }

    /** The main screen LoginActivity opens, its home tab loaded. */
    public static MainTabActivity home() {
        // setup() takes the activity through create, start and resume; the wait then holds until
        // the home menu grid has at least one item from the server.
        final MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                GridView grid = (GridView) main.findViewById(R.id.middle_gv);
                return grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() > 0;
            }
        });
        return main;
    }

    /** Taps a home menu item and returns the screen it starts. */
    public static Intent tapHomeMenu(MainTabActivity main, IHomeItemMenu item) {
        return tapMenu(main, R.id.middle_gv, item);
    }

    /** Taps an item of a menu grid (home or "my" tab) and returns the screen it starts. */
    public static Intent tapMenu(MainTabActivity main, int gridId, IHomeItemMenu item) {
        GridView grid = (GridView) main.findViewById(gridId);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // The adapter's items are compared by identity, which works because menu items are
            // constants such as HomeItemItemMenu1Enum values.
            if (grid.getAdapter().getItem(i) == item) {
                // The adapter builds a new cell rather than using the one on screen, so clicking
                // it only starts a screen if the adapter sets the click listener on the cell
                // itself.
                View cell = grid.getAdapter().getView(i, null, grid);
                click(cell);
                return waitForStarted(main);
            }
        }
        throw new AssertionError("no home menu item " + item);
    }

    /** The texts shown under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> list = new ArrayList<String>();
        // A view that is not shown is skipped along with all its children; text is collected
        // depth-first, so the list follows layout order.
        if (view.isShown() && view instanceof TextView) {
            list.add(((TextView) view).getText().toString());
        } else if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                list.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return list;
    }

    /** Taps the shown text, as a finger on it reaches the nearest clickable view around it. */
    public static void tapText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("not shown: " + text + " in " + texts(root));
        }
        // Climbs from the matched text to the nearest ancestor with a click listener. If an
        // AdapterView is reached first, the row gets an item click at its position instead; for
        // example, a text in a ListView row without listeners fires that row's item click.
        while (!view.hasOnClickListeners()) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                // Idling runs the work the item click posts, before the caller asserts on it.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            view = (View) view.getParent();
        }
        click(view);
    }

    /** The shown TextView with this text, or null. */
    public static View findText(View view, String text) {
        // The text must match exactly; the first match in depth-first order wins.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the course among the home tab's current courses and returns the course page it opens, content loaded. */
    public static CourseActivity1 openCourseFromHome(String courseName) {
        MainTabActivity main = home();
        final View courses = main.findViewById(R.id.current_course_rv);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the home tab's current-course list shows any text, meaning the
                // courses have arrived from the server.
                return texts(courses).size() > 0;
            }
        });
        tapText(courses, courseName);
        // The tap's started intent is launched as a real activity, and then the wait holds until
        // its node list shows content.
        final CourseActivity1 course = launch(waitForStarted(main));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(course.findViewById(R.id.course1_node_lv)).size() > 0;
            }
        });
        return course;
    }

    /** Waits until the view shows exactly these texts. */
    public static void assertShown(final List<String> expected, final View view) {
        try {
            // Waits for the exact list. On timeout, assertEquals is run once more so the failure
            // reports the expected list against the actual one.
            waitFor(() -> expected.equals(texts(view)));
        } catch (AssertionError e) {
            org.junit.Assert.assertEquals(expected, texts(view));
        }
    }
}
