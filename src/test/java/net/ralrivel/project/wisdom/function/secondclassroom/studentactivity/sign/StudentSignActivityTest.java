package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import net.ralrivel.project.corelib.widget.dialog.NewConfirmAlertDialog;
import net.ralrivel.project.stubserver.Store;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.StudentActivityTestSupport;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.sign.signhistory.SignedHistoryActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentdetail.StudentActivityDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Job 40: signing in from the activity detail by QR code and by radar, and the history. */
public class StudentSignActivityTest extends StudentActivityTestSupport {

    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    @Before
    public void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    /** The sign-in screen as the detail's sign button opens it. */
    private static StudentSignActivity openSign(String taskId) {
        StudentActivityDetailActivity detail = openDetail(taskId);
        waitUntilVisible(detail, R.id.student_activity_detail_sign_btn);
        click(detail.findViewById(R.id.student_activity_detail_sign_btn));
        Intent next = waitForStarted(detail);
        assertEquals(StudentSignActivity.class.getName(), next.getComponent().getClassName());
        return launch(next);
    }

    /** The student's sign-ins of the roll call in the store. */
    private static int signs(String rollcallId) {
        int count = 0;
        for (JsonObject sign : server().store().where("rollcallSigns", "userId", "u1001")) {
            count += Store.s(sign, "rollcallId").equals(rollcallId) ? 1 : 0;
        }
        return count;
    }

    private static void waitForView(final Activity activity, final int id) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.findViewById(id) != null;
            }
        });
    }

    private static void setLocation(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    @Test
    public void signInByQrCodeThenSeeTheHistory() {
        loginAs("u1001");
        StudentSignActivity sign = openSign("T51");
        // the first time, the screen asks for the permissions; the user allows them
        ShadowActivity.PermissionsRequest request = shadowOf(sign).getLastRequestedPermission();
        assertEquals(PERMISSIONS.length, request.requestedPermissions.length);
        grant();
        sign.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0, 0, 0});
        waitForView(sign, R.id.student_qrcode_code_et);
        EditText code = (EditText) sign.findViewById(R.id.student_qrcode_code_et);
        code.setText("QR51-9999");
        click(sign.findViewById(R.id.student_qrcode_sign_btn));
        waitForToast("二维码无效或已过期");
        assertEquals(0, signs("rc51"));

        code.setText("QR51-0001");
        click(sign.findViewById(R.id.student_qrcode_sign_btn));
        waitForToast(sign.getString(R.string.scb_sign_success));
        assertEquals(1, signs("rc51"));

        click(sign.findViewById(R.id.tv_student_sign_history));
        Intent next = waitForStarted(sign);
        assertEquals(SignedHistoryActivity.class.getName(), next.getComponent().getClassName());
        final Activity history = launch(next);
        final ListView list = (ListView) history.findViewById(R.id.signed_history_lv);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 1;
            }
        });
        assertEquals("扫码签到", rowText(list, 0, R.id.item_signed_history_type_tv));
    }

    @Test
    public void signInByRadarOnlyWithinTheRange() {
        grant();
        loginAs("u1001");
        StudentSignActivity sign = openSign("T61");
        click(sign.findViewById(R.id.rbtn_student_sign_radar));
        click(waitForDialog(StudentSignDialog.class).findViewById(R.id.student_sign_dialog_yes_btn));
        waitForView(sign, R.id.student_radar_sign_btn);

        setLocation(40.01, 116.31); // about 2 km north of the roll call
        click(sign.findViewById(R.id.student_radar_sign_btn));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("您不在签到范围内");
            }
        });
        assertEquals(0, signs("rc61"));

        setLocation(39.9905, 116.3101);
        click(sign.findViewById(R.id.student_radar_sign_btn));
        waitForToast(sign.getString(R.string.scb_sign_success));
        assertEquals(1, signs("rc61"));
    }

    @Test
    public void aDeviceOtherThanTheBoundOneIsRefused() {
        server().store().find("users", "userId", "u1001").addProperty("deviceBindingId", "device-of-another-phone");
        grant();
        loginAs("u1001");
        StudentSignActivity sign = openSign("T51");
        NewConfirmAlertDialog dialog = waitForDialog(NewConfirmAlertDialog.class);
        assertEquals(sign.getString(R.string.active_sign_bind_device_confirm_tip),
                ((TextView) dialog.findViewById(R.id.core_confirm_dialog_message_tv)).getText().toString());
        assertNull(sign.findViewById(R.id.student_qrcode_code_et));
    }
}
