/*
 * Tests the on-site media screen, reached from the activity detail's 晒现场 tile for task T51.
 * Uploads arrive by album photo, camera, recorder and local video, and each is checked as both a
 * store row and a list item before the previews, the delete screen and the history are checked. A
 * second test checks that cancelling a recording dismisses the loading spinner. Each test sets the
 * shared scene field before the helpers choose, pickIn and shown use it. FileProvider's static
 * root cache is swapped for an empty map before each test and put back afterwards.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.showlocale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.JsonObject;

import net.ralrivel.project.stubserver.Store;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.OperatorTestSupport;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.active.ActiveDetailOperatorActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.previewdialog.PreviewDialog;
import net.ralrivel.project.wisdom.function.teacher.weclass.VideoRecorderActivity;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShowLocaleUpdateActivityTest extends OperatorTestSupport {

    /**
     * The screen under test; each test must set it before calling the helpers that read it.
     */
    private ShowLocaleUpdateActivity scene;
    private Object providerRoots;

    /** FileProvider keeps the roots under the storage of the test that used it first; this test has its own storage. */
    @Before
    public void ownFileProviderRoots() {
        providerRoots = ReflectionHelpers.getStaticField(FileProvider.class, "sCache");
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<String, Object>());
    }

    @After
    public void restoreFileProviderRoots() {
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", providerRoots);
    }

    /**
     * Only rows with task id T51 count, so the seeded past item with an empty task id is never
     * counted here.
     */
    private static List<JsonObject> media() {
        return server().store().where("scene", "taskId", "T51");
    }

    /** The pictures and videos the list shows. */
    private List<View> shown(int listId) {
        List<View> items = new ArrayList<View>();
        // Rows without the thumbnail image view are skipped, so counts and indexes refer to media
        // items only.
        for (View row : rows((RecyclerView) scene.findViewById(listId))) {
            if (row.findViewById(R.id.item_show_locale_update_iv) != null) {
                items.add(row);
            }
        }
        return items;
    }

    private void waitForShown(int count) {
        // Store and screen must agree, so each upload is checked both as saved and as shown.
        waitFor(() -> media().size() == count && shown(R.id.rv_show_locale).size() == count);
    }

    /** Picks the upload choice; the request the scene screen starts. */
    private IntentForResult choose(int itemId) {
        // Each call removes the request it returns, so this loop empties the queue; without it the
        // call below could return an earlier request instead of the one this click starts.
        while (shadowOf(scene).getNextStartedActivityForResult() != null) {
            // earlier starts, already handled
        }
        // The camera button opens the choice dialog, and the item id picks the kind of upload.
        click(scene.findViewById(R.id.ibtn_show_locale_camera));
        click(ShadowDialog.getLatestDialog().findViewById(itemId));
        return shadowOf(scene).getNextStartedActivityForResult();
    }

    private static boolean spinnerShowing() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs stay in the shown list, so only a loading dialog that is still
            // showing counts.
            if (dialog instanceof LoadingProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Launches the picker, the user picks the row at position and confirms; the result goes back. */
    private void pickIn(IntentForResult request, int listId, int position) {
        // The picker is built from the request's intent, and the row is clicked only once the list
        // has items, because they load after launch.
        SubFragmentActivity picker = launch(request.intent);
        AdapterView<?> list = (AdapterView<?>) picker.findViewById(listId);
        waitFor(() -> list.getCount() > 0);
        clickItem(list, position);
        click(picker.getRightBtn());
        // The picker's result code and intent are handed back to the scene screen as the result of
        // its request.
        shadowOf(scene).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The scene: photos from camera and album, videos recorded and local, preview both, delete two, the history. */
    @Test
    public void uploadPreviewDeleteAndHistory() throws Exception {
        loginAs("u2001");
        // Mounted storage, the granted permissions and these files give the pickers a photo and a
        // video to list and give the recorder result a real file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        file(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "stage.png");
        file(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "speech.mp4");
        File recorded = file(RuntimeEnvironment.getApplication().getCacheDir(), "recorded.mp4");
        // A past item for A5 with no task id; media() does not count it.
        server().store().insert("scene", "id", Store.o("taskId", "", "activityId", "A5", "imageUrl", "scene.jpg", "resType", 1, "past", 1));

        ActiveDetailOperatorActivity detail = launch(new Intent(RuntimeEnvironment.getApplication(), ActiveDetailOperatorActivity.class)
                .putExtra("activityId", "A5").putExtra("taskId", "T51"));
        clickTile(detail, "晒现场");
        scene = launch(waitForStarted(detail));
        // One T51 item already exists before any upload.
        waitForShown(1);

        pickIn(choose(R.id.show_locale_dialog_item_img), R.id.show_locale_album_file_gv, 0);
        waitForShown(2);

        IntentForResult camera = choose(R.id.bt_show_locale_camera_dialog_item);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera returns no data, so the file is written under the output URI's last segment
        // in this folder, where the screen looks for it.
        file(new File(Environment.getExternalStorageDirectory(), "wisdom/headerImg/images/screenshots"), output.getLastPathSegment());
        shadowOf(scene).receiveResult(camera.intent, Activity.RESULT_OK, null);
        waitForShown(3);

        IntentForResult record = choose(R.id.show_locale_dialog_item_video);
        assertEquals(VideoRecorderActivity.class.getName(), record.intent.getComponent().getClassName());
        shadowOf(scene).receiveResult(record.intent, Activity.RESULT_OK, new Intent().putExtra("recorderPath", recorded.getPath()));
        waitForShown(4);

        // The local video is taken from position 1 of the album group list.
        pickIn(choose(R.id.show_locale_dialog_item_album_video), R.id.album_choose_file_group_elv, 1);
        waitForShown(5);
        // Videos are checked by their transformed file and photos by their image file; two of the
        // five uploads, recorded and local, are videos.
        int videos = 0;
        for (JsonObject m : media()) {
            videos += Store.n(m, "resType") == 2 ? 1 : 0;
            assertNotNull(server().store().file(Store.s(m, Store.n(m, "resType") == 2 ? "transformedUrl" : "imageUrl")));
        }
        assertEquals(2, videos);

        // The fifth item opens an image preview dialog, while the first starts ShortVideoActivity
        // with a path under the app's video folder.
        click(shown(R.id.rv_show_locale).get(4));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PreviewDialog);
        ShadowDialog.getLatestDialog().dismiss();
        click(shown(R.id.rv_show_locale).get(0));
        Intent play = shadowOf(scene).getNextStartedActivity();
        assertEquals(ShortVideoActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("path").contains("/files/video/extraActivity/"));

        click(scene.findViewById(R.id.ib_show_locale_delete));
        ShowLocalDeleteUpdateActivity delete = launch(shadowOf(scene).getNextStartedActivity());
        GridView choices = (GridView) delete.findViewById(R.id.show_local_delete_update_gv);
        // Choosing grid positions 0 and 4 and confirming deletes two of the five, leaving three in
        // the store and on screen.
        clickItem(choices, 0);
        clickItem(choices, 4);
        click(delete.getRightBtn());
        waitForShown(3);

        click(scene.findViewById(R.id.tv_show_locale_history));
        // The history list shows exactly one item.
        waitFor(() -> shown(R.id.rv_show_locale_history).size() == 1);
    }

    @Test
    public void cancelledRecordingClosesTheSpinner() {
        loginAs("u2001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActiveDetailOperatorActivity detail = launch(new Intent(RuntimeEnvironment.getApplication(), ActiveDetailOperatorActivity.class)
                .putExtra("activityId", "A5").putExtra("taskId", "T51"));
        clickTile(detail, "晒现场");
        scene = launch(waitForStarted(detail));
        waitForShown(1);
        assertFalse(spinnerShowing());

        IntentForResult record = choose(R.id.show_locale_dialog_item_video);
        assertEquals(VideoRecorderActivity.class.getName(), record.intent.getComponent().getClassName());
        // Starting the recorder puts up the loading spinner.
        assertTrue(spinnerShowing());
        shadowOf(scene).receiveResult(record.intent, Activity.RESULT_CANCELED, null);
        assertFalse("the loading spinner is still up after the recording was cancelled", spinnerShowing());
    }
}
