/*
 * Robolectric tests that drive the journal screen (TrackDetailActivity) and the summary screen it
 * opens through the app's own database and views. Each test first seeds rows through Device.db()
 * and the Tracking helpers, then opens the activity, so whatever the screen reads when it starts
 * is already stored. Interaction is a click or a setText, followed by Device.idle(). Assertions
 * then read both the view text and the stored TrackProgress row. The private helpers find views
 * that have no id, seed a stored day, open the screen directly and answer its dialogs.
 */
package com.welrario.view.activity.track;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welrario.Device;
import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.model.DailyFood;
import com.welrario.model.Measure;
import com.welrario.model.TrackProgress;
import com.welrario.view.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The daily progress journal, its calendar, the summary pages and sharing one as an image. */
@RunWith(RobolectricTestRunner.class)
public class TrackDetailActivityTest {

    /**
     * Depth-first, pre-order search: the view itself is tested before its children, so a matching
     * ViewGroup wins over anything inside it. It returns the first match in child order, or null
     * when nothing in the tree matches.
     */
    private static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A day as the journal stores it: steps checked with a value, a weight, nothing else. */
    private static void stored(String date, String steps, String weight) {
        // Positional row with id 0: the steps flag and value come third and fourth, the weight
        // eleventh; the other flags are "False" and the other fields are empty.
        Device.db().InsertUpdateTrack(new TrackProgress(0, date, "True", steps, "False", "", "False", "", "False", "",
                weight, "", "", "", "", "", "", ""));
    }

    /**
     * Opens the journal directly, without going through HomeActivity, so it starts on today.
     */
    private static TrackDetailActivity open() {
        return Device.open(new Intent(Device.context(), TrackDetailActivity.class));
    }

    /**
     * Clicks the given button of the most recent alert dialog, then idles so the button's handler
     * has run before the caller asserts.
     */
    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        Device.idle();
    }

    @Test
    public void theDaySavesAndItsSummaryIsSharedAsAnImage() {
        HomeActivity home = Tracking.home();
        Tracking.profile(Tracking.day(-5));
        // A "Goals" row alongside the profile's "Measurement" row: goal weight 150, thighs 20,
        // goal text "Run a 5k".
        Device.db().InsertUpdateMeasure(new Measure("Goals", "", "150", "30", "36", "34", "32", "Run a 5k", "", "20"));
        Tracking.click(home, R.id.home_rl_track_progress);
        TrackDetailActivity track = Device.open(Device.next(home));
        // Each info field comes from the profile row and each goal field from the Goals row:
        // weight 180 against 150, thighs 22 against 20.
        assertEquals("180 150 22 20", Device.text(track, R.id.tr_tv_weight_info) + " " + Device.text(track, R.id.tr_tv_weight_goal)
                + " " + Device.text(track, R.id.tr_tv_thighs_info) + " " + Device.text(track, R.id.tr_tv_thighs_goal));
        assertTrue(Device.text(track, R.id.tr_tv_goal_info).endsWith("Run a 5k"));

        // The steps box is checked before its value is typed, matching the shape of a stored day.
        Tracking.click(track, R.id.tr_checkBox_steps);
        ((EditText) track.findViewById(R.id.tr_editText_steps)).setText("8000");
        ((EditText) track.findViewById(R.id.tr_et_weight)).setText("178");
        // Share saves the day before it leaves the screen; the row read next exists only because
        // of this click.
        Tracking.click(track, R.id.tr_iv_share);
        TrackProgress saved = Device.db().getTrackProgressByDate("track_date='" + Tracking.day(0) + "'");
        assertEquals("True 8000 178", saved.getSteps() + " " + saved.getStepsValue() + " " + saved.getWeight());

        Intent summaryIntent = Device.next(track);
        assertTrue(summaryIntent.getBooleanExtra("DailyProgress", false));
        assertEquals(Tracking.day(0), summaryIntent.getStringExtra("Date"));
        // Robolectric only records started activities, so the summary is built by hand from the
        // captured intent.
        TrackSummaryActivity summary = Device.open(summaryIntent);
        Device.idle();
        assertEquals("8000 178", Device.text(summary, R.id.row_dp_summary_tv_steps_val) + " " + Device.text(summary, R.id.row_dp_summary_tv_weight_val));
        assertEquals(HpApplication.getDateFormat(Tracking.day(0), "dd-MM-yyyy"), Device.text(summary, R.id.row_dp_summary_tv_date));

        // The chooser is not started at once, so the test polls for it; the one-element array lets
        // the lambda hand the intent out.
        Tracking.click(summary, R.id.mp_iv_menu);
        Intent[] chooser = new Intent[1];
        Device.waitUntil(() -> (chooser[0] = Shadows.shadowOf(summary).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        // The chooser wraps the real ACTION_SEND intent, which carries a JPEG stream.
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " image/jpeg", send.getAction() + " " + send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** The arrows step to the nearest stored day each way; an empty day offers the previous one. */
    @Test
    public void arrowsMoveBetweenStoredDaysAndAnEmptyDayCopiesThePreviousOne() {
        Device.registered("2099-01-01T00:00:00");
        Tracking.profile(Tracking.day(-10));
        stored(Tracking.day(-6), "4000", "179");
        stored(Tracking.day(-2), "5000", "177");
        // Today has no row but earlier days do, so opening the screen raises the copy-previous-day
        // prompt.
        TrackDetailActivity track = open();
        assertEquals(track.getString(R.string.copy_prev_data),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Accepting copies from the nearest earlier day (two days ago). The expected "177 " has an
        // empty steps value: the weight is carried over but the steps value is not.
        answer(DialogInterface.BUTTON_POSITIVE);
        TrackProgress copy = Device.db().getTrackProgressByDate("track_date='" + Tracking.day(0) + "'");
        assertEquals("177 ", copy.getWeight() + " " + copy.getStepsValue());
        assertEquals("177", Device.text(track, R.id.tr_et_weight));

        // The first left step lands on two days ago, the nearest stored day, rather than on
        // yesterday.
        Tracking.click(track, R.id.tr_iv_left_arrow);
        assertEquals("5000 177", Device.text(track, R.id.tr_editText_steps) + " " + Device.text(track, R.id.tr_et_weight));
        Tracking.click(track, R.id.tr_iv_left_arrow);
        assertEquals(HpApplication.getDateFormat(Tracking.day(-6), "dd-MM-yyyy"), Device.text(track, R.id.tr_tv_date));
        assertEquals("4000 179", Device.text(track, R.id.tr_editText_steps) + " " + Device.text(track, R.id.tr_et_weight));
        // No row exists before six days ago, so the left arrow disables even though the profile
        // starts ten days back.
        assertFalse(track.findViewById(R.id.tr_iv_left_arrow).isEnabled());
        // Two right steps return through two days ago to today, where the right arrow disables.
        Tracking.click(track, R.id.tr_iv_right_arrow);
        Tracking.click(track, R.id.tr_iv_right_arrow);
        assertEquals(HpApplication.getDateFormat(Tracking.day(0), "dd-MM-yyyy"), Device.text(track, R.id.tr_tv_date));
        assertFalse(track.findViewById(R.id.tr_iv_right_arrow).isEnabled());

        Tracking.click(track, R.id.tr_iv_clear);
        // After clear, the lookup for today gives a row with a null date, meaning no stored day.
        assertNull(Device.db().getTrackProgressByDate("track_date='" + Tracking.day(0) + "'").getDate());
        assertEquals("", Device.text(track, R.id.tr_et_weight));
    }

    /** A day's own net carbs, saved after its food log, show when the arrows reach that day. */
    @Test
    public void aDaysNetCarbsSavedAfterItsFoodLogShowWhenReached() {
        Device.registered("2099-01-01T00:00:00");
        Tracking.profile(Tracking.day(-10));
        // Net carbs checked on two days: 10 today and 40 two days ago.
        for (String[] day : new String[][]{{Tracking.day(0), "10"}, {Tracking.day(-2), "40"}}) {
            Device.db().InsertUpdateTrack(new TrackProgress(0, day[0], "False", "", "False", "", "True", day[1], "False", "",
                    "", "", "", "", "", "", "2026-01-01 09:00:00", ""));
        }
        // A food log of 25 for the same earlier day. Its time is earlier than the track row's
        // time, so the track row's 40 is the newer value.
        Device.db().InsertUpdateDailyFood(new DailyFood("", Tracking.day(-2), "25.00", "0.00", "2026-01-01 08:00:00"));
        TrackDetailActivity track = open();
        // The screen starts on today's 10; one step left reaches the earlier day, which must show
        // 40 and not 25.
        Tracking.click(track, R.id.tr_iv_left_arrow);
        assertEquals("40", Device.text(track, R.id.tr_editText_net_carbs));
    }

    /** A fourth line in the notes is refused, back to the notes' own last text. */
    @Test
    public void aFourthNotesLineIsRefused() {
        Device.registered("2099-01-01T00:00:00");
        Tracking.profile(Tracking.day(-5));
        TrackDetailActivity track = open();
        EditText notes = track.findViewById(R.id.tr_et_notes);
        notes.setText("Slept well\nWalked\nRested");
        // Editing another field in between makes its text the latest edit. The restore below
        // therefore has to use the notes' own previous value.
        Tracking.click(track, R.id.tr_checkBox_supplement);
        ((EditText) track.findViewById(R.id.tr_editText_supplement)).setText("Vitamin D");
        // The fourth line is rejected, and the field goes back to the three accepted lines.
        notes.setText("Slept well\nWalked\nRested\nSwam");
        assertEquals("Slept well\nWalked\nRested", notes.getText().toString());
    }

    /** The calendar marks the stored days and opens the one tapped, paging back to its month. */
    @Test
    public void theCalendarMarksStoredDaysAndOpensTheTappedOne() {
        Device.registered("2099-01-01T00:00:00");
        // The profile starts 45 days back, so the stored day 40 days ago lies inside the
        // calendar's range.
        Tracking.profile(Tracking.day(-45));
        stored(Tracking.day(-40), "3000", "181");
        TrackDetailActivity track = open();
        // Dismisses the copy prompt so the next click reaches the date row.
        answer(DialogInterface.BUTTON_NEGATIVE);
        Tracking.click(track, R.id.tr_rl_date);
        Dialog calendar = ShadowDialog.getLatestDialog();
        View month = calendar.findViewById(R.id.materialCalendarView);
        String day = Tracking.day(-40);
        View cell;
        // Day cells are matched by a content description in yyyy-MM-dd form. Forty days back can
        // be one or two months earlier, so the loop pages back with "<" until the cell appears.
        while ((cell = find(month, v -> day.equals(v.getContentDescription()))) == null) {
            find(month, v -> v instanceof TextView && "<".contentEquals(((TextView) v).getText())).performClick();
        }
        CharSequence number = ((TextView) cell).getText();
        // A stored day is marked with exactly one StyleSpan on its number.
        assertEquals(1, ((Spanned) number).getSpans(0, number.length(), StyleSpan.class).length);
        // The next day may fall in another month and be absent from the page, so it is checked
        // only when found.
        View unmarked = find(month, v -> Tracking.day(-39).equals(v.getContentDescription()));
        if (unmarked != null) {
            CharSequence other = ((TextView) unmarked).getText();
            assertFalse(other instanceof Spanned && ((Spanned) other).getSpans(0, other.length(), StyleSpan.class).length > 0);
        }
        assertTrue(cell.isEnabled());
        // Tapping an enabled day closes the dialog and loads that day's stored values.
        cell.performClick();
        Device.idle();
        assertFalse(calendar.isShowing());
        assertEquals(HpApplication.getDateFormat(day, "dd-MM-yyyy"), Device.text(track, R.id.tr_tv_date));
        assertEquals("3000 181", Device.text(track, R.id.tr_editText_steps) + " " + Device.text(track, R.id.tr_et_weight));
    }
}
