/*
 * Opens the FAQ screen from the member home that MemberState builds, then reads its visible texts
 * through Device.texts to see which questions and answers show. The second test controls the fetch
 * rule by rewriting the stored master sync date before it builds the activity. It then compares
 * the latest dialog with the earlier one to tell whether a loading dialog appeared.
 */
package com.welrario.view.activity;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.welrario.Device;
import com.welrario.R;
import com.welrario.helper.DbConstants;
import com.welrario.model.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The FAQ list from the stored sync or a fetch, answers opening one at a time. */
@RunWith(RobolectricTestRunner.class)
public class FaqsActivityTest {

    @Test
    public void faqsTileShowsQuestionsAndOpensOneAnswerAtATime() {
        HomeActivity home = MemberState.home(MemberState.today());
        home.findViewById(R.id.home_rl_faqs).performClick();
        // The home's click queued an intent; Device.next reads it and Device.open starts the FAQ
        // activity it names.
        FaqsActivity faqs = Device.open(Device.next(home));
        Device.idle();
        List<String> texts = Device.texts(faqs);
        assertTrue(texts.toString(), texts.contains("How do I download a session?"));
        assertTrue(texts.contains("How do I change the language?"));
        // Each answer stays collapsed until its row is tapped.
        assertFalse(texts.contains("Tap the download icon next to it."));

        RecyclerView rows = faqs.findViewById(R.id.mp_recycleView);
        rows.getChildAt(0).findViewById(R.id.row_faqs_ll_main).performClick();
        Device.idle();
        assertTrue(Device.texts(faqs).contains("Tap the download icon next to it."));

        // Tapping the second row opens its answer and closes the first, so only one answer is
        // expanded at a time.
        rows.getChildAt(1).findViewById(R.id.row_faqs_ll_main).performClick();
        Device.idle();
        texts = Device.texts(faqs);
        assertTrue(texts.contains("Open Settings and pick a language."));
        assertFalse(texts.contains("Tap the download icon next to it."));
    }

    /** FAQs are fetched (behind a loading dialog) only once the last sync is more than 15 days old. */
    @Test
    public void faqsAreFetchedOnlyAfter15Days() {
        MemberState.home(MemberState.today());
        // daysAgo also takes off a minute, so this date is 15 days and one minute old, which is
        // still not old enough for a fetch.
        Device.db().InsertUpdateUserData(new UserData(DbConstants.COL_VALUE_MasterSyncDate, MemberState.daysAgo(15)));
        Dialog homeSync = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(FaqsActivity.class).setup();
        // No new dialog was shown, so no fetch ran.
        assertSame(homeSync, ShadowDialog.getLatestDialog());

        // At 16 days and a minute the date is past the limit, so this activity fetches.
        Device.db().InsertUpdateUserData(new UserData(DbConstants.COL_VALUE_MasterSyncDate, MemberState.daysAgo(16)));
        FaqsActivity faqs = Robolectric.buildActivity(FaqsActivity.class).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotSame(homeSync, loading);
        // The loading dialog closes when the fetch is done, and the list then holds the server's
        // two FAQs.
        Device.waitUntil(() -> !loading.isShowing());
        assertEquals(2, ((RecyclerView) faqs.findViewById(R.id.mp_recycleView)).getAdapter().getItemCount());
    }
}
