package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import net.ralrivel.project.corelib.widget.dialog.NewConfirmAlertDialog;
import net.ralrivel.project.stubserver.Store;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.function.secondclassroom.SecondClassroomTestSupport;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentdetail.StudentActivityDetailActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Student second-classroom tests: the student's screens' helpers. */
public abstract class StudentActivityTestSupport extends SecondClassroomTestSupport {

    /** The student's activity detail, opened with the extras an activity list row sends. */
    protected static StudentActivityDetailActivity openDetail(String taskId) {
        JsonObject task = server().store().find("tasks", "taskId", taskId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentActivityDetailActivity.class);
        intent.putExtra("activityId", Store.s(task, "activityId"));
        intent.putExtra("taskId", taskId);
        intent.putExtra("organizeMode", 1);
        intent.putExtra("taskName", Store.s(task, "taskName"));
        intent.putExtra("startTime", Store.s(task, "startTime"));
        intent.putExtra("endTime", Store.s(task, "endTime"));
        intent.putExtra("isInterDay", Store.n(task, "isInterDay"));
        intent.putExtra("placeStartTime", Store.s(task, "placeStartTime"));
        intent.putExtra("placeEndTime", Store.s(task, "placeEndTime"));
        final StudentActivityDetailActivity detail = launch(intent);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ViewPager) detail.findViewById(R.id.student_activity_detail_vp)).getAdapter() != null;
            }
        });
        return detail;
    }

    /** Waits until a dialog of the class is showing, and returns the latest one. */
    protected static <T extends Dialog> T waitForDialog(final Class<T> type) {
        final Object[] found = new Object[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    if (type.isInstance(d) && d.isShowing()) {
                        found[0] = d;
                    }
                }
                return found[0] != null;
            }
        });
        return type.cast(found[0]);
    }

    protected static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The latest confirmation dialog's first (confirm) button is tapped. */
    protected static void confirm() {
        click(waitForDialog(NewConfirmAlertDialog.class).findViewById(R.id.core_confirm_dialog_button1));
    }

    /** The sign-up of the user for the task in the store, or null. */
    protected static JsonObject signup(String taskId, String userId) {
        for (JsonObject su : server().store().where("signups", "userId", userId)) {
            if (Store.s(su, "taskId").equals(taskId)) {
                return su;
            }
        }
        return null;
    }

    protected static void waitUntilVisible(final Activity activity, final int id) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.findViewById(id).getVisibility() == View.VISIBLE;
            }
        });
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of the view with the id in the list's row at the position. */
    protected static String rowText(ListView list, int position, int id) {
        return text(list.getAdapter().getView(position, null, list), id);
    }

    /** The list laid out tall enough for every row; the row view at the position. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.getChildAt(position);
    }

    /** Taps the list row at the position, as a user would. */
    protected static void clickRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
