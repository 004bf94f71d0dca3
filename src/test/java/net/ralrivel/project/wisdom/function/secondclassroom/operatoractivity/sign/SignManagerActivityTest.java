/*
 * Tests the organiser's roll calls for task T51: a QR-code one and a location-based one.
 * startRollcall logs in, ends roll call rc51 in the store, opens SignManagerActivity from the
 * activity detail, taps a start button and returns the intent that tap started. Each test builds
 * the result screen from that intent, has students sign in through studentSends, then runs
 * countListAndEnd. It destroys the result screen in a finally block. open() finds the running roll
 * call in the store.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;

import com.google.gson.JsonObject;

import net.ralrivel.project.stubserver.Store;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.OperatorTestSupport;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.active.ActiveDetailOperatorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class SignManagerActivityTest extends OperatorTestSupport {

    /**
     * Set by startRollcall, which each test must therefore call before countListAndEnd reads the
     * field.
     */
    private SignManagerActivity manager;

    /** The organiser opens the roll calls of 创新创业讲座 (its earlier QR roll call has ended) and starts one. */
    private Intent startRollcall(int buttonId) {
        loginAs("u2001");
        // Setting rc51's state to 2 means no roll call is running when the screen opens, so the
        // start button is accepted.
        server().store().find("rollcalls", "rollcallId", "rc51").addProperty("state", 2);
        ActiveDetailOperatorActivity detail = launch(new Intent(RuntimeEnvironment.getApplication(), ActiveDetailOperatorActivity.class)
                .putExtra("activityId", "A5").putExtra("taskId", "T51"));
        clickTile(detail, "签到管理");
        manager = launch(waitForStarted(detail));
        click(manager.findViewById(buttonId));
        return waitForStarted(manager);
    }

    /**
     * Returns the first T51 roll call whose state is 1, or null when none is running.
     */
    private static JsonObject open() {
        for (JsonObject rc : server().store().where("rollcalls", "taskId", "T51")) {
            if (Store.n(rc, "state") == 1) {
                return rc;
            }
        }
        return null;
    }

    /** While it runs a second roll call is refused; the count follows the sign-ins; the signed list; "结束" ends it. */
    private void countListAndEnd(SubFragmentActivity result, String... signed) {
        // With one roll call already running, a second start is refused with a toast and starts no
        // screen.
        click(manager.findViewById(R.id.sign_manager_qrcode_btn));
        waitFor(() -> "已有进行中的签到，请先结束".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(manager).getNextStartedActivity());
        // The signed count must equal the number of names given, out of a total of three members.
        waitFor(() -> text(result, R.id.tv_sign_result_sign_finished_number).equals(String.valueOf(signed.length)));
        assertEquals("/3", text(result, R.id.tv_sign_result_sign_total_member_number));

        click(result.findViewById(R.id.rl_bottom_sign_result));
        SignedMemberListActivity list = launch(waitForStarted(result));
        waitFor(() -> texts((ListView) list.findViewById(R.id.signed_member_list_lv), R.id.item_signed_member_name_tv)
                .equals(Arrays.asList(signed)));

        // The running roll call is fetched before it ends, since open() finds none afterwards; its
        // state must then read 2.
        JsonObject rc = open();
        click(result.getRightBtn());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.signfinish_dialog_yes_btn));
        // Confirming the finish dialog closes the result screen and starts SignManagerActivity
        // again.
        waitFor(() -> result.isFinishing());
        assertEquals(2, Store.n(rc, "state"));
        assertEquals(SignManagerActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    /** A QR roll call: the QR shows and is refreshed, students scan it, the count and list follow, end it. */
    @Test
    public void qrRollcall() throws Exception {
        Intent intent = startRollcall(R.id.sign_manager_qrcode_btn);
        JsonObject rc = open();
        String shown = Store.s(rc, "code");
        // The QR address ends with the code the store holds for the new roll call.
        assertTrue(intent.getStringExtra("QrcodePathUrl").endsWith("?code=" + shown));
        // The result screen is built directly from the returned intent and set up so that it runs.
        ActivityController<SignQrcodeResultActivity> result = Robolectric.buildActivity(SignQrcodeResultActivity.class, intent).setup();
        try {
            String scan = "wisdom.extra.activity.userScanRollcall";
            assertEquals("0 成功", studentSends("u1001", scan, "taskId", "T51", "qrcode", shown));
            // A non-empty previousCode shows that the code has been refreshed; the next scan uses
            // the new code, and a code that is not current is rejected.
            waitFor(() -> !Store.s(rc, "previousCode").isEmpty()); // the screen has asked for a new QR
            assertEquals("0 成功", studentSends("u1003", scan, "taskId", "T51", "qrcode", Store.s(rc, "code")));
            assertEquals("1 二维码无效或已过期", studentSends("u1002", scan, "taskId", "T51", "qrcode", "QR-T51-old"));
            // Two scans succeeded, so two names are listed, in sign-in order.
            countListAndEnd(result.get(), "张晓明", "王浩然");
        } finally {
            result.destroy();
        }
    }

    /** A radar roll call around the organiser's phone: a student nearby signs in, one far away cannot. */
    @Test
    public void radarRollcall() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.992);
        here.setLongitude(116.312);
        // The simulated position is where the roll call is centred, as its stored latitude 39.992
        // shows.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        Intent intent = startRollcall(R.id.sign_manager_radar_btn);
        assertEquals(SignRadarResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(39.992, Store.d(open(), "latitude"), 1e-9);
        ActivityController<SignRadarResultActivity> result = Robolectric.buildActivity(SignRadarResultActivity.class, intent).setup();
        try {
            String radar = "wisdom.extra.activity.userRadarRollcall";
            // A point 0.0001 degrees off in latitude and longitude signs in; one 0.007 and 0.018
            // degrees off is refused as out of range.
            assertEquals("0 成功", studentSends("u1002", radar, "taskId", "T51", "latitude", "39.9921", "longitude", "116.3121"));
            assertTrue(studentSends("u1003", radar, "taskId", "T51", "latitude", "39.999", "longitude", "116.33").contains("不在签到范围内"));
            countListAndEnd(result.get(), "李雨桐");
        } finally {
            result.destroy();
        }
    }
}
