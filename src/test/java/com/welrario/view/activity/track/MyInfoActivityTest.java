/*
 * Tests the profile screens: My info's start date picker, measurement fields and done and goals
 * buttons, the goals screen, the home tiles gated on a complete profile, and the unit hints. The
 * alert helper returns the latest alert dialog's message only while that dialog shows, and an
 * empty string otherwise. A check of its value therefore also proves whether the alert is up.
 * Saved values are read back from the database Measure rows named Measurement and Goals.
 */
package com.welrario.view.activity.track;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.welrario.Device;
import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.model.Measure;
import com.welrario.view.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My info (start date, six measurements) and goals, and the profile gate of the home tiles. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoActivityTest {

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The message of the alert shown last, or "" when none shows. */
    static String alert() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return alert != null && alert.isShowing() ? Shadows.shadowOf(alert).getMessage().toString() : "";
    }

    @Test
    public void myInfoSavesTheProfileAndOpensGoals() {
        HomeActivity home = Tracking.home();
        Tracking.click(home, R.id.home_rl_myInfo);
        Intent intent = Device.next(home);
        // From its own home tile, My info opens with alert false, unlike the gated tiles in the
        // next test.
        assertFalse(intent.getBooleanExtra("alert", true));
        MyInfoActivity info = Device.open(intent);

        Tracking.click(info, R.id.my_info_rl_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // One day in milliseconds. The picker allows the last 30 days up to now, and each bound is
        // checked within a minute.
        long day = 24L * 3600 * 1000;
        assertEquals(System.currentTimeMillis() - 30 * day, picker.getDatePicker().getMinDate(), 60000);
        assertEquals(System.currentTimeMillis(), picker.getDatePicker().getMaxDate(), 60000);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, -10);
        // Moves the picker ten days back, inside that range, and confirms with the positive
        // button.
        picker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DATE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle();
        String startDate = Tracking.day(-10);
        assertEquals(HpApplication.getDateFormat(startDate, "dd-MM-yyyy"),
                ((TextView) info.findViewById(R.id.my_info_tv_date)).getText().toString());

        type(info, R.id.my_info_et_name, "Ana");
        type(info, R.id.measurement_et_weight, "180");
        type(info, R.id.measurement_et_waist, "34");
        type(info, R.id.measurement_et_hips, "40");
        type(info, R.id.measurement_et_chest, "38");
        type(info, R.id.measurement_et_abdomen, "36,5");
        // Done with thighs still empty shows my_info_alert and keeps the screen open.
        Tracking.click(info, R.id.my_info_rl_done);
        assertEquals(info.getString(R.string.my_info_alert), alert());
        assertFalse(info.isFinishing());

        type(info, R.id.measurement_et_thighs, "22");
        // Once thighs is filled, the goals button saves the profile and starts the goals screen.
        Tracking.click(info, R.id.my_info_rl_goals);
        Measure saved = Device.db().getMeasure("Measurement");
        assertEquals(startDate, saved.getMeasureDate());
        // Values are stored as typed, keeping the comma in 36,5.
        assertEquals("Ana 180 36,5 22", saved.getMeasureName() + " " + saved.getMeasureWeight() + " "
                + saved.getMeasureAbdomen() + " " + saved.getMeasureThighs());
        // The stored start date carries a fixed time of 07:01:00.
        assertEquals(startDate + "T07:01:00", HpApplication.getMyInfoStartDate(info));

        GoalsActivity goals = Device.open(Device.next(info));
        type(goals, R.id.measurement_et_weight, "150");
        type(goals, R.id.goals_et_notes, "Run a 5k");
        Tracking.click(goals, R.id.goals_rl_done);
        assertTrue(goals.isFinishing());
        Measure goal = Device.db().getMeasure("Goals");
        assertEquals("150 Run a 5k", goal.getMeasureWeight() + " " + goal.getMeasureNotes());
    }

    /** Progress and food open only for a complete profile; otherwise My info opens with the alert. */
    @Test
    public void progressAndFoodWaitForACompleteProfile() {
        HomeActivity home = Tracking.home();
        // A Measurement row with one measurement left empty, so the profile is incomplete.
        Device.db().InsertUpdateMeasure(new Measure("Measurement", Tracking.day(-3), "180", "34", "40", "38", "36", "", "Ana", ""));
        Intent intent = null;
        // Both gated tiles send an intent to MyInfoActivity with alert true. The last intent is
        // then opened to check that the alert shows.
        for (int tile : new int[]{R.id.home_rl_track_progress, R.id.home_rl_daily_food}) {
            Tracking.click(home, tile);
            intent = Device.next(home);
            assertEquals(MyInfoActivity.class.getName(), intent.getComponent().getClassName());
            assertTrue(intent.getBooleanExtra("alert", false));
        }
        Device.open(intent);
        assertEquals(home.getString(R.string.my_info_alert), alert());

        // Once Tracking.profile completes the profile, the same tiles start TrackDetailActivity
        // and DailyFoodActivity.
        Tracking.profile(Tracking.day(-3));
        Tracking.click(home, R.id.home_rl_track_progress);
        assertEquals(TrackDetailActivity.class.getName(), Device.next(home).getComponent().getClassName());
        Tracking.click(home, R.id.home_rl_daily_food);
        assertEquals(DailyFoodActivity.class.getName(), Device.next(home).getComponent().getClassName());
    }

    /** hp_measure "S" (any case) gives pounds and inches, anything else kilograms and centimetres. */
    @Test
    public void unitsFollowHpMeasure() {
        Device.registered("2099-01-01T00:00:00");
        MyInfoActivity metric = Device.open(new Intent(Device.context(), MyInfoActivity.class));
        assertEquals("kg cm", hints(metric));
        // A lowercase s already switches to pounds and inches, and the goals screen follows the
        // same setting.
        Device.db().updateRegisterHpFatMeasure("U100", "s", "N");
        assertEquals("lbs inches", hints(Device.open(new Intent(Device.context(), MyInfoActivity.class))));
        assertEquals("lbs inches", hints(Device.open(new Intent(Device.context(), GoalsActivity.class))));
    }

    /**
     * Joins the weight and thighs hints with one space, such as "kg cm".
     */
    private static String hints(android.app.Activity activity) {
        return ((TextView) activity.findViewById(R.id.measurement_et_weight_hint)).getHint() + " "
                + ((TextView) activity.findViewById(R.id.measurement_et_thighs_hint)).getHint();
    }
}
