package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.GridView;
import android.widget.EditText;

import com.google.gson.JsonObject;

import net.ralrivel.project.stubserver.Store;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.OperatorTestSupport;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive.popwin.LaunchActiveCropImageActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.showlocale.ShowLocaleAlbumFileActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.concurrent.Callable;

public class LaunchActiveHomeActivityTest extends OperatorTestSupport {

    /** Job 45: "发起" on my launched list, the wizard's first step creates the activity. */
    @Test
    public void firstStepCreatesTheActivityAndOpensTheArrangement() {
        loginAs("u2001");
        MyLaunchActiveActivity my = launch(new Intent(RuntimeEnvironment.getApplication(), MyLaunchActiveActivity.class));
        click(my.getRightBtn());
        LaunchActiveHomeActivity home = launch(waitForStarted(my));
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;

        ((EditText) home.findViewById(R.id.launch_active_home_title_et)).setText("科技文化节");
        click(home.findViewById(R.id.launch_active_home_category_ll));
        chooseItem("创新创业");
        click(home.findViewById(R.id.launch_active_home_level_ll));
        chooseItem("院级");
        click(home.findViewById(R.id.launch_active_home_start_time_ll));
        pickTime(year, 3, 1, 8);
        click(home.findViewById(R.id.launch_active_home_end_time_ll));
        pickTime(year, 3, 31, 20);
        click(home.findViewById(R.id.launch_active_home_has_sub_rb));
        click(home.getRightBtn());

        Intent next = waitForStarted(home);
        assertEquals(InitiateActiveActivity.class.getName(), next.getComponent().getClassName());
        JsonObject created = server().store().find("activities", "activityId", next.getStringExtra("activityId"));
        assertNotNull(created);
        assertEquals("科技文化节", Store.s(created, "name"));
        assertEquals("C04", Store.s(created, "activityCategoryCode"));
        assertEquals("002", Store.s(created, "activityOrgLevelCode"));
        assertEquals(year + "-03-01 08:00", Store.s(created, "startTime"));
        assertEquals(year + "-03-31 20:00", next.getStringExtra("endTime"));
        assertEquals(1, next.getIntExtra("hasSubActivity", 0));
        assertEquals("科技文化节", next.getStringExtra("title"));
    }

    /** Job 47: the cover picked from the album is cropped and uploaded; the wizard saves its path. */
    @Test
    public void coverIsCroppedUploadedAndSaved() throws Exception {
        loginAs("u2001");
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "poster.png");
        picture.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LaunchActiveHomeActivity home = launch(new Intent(RuntimeEnvironment.getApplication(), LaunchActiveHomeActivity.class));

        click(home.findViewById(R.id.launch_active_home_cover_iv));
        ShadowActivity.IntentForResult albumRequest = shadowOf(home).getNextStartedActivityForResult();
        final ShowLocaleAlbumFileActivity album = launch(albumRequest.intent);
        final GridView grid = (GridView) album.findViewById(R.id.show_locale_album_file_gv);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getCount() == 1;
            }
        });
        grid.performItemClick(rows(grid).get(0), 0, 0);
        click(album.getRightBtn());
        shadowOf(home).receiveResult(albumRequest.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());

        ShadowActivity.IntentForResult cropRequest = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(picture.getAbsolutePath(), cropRequest.intent.getStringExtra("path"));
        final LaunchActiveCropImageActivity crop = launch(cropRequest.intent);
        click(crop.findViewById(R.id.image_save_bt));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return crop.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(home).receiveResult(cropRequest.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());

        ((EditText) home.findViewById(R.id.launch_active_home_title_et)).setText("摄影展");
        click(home.findViewById(R.id.launch_active_home_category_ll));
        chooseItem("文体活动");
        click(home.findViewById(R.id.launch_active_home_level_ll));
        chooseItem("校级");
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        click(home.findViewById(R.id.launch_active_home_start_time_ll));
        pickTime(year, 5, 1, 8);
        click(home.findViewById(R.id.launch_active_home_end_time_ll));
        pickTime(year, 5, 2, 8);
        click(home.getRightBtn());
        String activityId = waitForStarted(home).getStringExtra("activityId");
        String cover = Store.s(server().store().find("activities", "activityId", activityId), "imageUrl");
        assertTrue(cover, cover.startsWith("image/launchActive/") && cover.endsWith(".png"));
        assertNotNull(server().store().file(cover));
    }
}
