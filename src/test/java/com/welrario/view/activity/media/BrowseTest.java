/*
 * Walks from the home screen through the Media helpers into pack and item lists and checks which
 * titles each shows. A pull-to-refresh gesture is simulated and must start the spinner, and the
 * app's refresh must then stop it. The database behind Device.db() is the shared state. Tests edit
 * it to set up a stale sync, and the pull's sync and a PDF download update it.
 * HpApplication.getMpByType is also checked directly on packs that only carry a kinds string. A
 * code is typed into the three-box dialog to check that it is refused with a toast.
 */
package com.welrario.view.activity.media;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welrario.Device;
import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.helper.DbConstants;
import com.welrario.helper.Places;
import com.welrario.model.MediaPack;
import com.welrario.model.UserData;
import com.welrario.view.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The home tiles list the packs of their kind, a pack opens its items, pull to refresh runs
 * the sync chain, a pack's PDF opens; the extra-pack code is refused with its message.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Test
    public void watchTileListsMediaPacksAndOpensTheirItems() {
        HomeActivity home = Media.home();
        MediaPackActivity packs = Media.packs(home, R.id.home_rl_watch_listen);
        // The watch tile's list leaves out the PDF pack.
        assertFalse(Device.texts(packs).contains("Read and plan"));
        // Clicking the row's main area sends the intent that Device.next then reads.
        Media.row(packs, R.id.mp_recycler_view, "Move and relax").findViewById(R.id.row_mp_rl_main).performClick();
        MpItemActivity items = Device.open(Device.next(packs));
        // Media.row looks a row up by its title; these three calls only check that each title is
        // listed.
        Media.row(items, R.id.mp_recycler_view, "Audio and video sessions");
        Media.row(items, R.id.mp_recycler_view, "Breathing break");
        Media.row(items, R.id.mp_recycler_view, "Morning workout");
        pullToRefresh(items);
        // Pulls on the items screen first, then on the pack list it was opened from.
        pullToRefresh(packs);
    }

    @Test
    public void readTileListsPdfPacksAndOpensAPdf() {
        HomeActivity home = Media.home();
        // as synced before the pack's second PDF came: the pull's sync brings it into the list
        for (MediaPack pack : Device.db().getMediaPackList()) {
            if (pack.getMPackId().equals("2")) {
                // Pack 2 keeps only item 201, so "Habit guide" is missing until the pull's sync
                // restores it.
                pack.setMpItem("201");
                Device.db().InsertUpdateMediaPack(pack);
            }
        }
        // Stores the master sync date of that earlier sync.
        Device.db().InsertUpdateUserData(new UserData(DbConstants.COL_VALUE_MasterSyncDate, "2024-04-01T00:00:00"));
        MediaPackActivity packs = Media.packs(home, R.id.home_rl_read);
        assertFalse(Device.texts(packs).contains("Move and relax"));
        Media.row(packs, R.id.mp_recycler_view, "Read and plan").findViewById(R.id.row_mp_rl_main).performClick();
        MpPdfActivity pdfs = Device.open(Device.next(packs));
        pullToRefresh(pdfs);
        // This title appears only after the pull's sync.
        Media.row(pdfs, R.id.mp_recycler_view, "Habit guide");

        // A PDF is fetched with the SSO sign, recorded in my_downloads and shown.
        Media.row(pdfs, R.id.mp_recycler_view, "Meal guide").findViewById(R.id.row_pdf_rl_main).performClick();
        PdfActivity pdf = Device.open(Device.next(pdfs));
        // The PDF is fetched off the main thread, so the test waits for its my_downloads record to
        // reach status "true".
        Device.waitUntil(() -> "true".equals(Device.db().getDownloadsById("201").getDownloadStatus()));
        // The stored download path is relative to the media folder.
        assertTrue(new File(Places.getMediaFolder(pdf), Device.db().getDownloadsById("201").getDownloadPath()).length() > 0);
        assertEquals(View.GONE, pdf.findViewById(R.id.pdf_progressBar).getVisibility());
    }

    @Test
    public void packsAreFilteredByTheKindsOfTheirItems() {
        List<MediaPack> all = Arrays.asList(pack("a"), pack("v,v"), pack("p"), pack("p,a"), pack(""));
        // true keeps packs whose kinds include a or v: "a", "v,v" and "p,a"; false keeps those
        // including p: "p" and "p,a". "p,a" lands in both lists, "" in neither, and order is kept.
        assertEquals(Arrays.asList("a", "v,v", "p,a"), kinds(HpApplication.getMpByType(all, true)));
        assertEquals(Arrays.asList("p", "p,a"), kinds(HpApplication.getMpByType(all, false)));
    }

    /**
     * Only the kinds string is set; every other field keeps its default.
     */
    private static MediaPack pack(String kinds) {
        MediaPack pack = new MediaPack();
        pack.setItemTypeAll(kinds);
        return pack;
    }

    private static List<String> kinds(List<MediaPack> packs) {
        List<String> out = new ArrayList<>();
        for (MediaPack pack : packs) {
            out.add(pack.getItemTypeAll());
        }
        return out;
    }

    @Test
    public void extraPackCodeIsRefusedWithItsMessage() {
        MediaPackActivity packs = Media.packs(Media.home(), R.id.home_rl_watch_listen);
        // The menu button opens a dialog whose positive button then opens the code-entry dialog.
        packs.findViewById(R.id.mp_iv_menu).performClick();
        Device.idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText[] parts = {dialog.findViewById(R.id.dialog_act_code_entry_edittext1),
                dialog.findViewById(R.id.dialog_act_code_entry_edittext2), dialog.findViewById(R.id.dialog_act_code_entry_edittext3)};
        // Four characters in a box move focus to the next one; the third box has no next, so only
        // the first two are checked.
        for (int i = 0; i < 3; i++) {
            parts[i].requestFocus();
            parts[i].setText("WXYZ");
            if (i < 2) {
                assertTrue(parts[i + 1].isFocused());
            }
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String refused = packs.getString(R.string.invalid_activation_code);
        // The refusal arrives as a toast after the check completes, so the test waits for it.
        Device.waitUntil(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
        // Still two packs: the refused code added none.
        assertEquals(2, Device.db().getMediaPackCount());
    }

    private static void pullToRefresh(Activity activity) {
        View list = activity.findViewById(R.id.mp_recycler_view);
        View root = activity.getWindow().getDecorView();
        // Gesture path: down 50 px right of and 5 px below the list's top-left corner, 20 moves of
        // 20 px each 10 ms apart, then up 400 px lower at 220 ms.
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + 50;
        float y = at[1] + 5;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * 20, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y + 400, 0));
        Device.idle();
        SwipeRefreshLayout refresh = activity.findViewById(R.id.mp_swipe_refresh);
        // The 400 px drag is far enough for the layout to enter the refreshing state.
        assertTrue(refresh.isRefreshing());
        // The spinner's settle animation, whose end calls the listener, runs only on a drawn screen.
        try {
            // mListener is private, so reflection fetches it to call onRefresh directly.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field fails the test instead of passing silently.
            throw new AssertionError(e);
        }
        // The app's refresh handler clears the spinner when its work finishes; waiting for that
        // proves the refresh completed.
        Device.waitUntil(() -> !refresh.isRefreshing());
    }
}
