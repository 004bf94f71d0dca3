/*
 * Robolectric tests of the student sign-in screen, reached from the activity detail's sign button
 * through openSign. The QR test runs both sides: as organiser u2001 it opens the roll call's QR
 * screen and decodes the drawn picture with ZXing until it matches the store's code. As student
 * u1001 it then answers the permission request, scans a forged code and the real one, and counts
 * the store's sign-ins with signs. The radar test moves the shadow LocationManager's last GPS fix
 * out of range and then into it. The last test binds another device in the store and expects a
 * confirm dialog instead of the scan button.
 */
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
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import net.ralrivel.project.corelib.widget.dialog.NewConfirmAlertDialog;
import net.ralrivel.project.stubserver.Store;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.sign.SignManagerActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.sign.SignQrcodeResultActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.StudentActivityTestSupport;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.sign.signhistory.SignedHistoryActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentdetail.StudentActivityDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Signing in from the activity detail by QR code and by radar, and the history. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the organiser's QR picture is read from its pixels
public class StudentSignActivityTest extends StudentActivityTestSupport {

    /**
     * These three permissions are the ones the screen is expected to request. Their count must
     * match the three grant results passed to onRequestPermissionsResult.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    @Before
    public void grantLocation() {
        // Location permissions are granted before every test. The storage and phone permissions
        // are granted only where grant() is called.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    /** The sign-in screen as the detail's sign button opens it. */
    private static StudentSignActivity openSign(String taskId) {
        StudentActivityDetailActivity detail = openDetail(taskId);
        // The sign button is waited for before it is clicked, since the detail screen shows it
        // only once it is visible.
        waitUntilVisible(detail, R.id.student_activity_detail_sign_btn);
        click(detail.findViewById(R.id.student_activity_detail_sign_btn));
        Intent next = waitForStarted(detail);
        assertEquals(StudentSignActivity.class.getName(), next.getComponent().getClassName());
        return launch(next);
    }

    /** The student's sign-ins of the roll call in the store. */
    private static int signs(String rollcallId) {
        int count = 0;
        // where returns every sign-in of u1001, and only those whose rollcallId matches are
        // counted. For example, one sign-in each for rc51 and rc61 gives signs("rc51") == 1.
        for (JsonObject sign : server().store().where("rollcallSigns", "userId", "u1001")) {
            count += Store.s(sign, "rollcallId").equals(rollcallId) ? 1 : 0;
        }
        return count;
    }

    private static void waitForView(final Activity activity, final int id) {
        // Waits for the view to exist at all, as the radar sign button does only after the radar
        // mode has been confirmed.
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
        // The fix is set for the GPS provider only, as the shadow's last known location; each test
        // sets its own coordinates.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** The code that the QR picture on the screen shows, "" while there is none to read. */
    private static String decode(ImageView view) {
        Drawable picture = view.getDrawable();
        // A missing drawable or one without an intrinsic size gives "", which never equals a roll
        // call code.
        if (picture == null || picture.getIntrinsicWidth() <= 0) {
            return "";
        }
        // The drawable is drawn into an ARGB_8888 bitmap at its intrinsic size, so decoding works
        // whatever Drawable type the screen sets.
        Bitmap bitmap = Bitmap.createBitmap(picture.getIntrinsicWidth(), picture.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        picture.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        picture.draw(new Canvas(bitmap));
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The pixels are copied with a stride equal to the width, giving the row-major int array
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (ReaderException e) {
            return "";
        }
    }

    /** The student scans the QR code of the organiser's running roll call (rc51, one sign-in so far). */
    @Test
    public void signInByScanningTheOrganisersQrCodeThenSeeTheHistory() {
        loginAs("u2001");
        SignManagerActivity manager = launch(new Intent(RuntimeEnvironment.getApplication(), SignManagerActivity.class)
                .putExtra("activityId", "A5").putExtra("taskId", "T51"));
        final ListView rollcalls = (ListView) manager.findViewById(R.id.sign_manager_rollcall_lv);
        waitFor(() -> rollcalls.getAdapter().getCount() == 1);
        clickRow(rollcalls, 0);
        // The organiser screen is built through an ActivityController rather than launch, so the
        // finally block can destroy it even when an assertion fails.
        final ActivityController<SignQrcodeResultActivity> organiser = Robolectric.buildActivity(SignQrcodeResultActivity.class,
                waitForStarted(manager)).setup();
        try {
            final ImageView qr = (ImageView) organiser.get().findViewById(R.id.iv_sign_result_qrcode);
            final JsonObject rc = server().store().find("rollcalls", "rollcallId", "rc51");
            // A one-element array lets the lambda store the last decoded text for the scan below.
            final String[] shown = {""};
            // The assignment runs on every check, so shown[0] always holds the most recent decode.
            // The wait ends once it equals the roll call's stored code.
            waitFor(() -> (shown[0] = decode(qr)).equals(Store.s(rc, "code")));

            // The login switches to the student while the organiser's screen stays alive, so its
            // sign-in count can be read after the scan.
            loginAs("u1001");
            StudentSignActivity sign = openSign("T51");
            // the first time, the screen asks for the permissions; the user allows them, and the scanner opens
            ShadowActivity.PermissionsRequest request = shadowOf(sign).getLastRequestedPermission();
            assertEquals(PERMISSIONS.length, request.requestedPermissions.length);
            grant();
            // The three zeros are PackageManager.PERMISSION_GRANTED, one for each requested
            // permission, so the screen goes on as if the user allowed all of them.
            sign.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0, 0, 0});
            scanned(sign, "QR-T51-forged");
            // The forged code is refused with a toast, and the store gets no sign-in for rc51.
            waitForToast("二维码无效或已过期");
            assertEquals(0, signs("rc51"));

            // The scan button is pressed again so that a second scan is taken, this time with the
            // code decoded from the organiser's picture.
            click(sign.findViewById(R.id.student_qrcode_scan_btn));
            scanned(sign, shown[0]);
            waitForToast(sign.getString(R.string.scb_sign_success));
            assertEquals(1, signs("rc51"));
            // The organiser's finished count goes from one to 2, so the new sign-in reaches the
            // screen that is already open.
            waitFor(() -> text(organiser.get(), R.id.tv_sign_result_sign_finished_number).equals("2"));

            click(sign.findViewById(R.id.tv_student_sign_history));
            Intent next = waitForStarted(sign);
            assertEquals(SignedHistoryActivity.class.getName(), next.getComponent().getClassName());
            final Activity history = launch(next);
            final ListView list = (ListView) history.findViewById(R.id.signed_history_lv);
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
            // The history's single row reads its type text from the first row built by rowText.
            assertEquals("扫码签到", rowText(list, 0, R.id.item_signed_history_type_tv));
        } finally {
            organiser.destroy();
        }
    }

    @Test
    public void signInByRadarOnlyWithinTheRange() {
        // All three permissions are granted before the screen opens, unlike in the QR test.
        grant();
        loginAs("u1001");
        StudentSignActivity sign = openSign("T61");
        click(sign.findViewById(R.id.rbtn_student_sign_radar));
        // Choosing radar mode opens a StudentSignDialog, and its yes button has to be pressed
        // before the radar button appears.
        click(waitForDialog(StudentSignDialog.class).findViewById(R.id.student_sign_dialog_yes_btn));
        waitForView(sign, R.id.student_radar_sign_btn);

        setLocation(40.01, 116.31); // about 2 km north of the roll call
        click(sign.findViewById(R.id.student_radar_sign_btn));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // String.valueOf turns a missing toast into "null", so the condition is simply
                // false until the out-of-range message appears.
                return String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("您不在签到范围内");
            }
        });
        assertEquals(0, signs("rc61"));

        // A point close enough to the roll call that signing in succeeds and adds exactly one rc61
        // sign-in.
        setLocation(39.9905, 116.3101);
        click(sign.findViewById(R.id.student_radar_sign_btn));
        waitForToast(sign.getString(R.string.scb_sign_success));
        assertEquals(1, signs("rc61"));
    }

    @Test
    public void aDeviceOtherThanTheBoundOneIsRefused() {
        // The user's bound device id is changed in the store before login, so the device the test
        // runs on does not match it.
        server().store().find("users", "userId", "u1001").addProperty("deviceBindingId", "device-of-another-phone");
        grant();
        loginAs("u1001");
        StudentSignActivity sign = openSign("T51");
        NewConfirmAlertDialog dialog = waitForDialog(NewConfirmAlertDialog.class);
        assertEquals(sign.getString(R.string.active_sign_bind_device_confirm_tip),
                ((TextView) dialog.findViewById(R.id.core_confirm_dialog_message_tv)).getText().toString());
        // With the device refused, the screen shows only the confirm dialog, and the scan button
        // is never added.
        assertNull(sign.findViewById(R.id.student_qrcode_scan_btn));
    }
}
