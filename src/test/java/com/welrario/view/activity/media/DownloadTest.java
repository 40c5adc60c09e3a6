/*
 * Drives downloads from the item list through DownloadService. deliver creates the service on the
 * first intent and feeds it each started-service intent. It lists the service as running in
 * ActivityManager only while the service has not stopped itself. DownloadConstants,
 * DownloadService and MpItemAdapter's timer hold static state that outlives screens, so it is
 * cleared before each test, and the AsyncTask shadow is reset after. Some tests make AsyncTask
 * queue its work into held instead of running it. That keeps a download in progress while cancels
 * and limits are exercised, and a task can be run later by hand. The checks read the my_downloads
 * records, files in the media folder, notifications by id, toasts and the adapter's list of
 * downloading ids.
 */
package com.welrario.view.activity.media;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.core.PlayerState;
import com.welrario.Device;
import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.constants.AppConstants;
import com.welrario.downloader.DownloadConstants;
import com.welrario.downloader.DownloadService;
import com.welrario.helper.Places;
import com.welrario.view.adapter.DownLimitAdapter;
import com.welrario.view.adapter.MpItemAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An item is downloaded by DownloadService into my_downloads, played from its file, cancelled or deleted. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * Created by deliver on the first intent and reused for every later intent in the same test.
     */
    private ServiceController<DownloadService> service;
    /** Download tasks held back, when a test needs them running for a while. */
    private final List<Runnable> held = new ArrayList<>();

    @Before
    public void noDownloadsRunning() {
        // These statics persist between tests in one process, so each is set back to a start
        // value.
        DownloadConstants.downList = null;
        DownloadConstants.downCepIdList = null;
        DownloadConstants.downTrueList = null;
        DownloadConstants.downCompletedIdList = null;
        DownloadService.cancelNotifyVal = -1;
        DownloadService.cancelFileStatus = false;
        DownloadService.cancelFileId = "";
        // The adapters' shared polling timer, as a new process has it.
        Timer timer = ReflectionHelpers.getStaticField(MpItemAdapter.class, "timer");
        if (timer != null) {
            // Cancelling stops the timer's thread before the field is cleared, so an earlier
            // test's polling cannot touch this one.
            timer.cancel();
            ReflectionHelpers.setStaticField(MpItemAdapter.class, "timer", null);
        }
    }

    @After
    public void releaseDownloads() {
        // Undoes overrideExecutor, so later tests run AsyncTask work normally.
        ShadowPausedAsyncTask.reset();
    }

    /** Runs the service for the intents the app sent it, as the system would. */
    private void deliver() {
        Intent intent;
        while ((intent = shadowOf((Application) Device.context()).getNextStartedService()) != null) {
            if (service == null) {
                // Every intent goes to this one instance, each with start id 1.
                service = Robolectric.buildService(DownloadService.class).create();
            }
            service.withIntent(intent).startCommand(0, 1);
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(Device.context(), DownloadService.class);
            shadowOf((ActivityManager) Device.context().getSystemService(Context.ACTIVITY_SERVICE))
                    .setServices(shadowOf(service.get()).isStoppedBySelf() ? Collections.emptyList() : Collections.singletonList(info));
        }
        Device.idle();
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) Device.context().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static File mediaFile(String name) {
        return new File(Places.getMediaFolder(Device.context()), name);
    }

    /** Taps the row's download icon and confirms. */
    private static void download(MpItemActivity items, String title) {
        Media.row(items, R.id.mp_recycler_view, title).findViewById(R.id.row_mpitem_iv_download).performClick();
        Device.idle();
        // The download icon first asks for confirmation; its positive button starts the download.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle();
    }

    /** Downloads the row's item and waits until its task is the held one of that number. */
    private void downloadHeld(MpItemActivity items, String title, int count) {
        download(items, title);
        Device.waitUntil(() -> {
            deliver();
            // held reaches the given size only once the service has queued that task, so delivery
            // repeats inside the wait.
            return held.size() == count;
        });
    }

    private static void delete(MpItemActivity items, String title) {
        Media.row(items, R.id.mp_recycler_view, title).findViewById(R.id.row_mpitem_iv_delete).performClick();
        Device.idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle();
    }

    private static boolean shownAsDownloaded(MpItemActivity items, String title) {
        // The delete icon is visible only on rows of downloaded items, so it serves as the
        // downloaded marker.
        return Media.row(items, R.id.mp_recycler_view, title).findViewById(R.id.row_mpitem_iv_delete).getVisibility() == View.VISIBLE;
    }

    @Test
    public void downloadedVideoPlaysFromItsFileAndIsDeleted() {
        MpItemActivity items = Media.items(Media.home());
        download(items, "Morning workout");
        Device.waitUntil(() -> {
            deliver();
            // Waits until DownloadConstants.downComplete reaches 2 and the row shows its delete
            // icon.
            return DownloadConstants.downComplete == 2 && shownAsDownloaded(items, "Morning workout");
        });
        assertEquals("true", Device.db().getDownloadsById("102").getDownloadStatus());
        File file = mediaFile(Device.db().getDownloadsById("102").getDownloadPath());
        // The list of downloaded paths holds only this file's name.
        assertEquals(Collections.singletonList(file.getName()), Device.db().getDownloadItemList(Device.context()).getPathList());
        assertTrue(file.length() > 0);
        assertNotNull(notifications().getNotification(201));

        Media.row(items, R.id.mp_recycler_view, "Morning workout").findViewById(R.id.row_mpitem_rl_left).performClick();
        Intent play = Device.next(items);
        // Download is false and the file path is passed, so the player gets the local file; the
        // default of true makes a missing extra fail.
        assertFalse(play.getBooleanExtra("Download", true));
        assertEquals(file.getPath(), play.getStringExtra(AppConstants.DownFilePath));
        JWPlayerView player = Device.open(play).findViewById(R.id.jwplayer_video);
        Device.waitUntil(() -> player.getState() == PlayerState.PLAYING);

        delete(items, "Morning workout");
        // Deleting removes the file and clears the record's item id.
        assertFalse(file.exists());
        assertNull(Device.db().getDownloadsById("102").getItemId());
        assertFalse(shownAsDownloaded(items, "Morning workout"));
    }

    @Test
    public void downloadLimitAndTheSameMediaKeyReused() throws IOException {
        MpItemActivity items = Media.items(Media.home());
        // Another item of the same media was downloaded before: its file is reused, nothing is fetched.
        try (FileOutputStream out = new FileOutputStream(mediaFile("audio-relax.mp3"))) {
            out.write(new byte[]{1, 2, 3});
        }
        // A record for another item id with the same media key, MK-101, points at an existing
        // file.
        HpApplication.InsertOrUpdateDownDB(Device.context(), "Breathing break", "999", "MK-101",
                DownloadConstants.DownCategory_MediaLib, "audio-relax.mp3", HpApplication.getCurrentDate(), "true");
        download(items, "Breathing break");
        // No service was started: the file already on disk was taken over.
        assertNull(shadowOf((Application) Device.context()).getNextStartedService());
        assertEquals("audio-relax.mp3", Device.db().getDownloadsById("101").getDownloadPath());
        Device.waitUntil(() -> shownAsDownloaded(items, "Breathing break"));
        delete(items, "Breathing break");
        // The shared file survives deleting item 101.
        assertTrue(mediaFile("audio-relax.mp3").exists());
        assertNull(Device.db().getDownloadsById("101").getItemId());

        // With a limit of one, a second download waits while the first runs.
        Device.context().getSharedPreferences("WelraRioPrefs", Context.MODE_PRIVATE).edit().putInt("Download_Limit", 1).commit();
        // From here download tasks queue in held and never run, so the first download stays in
        // progress.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        downloadHeld(items, "Morning workout", 1);
        Media.row(items, R.id.mp_recycler_view, "Breathing break").findViewById(R.id.row_mpitem_iv_download).performClick();
        Device.idle();
        // A second item is refused with the limit message filled with 1.
        assertEquals(HpApplication.replaceDownloadLimit1(items.getString(R.string.download_limit_exceeds1), 1), ShadowToast.getTextOfLatestToast());
        Media.row(items, R.id.mp_recycler_view, "Morning workout").findViewById(R.id.row_mpitem_iv_download).performClick();
        Device.idle();
        // Tapping the running item again only reports that it is in progress.
        assertEquals(items.getString(R.string.file_download_progress), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelFromTheNotificationDropsThePartialDownload() {
        MpItemActivity items = Media.items(Media.home());
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        downloadHeld(items, "Breathing break", 1);
        // Cancel is tapped on the in-progress notification, built from its RemoteViews.
        View progress = notifications().getNotification(101).contentView.apply(Device.context(), null);
        progress.findViewById(R.id.cus_notify_image_cancel).performClick();
        Device.idle();
        // The held task runs only after the cancel; the checks below show its record, partial file
        // and download list cleared.
        held.get(0).run();
        Device.idle();
        assertNull(Device.db().getDownloadsById("101").getItemId());
        assertFalse(mediaFile("audio-relax.mp3").exists());
        assertNotNull(notifications().getNotification(201));
        assertNull(DownloadConstants.downList);
    }

    @Test
    public void cancellingTheSecondOfTwoDownloadsKeepsTheFirstTracked() {
        MpItemActivity items = Media.items(Media.home());
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        downloadHeld(items, "Breathing break", 1);
        downloadHeld(items, "Morning workout", 2);
        Media.row(items, R.id.mp_recycler_view, "Morning workout");
        Object adapter = ((RecyclerView) items.findViewById(R.id.mp_recycler_view)).getAdapter();
        // The adapter's private list of downloading ids holds both, in tap order.
        assertEquals(Arrays.asList("101", "102"), ReflectionHelpers.getField(adapter, "arrDownloadingID"));

        View progress = notifications().getNotification(102).contentView.apply(Device.context(), null);
        progress.findViewById(R.id.cus_notify_image_cancel).performClick();
        Device.idle();
        // The adapter's timer takes the cancel on its own thread.
        Device.waitUntil(() -> !DownloadService.cancelFileStatus);
        // Only the cancelled 102 leaves the list; 101 is still tracked.
        assertEquals(Collections.singletonList("101"), ReflectionHelpers.getField(adapter, "arrDownloadingID"));
    }

    /** Hosts the download-limit list, which reports the chosen limit to its context. */
    private static class LimitHost extends ContextWrapper implements DownLimitAdapter.OnDownloadLimitCallback {
        /**
         * The last limit reported; it stays 0 until a row is clicked.
         */
        int chosen;

        LimitHost() {
            super(Device.context());
        }

        @Override
        public void OnDownloadLimit(int downLimit) {
            chosen = downLimit;
        }
    }

    @Test
    public void aLimitTappedInAScrolledListIsCheckedAndReported() {
        LimitHost host = new LimitHost();
        ListView list = new ListView(host);
        // The list is passed in as well, alongside the ten limits 1 to 10.
        list.setAdapter(new DownLimitAdapter(host, new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10)), 3, list));
        // Position 4 becomes the first visible row once the list is measured at 480 by 300 and
        // laid out by hand.
        list.setSelection(4);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 300);
        assertEquals(4, list.getFirstVisiblePosition());
        CheckedTextView row = (CheckedTextView) list.getChildAt(0);
        row.performClick();
        assertTrue(row.isChecked());
        // Child 0 is position 4, whose value is 5, so the adapter maps the click through the
        // scroll position and not through the child index.
        assertEquals(5, host.chosen);
    }
}
