package com.welrario.view.activity.media;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.core.PlayerState;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;
import com.welrario.Device;
import com.welrario.R;
import com.welrario.helper.Places;
import com.welrario.jwplayer.JwAudioService;
import com.welrario.jwplayer.PlayerConstants;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12: audio plays in JwAudioService, with controls on the screen and in the notification. */
@RunWith(RobolectricTestRunner.class)
public class AudioTest {

    private ServiceController<JwAudioService> service;
    private int startId;

    /** The service, bindable as the system would let the screen bind it once started. */
    private void bindableService() {
        service = Robolectric.buildService(JwAudioService.class).create();
        app().setComponentNameAndServiceForBindService(new ComponentName(Device.context(), JwAudioService.class), service.get().onBind(null));
    }

    /** Hands the intents the app sent to the service, which then runs, as the system would. */
    private void deliver() {
        Intent intent;
        while ((intent = app().getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(JwAudioService.class.getName())) {
                ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
                info.service = intent.getComponent();
                shadowOf((ActivityManager) Device.context().getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
                service.withIntent(intent).startCommand(0, ++startId);
            }
        }
        Device.idle();
    }

    private static ShadowApplication app() {
        return shadowOf((Application) Device.context());
    }

    private static Notification notification() {
        return shadowOf((NotificationManager) Device.context().getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(PlayerConstants.notifyId_player);
    }

    private static PlayerState state() {
        return JwAudioService.mJwPlayer.getState();
    }

    @Test
    public void mp3ItemPlaysInTheServiceAndResumesFromTheNotification() throws Exception {
        MpItemActivity items = Media.items(Media.home());
        bindableService();
        Media.row(items, R.id.mp_recycler_view, "Breathing break").findViewById(R.id.row_mpitem_rl_left).performClick();
        ActivityController<JwAudioActivity> screen = Robolectric.buildActivity(JwAudioActivity.class, Device.next(items)).setup();
        Device.waitUntil(() -> {
            deliver();
            return JwAudioService.mJwPlayer != null && state() == PlayerState.PLAYING;
        });
        View shown = notification().contentView.apply(Device.context(), null);
        assertEquals("Breathing break", ((TextView) shown.findViewById(R.id.notify_player_track_name)).getText().toString());

        shown.findViewById(R.id.notify_player_play).performClick();
        Device.idle();
        deliver();
        assertEquals(PlayerState.PAUSED, state());
        screen.get().findViewById(R.id.jw_audio_imageView_play).performClick();
        deliver();
        assertEquals(PlayerState.PLAYING, state());

        // Leaving the screen otherwise than by back or close keeps it playing; the notification reopens it.
        screen.pause().stop().destroy();
        assertEquals(PlayerState.PLAYING, state());
        notification().contentIntent.send();
        Device.idle();
        Intent reopen = app().getNextStartedActivity();
        assertNull(reopen.getExtras());
        JwAudioActivity again = Device.open(reopen);
        assertTrue(Device.texts(again).contains("Breathing break"));

        again.findViewById(R.id.jw_audio_imageView_close).performClick();
        deliver();
        assertNull(JwAudioService.mJwPlayer);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertNull(notification());
    }
}
