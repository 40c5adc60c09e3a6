/*
 * Drives JwAudioService through a Robolectric service controller. deliver pumps each
 * started-service intent into that controller and lists the service as running in the
 * ActivityManager shadow. The static JwAudioService.mJwPlayer is the player shared by the service,
 * the screen and the checks, so it is cleared before each test. Controls are triggered from an
 * item row, the screen's buttons, views inflated from the notification's RemoteViews, and
 * JwAudioReceiver broadcasts. Each one is followed by deliver, then the player's state or
 * position, the notification, a stored resume point or the service's self-stop is checked.
 */
package com.welrario.view.activity.media;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.core.PlayerState;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;
import com.welrario.Device;
import com.welrario.R;
import com.welrario.helper.Places;
import com.welrario.jwplayer.JwAudioReceiver;
import com.welrario.jwplayer.JwAudioService;
import com.welrario.jwplayer.PlayerConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Audio plays in JwAudioService, with controls on the screen, in the notification and through
 * JwAudioReceiver, and is reopened from the notification.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioTest {

    /**
     * The one service instance that deliver hands intents to; bindableService sets it, so it must
     * run before deliver is called.
     */
    private ServiceController<JwAudioService> service;
    /**
     * Raised before each delivered intent, so every startCommand gets a new start id.
     */
    private int startId;

    /** The service, bindable as the system would let the screen bind it once started. */
    private void bindableService() {
        // Only created here; the started intents come later through deliver.
        service = Robolectric.buildService(JwAudioService.class).create();
        // Binding to this component returns the instance's own binder, so a screen's bindService
        // reaches the same service that deliver drives.
        app().setComponentNameAndServiceForBindService(new ComponentName(Device.context(), JwAudioService.class), service.get().onBind(null));
    }

    /** Hands the intents the app sent to the service, which then runs, as the system would. */
    private void deliver() {
        Intent intent;
        while ((intent = app().getNextStartedService()) != null) {
            // Started intents meant for other services are taken off the queue and dropped.
            if (intent.getComponent().getClassName().equals(JwAudioService.class.getName())) {
                ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
                info.service = intent.getComponent();
                // Lists the service as running in ActivityManager for the command that follows.
                shadowOf((ActivityManager) Device.context().getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
                service.withIntent(intent).startCommand(0, ++startId);
            }
        }
        // Lets main-looper work posted while handling the commands run before the caller checks
        // anything.
        Device.idle();
    }

    private static ShadowApplication app() {
        return shadowOf((Application) Device.context());
    }

    /**
     * Returns null once the notification with PlayerConstants.notifyId_player is gone, which the
     * tests use to check the service removed it.
     */
    private static Notification notification() {
        return shadowOf((NotificationManager) Device.context().getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(PlayerConstants.notifyId_player);
    }

    private static PlayerState state() {
        // Throws a NullPointerException while no player is set, so callers check mJwPlayer first
        // or know one is playing.
        return JwAudioService.mJwPlayer.getState();
    }

    @Before
    public void noPlayerLeft() {
        // mJwPlayer is static, so a player left by an earlier test would otherwise answer this
        // test's state checks.
        JwAudioService.mJwPlayer = null;
    }

    @Test
    public void mp3ItemPlaysInTheServiceAndResumesFromTheNotification() throws Exception {
        MpItemActivity items = Media.items(Media.home());
        bindableService();
        Media.row(items, R.id.mp_recycler_view, "Breathing break").findViewById(R.id.row_mpitem_rl_left).performClick();
        // The screen is built from the intent the row tap sent, as the system would start it.
        ActivityController<JwAudioActivity> screen = Robolectric.buildActivity(JwAudioActivity.class, Device.next(items)).setup();
        // Delivery repeats inside the wait because the screen's start and play intents can arrive
        // over several loop turns.
        Device.waitUntil(() -> {
            deliver();
            return JwAudioService.mJwPlayer != null && state() == PlayerState.PLAYING;
        });
        // Inflates the notification's RemoteViews into real views, so their text can be read and
        // their buttons clicked.
        View shown = notification().contentView.apply(Device.context(), null);
        assertEquals("Breathing break", ((TextView) shown.findViewById(R.id.notify_player_track_name)).getText().toString());

        // While playing, the notification's play button pauses, as the PAUSED check shows.
        shown.findViewById(R.id.notify_player_play).performClick();
        Device.idle();
        deliver();
        assertEquals(PlayerState.PAUSED, state());
        // The screen's own play button resumes through the same service, which is why deliver
        // follows it.
        screen.get().findViewById(R.id.jw_audio_imageView_play).performClick();
        deliver();
        assertEquals(PlayerState.PLAYING, state());
        // The screen's play tells the service, whose button then offers to pause.
        assertEquals(Device.context().getString(R.string.pause), notification().contentView.apply(Device.context(), null).findViewById(R.id.notify_player_play).getContentDescription());

        // Leaving the screen otherwise than by back or close keeps it playing; the notification reopens it.
        screen.pause().stop().destroy();
        // Destroying the screen this way does not stop the service's player.
        assertEquals(PlayerState.PLAYING, state());
        // Sending the notification's content PendingIntent starts the screen again.
        notification().contentIntent.send();
        Device.idle();
        Intent reopen = app().getNextStartedActivity();
        // The reopen intent carries no extras, yet the screen below still shows the title, so it
        // gets it from the running service.
        assertNull(reopen.getExtras());
        JwAudioActivity again = Device.open(reopen);
        assertTrue(Device.texts(again).contains("Breathing break"));

        // Close stops everything: the static player is cleared, the service stops itself and the
        // notification is removed.
        again.findViewById(R.id.jw_audio_imageView_close).performClick();
        deliver();
        assertNull(JwAudioService.mJwPlayer);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertNull(notification());
    }

    /** Restarted by the system with no intent, after its process and player died, the service stops. */
    @Test
    public void restartWithNoIntentStopsTheService() {
        JwAudioService restarted = Robolectric.buildService(JwAudioService.class).create().get();
        // A null intent, as a system restart delivers, makes the service stop itself without
        // posting a notification.
        restarted.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(restarted).isStoppedBySelf());
        assertNull(notification());
    }

    @Test
    public void serviceActionsSeekAndToggleAndStopKeepsAResumePoint() throws IOException {
        // A 40 s MP3: one 128 kbit/s frame header, then silence.
        File file = new File(Places.getMediaFolder(Device.context()), "long.mp3");
        // 40 s at 128 kbit/s, which is 16,000 bytes a second, gives 640,000 bytes.
        byte[] mp3 = new byte[40 * 16000];
        mp3[0] = (byte) 0xff;
        mp3[1] = (byte) 0xfb;
        mp3[2] = (byte) 0x90;
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(mp3);
        }
        bindableService();
        JWPlayerView player = new JWPlayerView(Device.context(), null);
        // The player is set up outside any screen and autostarts the file.
        player.setup(new PlayerConfig.Builder().playlist(Collections.singletonList(new PlaylistItem(file.getPath()))).autostart(true).build());
        Device.waitUntil(() -> player.getState() == PlayerState.PLAYING);
        // Hands the playing player and its title to the service, as the screen would.
        service.get().setPlayer(player, "Long session");
        // Moves the main looper's clock 20 s on, so playback stands at 20 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));

        JwAudioReceiver receiver = new JwAudioReceiver();
        receiver.onReceive(Device.context(), new Intent(PlayerConstants.ACTION.NEXT_ACTION));
        deliver();
        // NEXT seeks forward 10 s: from 20 to 30.
        assertEquals(30, player.getPosition(), 0.01);
        receiver.onReceive(Device.context(), new Intent(PlayerConstants.ACTION.PREV_ACTION));
        receiver.onReceive(Device.context(), new Intent(PlayerConstants.ACTION.PREV_ACTION));
        deliver();
        // Two PREVs step back 10 s each: 30 to 20 to 10.
        assertEquals(10, player.getPosition(), 0.01);
        receiver.onReceive(Device.context(), new Intent(PlayerConstants.ACTION.PLAY_PAUSE_ACTION));
        deliver();
        assertEquals(PlayerState.PAUSED, player.getState());
        // Pausing keeps the notification up.
        assertNotNull(notification());
        receiver.onReceive(Device.context(), new Intent(PlayerConstants.ACTION.PLAY_PAUSE_ACTION));
        deliver();
        assertEquals(PlayerState.PLAYING, player.getState());
        // A headset hook key-up inside a media button intent toggles play and pause like
        // PLAY_PAUSE_ACTION.
        Intent headset = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
        receiver.onReceive(Device.context(), headset);
        deliver();
        assertEquals(PlayerState.PAUSED, player.getState());
        receiver.onReceive(Device.context(), headset);
        deliver();
        assertEquals(PlayerState.PLAYING, player.getState());

        // Stopped at 20 s of 40: playback is to resume 5 s before.
        player.seek(20);
        receiver.onReceive(Device.context(), new Intent(PlayerConstants.ACTION.STOPFOREGROUND_ACTION));
        deliver();
        // The resume point is stored as a string under PlaybackAudio in WelraRioPrefs: 20 minus 5
        // gives "15.0".
        assertEquals("15.0", Device.context().getSharedPreferences("WelraRioPrefs", Context.MODE_PRIVATE).getString("PlaybackAudio", null));
        assertNull(JwAudioService.mJwPlayer);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertNull(notification());
    }
}
