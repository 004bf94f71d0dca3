package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.showlocale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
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

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ShowLocaleUpdateActivityTest extends OperatorTestSupport {

    private ShowLocaleUpdateActivity scene;

    private static File file(File dir, String name, boolean image) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        if (image) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } else {
            out.write(new byte[2048]);
        }
        out.close();
        return file;
    }

    private List<JsonObject> media() {
        return server().store().where("scene", "taskId", "T51");
    }

    private void waitForShown(final int count) {
        final RecyclerView list = (RecyclerView) scene.findViewById(R.id.rv_show_locale);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return media().size() == count && list.getAdapter() != null
                        && rows(list, R.id.item_show_locale_update_iv).size() == count;
            }
        });
    }

    /** Picks the upload choice and returns the request the scene screen starts. */
    private ShadowActivity.IntentForResult choose(int itemId) {
        while (shadowOf(scene).getNextStartedActivityForResult() != null) {
            // earlier starts, already handled
        }
        click(scene.findViewById(R.id.ibtn_show_locale_camera));
        click(ShadowDialog.getLatestDialog().findViewById(itemId));
        return shadowOf(scene).getNextStartedActivityForResult();
    }

    /** Launches the picker, lets the user pick the row at position, confirms and hands the result back. */
    private void pickIn(ShadowActivity.IntentForResult request, final int listId, int position) {
        final SubFragmentActivity picker = launch(request.intent);
        final AdapterView<?> list = (AdapterView<?>) picker.findViewById(listId);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getCount() > 0;
            }
        });
        list.performItemClick(rows(list).get(position), position, position);
        click(picker.getRightBtn());
        shadowOf(scene).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private View item(int position) {
        return (View) rows((RecyclerView) scene.findViewById(R.id.rv_show_locale), R.id.item_show_locale_update_iv).get(position).getParent();
    }

    /** Job 49: upload photos (camera, album) and videos (recorded, local), preview, delete, see history. */
    @Test
    public void uploadPreviewDeleteAndHistory() throws IOException {
        loginAs("u2001");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        file(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "stage.png", true);
        file(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "speech.mp4", false);
        File recorded = file(RuntimeEnvironment.getApplication().getCacheDir(), "recorded.mp4", false);
        server().store().insert("scene", "id", Store.o("taskId", "", "activityId", "A5", "userId", "u2001", "imageUrl", "scene.jpg",
                "resType", 1, "transformed", 2, "transformedUrl", "", "past", 1, "createTime", "2020-01-01 10:00"));

        ActiveDetailOperatorActivity detail = launch(new Intent(RuntimeEnvironment.getApplication(), ActiveDetailOperatorActivity.class)
                .putExtra("activityId", "A5").putExtra("taskId", "T51").putExtra("taskName", "创新创业讲座"));
        clickTile(detail, "晒现场");
        scene = launch(waitForStarted(detail));
        waitForShown(1);

        pickIn(choose(R.id.show_locale_dialog_item_img), R.id.show_locale_album_file_gv, 0);
        waitForShown(2);

        ShadowActivity.IntentForResult camera = choose(R.id.bt_show_locale_camera_dialog_item);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        file(new File(Environment.getExternalStorageDirectory(), "wisdom/headerImg/images/screenshots"), output.getLastPathSegment(), true);
        shadowOf(scene).receiveResult(camera.intent, Activity.RESULT_OK, null);
        waitForShown(3);

        ShadowActivity.IntentForResult record = choose(R.id.show_locale_dialog_item_video);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_VIDEO_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(new ComponentName("camera.app", "camera.app.Record"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(new ComponentName("camera.app", "camera.app.Record"), filter);
        VideoRecorderActivity recorder = launch(record.intent);
        ShadowActivity.IntentForResult capture = shadowOf(recorder).getNextStartedActivityForResult();
        shadowOf(recorder).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(recorded)));
        shadowOf(scene).receiveResult(record.intent, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        waitForShown(4);

        pickIn(choose(R.id.show_locale_dialog_item_album_video), R.id.album_choose_file_group_elv, 1);
        waitForShown(5);
        int videos = 0;
        for (JsonObject m : media()) {
            videos += Store.n(m, "resType") == 2 ? 1 : 0;
            assertTrue(Store.s(m, "imageUrl"), server().store().file(Store.s(m, Store.n(m, "resType") == 2 ? "transformedUrl" : "imageUrl")) != null);
        }
        assertEquals(2, videos);

        click(item(4));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PreviewDialog);
        ShadowDialog.getLatestDialog().dismiss();
        click(item(0));
        Intent play = shadowOf(scene).getNextStartedActivity();
        assertEquals(ShortVideoActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("path").contains("/files/video/extraActivity/"));

        click(scene.findViewById(R.id.ib_show_locale_delete));
        ShowLocalDeleteUpdateActivity delete = launch(shadowOf(scene).getNextStartedActivity());
        GridView choices = (GridView) delete.findViewById(R.id.show_local_delete_update_gv);
        choices.performItemClick(rows(choices).get(0), 0, 0);
        choices.performItemClick(rows(choices).get(4), 4, 4);
        click(delete.getRightBtn());
        waitForShown(3);

        click(scene.findViewById(R.id.tv_show_locale_history));
        final RecyclerView history = (RecyclerView) scene.findViewById(R.id.rv_show_locale_history);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return history.getAdapter() != null && rows(history, R.id.item_show_locale_update_iv).size() == 1;
            }
        });
    }
}
