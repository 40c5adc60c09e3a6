/*
 * Starts HomeActivity on a registered member device and polls the database until its sync has
 * written the expected media items. It then checks the packs, items, FAQs, daily messages and user
 * data that the sync stored. The second test first seeds older content and a past master sync
 * date, so the sync has to replace them. Each test reads the same tables the activity writes,
 * through the helper it gets in setUp.
 */
package com.welrario.view.activity;

import android.app.ProgressDialog;
import android.content.Context;

import com.welrario.Device;
import com.welrario.HpApplication;
import com.welrario.helper.DatabaseHelper;
import com.welrario.helper.DbConstants;
import com.welrario.model.DailyMessage;
import com.welrario.model.Downloads;
import com.welrario.model.Faqs;
import com.welrario.model.MediaItem;
import com.welrario.model.MediaPack;
import com.welrario.model.UserData;
import com.welrario.utilities.DeviceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * HomeActivity's own content sync against the stand-in server, from the state a device has
 * after a membership check that is not due again (a fresh UuserAuthSyncDate).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSyncTest {

    /**
     * The app's database helper, shared by setUp, itemIds and both tests.
     */
    private DatabaseHelper db;

    @Before
    public void setUp() throws Exception {
        Device.member();
        db = Device.db();
        Context context = Device.context();
        // Stores the installed version code under AppVersionCode, as MembershipTest's setup does,
        // so a version change is not what starts the sync seen here.
        HpApplication.updateIntPrefValue(context, "AppVersionCode",
                context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
    }

    private List<String> itemIds() {
        // The list is copied before sorting, so the helper's own list is left as it was; sorting
        // makes comparisons with fixed lists independent of row order.
        List<String> ids = new ArrayList<>(db.getMediaItemIdList());
        Collections.sort(ids);
        return ids;
    }

    @Test
    public void emptyDeviceGetsPacksItemsFaqsAndMessagesFromMasterSync() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Four items in all: 101 and 102 from pack 1, and 201 and 202 from pack 2.
        Device.waitUntil(() -> itemIds().size() == 4);

        List<String> titles = new ArrayList<>();
        for (MediaPack pack : db.getMediaPackList()) {
            titles.add(pack.getMPackId() + " " + pack.getMpTitle() + " " + pack.getMpItem());
        }
        Collections.sort(titles);
        // Each pack row keeps its item ids as one comma-joined string.
        assertEquals(Arrays.asList("1 Move and relax 101,102", "2 Read and plan 201,202"), titles);
        MediaItem video = db.getMediaItemById("102");
        assertEquals("Morning workout .mp4 a1f0c3e2-0102-4b7a-9d01-000000000102",
                video.getItemTitle() + " " + video.getFileExt() + " " + video.getMediaUUID());
        List<String> faqs = new ArrayList<>();
        for (Faqs faq : db.getFaqs()) {
            faqs.add(faq.getFaqQuest());
        }
        assertTrue(faqs.contains("How do I change the language?") && faqs.size() == 2);
        // The message count and the stored MsgDays both come out as 3, and a newly synced message
        // is stored with status "False".
        assertEquals(3, db.getDailyMessageListAll().size());
        assertEquals("Day three False", db.getDailyMessageByMsgId("3").getDailyMessageTitle() + " "
                + db.getDailyMessageByMsgId("3").getDailyMessageStatus());
        assertEquals("3", db.getUserData(DbConstants.COL_VALUE_MsgDays).getValue());
        // The daily-message tile appears once the sync stored MsgDays.
        assertTrue(Device.texts(home).contains(home.getString(com.welrario.R.string.daily_messages)));
    }

    /**
     * A due regular sync that brings a changed pack leads to a master sync, which drops the pack
     * and the item the server no longer lists (with their downloads), keeps a dropped pack's item
     * that a listed pack still holds (with its download) and keeps read messages read; the master
     * sync shows its own wait dialog after the regular sync's closed.
     */
    @Test
    public void regularSyncWithNewPacksLeadsToMasterSyncThatDropsOldContent() {
        // Pack 1 lists item 199, which the server no longer sends, beside item 101, which it still
        // sends.
        db.InsertUpdateMediaPack(new MediaPack("1", "Free", "", "2024-03-01T09:00:00", "", "", "0",
                "Move and relax", "", "N", "", "101,199", "1", ""));
        // The server does not list pack 9 at all; item 901 belongs only to it, while item 101 also
        // belongs to pack 1.
        db.InsertUpdateMediaPack(new MediaPack("9", "Free", "", "2024-03-01T09:00:00", "", "", "0",
                "Gone", "", "N", "", "901,101", "9", ""));
        for (String id : new String[]{"101", "199", "901"}) {
            MediaItem item = new MediaItem();
            item.setItemId(id);
            db.InsertUpdateMediaItem(item);
        }
        // Downloads for 901, which should be dropped, and 101, which should be kept, so the test
        // can see which downloads the master sync removes.
        db.InsertUpdateDownloads(new Downloads("Gone", "901", "MK-901", "MediaLibrary", "gone.mp3", "", "true"));
        db.InsertUpdateDownloads(new Downloads("Kept", "101", "MK-101", "MediaLibrary", "kept.mp3", "", "true"));
        // Message 1 starts with an old title and status "True"; afterwards it has the server's
        // title and keeps "True".
        db.InsertUpdateDailyMessage(new DailyMessage("", "Old title", "1", "", "1", "Old text", "True"));
        // A master sync date in the past, so the test can later check that a newer one was
        // written.
        db.InsertUpdateUserData(new UserData(DbConstants.COL_VALUE_MasterSyncDate, "2024-04-01T00:00:00"));
        HpApplication.changeMpSession(Device.context(), true);

        Robolectric.buildActivity(HomeActivity.class).setup();
        // Waiting for this exact list shows both that 199 and 901 are gone and that 102, 201 and
        // 202 arrived.
        Device.waitUntil(() -> itemIds().equals(Arrays.asList("101", "102", "201", "202")));
        // The master sync's dialog is the latest one because it opens after the regular sync's
        // dialog has closed.
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(Device.context().getString(com.welrario.R.string.please_wait_setting_account),
                shadowOf(wait).getMessage().toString());

        assertEquals(2, db.getMediaPackCount());
        // The lookup for 901 returns an object with no item id, so the row was removed along with
        // its item.
        assertTrue(!DeviceUtils.checkNotNull(db.getDownloadsById("901").getItemId()));
        assertEquals("kept.mp3", db.getDownloadsById("101").getDownloadPath());
        DailyMessage first = db.getDailyMessageByMsgId("1");
        assertEquals("Day one True", first.getDailyMessageTitle() + " " + first.getDailyMessageStatus());
        // The dates are "yyyy-MM-dd'T'HH:mm:ss" strings, so string order is date order, and any
        // date from 2024-04-02 on passes.
        assertTrue(db.getUserData(DbConstants.COL_VALUE_MasterSyncDate).getValue().compareTo("2024-04-02") > 0);
    }
}
