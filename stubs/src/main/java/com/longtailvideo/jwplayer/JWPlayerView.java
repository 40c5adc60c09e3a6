/*
 * Stand-in for the JW Player Android SDK 3.x JWPlayerView, not the real SDK: a player that decodes
 * and shows nothing, but keeps the state, position, duration and listeners that this app uses.
 */
package com.longtailvideo.jwplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.core.PlayerState;
import com.longtailvideo.jwplayer.events.BufferEvent;
import com.longtailvideo.jwplayer.events.CompleteEvent;
import com.longtailvideo.jwplayer.events.ControlBarVisibilityEvent;
import com.longtailvideo.jwplayer.events.ErrorEvent;
import com.longtailvideo.jwplayer.events.FullscreenEvent;
import com.longtailvideo.jwplayer.events.PauseEvent;
import com.longtailvideo.jwplayer.events.PlayEvent;
import com.longtailvideo.jwplayer.events.SeekEvent;
import com.longtailvideo.jwplayer.events.SeekedEvent;
import com.longtailvideo.jwplayer.events.SetupErrorEvent;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * setup() opens the first playlist item on a worker thread to read its duration. Playing moves
 * the position on the main looper by the elapsed time times the playback rate, until the
 * duration is reached. All events are fired on the main thread.
 */
public class JWPlayerView extends FrameLayout {
    private static final long TICK_MS = 250;

    private final Handler handler = new Handler(Looper.getMainLooper());
    // Listeners by listener interface, each registered once, kept across setup calls.
    private final Map<Class<?>, List<Object>> listeners = new HashMap<>();
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state == PlayerState.PLAYING) {
                handler.postDelayed(this, TICK_MS);
                advance();
            }
        }
    };

    private PlayerConfig config;
    private String file;
    private PlayerState state = PlayerState.IDLE;
    // Bumped by every setup and by onDestroy, so that the result of an older load is dropped.
    private int loadId;
    private boolean loaded;
    private boolean playWhenLoaded;
    private double position;
    private double duration;
    private float playbackRate = 1f;
    private long lastTick;
    private boolean fullscreen;
    private boolean backgroundAudio;

    public JWPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(PlayerConfig config) {
        handler.removeCallbacks(tick);
        this.config = config;
        List<PlaylistItem> playlist = config.getPlaylist();
        file = playlist == null || playlist.isEmpty() ? null : playlist.get(0).getFile();
        state = PlayerState.IDLE;
        position = 0;
        duration = 0;
        loaded = false;
        playWhenLoaded = config.getAutostart();
        final int id = ++loadId;
        if (file == null || file.isEmpty()) {
            file = null;
            fire(VideoPlayerEvents.OnSetupErrorListener.class, l -> l.onSetupError(new SetupErrorEvent("No file to play")));
            return;
        }
        final String media = file;
        new Thread() {
            @Override
            public void run() {
                try {
                    final double seconds = MediaDuration.read(media);
                    handler.post(() -> onLoaded(id, seconds));
                } catch (IOException | RuntimeException e) {
                    final String message = "Cannot play " + media + ": " + e;
                    handler.post(() -> onLoadFailed(id, message));
                }
            }
        }.start();
    }

    private void onLoaded(int id, double seconds) {
        if (id != loadId) {
            return;
        }
        duration = seconds;
        loaded = true;
        // This stub draws no controls and reports the control bar as shown only once, when the
        // item loads, while the SDK draws its own controls and reports each time they appear or
        // hide.
        fire(VideoPlayerEvents.OnControlBarVisibilityListener.class, l -> l.onControlBarVisibilityChanged(new ControlBarVisibilityEvent(true)));
        if (playWhenLoaded) {
            play();
        }
    }

    private void onLoadFailed(int id, final String message) {
        if (id != loadId) {
            return;
        }
        playWhenLoaded = false;
        state = PlayerState.IDLE;
        fire(VideoPlayerEvents.OnErrorListener.class, l -> l.onError(new ErrorEvent(message)));
    }

    /**
     * Goes to BUFFERING, then to PLAYING once the item is loaded. A completed item plays again
     * from the start.
     */
    public void play() {
        if (file == null || state == PlayerState.PLAYING) {
            return;
        }
        if (state == PlayerState.COMPLETE) {
            position = 0;
        }
        playWhenLoaded = true;
        if (state != PlayerState.BUFFERING) {
            final PlayerState oldState = state;
            state = PlayerState.BUFFERING;
            fire(VideoPlayerEvents.OnBufferListener.class, l -> l.onBuffer(new BufferEvent(oldState)));
        }
        if (loaded && state == PlayerState.BUFFERING) {
            state = PlayerState.PLAYING;
            lastTick = SystemClock.uptimeMillis();
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, TICK_MS);
            fire(VideoPlayerEvents.OnPlayListener.class, l -> l.onPlay(new PlayEvent(PlayerState.BUFFERING)));
        }
    }

    public void pause() {
        advance();
        if (state != PlayerState.PLAYING && state != PlayerState.BUFFERING) {
            return;
        }
        handler.removeCallbacks(tick);
        playWhenLoaded = false;
        final PlayerState oldState = state;
        state = PlayerState.PAUSED;
        fire(VideoPlayerEvents.OnPauseListener.class, l -> l.onPause(new PauseEvent(oldState)));
    }

    public void stop() {
        handler.removeCallbacks(tick);
        playWhenLoaded = false;
        position = 0;
        state = PlayerState.IDLE;
    }

    /**
     * Moves to the given second, kept within the item's length once that is known.
     */
    public void seek(double seconds) {
        if (file == null) {
            return;
        }
        advance();
        final double from = position;
        final double to = Math.max(0, loaded ? Math.min(seconds, duration) : seconds);
        fire(VideoPlayerEvents.OnSeekListener.class, l -> l.onSeek(new SeekEvent(from, to)));
        position = to;
        lastTick = SystemClock.uptimeMillis();
        // Seeked fires right after seek here, with no wait, while the SDK sends it only once
        // playback has reached the new position.
        fire(VideoPlayerEvents.OnSeekedListener.class, l -> l.onSeeked(new SeekedEvent()));
    }

    /**
     * Adds the time played since the last tick; at the end of the item goes to COMPLETE.
     */
    private void advance() {
        if (state != PlayerState.PLAYING) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // Position is wall-clock time times the rate and never stalls, while a real player's
        // position follows the decoded media and can stop to rebuffer mid-play.
        position += (now - lastTick) / 1000.0 * playbackRate;
        lastTick = now;
        if (position >= duration) {
            position = duration;
            handler.removeCallbacks(tick);
            playWhenLoaded = false;
            state = PlayerState.COMPLETE;
            fire(VideoPlayerEvents.OnCompleteListener.class, l -> l.onComplete(new CompleteEvent()));
            if (config.getRepeat() && state == PlayerState.COMPLETE) {
                play();
            }
        }
    }

    public PlayerState getState() {
        return state;
    }

    /**
     * Seconds played.
     */
    public double getPosition() {
        return position;
    }

    /**
     * Length of the item in seconds, 0 until it is loaded.
     */
    public double getDuration() {
        return duration;
    }

    public void setPlaybackRate(float rate) {
        advance();
        playbackRate = rate;
    }

    /**
     * The stand-in leaves the screen's orientation to the activity, so allowRotation does nothing.
     */
    public void setFullscreen(boolean fullscreen, boolean allowRotation) {
        if (this.fullscreen != fullscreen) {
            this.fullscreen = fullscreen;
            fire(VideoPlayerEvents.OnFullscreenListener.class, l -> l.onFullscreen(new FullscreenEvent(fullscreen)));
        }
    }

    public boolean getFullscreen() {
        return fullscreen;
    }

    /**
     * With background audio on, onPause leaves the item playing.
     */
    public void setBackgroundAudio(boolean backgroundAudio) {
        this.backgroundAudio = backgroundAudio;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
        if (!backgroundAudio) {
            pause();
        }
    }

    public void onDestroy() {
        stop();
        loadId++;
    }

    public void addOnPlayListener(VideoPlayerEvents.OnPlayListener listener) {
        add(VideoPlayerEvents.OnPlayListener.class, listener);
    }

    public void addOnPauseListener(VideoPlayerEvents.OnPauseListener listener) {
        add(VideoPlayerEvents.OnPauseListener.class, listener);
    }

    public void addOnBufferListener(VideoPlayerEvents.OnBufferListener listener) {
        add(VideoPlayerEvents.OnBufferListener.class, listener);
    }

    public void addOnCompleteListener(VideoPlayerEvents.OnCompleteListener listener) {
        add(VideoPlayerEvents.OnCompleteListener.class, listener);
    }

    public void addOnSeekListener(VideoPlayerEvents.OnSeekListener listener) {
        add(VideoPlayerEvents.OnSeekListener.class, listener);
    }

    public void addOnSeekedListener(VideoPlayerEvents.OnSeekedListener listener) {
        add(VideoPlayerEvents.OnSeekedListener.class, listener);
    }

    public void addOnErrorListener(VideoPlayerEvents.OnErrorListener listener) {
        add(VideoPlayerEvents.OnErrorListener.class, listener);
    }

    public void addOnSetupErrorListener(VideoPlayerEvents.OnSetupErrorListener listener) {
        add(VideoPlayerEvents.OnSetupErrorListener.class, listener);
    }

    /**
     * This stub never fires warning, levels, visual quality or audio track events, so these
     * listeners are kept but never called, while the SDK can send them as it learns about or
     * changes the stream's qualities and tracks.
     */
    public void addOnWarningListener(VideoPlayerEvents.OnWarningListener listener) {
        add(VideoPlayerEvents.OnWarningListener.class, listener);
    }

    public void addOnFullscreenListener(VideoPlayerEvents.OnFullscreenListener listener) {
        add(VideoPlayerEvents.OnFullscreenListener.class, listener);
    }

    public void addOnControlBarVisibilityListener(VideoPlayerEvents.OnControlBarVisibilityListener listener) {
        add(VideoPlayerEvents.OnControlBarVisibilityListener.class, listener);
    }

    public void addOnLevelsChangedListener(VideoPlayerEvents.OnLevelsChangedListener listener) {
        add(VideoPlayerEvents.OnLevelsChangedListener.class, listener);
    }

    public void addOnVisualQualityListener(VideoPlayerEvents.OnVisualQualityListener listener) {
        add(VideoPlayerEvents.OnVisualQualityListener.class, listener);
    }

    public void addOnAudioTrackChangedListener(VideoPlayerEvents.OnAudioTrackChangedListener listener) {
        add(VideoPlayerEvents.OnAudioTrackChangedListener.class, listener);
    }

    private interface Call<T> {
        void on(T listener);
    }

    private List<Object> listeners(Class<?> type) {
        List<Object> list = listeners.get(type);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(type, list);
        }
        return list;
    }

    private void add(Class<?> type, Object listener) {
        List<Object> list = listeners(type);
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    private <T> void fire(Class<T> type, Call<T> call) {
        for (Object listener : listeners(type)) {
            call.on(type.cast(listener));
        }
    }
}
