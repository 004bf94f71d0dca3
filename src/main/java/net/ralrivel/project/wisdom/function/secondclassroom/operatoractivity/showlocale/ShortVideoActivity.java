/*
 * Plays a single video whose address comes from the "path" intent extra, using a VideoView with
 * the standard media controller. onCreate sets up the view and starts playback, onPause pauses it
 * and onDestroy releases the player. All three share mVideoView, which is assigned before the
 * empty-path return in onCreate, so the later lifecycle methods still reach a view even when
 * nothing was loaded.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.showlocale;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;

/**
 * 播放现场视频（转码后的地址）
 */
public class ShortVideoActivity extends SubFragmentActivity {

    /**
     * 视频地址
     */
    private String mPath;

    private VideoView mVideoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_video);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(getString(R.string.sca_short_video_title));
        // The extra may be absent, giving null; the StringUtil.isEmpty check below treats null and
        // "" the same way.
        mPath = getIntent().getStringExtra("path");
        mVideoView = (VideoView) findViewById(R.id.short_video_vv);
        mVideoView.setMediaController(new MediaController(this));
        // Returning true marks the error as handled, so VideoView does not show its own error
        // dialog and the toast is the only feedback.
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast.makeText(ShortVideoActivity.this, getString(R.string.sca_short_video_error), Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        // A missing or empty path shows the same message as a playback failure and leaves the
        // screen open with no video set.
        if (StringUtil.isEmpty(mPath)) {
            Toast.makeText(this, getString(R.string.sca_short_video_error), Toast.LENGTH_SHORT).show();
            return;
        }
        mVideoView.setVideoURI(Uri.parse(mPath));
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The check skips the pause call when nothing is playing, for example after an empty path
        // or when the video has already finished.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopPlayback releases the underlying MediaPlayer and runs even when no URI was ever set.
        mVideoView.stopPlayback();
    }
}
