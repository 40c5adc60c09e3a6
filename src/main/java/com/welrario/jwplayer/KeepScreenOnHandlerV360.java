package com.welrario.jwplayer;

import android.view.Window;

import com.longtailvideo.jwplayer.JWPlayerView;

/**
 * The audio screen's screen-on handler. It listens to the same event objects as
 * KeepScreenOnHandler, so it behaves the same.
 */
public class KeepScreenOnHandlerV360 extends KeepScreenOnHandler {

    public KeepScreenOnHandlerV360(JWPlayerView playerView, Window window) {
        super(playerView, window);
    }
}
