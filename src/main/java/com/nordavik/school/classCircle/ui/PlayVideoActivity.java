/*
 * Plays one video, given as a URL string in the launching intent, on a SurfaceView, looping it and
 * hiding a progress bar once playback starts. onCreate creates the MediaPlayer and registers a
 * surface callback. The player is only given its data source and display once the surface exists.
 * Preparation runs asynchronously and the prepared callback starts playback. Each video size
 * change resizes the surface to fit, a tap on the content area closes the screen, and onDestroy
 * stops and releases the player.
 */
package com.nordavik.school.classCircle.ui;

import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseActivity;
import com.nordavik.school.common.utils.TLog;

public class PlayVideoActivity extends BaseActivity {
    public static final String LOG = "ImageViewActivity";
    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    private String videoUrl = "";
    private MediaPlayer mMediaPlayer;
    private SurfaceHolder mHolder;
    /**
     * Set once prepareAsync has been called, so that a recreated surface is only reattached to the
     * player; calling setDataSource again on a player that is no longer idle throws
     * IllegalStateException.
     */
    private boolean mPrepareCalled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        ButterKnife.bind(this);
        setStatusBar(true);

        // Reads the "video_url" extra.
        videoUrl = getIntent().getStringExtra("video_url");
        // The regex "\\\\" matches one backslash, so every backslash becomes a forward slash, e.g.
        // "a\b.mp4" becomes "a/b.mp4", before the string is parsed as a Uri.
        videoUrl = videoUrl.replaceAll("\\\\", "/");
        mMediaPlayer = new MediaPlayer();
        mHolder = surfaceView.getHolder();
        mHolder.setKeepScreenOn(true);
        // Playback is started from this callback rather than here, because the player needs a
        // surface to draw on.
        mHolder.addCallback(new MyCallBack());

        mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                changeVideoSize();
            }
        });
    }

    @OnClick(R.id.rl_content)
    public void onViewClicked(View view) {
        int id = view.getId();
        // The close action fires only for the content layout, so clicking anywhere on it goes
        // back.
        if (id == R.id.rl_content) {
            onBackPressed();
        }
    }

    private class MyCallBack implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (mPrepareCalled) {
                mMediaPlayer.setDisplay(holder);
            } else {
                readyPlay();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {

        }
    }

    private void readyPlay() {
        try {
            // On failure only the spinner is hidden; mPrepareCalled stays false, so the next
            // surfaceCreated tries readyPlay again.
            mMediaPlayer.setDataSource(this, Uri.parse(videoUrl));
        } catch (Exception e) {
            e.printStackTrace();
            progressBar.setVisibility(View.INVISIBLE);
            return;
        }
        mMediaPlayer.setLooping(true);
        mMediaPlayer.setDisplay(mHolder);
        mMediaPlayer.prepareAsync();
        mPrepareCalled = true;
        // The prepared listener is attached right after the asynchronous prepare and starts
        // playback once preparation completes.
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressBar.setVisibility(View.INVISIBLE);
                mMediaPlayer.start();//开始播放
            }
        });
    }

    public void changeVideoSize() {
        TLog.error(LOG + "==changeVideoSize");
        //根据视频的属性调整surfaceView的大小
        int vw = mMediaPlayer.getVideoWidth();
        int vh = mMediaPlayer.getVideoHeight();

        int dw = surfaceView.getWidth();
        int dh = surfaceView.getHeight();

        //若视频尺寸与设置的尺寸不一致，按比例缩放
        float ratio = 1;

        //竖屏
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            // The larger of the two scale factors makes the video fit inside the view. For
            // example, a 1920x1080 video in a 1080x1920 view gives max(1.778, 0.5625) = 1.778, so
            // the surface becomes 1080x608. A ratio below 1 enlarges a small video.
            ratio = Math.max((float) vw / (float) dw, (float) vh / (float) dh);
        } else {//横屏
            // In landscape the view's width and height are compared the same way.
            ratio = Math.max((float) vw / (float) dw, (float) vh / (float) dh);
        }
        // Math.ceil rounds the fractional size up, e.g. 1080/1.778 = 607.5 becomes 608.
        dw = (int) Math.ceil(vw / ratio);

        dh = (int) Math.ceil(vh / ratio);

        //设置surfaceView的尺寸
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dw, dh);
        // The new params carry only the computed width and height.
        surfaceView.setLayoutParams(params);
    }


    @Override
    protected void onDestroy() {
        if (mMediaPlayer != null) {
            // The player is stopped only while it is playing, then always released and nulled.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }
}
