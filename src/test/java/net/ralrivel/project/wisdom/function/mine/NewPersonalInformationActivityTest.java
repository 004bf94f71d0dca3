/*
 * Drives the personal information screen as opened from the my-tab header. The screen shows the
 * seeded student's fields, and edits go through NewPersonalInformationEditActivity and are checked
 * both on screen and in the store. The avatar can be replaced from the album or the camera through
 * CropImageActivity and an upload. Each test starts from the @Before setup, which points external
 * storage at a shared temp folder, signs in and waits for the name to load. Activity results are
 * delivered by hand with receiveResult; crop keeps the crop request in a field for returnFrom, so
 * crop must be called first.
 */
package net.ralrivel.project.wisdom.function.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.dictionary.SourceTypeEnum;
import net.ralrivel.project.wisdom.function.persionalinformation.photo.CropImageActivity;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.tenantmanager.TenantManager;
import net.ralrivel.project.wisdom.tenanturl.CommonUrl;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * NATIVE graphics gives real Bitmap, Canvas and PNG encoding, which the pixel checks of the avatar
 * tests depend on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewPersonalInformationActivityTest extends MineTestSupport {

    /**
     * The controller is kept so a test can replay leaving and coming back to the screen.
     */
    private ActivityController<NewPersonalInformationActivity> infoCtl;
    private NewPersonalInformationActivity info;

    /** One phone storage for the whole class: the app keeps its folders in static fields. */
    private static final java.nio.file.Path STORAGE = new File(System.getProperty("java.io.tmpdir"), "wisdom-test-storage").toPath();

    @Before
    public void openFromMyTabHeader() {
        ShadowEnvironment.setExternalStorageDirectory(STORAGE);
        signIn("student");
        infoCtl = Robolectric.buildActivity(NewPersonalInformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewPersonalInformationActivity.class)
                        .putExtra("fromWhere", SourceTypeEnum.MYFRAGMENT.getValue())).setup();
        info = infoCtl.get();
        // The name appearing shows that the user's details have loaded, so every test starts from
        // a filled screen.
        waitFor(() -> text(info, R.id.user_name_tv).equals("张晓明"));
    }

    /**
     * Taps the row and launches whatever it started; the result is typed as the editor, so a row
     * that opens another screen fails at that point.
     */
    private NewPersonalInformationEditActivity openEditor(int rowId) {
        click(info.findViewById(rowId));
        return launch(waitForStarted(info));
    }

    private static void save(NewPersonalInformationEditActivity edit, String value) {
        ((EditText) edit.findViewById(R.id.personal_information_edit_et)).setText(value);
        // Resetting first makes the wait below see only this save's toast, not one left over from
        // an earlier save.
        ShadowToast.reset();
        click(edit.getRightBtn());
        // Each save ends in a toast, whether it succeeds or is refused, so this wait serves both
        // cases.
        waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void seeMyInformationThenChangeMyPhoneAndSeeItOnReturn() {
        assertEquals("2023010101", text(info, R.id.sno_tv));
        assertEquals("计算机学院", text(info, R.id.department_tv));
        assertEquals("软件工程", text(info, R.id.specialty_tv));
        assertEquals("zhangxm@example.edu.cn", text(info, R.id.email_tv));
        assertEquals("学生公寓1号楼302", text(info, R.id.contact_address_tv));
        NewPersonalInformationEditActivity edit = openEditor(R.id.mobile_phone_rl);
        assertEquals("13800000001", text(edit, R.id.personal_information_edit_et));
        save(edit, "13912345678");
        assertTrue(edit.isFinishing());
        // The store row for u1001 must hold the new number, which shows the save reached the
        // server and not only the screen.
        assertEquals("13912345678", server().store().find("users", "userId", "u1001").get("mobile").getAsString());
        // Replaying pause through resume stands for a return to the screen, which must reload and
        // show the new number.
        infoCtl.pause().stop().restart().resume();
        waitFor(() -> text(info, R.id.mobile_phone_tv).equals("13912345678"));
    }

    @Test
    public void openedFromAPartnerRecruitShowsThePersonViewed() {
        // The PARTNERSRECRUIT source with userId u1002 makes the screen load that other user
        // instead of the signed-in one.
        NewPersonalInformationActivity partner = Robolectric.buildActivity(NewPersonalInformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewPersonalInformationActivity.class)
                        .putExtra("fromWhere", SourceTypeEnum.PARTNERSRECRUIT.getValue()).putExtra("userId", "u1002")).setup().get();
        waitFor(() -> text(partner, R.id.user_name_tv).equals("李雨桐"));
    }

    @Test
    public void invalidValuesAreRefused() {
        NewPersonalInformationEditActivity edit = openEditor(R.id.mobile_phone_rl);
        // Seven digits are refused as an invalid mobile number.
        save(edit, "1391234");
        assertEquals(info.getString(R.string.scro_mobile_invalid), ShadowToast.getTextOfLatestToast());
        // A well-formed number that another seeded user already holds is refused with its own
        // message, and the editor stays open.
        save(edit, "13800000002"); // 李雨桐's
        assertEquals("该手机号已被其他用户使用", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        edit = openEditor(R.id.email_rl);
        save(edit, "zhangxm@");
        assertEquals(info.getString(R.string.scro_email_invalid), ShadowToast.getTextOfLatestToast());
        edit = openEditor(R.id.contact_address_rl);
        save(edit, "   ");
        assertEquals(info.getString(R.string.scro_address_empty), ShadowToast.getTextOfLatestToast());
        // After all the refusals, the stored mobile and address are unchanged.
        assertEquals("13800000001", server().store().find("users", "userId", "u1001").get("mobile").getAsString());
        assertEquals("学生公寓1号楼302", server().store().find("users", "userId", "u1001").get("address").getAsString());
    }

    /** A 40x30 picture, red on the left half and blue on the right, saved as PNG. */
    private static File picture(File file) throws Exception {
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Blue fills the whole picture, then the clip limits the red fill to columns 0-19, giving
        // the two halves.
        c.drawColor(Color.BLUE);
        c.clipRect(0, 0, 20, 30);
        c.drawColor(Color.RED);
        // Creates missing folders such as DCIM under the test storage.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** Taps the avatar and the dialog's button; returns the Intent sent to the picker or camera. */
    private Intent chooseAvatarSource(int buttonId) {
        // Camera and storage permissions are granted first so the avatar tap does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(info.findViewById(R.id.user_head_iv));
        click(ShadowDialog.getLatestDialog().findViewById(buttonId));
        // The request is taken from the started-for-result list so it keeps the request code that
        // receiveResult later matches.
        return shadowOf(info).getNextStartedActivityForResult().intent;
    }

    /** Hands the picture's result to the screen and returns the crop screen it opens. */
    private CropImageActivity crop(Intent request, Intent result) {
        // receiveResult looks up the request code by this intent, so the same intent that was
        // started must be passed back.
        shadowOf(info).receiveResult(request, Activity.RESULT_OK, result);
        // Kept in a field because returnFrom must hand the crop's result back against this exact
        // request.
        cropRequest = shadowOf(info).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(CropImageActivity.class, cropRequest).setup().get();
    }

    private Intent cropRequest;

    private void returnFrom(CropImageActivity crop) {
        // Passes back whatever result code and data the crop set, whether it succeeded or
        // cancelled.
        shadowOf(info).receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    @Test
    public void changeMyAvatarFromTheAlbumCroppedAndRotated() throws Exception {
        Intent pick = chooseAvatarSource(R.id.modify_avatar_album_btn);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picture is written under the test storage's DCIM folder and handed over as a file
        // Uri, the way a gallery pick returns it.
        File photo = picture(new File(Environment.getExternalStorageDirectory(), "DCIM/photo.png"));
        final CropImageActivity crop = crop(pick, new Intent().setData(Uri.fromFile(photo)));
        click(crop.findViewById(R.id.gl_modify_avatar_rotate_right));
        click(crop.findViewById(R.id.image_save_bt));
        waitFor(() -> crop.isFinishing());

        String stored = server().store().find("users", "userId", "u1001").get("imageUrl").getAsString();
        // The upload replaces the seeded avatar.png with a new path under image/user/.
        assertTrue(stored.startsWith("image/user/"));
        // The current user's image URL must be the store's full URL for that path, so the
        // signed-in user is updated as well.
        assertEquals(server().store().url(stored), UserManager.getInstance().getCurrentUser().getImageUrl());
        Bitmap up = BitmapFactory.decodeByteArray(server().store().file(stored), 0, server().store().file(stored).length);
        // The 40x30 picture's square is 30*4/5 = 24 px, starting at column 8, so its columns 0-11
        // come from the red half. Turning right makes those columns rows 0-11, which puts row 2 in
        // red and row 21 in blue.
        assertEquals(24, up.getWidth()); // the centred square, 4/5 of the short side
        assertEquals(Color.RED, up.getPixel(12, 2)); // turned right: the red half is on top
        assertEquals(Color.BLUE, up.getPixel(12, 21));

        returnFrom(crop);
        Bitmap shown = ((BitmapDrawable) ((ImageView) info.findViewById(R.id.user_head_iv)).getDrawable()).getBitmap();
        // Once the crop result is delivered, the screen shows the 24-px cropped bitmap.
        assertEquals(24, shown.getWidth());
    }

    @Test
    public void cameraShotIsUploadedOnceAStaleUploadAddressIsRefreshed() throws Exception {
        // The camera path is tried with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent shoot = chooseAvatarSource(R.id.modify_avatar_photo_btn);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());
        Uri output = shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera writes the shot where the FileProvider Uri points
        picture(new File(Environment.getExternalStorageDirectory(), "wisdom/headerImg/images/screenshots/" + output.getLastPathSegment()));
        // A camera result carries no data intent, so the screen has to read the shot from the file
        // whose Uri it gave the camera.
        final CropImageActivity crop = crop(shoot, null);
        CommonUrl root = (CommonUrl) TenantManager.getInstance().getCurrentTenant().getCurrentHttpRoot();
        // The upload root is pointed at another path under the store, and the first save ends in
        // the network error toast.
        root.setUploadHttpUrl(server().store().root + "moved/");
        click(crop.findViewById(R.id.image_save_bt));
        waitFor(() -> "网络访问错误！".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the crop stays open and the stored avatar is still avatar.png.
        assertFalse(crop.isFinishing());
        assertEquals("avatar.png", server().store().find("users", "userId", "u1001").get("imageUrl").getAsString());
        // The test waits until the upload root ends in /upload/ again; the second save then
        // succeeds.
        waitFor(() -> root.getUploadHttpUrl().endsWith("/upload/"));
        click(crop.findViewById(R.id.image_save_bt));
        waitFor(() -> crop.isFinishing());
        assertTrue(server().store().find("users", "userId", "u1001").get("imageUrl").getAsString().startsWith("image/user/"));
    }

    @Test
    public void aPictureThatCannotBeReadClosesTheCropAndKeepsTheAvatar() {
        Intent pick = chooseAvatarSource(R.id.modify_avatar_album_btn);
        // The picked Uri names a file that does not exist.
        final CropImageActivity crop = crop(pick, new Intent().setData(Uri.fromFile(new File("/sdcard/DCIM/gone.jpg"))));
        assertEquals("没有找到图片", ShadowToast.getTextOfLatestToast());
        // The crop closes at once after the not-found toast, and delivering its result leaves the
        // stored avatar unchanged.
        assertTrue(crop.isFinishing());
        returnFrom(crop);
        assertEquals("avatar.png", server().store().find("users", "userId", "u1001").get("imageUrl").getAsString());
    }
}
