/*
 * Exercises the media screens with the app's synced content. The first test walks from the member
 * home to the items of the Move and relax pack, turns off the bandwidth download preference and
 * opens an .mp4 row. It expects a playing JW player and a low-quality path. The second test takes
 * the first item of pack 101 from the database and, through a helper, rewrites its UUID and
 * extension before each launch of the audio screen. It then waits for the toast each bad input
 * should produce.
 */
package com.welrario.view.activity.media;

import android.content.Context;
import android.content.Intent;

import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.core.PlayerState;
import com.welrario.Device;
import com.welrario.R;
import com.welrario.constants.AppConstants;
import com.welrario.model.MediaItem;
import com.welrario.model.Register;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An .mp4 item streams through its signed URL; the SignedUrl refusals show their messages. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Test
    public void mp4ItemStreamsFromItsSignedUrl() {
        MpItemActivity items = Media.items(Media.home());
        // commit writes synchronously, so the value is stored before the row is clicked below.
        Device.context().getSharedPreferences("WelraRioPrefs", Context.MODE_PRIVATE).edit().putBoolean("BandWidth_Download", false).commit();
        Media.row(items, R.id.mp_recycler_view, "Morning workout").findViewById(R.id.row_mpitem_rl_left).performClick();
        JwVideoActivity video = Device.open(Device.next(items));
        JWPlayerView player = video.findViewById(R.id.jwplayer_video);
        Device.waitUntil(() -> player.getState() == PlayerState.PLAYING);
        assertTrue(player.getDuration() > 0);
        // the Low video quality setting streams the low-quality copy
        assertTrue(video.mVideoPath, video.mVideoPath.contains("/media/video-workout-low.mp4?"));
    }

    /** The audio screen asks for a stream URL of the item it is given, and shows why it is refused. */
    @Test
    public void signedUrlRefusalsShowTheirMessages() {
        Media.home();
        // The helper mutates this one object, so each call overwrites the UUID and extension left
        // by the previous call.
        MediaItem audio = Device.db().getMediaItemListByMediaPack("101", true).get(0);
        String audioUuid = audio.getMediaUUID();
        // An empty UUID, an unknown UUID and an .mp4 extension on the audio screen each lead to a
        // distinct message.
        refused(audio, "", ".mp3", R.string.invalid_input_parameters);
        refused(audio, "no-such-item", ".mp3", R.string.item_id_not_exist);
        refused(audio, audioUuid, ".mp4", R.string.invalid_file_extension);
        // Stores a registration carrying installation id WR-INST-9999. After that, a request with
        // a valid UUID and .mp3 is still refused with invalid_installation_id.
        Device.db().InsertUpdateRegister(new Register("Ana", "Diaz", "ana@example.com", "5551234", "ABCD-EFGH-IJKL",
                "US", "United States", "en", "", "WR-INST-9999", "U100", "1", "2026-01-01T00:00:00",
                "2099-01-01T00:00:00", "dd-MM-yyyy", "Y"));
        refused(audio, audioUuid, ".mp3", R.string.invalid_installation_id);
    }

    private static void refused(MediaItem item, String mediaUuid, String fileExt, int message) {
        item.setMediaUUID(mediaUuid);
        item.setFileExt(fileExt);
        Intent intent = new Intent(Device.context(), JwAudioActivity.class).putExtra("ItemDetail", item)
                .putExtra("Download", true).putExtra("NA", false).putExtra(AppConstants.DownFilePath, "");
        // Clearing the toast history before each launch means only a toast from this launch can
        // satisfy the wait below.
        ShadowToast.reset();
        Device.open(intent);
        String expected = Device.context().getString(message);
        // Blocks until the latest toast equals the expected text. Nothing else is asserted, so the
        // wait itself is the check.
        Device.waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }
}
