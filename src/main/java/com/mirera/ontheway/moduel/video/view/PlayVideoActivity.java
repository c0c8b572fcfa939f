/*
 * Opens the video given in the intent with VideoView and playback controls; an empty path or a
 * playback error shows a toast and closes the screen, onPause pauses playback and onDestroy
 * releases the player.
 */
package com.mirera.ontheway.moduel.video.view;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.mirera.ontheway.R;

/**
 * In-app player for ActivityNavigator.playVideo: plays the file path or http address given as
 * "VIDEO_KEY" with a VideoView and its playback controls.
 */
public class PlayVideoActivity extends AppCompatActivity {
    private VideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        mVideoView = findViewById(R.id.video_view);

        String path = getIntent().getStringExtra("VIDEO_KEY");
        if (TextUtils.isEmpty(path)) {
            fail();
            return;
        }
        MediaController controller = new MediaController(this);
        controller.setAnchorView(mVideoView);
        mVideoView.setMediaController(controller);
        // Returning true marks the error as handled, so VideoView shows no dialog of its own and
        // the toast is the only message.
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            fail();
            return true;
        });
        // Any address starting with http, https included, is streamed as a URI; everything else is
        // read as a file path.
        if (path.startsWith("http")) {
            mVideoView.setVideoURI(Uri.parse(path));
        } else {
            mVideoView.setVideoPath(path);
        }
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        mVideoView.stopPlayback();
        super.onDestroy();
    }

    private void fail() {
        Toast.makeText(this, "视频播放失败", Toast.LENGTH_SHORT).show();
        finish();
    }
}
