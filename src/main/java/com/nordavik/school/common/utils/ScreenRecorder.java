package com.nordavik.school.common.utils;

import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Records the screen (a MediaProjection mirrored onto a MediaRecorder surface) with the
 * microphone into an MP4 under nordavik/video. stop() reports through CallBack: startLoadding
 * while the file is finished, stopLoadding with its path.
 */
public class ScreenRecorder {

    public interface CallBack {
        void startLoadding();

        void stopLoadding(String videoPath);
    }

    private static final String VIDEO_DIR =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/nordavik/video";

    private final int width;
    private final int height;
    private final int dpi;
    private final MediaProjection projection;
    private MediaRecorder recorder;
    private VirtualDisplay display;
    private CallBack callBack;
    private String path;

    public ScreenRecorder(int width, int height, MediaProjection projection, int dpi) {
        this.width = width;
        this.height = height;
        this.projection = projection;
        this.dpi = dpi;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /** Starts recording into VIDEO_DIR/name.mp4. */
    public void startRecorder(String name) {
        new File(VIDEO_DIR).mkdirs();
        path = VIDEO_DIR + "/" + name + ".mp4";
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setVideoSize(width, height);
        recorder.setVideoFrameRate(30);
        recorder.setVideoEncodingBitRate(width * height * 3);
        recorder.setOutputFile(path);
        try {
            recorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            path = null;
            return;
        }
        display = projection.createVirtualDisplay("ScreenRecorder", width, height, dpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, recorder.getSurface(), null, null);
        recorder.start();
    }

    public void pause() {
        if (recorder != null) {
            recorder.pause();
        }
    }

    public void resume() {
        if (recorder != null) {
            recorder.resume();
        }
    }

    /** Ends the recording and hands the file's path to the CallBack. */
    public void stop() {
        if (callBack != null) {
            callBack.startLoadding();
        }
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
        if (display != null) {
            display.release();
            display = null;
        }
        if (projection != null) {
            projection.stop();
        }
        if (callBack != null) {
            callBack.stopLoadding(path);
        }
    }
}
