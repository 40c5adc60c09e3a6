/*
 * Drives the video screen through Robolectric and checks what the screen does in response to the
 * player's state. A helper opens the sample video from the pre-activation home and waits until the
 * player reports PLAYING. Each test then checks the window's keep-screen-on flag, the player's
 * duration, position and fullscreen state, or whether the activity is finishing. Setup calls
 * Device.startServer before every test. The last test skips the home and builds the intent by
 * hand. It points the intent at a file path that does not exist and expects the screen to close
 * with the generic error toast.
 */
package com.welrario.view.activity.media;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.core.PlayerState;
import com.welrario.Device;
import com.welrario.R;
import com.welrario.constants.AppConstants;
import com.welrario.model.MediaItem;
import com.welrario.view.activity.HomeActivityNA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The sample video from the home before activation, and the player's events as this screen sees them. */
@RunWith(RobolectricTestRunner.class)
public class JwVideoActivityTest {

    @Before
    public void setUp() {
        Device.startServer();
    }

    /**
     * Clicking the watch text on a freshly set-up home starts the video screen, and the test opens
     * that started intent. It then blocks until the player state is PLAYING, so every caller
     * begins with playback already running.
     */
    private static JwVideoActivity watchSample() {
        HomeActivityNA home = Robolectric.buildActivity(HomeActivityNA.class).setup().get();
        home.findViewById(R.id.home_na_textView_watch).performClick();
        JwVideoActivity video = Device.open(Device.next(home));
        JWPlayerView player = video.findViewById(R.id.jwplayer_video);
        Device.waitUntil(() -> player.getState() == PlayerState.PLAYING);
        return video;
    }

    /**
     * Masks out the single FLAG_KEEP_SCREEN_ON bit of the window's layout flags, so other flags
     * set on the window do not change the result.
     */
    private static boolean screenKeptOn(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void watchPlaysTheSampleVideo() {
        JwVideoActivity video = watchSample();
        JWPlayerView player = video.findViewById(R.id.jwplayer_video);
        // Advances the main looper's clock by one second so playback moves on. The position
        // assertion below allows 0.3 s either way around 1.0.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The sample must last 3 seconds, within 0.01. The next test relies on this when it idles
        // past the end.
        assertEquals(3.0, player.getDuration(), 0.01);
        assertEquals(1.0, player.getPosition(), 0.3);
        assertTrue(screenKeptOn(video));
        // While playing, the progress overlay is gone and the back arrow stays visible.
        assertEquals(View.GONE, video.findViewById(R.id.jwplayer_relay_progress).getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.jwplayer_imageView_back).getVisibility());
    }

    /** Pause and the end let the screen go off; the ended video is loaded again, ready but not playing. */
    @Test
    public void pauseAndEndReleaseTheScreenAndTheEndReloads() {
        JwVideoActivity video = watchSample();
        JWPlayerView player = video.findViewById(R.id.jwplayer_video);
        // Pausing clears the keep-screen-on flag and playing sets it again, so the flag follows
        // the player state both ways.
        player.pause();
        assertFalse(screenKeptOn(video));
        player.play();
        assertTrue(screenKeptOn(video));
        // Four seconds is longer than the 3-second sample, so this runs playback past its end.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(screenKeptOn(video));
        // Waiting for a positive duration means the reload after the end has finished before the
        // state and position are checked.
        Device.waitUntil(() -> player.getDuration() > 0);
        assertEquals(PlayerState.IDLE, player.getState());
        assertEquals(0, player.getPosition(), 0);
        assertFalse(video.isFinishing());
    }

    /** Landscape goes fullscreen; back then leaves fullscreen first and only then the screen. */
    @Test
    public void landscapeIsFullscreenAndBackLeavesItFirst() {
        JwVideoActivity video = watchSample();
        JWPlayerView player = video.findViewById(R.id.jwplayer_video);
        // Copies the current configuration, changes only the orientation, and calls
        // onConfigurationChanged directly instead of rotating the device.
        Configuration landscape = new Configuration(video.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        video.onConfigurationChanged(landscape);
        assertTrue(player.getFullscreen());
        // In fullscreen the root layout no longer fits system windows.
        assertFalse(video.findViewById(R.id.activity_jwplayerview).getFitsSystemWindows());
        // The first back key only leaves fullscreen and keeps the activity open. The on-screen
        // back arrow then finishes it.
        video.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(player.getFullscreen());
        assertFalse(video.isFinishing());
        video.findViewById(R.id.jwplayer_imageView_back).performClick();
        assertTrue(video.isFinishing());
    }

    @Test
    public void aFileThePlayerCannotOpenClosesTheScreenWithAMessage() {
        Intent intent = new Intent(Device.context(), JwVideoActivity.class);
        // An empty MediaItem with Download false and a path to gone.mp4, a file the test never
        // creates in the files directory.
        intent.putExtra("ItemDetail", new MediaItem());
        intent.putExtra("Download", false);
        intent.putExtra(AppConstants.DownFilePath, new File(Device.context().getFilesDir(), "gone.mp4").getPath());
        JwVideoActivity video = Device.open(intent);
        // Waits for the activity to finish on its own, then compares the latest toast with the
        // some_error_occurred string.
        Device.waitUntil(video::isFinishing);
        assertEquals(video.getString(R.string.some_error_occurred), ShadowToast.getTextOfLatestToast());
    }
}
