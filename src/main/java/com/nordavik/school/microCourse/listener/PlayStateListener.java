/*
 * Single no-argument callback, onPlayCompletion, used to report that playback has finished.
 */
package com.nordavik.school.microCourse.listener;

/**
 * 录音播放状态监听
 */

public interface PlayStateListener {
    void onPlayCompletion();
}
