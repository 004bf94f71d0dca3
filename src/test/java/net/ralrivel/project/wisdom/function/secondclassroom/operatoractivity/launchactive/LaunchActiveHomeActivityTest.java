/*
 * Tests the first step of launching an activity. From the my-launched list the right button opens
 * the form, and the cover is picked in an album screen, cropped and uploaded. After title,
 * category, level and times are filled in, the right button creates the activity and opens the
 * arrangement step with matching extras. The second test checks that the form refuses a missing
 * title or reversed times. The fill helper, used by both tests, retries the category click until
 * the list dialog appears.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;

import net.ralrivel.project.stubserver.Store;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.OperatorTestSupport;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive.popwin.LaunchActiveCropImageActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.showlocale.ShowLocaleAlbumFileActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;

public class LaunchActiveHomeActivityTest extends OperatorTestSupport {

    /**
     * Next year's March, so the chosen times lie ahead of the day the tests run.
     */
    private final int year = Calendar.getInstance().get(Calendar.YEAR) + 1;

    /**
     * Category 创新创业 and level 院级 are saved as C04 and 002, as the created row shows; the start is
     * picked at 08:00 and the end at 20:00.
     */
    private void fill(LaunchActiveHomeActivity home, String title, int startDay, int endDay) {
        ((EditText) home.findViewById(R.id.launch_active_home_title_et)).setText(title);
        // The click is retried until a dialog appears, since the categories arrive in a reply.
        waitFor(() -> {
            click(home.findViewById(R.id.launch_active_home_category_ll)); // once the categories are loaded
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        chooseItem("创新创业");
        click(home.findViewById(R.id.launch_active_home_level_ll));
        chooseItem("院级");
        click(home.findViewById(R.id.launch_active_home_start_time_ll));
        pickTime(year, 3, startDay, 8);
        click(home.findViewById(R.id.launch_active_home_end_time_ll));
        pickTime(year, 3, endDay, 20);
    }

    /** "发起" on my launched list; the cover is picked, cropped and uploaded; the first step creates the activity. */
    @Test
    public void launchWithCroppedCover() throws Exception {
        loginAs("u2001");
        // poster.png in the public Pictures folder is the one file the album grid shows.
        File picture = file(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "poster.png");
        // Storage permissions are granted so the album can list that folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyLaunchActiveActivity my = launch(new Intent(RuntimeEnvironment.getApplication(), MyLaunchActiveActivity.class));
        click(my.getRightBtn());
        LaunchActiveHomeActivity home = launch(waitForStarted(my));

        click(home.findViewById(R.id.launch_active_home_cover_iv));
        IntentForResult albumRequest = shadowOf(home).getNextStartedActivityForResult();
        ShowLocaleAlbumFileActivity album = launch(albumRequest.intent);
        GridView grid = (GridView) album.findViewById(R.id.show_locale_album_file_gv);
        waitFor(() -> grid.getCount() == 1);
        clickItem(grid, 0);
        click(album.getRightBtn());
        // Handing back the album's result makes the form start the crop screen with the picked
        // path.
        shadowOf(home).receiveResult(albumRequest.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        IntentForResult cropRequest = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(picture.getAbsolutePath(), cropRequest.intent.getStringExtra("path"));
        LaunchActiveCropImageActivity crop = launch(cropRequest.intent);
        // Saving the crop must finish with RESULT_OK; its result goes back to the form, which
        // uploads the cropped cover.
        click(crop.findViewById(R.id.image_save_bt));
        waitFor(() -> crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(home).receiveResult(cropRequest.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());

        // Drains the recorded starts so waitForStarted below returns the next step's intent.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the pickers' starts, handled above
        }
        fill(home, "科技文化节", 1, 31);
        // Choosing "has sub-activities" sets hasSubActivity 1 in the next step's extras.
        click(home.findViewById(R.id.launch_active_home_has_sub_rb));
        click(home.getRightBtn());
        Intent next = waitForStarted(home);
        assertEquals(InitiateActiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("hasSubActivity", 0));
        assertEquals(year + "-03-31 20:00", next.getStringExtra("endTime"));
        JsonObject created = server().store().find("activities", "activityId", next.getStringExtra("activityId"));
        assertEquals("科技文化节|C04|002|" + year + "-03-01 08:00", Store.s(created, "name") + "|" + Store.s(created, "activityCategoryCode")
                + "|" + Store.s(created, "activityOrgLevelCode") + "|" + Store.s(created, "startTime"));
        String cover = Store.s(created, "imageUrl");
        // The cover is stored under image/launchActive/ as a .png, and the file must exist in the
        // server's store.
        assertTrue(cover, cover.startsWith("image/launchActive/") && cover.endsWith(".png"));
        assertNotNull(server().store().file(cover));

        // the next step's ability dialog offers the school's ability tags
        InitiateActiveActivity arrange = launch(next);
        ListView subs = (ListView) arrange.findViewById(R.id.lv_activity_initiate_activity_add_activity);
        click(arrange.findViewById(R.id.tv_activity_initiate_activity_add_activity));
        // Both the new card and the ability tag list must be in before the role's ability dialog
        // is opened.
        waitFor(() -> subs.getCount() == 1 && ReflectionHelpers.getField(arrange, "mAbilityTagList") != null);
        ListView roles = (ListView) rows(subs).get(0).findViewById(R.id.lv_item_initiate_activity_add_active_joiner);
        click(row(roles, "志愿者").findViewById(R.id.ai_task_ability_tv));
        RecyclerView tags = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.ability_tag_rv);
        // The dialog offers the school's four ability tags in this order.
        assertEquals(Arrays.asList("沟通表达", "团队协作", "组织策划", "创新思维"), texts(tags, R.id.ability_tag_cb));
    }

    /** The first step refuses a missing title and an end before the start, and creates nothing. */
    @Test
    public void firstStepRefusesIncompleteInput() {
        loginAs("u2001");
        LaunchActiveHomeActivity home = launch(new Intent(RuntimeEnvironment.getApplication(), LaunchActiveHomeActivity.class));
        // An empty title is refused first.
        click(home.getRightBtn());
        assertEquals(home.getString(R.string.sca_launch_active_no_title), ShadowToast.getTextOfLatestToast());
        // Start day 20 and end day 10 put the end before the start, which is refused.
        fill(home, "科技文化节", 20, 10);
        click(home.getRightBtn());
        assertEquals(home.getString(R.string.sca_launch_active_time_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        // No activity is created: the seven seeded rows remain.
        assertEquals(7, server().store().rows("activities").size());
    }
}
