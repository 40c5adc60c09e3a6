/*
 * Ties the window's keep-screen-on flag to playback: the play callback sets it, and the pause,
 * complete and error callbacks clear it. Buffering and seeking are not listened to, so once play
 * has started the screen stays on through them.
 */
package com.welrario.jwplayer;

import android.view.Window;
import android.view.WindowManager;

import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.events.CompleteEvent;
import com.longtailvideo.jwplayer.events.ErrorEvent;
import com.longtailvideo.jwplayer.events.PauseEvent;
import com.longtailvideo.jwplayer.events.PlayEvent;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;

/**
 * Keeps the screen on while the player plays, and lets it turn off again on pause, completion and
 * error. The player's listener list keeps the instance alive.
 */
public class KeepScreenOnHandler implements VideoPlayerEvents.OnPlayListener, VideoPlayerEvents.OnPauseListener,
        VideoPlayerEvents.OnCompleteListener, VideoPlayerEvents.OnErrorListener {
    private final Window mWindow;

    public KeepScreenOnHandler(JWPlayerView playerView, Window window) {
        // Assigned before any listener is added, so no callback can see a null window.
        mWindow = window;
        playerView.addOnPlayListener(this);
        playerView.addOnPauseListener(this);
        playerView.addOnCompleteListener(this);
        playerView.addOnErrorListener(this);
    }

    @Override
    public void onPlay(PlayEvent playEvent) {
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onPause(PauseEvent pauseEvent) {
        // Clearing a flag that is not set does nothing, so a pause that arrives before any play
        // leaves the window unchanged.
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onComplete(CompleteEvent completeEvent) {
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onError(ErrorEvent errorEvent) {
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
