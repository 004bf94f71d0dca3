/*
 * Hands video recording to a camera app through ACTION_VIDEO_CAPTURE and returns a file path to
 * its caller. The result is RESULT_OK with the path, or RESULT_CANCELED if there is no usable
 * video. With no capture app it shows a toast and closes with no result set.
 */
package net.ralrivel.project.wisdom.function.teacher.weclass;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import net.ralrivel.project.wisdom.R;

/**
 * 录制视频：交给相机录像，返回录好的视频文件路径（结果 extra "recorderPath"）
 */
public class VideoRecorderActivity extends Activity {

    /**
     * Request code used to recognise the camera's result in onActivityResult.
     */
    private static final int REQUEST_CODE_CAPTURE = 0x9201;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state means the activity was recreated while the camera was already open, so
        // capture is not started twice.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // No app handles the capture intent; the activity closes without calling setResult, so the
        // caller gets the default canceled result.
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, getString(R.string.scro_video_recorder_no_camera), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        startActivityForResult(intent, REQUEST_CODE_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_CAPTURE) {
            return;
        }
        String path = null;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            path = getPath(data.getData());
        }
        // Every failure path, including a cancelled recording, missing data or an unreadable path,
        // ends as RESULT_CANCELED.
        if (path == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putExtra("recorderPath", path);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    /**
     * 相机返回的视频地址转换为文件路径
     */
    private String getPath(Uri uri) {
        // A file URI already holds the path; other URIs are looked up through the media store's
        // DATA column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Reads the first row only, giving null if the query returns no rows; the finally
            // block closes the cursor on every path.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
