package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import net.ralrivel.project.stubserver.Store;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.OperatorTestSupport;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.active.ActiveDetailOperatorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public class SignManagerActivityTest extends OperatorTestSupport {

    /** The organiser opens roll calls of 创新创业讲座 (its earlier QR roll call has ended) and starts one with the button. */
    private Intent startRollcall(int buttonId) {
        loginAs("u2001");
        server().store().find("rollcalls", "rollcallId", "rc51").addProperty("state", 2);
        ActiveDetailOperatorActivity detail = launch(new Intent(RuntimeEnvironment.getApplication(), ActiveDetailOperatorActivity.class)
                .putExtra("activityId", "A5").putExtra("taskId", "T51").putExtra("taskName", "创新创业讲座"));
        clickTile(detail, "签到管理");
        SignManagerActivity manager = launch(waitForStarted(detail));
        click(manager.findViewById(buttonId));
        return waitForStarted(manager);
    }

    private static JsonObject open() {
        for (JsonObject rc : server().store().where("rollcalls", "taskId", "T51")) {
            if (Store.n(rc, "state") == 1) {
                return rc;
            }
        }
        return null;
    }

    /** The count follows the sign-ins, the signed list shows who signed, and "结束" ends the roll call. */
    private void countListAndEnd(final Activity result, String... signed) {
        final String count = String.valueOf(signed.length);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) result.findViewById(R.id.tv_sign_result_sign_finished_number)).getText().toString().equals(count);
            }
        });
        assertEquals("/3", ((TextView) result.findViewById(R.id.tv_sign_result_sign_total_member_number)).getText().toString());

        click(result.findViewById(R.id.rl_bottom_sign_result));
        final SignedMemberListActivity list = launch(waitForStarted(result));
        final List<String> expected = Arrays.asList(signed);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                List<String> names = new ArrayList<String>();
                for (android.view.View row : rows((ListView) list.findViewById(R.id.signed_member_list_lv))) {
                    names.add(((TextView) row.findViewById(R.id.item_signed_member_name_tv)).getText().toString());
                }
                return names.equals(expected);
            }
        });

        final String rollcallId = Store.s(open(), "rollcallId");
        click(((net.ralrivel.project.wisdom.base.SubFragmentActivity) result).getRightBtn());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.signfinish_dialog_yes_btn));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return result.isFinishing();
            }
        });
        assertEquals(2, Store.n(server().store().find("rollcalls", "rollcallId", rollcallId), "state"));
        assertEquals(SignManagerActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 50: a QR roll call: the QR shows and is refreshed, students scan it, the count and list follow, end it. */
    @Test
    public void qrRollcall() {
        Intent intent = startRollcall(R.id.sign_manager_qrcode_btn);
        final JsonObject rc = open();
        String shown = Store.s(rc, "code");
        assertTrue(intent.getStringExtra("QrcodePathUrl").endsWith("?code=" + shown));
        ActivityController<SignQrcodeResultActivity> controller = Robolectric.buildActivity(SignQrcodeResultActivity.class, intent).setup();
        try {
            assertEquals("0 成功", studentSends("u1001", "wisdom.extra.activity.userScanRollcall", "taskId", "T51", "qrcode", shown));
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return !Store.s(rc, "previousCode").isEmpty();
                }
            });
            assertEquals("0 成功", studentSends("u1003", "wisdom.extra.activity.userScanRollcall", "taskId", "T51", "qrcode", Store.s(rc, "code")));
            assertEquals(1, studentSends("u1002", "wisdom.extra.activity.userScanRollcall", "taskId", "T51", "qrcode", "QR-old").indexOf(' '));
            countListAndEnd(controller.get(), "张晓明", "王浩然");
        } finally {
            controller.destroy();
        }
    }

    /** Job 51: a radar roll call around the organiser's phone: a student nearby signs in, one far away cannot. */
    @Test
    public void radarRollcall() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.992);
        here.setLongitude(116.312);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        Intent intent = startRollcall(R.id.sign_manager_radar_btn);
        assertEquals(SignRadarResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(39.992, Store.d(open(), "latitude"), 1e-9);
        ActivityController<SignRadarResultActivity> controller = Robolectric.buildActivity(SignRadarResultActivity.class, intent).setup();
        try {
            assertEquals("0 成功", studentSends("u1002", "wisdom.extra.activity.userRadarRollcall", "taskId", "T51",
                    "latitude", "39.9921", "longitude", "116.3121"));
            assertTrue(studentSends("u1003", "wisdom.extra.activity.userRadarRollcall", "taskId", "T51",
                    "latitude", "39.999", "longitude", "116.330").contains("不在签到范围内"));
            countListAndEnd(controller.get(), "李雨桐");
        } finally {
            controller.destroy();
        }
    }
}
