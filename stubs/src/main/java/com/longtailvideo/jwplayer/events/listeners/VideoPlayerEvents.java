/*
 * Stand-in for the JW Player Android SDK 3.x, not the real SDK: only what this app and the SDK file
 * core/a/c/a.java in its tree call, written from those callers.
 */
package com.longtailvideo.jwplayer.events.listeners;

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

/**
 * The listeners that JWPlayerView takes, one per event.
 */
public interface VideoPlayerEvents {
    interface OnPlayListener {
        void onPlay(PlayEvent playEvent);
    }

    interface OnPauseListener {
        void onPause(PauseEvent pauseEvent);
    }

    interface OnBufferListener {
        void onBuffer(BufferEvent bufferEvent);
    }

    interface OnCompleteListener {
        void onComplete(CompleteEvent completeEvent);
    }

    interface OnSeekListener {
        void onSeek(SeekEvent seekEvent);
    }

    interface OnSeekedListener {
        void onSeeked(SeekedEvent seekedEvent);
    }

    interface OnErrorListener {
        void onError(ErrorEvent errorEvent);
    }

    interface OnSetupErrorListener {
        void onSetupError(SetupErrorEvent setupErrorEvent);
    }

    interface OnWarningListener {
        void onWarning(WarningEvent warningEvent);
    }

    interface OnFullscreenListener {
        void onFullscreen(FullscreenEvent fullscreenEvent);
    }

    interface OnControlBarVisibilityListener {
        void onControlBarVisibilityChanged(ControlBarVisibilityEvent controlBarVisibilityEvent);
    }

    interface OnLevelsChangedListener {
        void onLevelsChanged(LevelsChangedEvent levelsChangedEvent);
    }

    interface OnVisualQualityListener {
        void onVisualQuality(VisualQualityEvent visualQualityEvent);
    }

    /**
     * JwVideoActivity registers for this event without handling it, so the method has an empty
     * default.
     */
    interface OnAudioTrackChangedListener {
        default void onAudioTrackChanged(AudioTrackChangedEvent audioTrackChangedEvent) {
        }
    }
}
