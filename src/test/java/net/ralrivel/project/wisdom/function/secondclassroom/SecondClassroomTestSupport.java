/*
 * Base for second-classroom tests. loginAs points the tenant and the app's URLs at the test server
 * and installs a user from the server store as current, so it must run before any screen opens.
 * openHome and the two row helpers then launch screens and click the row that shows a named task.
 * rows lays a RecyclerView out 30000 px tall and keeps the visible views with an id, and texts,
 * clickRow, waitForTexts and scrollToEnd build on it. pullDown and latestPopup drive a drag
 * gesture and read the latest popup.
 */
package net.ralrivel.project.wisdom.function.secondclassroom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.chatuidemo.domain.User;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import net.ralrivel.project.stubserver.Store;
import net.ralrivel.project.wisdom.dictionary.RoleTypeEnum;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.function.main.MainTabActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.main.ActivityHomeActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.active.ActiveHomePageActivity;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.support.AppTestSupport;
import net.ralrivel.project.wisdom.tenanturl.CommonUrl;
import net.ralrivel.project.wisdom.tenantmanager.TenantManager;
import net.ralrivel.project.wisdom.tenantmanager.tenant.CommonTenant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Second-classroom tests: a seeded user logged in the way LoginActivity leaves it. */
public abstract class SecondClassroomTestSupport extends AppTestSupport {

    protected static User loginAs(String userId) {
        Store store = server().store();
        ((CommonTenant) TenantManager.getInstance().getCurrentTenant()).setTenantRealCode("common");
        CommonUrl root = CommonUrl.getInstance();
        root.setAppRootHttpUrl(store.root + "router?");
        root.setUploadHttpUrl(store.root + "upload/");
        root.setUmengShareHttpUrl(store.root + "share?");
        User user = new Gson().fromJson(store.find("users", "userId", userId), User.class);
        user.setCheckedLogin(1);
        // Only a user whose roleTypes equals the Student value acts as a student; every other
        // value acts as a teacher.
        user.setDynamicRoleType(user.getRoleTypes() == RoleTypeEnum.Student.getValue() ? RoleTypeEnum.Student.getValue()
                : RoleTypeEnum.Teacher.getValue());
        UserManager.getInstance().setCurrentUser(user);
        return user;
    }

    /** A further published task like T11 (and of A1), starting at the given time. */
    protected static void addTask(String taskId, String taskName, String startTime) {
        // deepCopy leaves the seeded T11 row unchanged; the copy keeps T11's other fields, such as
        // its activity, and changes only id, name and start time.
        JsonObject task = server().store().find("tasks", "taskId", "T11").deepCopy();
        task.addProperty("taskId", taskId);
        task.addProperty("taskName", taskName);
        task.addProperty("startTime", startTime);
        server().store().rows("tasks").add(task);
    }

    /** The student home of the main screen, as login opens it. */
    protected static MainTabActivity openHome() {
        // setup runs the activity through create, start and resume before the test waits on it.
        final MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup().get();
        // the menu waits for the batch's welcome state from the server
        waitFor(() -> ((GridView) main.findViewById(R.id.middle_gv)).getAdapter() != null);
        return main;
    }

    /** The Intent a row of the second-classroom home (ActivityHomeActivity) opens. */
    protected static Intent rowOfActivityHome(String taskName) {
        return clickRow(launch(new Intent(RuntimeEnvironment.getApplication(), ActivityHomeActivity.class)),
                R.id.activity_home_activity_rv, R.id.activity_home_activity_list_item_name_tv,
                R.id.activity_home_activity_list_item_container_rl, taskName);
    }

    /** The Intent a row of the activity list (ActiveHomePageActivity) opens. */
    protected static Intent rowOfActivityList(String taskName) {
        return clickRow(launch(new Intent(RuntimeEnvironment.getApplication(), ActiveHomePageActivity.class)),
                R.id.rv_active_hompage1, R.id.tv_active_homepage_list_name, R.id.rv_active_list_container, taskName);
    }

    /**
     * Waits until the name column contains taskName, then clicks the row view at the same index.
     * The indexes line up because rows and texts both keep visible views in child order, which
     * assumes each row with the container also shows a visible name. When names repeat, the first
     * match is clicked.
     */
    private static Intent clickRow(Activity screen, int listId, final int nameId, int rowId, final String taskName) {
        final RecyclerView list = (RecyclerView) screen.findViewById(listId);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(list, nameId).contains(taskName);
            }
        });
        click(rows(list, rowId).get(texts(list, nameId).indexOf(taskName)));
        return waitForStarted(screen);
    }

    /** The list laid out tall enough to show every row; its row views that hold the id. */
    protected static List<View> rows(RecyclerView list, int id) {
        // An exact 1080 by 30000 px measure and layout makes the RecyclerView create child views
        // for as many rows as fit in that height, not just one phone screen's worth.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 30000);
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(id);
            // A view that is hidden, or that sits under a hidden ancestor inside the list, is left
            // out.
            if (row != null && visibleIn(row, list)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static boolean visibleIn(View view, View root) {
        // Walks from view up to root and needs every view on the way to be VISIBLE; root itself is
        // not checked, and view is expected to lie inside root.
        for (View v = view; v != root; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    protected static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<String>();
        for (View row : rows(list, textId)) {
            texts.add(((TextView) row).getText().toString());
        }
        return texts;
    }

    /** Waits until the list shows exactly these texts. */
    protected static void waitForTexts(final RecyclerView list, final int textId, final List<String> expected) {
        try {
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    // A null adapter means the list is not filled yet, so an empty list cannot
                    // match an empty expected list too early.
                    return list.getAdapter() != null && texts(list, textId).equals(expected);
                }
            });
        } catch (AssertionError e) {
            // Rethrows with the texts the list shows at that moment, so a failure tells what was
            // on screen.
            throw new AssertionError("expected " + expected + " but the list shows " + texts(list, textId));
        }
    }

    /** The user lets the list come to rest at its end. */
    protected static void scrollToEnd(RecyclerView list) {
        // NO_ID finds no view, so this call only lays out the rows; an idle scroll state is then
        // reported as if scrolling had just stopped.
        rows(list, View.NO_ID);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** The user drags the list down from its top and lets go. */
    protected static void pullDown(View list) {
        // Every event uses the same time t; the finger moves from y 100 to 1200 in steps of 100,
        // which makes 11 moves.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 200; y <= 1200; y += 100) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1200, 0));
    }

    protected static PopupWindow latestPopup() {
        // The popup most recently shown anywhere in the app, as Robolectric's shadow application
        // records it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
