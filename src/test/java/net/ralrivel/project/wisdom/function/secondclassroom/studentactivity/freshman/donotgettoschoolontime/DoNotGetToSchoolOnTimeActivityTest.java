/*
 * Robolectric tests of the late-arrival report, checked both on screen and in the store's user
 * records. pickSecondReason opens the reason wheel's popup and confirms index 1. The tests then
 * press confirm and check the toast, whether the screen finishes, and the user's checkinState and
 * unarrived-reason fields. The second test runs the whole flow: an empty submission is refused, a
 * reason is picked, and an explanation comes back from ReasonExplainActivity as an activity
 * result. After the report is sent, a second launch of the same Intent shows it read-only.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.donotgettoschoolontime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.FreshManServiceActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.FreshManServiceActivityTest;
import net.ralrivel.project.wisdom.support.AppTestSupport;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class DoNotGetToSchoolOnTimeActivityTest extends AppTestSupport {

    /** Opens the reason wheel once the reasons have arrived and confirms its second item. */
    private static void pickSecondReason(final Activity report) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The click sits inside the condition, so it is repeated on each check until a
                // popup exists. getLatestPopupWindow stays null until one has been shown.
                click(report.findViewById(R.id.rl_do_not_get_to_school_reason_father));
                return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
            }
        });
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((NumberPicker) picker.findViewById(R.id.wdg_picker_single_wheel)).setValue(1);
        click(picker.findViewById(R.id.wdg_picker_confirm_tv));
    }

    @Test
    public void aStudentAlreadyArrivedIsRefusedAndTheScreenStaysOpen() {
        // This account is signed in directly and the report screen is launched without going
        // through the services menu. Its store record has checkinState 2, as asserted below.
        FreshManServiceActivityTest.signIn("student", 1);
        final DoNotGetToSchoolOnTimeActivity report = launch(
                new Intent(RuntimeEnvironment.getApplication(), DoNotGetToSchoolOnTimeActivity.class));
        pickSecondReason(report);
        click(report.findViewById(R.id.tv_do_not_get_to_school_confirm));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "您已报到，无需说明".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A refusal keeps the report screen open; a successful submission in the next test
        // finishes it.
        assertEquals(false, report.isFinishing());
        JsonObject me = server().store().find("users", "userId", "u1001");
        // The record is unchanged after the refusal: checkinState stays 2 and no unarrivedReasonId
        // is added.
        assertEquals(2, me.get("checkinState").getAsInt());
        assertEquals(null, me.get("unarrivedReasonId"));
    }

    @Test
    public void lateArrivalIsReportedWithReasonAndExplanationAndShownOnTheNextVisit() {
        FreshManServiceActivity services = FreshManServiceActivityTest.openServices();
        click(services.findViewById(R.id.rl_freshman_no_on_time_register));
        Intent start = shadowOf(services).getNextStartedActivity();
        final DoNotGetToSchoolOnTimeActivity report = launch(start);
        // The same JsonObject is asserted before and after the submission, expecting checkinState
        // 1 and then 3.
        JsonObject me = server().store().find("users", "userId", "u8001");

        // nothing picked yet: refused on the phone, nothing sent
        click(report.findViewById(R.id.tv_do_not_get_to_school_confirm));
        // The toast and the unchanged checkinState are asserted without waiting, so the refusal
        // has to happen on the screen, before any request.
        assertEquals("请选择无法到校原因", ShadowToast.getTextOfLatestToast());
        assertEquals(1, me.get("checkinState").getAsInt());

        // the reasons come from the server; pick the second on the wheel
        pickSecondReason(report);
        assertEquals("交通延误", text(report, R.id.tv_do_not_get_to_school_reason));

        // the explanation is written on its own screen and handed back
        click(report.findViewById(R.id.rl_do_not_get_to_school_reason_explain_layout));
        // getNextStartedActivityForResult yields both the Intent and its request code. The Intent
        // is reused below to route the result back to the report.
        ShadowActivity.IntentForResult forResult = shadowOf(report).getNextStartedActivityForResult();
        ReasonExplainActivity explain = launch(forResult.intent);
        ((EditText) explain.findViewById(R.id.reason_explain_et)).setText("  航班取消，改签到9月3日  ");
        click(explain.findViewById(R.id.base_header_right_btn));
        assertEquals(Activity.RESULT_OK, shadowOf(explain).getResultCode());
        // Robolectric does not pass the result back by itself, so receiveResult hands the explain
        // screen's result Intent to the report, matching it by the started Intent.
        shadowOf(report).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(explain).getResultIntent());
        assertEquals("航班取消，改签到9月3日", text(report, R.id.tv_do_not_get_to_school_reason_explain_content));

        click(report.findViewById(R.id.tv_do_not_get_to_school_confirm));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return report.isFinishing();
            }
        });
        // After the screen finishes, the store holds state 3, reason r2 and the trimmed
        // explanation.
        assertEquals(3, me.get("checkinState").getAsInt());
        assertEquals("r2", me.get("unarrivedReasonId").getAsString());
        assertEquals("航班取消，改签到9月3日", me.get("unarrivedReasonDetail").getAsString());

        // a second visit shows what was sent, read-only
        final DoNotGetToSchoolOnTimeActivity again = launch(start);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(again, R.id.tv_do_not_get_to_school_reason).equals("交通延误");
            }
        });
        assertEquals("航班取消，改签到9月3日", text(again, R.id.tv_do_not_get_to_school_reason_explain_content));
        // The read-only state is shown by the hidden confirm bar and the reason row no longer
        // taking clicks.
        assertEquals(View.GONE, again.findViewById(R.id.rl_do_not_get_to_school_confirm_bottom_father).getVisibility());
        assertEquals(false, again.findViewById(R.id.rl_do_not_get_to_school_reason_father).isClickable());
    }
}
