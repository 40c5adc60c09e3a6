/*
 * Writes one debug log line for each of fourteen player event types, covering playback, buffering,
 * seeking, errors, warnings, fullscreen, the control bar, quality levels and audio tracks. The
 * constructor adds this one object as the listener for every type on the given view. Each callback
 * passes its own name and the event's string form to Log_D. The object holds no per-event state,
 * so events may reach it in any order.
 */
package com.welrario.jwplayer;

import android.util.Log;

import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.events.AudioTrackChangedEvent;
import com.longtailvideo.jwplayer.events.BufferEvent;
import com.longtailvideo.jwplayer.events.CompleteEvent;
import com.longtailvideo.jwplayer.events.ControlBarVisibilityEvent;
import com.longtailvideo.jwplayer.events.ErrorEvent;
import com.longtailvideo.jwplayer.events.FullscreenEvent;
import com.longtailvideo.jwplayer.events.LevelsChangedEvent;
import com.longtailvideo.jwplayer.events.PauseEvent;
import com.longtailvideo.jwplayer.events.PlayEvent;
import com.longtailvideo.jwplayer.events.SeekEvent;
import com.longtailvideo.jwplayer.events.SeekedEvent;
import com.longtailvideo.jwplayer.events.SetupErrorEvent;
import com.longtailvideo.jwplayer.events.VisualQualityEvent;
import com.longtailvideo.jwplayer.events.WarningEvent;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;

/**
 * Logs every player event. It registers in the constructor, so it can be made before setup, and
 * never acts on the player.
 */
public class JWEventHandler implements VideoPlayerEvents.OnPlayListener, VideoPlayerEvents.OnPauseListener, VideoPlayerEvents.OnBufferListener,
        VideoPlayerEvents.OnCompleteListener, VideoPlayerEvents.OnSeekListener, VideoPlayerEvents.OnSeekedListener, VideoPlayerEvents.OnErrorListener,
        VideoPlayerEvents.OnSetupErrorListener, VideoPlayerEvents.OnWarningListener, VideoPlayerEvents.OnFullscreenListener,
        VideoPlayerEvents.OnControlBarVisibilityListener, VideoPlayerEvents.OnLevelsChangedListener, VideoPlayerEvents.OnVisualQualityListener,
        VideoPlayerEvents.OnAudioTrackChangedListener {
    /**
     * Used as the logcat tag. LOGTAG goes at the start of the message instead.
     */
    private static final String TAG = "WelraRio";
    /**
     * The trailing space separates the class label from the callback name, so a play event logs as
     * "JWEventHandler onPlay " followed by the event's toString.
     */
    private static final String LOGTAG = "JWEventHandler ";

    /**
     * Registration runs before the constructor returns, so events can arrive as soon as the
     * instance exists. No fields need to be set first, so this is not a problem.
     */
    public JWEventHandler(JWPlayerView playerView) {
        playerView.addOnPlayListener(this);
        playerView.addOnPauseListener(this);
        playerView.addOnBufferListener(this);
        playerView.addOnCompleteListener(this);
        playerView.addOnSeekListener(this);
        playerView.addOnSeekedListener(this);
        playerView.addOnErrorListener(this);
        playerView.addOnSetupErrorListener(this);
        playerView.addOnWarningListener(this);
        playerView.addOnFullscreenListener(this);
        playerView.addOnControlBarVisibilityListener(this);
        playerView.addOnLevelsChangedListener(this);
        playerView.addOnVisualQualityListener(this);
        playerView.addOnAudioTrackChangedListener(this);
    }

    @Override
    public void onPlay(PlayEvent playEvent) {
        // String concatenation calls the event's toString, so what follows the label depends on
        // that class. A null event prints "null" and does not throw.
        Log_D("onPlay " + playEvent);
    }

    @Override
    public void onPause(PauseEvent pauseEvent) {
        Log_D("onPause " + pauseEvent);
    }

    @Override
    public void onBuffer(BufferEvent bufferEvent) {
        Log_D("onBuffer " + bufferEvent);
    }

    @Override
    public void onComplete(CompleteEvent completeEvent) {
        Log_D("onComplete " + completeEvent);
    }

    @Override
    public void onSeek(SeekEvent seekEvent) {
        Log_D("onSeek " + seekEvent);
    }

    @Override
    public void onSeeked(SeekedEvent seekedEvent) {
        Log_D("onSeeked " + seekedEvent);
    }

    @Override
    public void onError(ErrorEvent errorEvent) {
        // Errors are logged at debug priority like every other event, so they do not appear when
        // only error-level logs are kept.
        Log_D("onError " + errorEvent);
    }

    @Override
    public void onSetupError(SetupErrorEvent setupErrorEvent) {
        Log_D("onSetupError " + setupErrorEvent);
    }

    @Override
    public void onWarning(WarningEvent warningEvent) {
        Log_D("onWarning " + warningEvent);
    }

    @Override
    public void onFullscreen(FullscreenEvent fullscreenEvent) {
        Log_D("onFullscreen " + fullscreenEvent);
    }

    @Override
    public void onControlBarVisibilityChanged(ControlBarVisibilityEvent controlBarVisibilityEvent) {
        Log_D("onControlBarVisibilityChanged " + controlBarVisibilityEvent);
    }

    @Override
    public void onLevelsChanged(LevelsChangedEvent levelsChangedEvent) {
        Log_D("onLevelsChanged " + levelsChangedEvent);
    }

    @Override
    public void onVisualQuality(VisualQualityEvent visualQualityEvent) {
        Log_D("onVisualQuality " + visualQualityEvent);
    }

    @Override
    public void onAudioTrackChanged(AudioTrackChangedEvent audioTrackChangedEvent) {
        Log_D("onAudioTrackChanged " + audioTrackChangedEvent);
    }

    /**
     * Public, so code outside the class can add lines under the same tag and prefix.
     */
    public void Log_D(String log_value) {
        // For example, Log_D("onPause x") writes "JWEventHandler onPause x" under the tag
        // "WelraRio" at debug priority.
        Log.d(TAG, LOGTAG + log_value);
    }
}
