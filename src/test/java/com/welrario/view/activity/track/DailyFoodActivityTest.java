/*
 * Tests the daily food screen for a registered member whose profile start date is set through
 * Tracking. Results are read back from the screen, the summary screen and the database. The enter
 * helper builds a row view from the list adapter, clicks it, fills the dialog that opens and
 * presses its positive button. It idles after the click and after the press, so the dialog and the
 * save are done before any assertion. Rows are addressed by adapter position and stored as
 * position plus one: row 0 becomes entry 1 and row 17 entry 18. Other tests seed FoodData and
 * DailyFood rows directly to check the time picker, the calendar bounds and the day arrows.
 */
package com.welrario.view.activity.track;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.welrario.Device;
import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.model.DailyFood;
import com.welrario.model.FoodData;
import com.welrario.view.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The daily food log, its day totals, moving between days and the summary of meals. */
@RunWith(RobolectricTestRunner.class)
public class DailyFoodActivityTest {

    /** Taps the row and fills its edit dialog; fat stays untouched when null. Returns the dialog. */
    private static AlertDialog enter(DailyFoodActivity food, int row, String what, String carbs, String fat) {
        ListView list = food.findViewById(R.id.df_listView);
        // getView with a null convertView builds a fresh row for the position, so any of the rows
        // can be clicked without scrolling or layout.
        list.getAdapter().getView(row, null, list).findViewById(R.id.row_food_rl_data).performClick();
        Device.idle();
        // The dialog is taken as the latest alert dialog, so it must be the one this click opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.dialog_food_etValue)).setText(what);
        ((EditText) dialog.findViewById(R.id.dialog_food_etCarbs)).setText(carbs);
        if (fat != null) {
            ((EditText) dialog.findViewById(R.id.dialog_food_etFat)).setText(fat);
        }
        // The positive button is pressed even when a field was left empty. Callers then check
        // whether the dialog still shows and which toast appeared.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle();
        return dialog;
    }

    @Test
    public void entriesTotalUpAndTheSummaryGroupsThemByMeal() {
        HomeActivity home = Tracking.home();
        Tracking.profile(Tracking.day(-5));
        Tracking.click(home, R.id.home_rl_daily_food);
        DailyFoodActivity food = Device.open(Device.next(home));
        // A day's log offers 18 rows.
        assertEquals(18, ((ListView) food.findViewById(R.id.df_listView)).getAdapter().getCount());

        enter(food, 0, "Eggs", "10.5", "7.5");
        enter(food, 5, "Yogurt", "2", "1");
        enter(food, 17, "Nuts", "3", "4");
        String today = Tracking.day(0);
        // Rows 0, 5 and 17 are stored as entries 1, 6 and 18.
        assertEquals("[1, 6, 18]", Device.db().getFoodDataList(today).getFoodEntryList().toString());
        DailyFood day = Device.db().getDailyFoodByDate("daily_food_date='" + today + "'");
        // Day totals: carbs 10.5 + 2 + 3 = 15.50 and fat 7.5 + 1 + 4 = 12.50, stored with two
        // decimals.
        assertEquals("15.50 12.50", day.getDailyFoodCarbs() + " " + day.getDailyFoodFat());
        assertEquals("Total carbs: 15.50 \n Total fat: 12.50", Device.text(food, R.id.df_tv_total_carbs));

        // The share icon starts the summary with DailyProgress false and the day's date.
        Tracking.click(food, R.id.df_iv_share);
        Intent intent = Device.next(food);
        assertFalse(intent.getBooleanExtra("DailyProgress", true));
        assertEquals(today, intent.getStringExtra("Date"));
        TrackSummaryActivity summary = Device.open(intent);
        Device.idle();
        // The cells ending in 2 hold carbs and those ending in 3 hold fat. Carbs read 12.50, 0,00,
        // 3,00 and 15.50. The first value sums entries 1 and 6 (10.5 + 2), the third is entry 18
        // alone, and the last is the day total. Fat follows the same shape: 7.5 + 1 = 8.50, then
        // 0,00, 4,00 and 12.50. Zeros and single values appear with a comma.
        assertEquals("12.50 0,00 3,00 15.50", Device.text(summary, R.id.row_df_summary_tv_22) + " "
                + Device.text(summary, R.id.row_df_summary_tv_32) + " " + Device.text(summary, R.id.row_df_summary_tv_42) + " "
                + Device.text(summary, R.id.row_df_summary_tv_52));
        assertEquals("8.50 0,00 4,00 12.50", Device.text(summary, R.id.row_df_summary_tv_23) + " "
                + Device.text(summary, R.id.row_df_summary_tv_33) + " " + Device.text(summary, R.id.row_df_summary_tv_43) + " "
                + Device.text(summary, R.id.row_df_summary_tv_53));
        // The summary also carries the member name, Ana.
        assertEquals("Ana", Device.text(summary, R.id.row_df_summary_tv_name));
    }

    /**
     * Net carbs add up (a comma counts as the decimal point) and need a value; fat is asked for and
     * shown only while hp_fat is "Y". The journal takes the day's net carbs from the food log.
     */
    @Test
    public void netCarbsAddUpAndFatCountsOnlyWhenTracked() {
        // With the fat setting at its starting value, an empty fat field keeps the dialog open and
        // shows the please_enter_fat toast.
        Device.registered("2099-01-01T00:00:00");
        Tracking.profile(Tracking.day(-5));
        DailyFoodActivity withFat = Device.open(new Intent(Device.context(), DailyFoodActivity.class));
        assertTrue(enter(withFat, 0, "Eggs", "3", "").isShowing());
        assertEquals(withFat.getString(R.string.please_enter_fat), ShadowToast.getTextOfLatestToast());

        // Sets hp_fat to N for user U100, then opens a new food screen to see the change.
        Device.db().updateRegisterHpFatMeasure("U100", "M", "N");
        DailyFoodActivity food = Device.open(new Intent(Device.context(), DailyFoodActivity.class));
        AlertDialog noCarbs = enter(food, 6, "Rice", "", null);
        assertTrue(noCarbs.isShowing());
        assertEquals(food.getString(R.string.please_enter_carbs), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, noCarbs.findViewById(R.id.dialog_food_etFat).getVisibility());
        noCarbs.dismiss();
        // The comma in 2,5 counts as a decimal point: 2.5 + 4 = 6.5, shown as 6,50 with no fat
        // part.
        enter(food, 6, "Rice", "2,5", null);
        enter(food, 7, "Beans", "4", null);
        assertEquals("Total carbs: 6,50", Device.text(food, R.id.df_tv_total_carbs));
        FoodData rice = Device.db().getFoodDataList(Tracking.day(0)).getFoodDataList().get(0);
        // Row 6 is saved as entry 7, with carbs kept exactly as typed (2,5) and an empty fat
        // value.
        assertEquals("7 2,5 ", rice.getFoodDataEntry() + " " + rice.getFoodDataCarbs() + " " + rice.getFoodDataFat());

        TrackDetailActivity track = Device.open(new Intent(Device.context(), TrackDetailActivity.class));
        // The journal's net carbs field shows 6.50 with a dot, although the food log showed 6,50.
        assertEquals("6.50", Device.text(track, R.id.tr_editText_net_carbs));
    }

    /** The edit dialog's picker of 5-minute steps opens on the stored minute, which an hour change keeps. */
    @Test
    public void anHourChangeKeepsTheStoredMinute() {
        Device.registered("2099-01-01T00:00:00");
        Tracking.profile(Tracking.day(-5));
        // Seeds one entry at 08:30 AM. Its minute, 30, is a multiple of 5, so the picker can open
        // on it.
        Device.db().InsertUpdateFoodData(new FoodData("", Tracking.day(0), "1", "Oats", "08:30 AM", "20", "5"));
        Device.db().InsertUpdateDailyFood(new DailyFood("", Tracking.day(0), "20.00", "5.00", "2026-01-01 08:30:00"));
        DailyFoodActivity food = Device.open(new Intent(Device.context(), DailyFoodActivity.class));
        ListView list = food.findViewById(R.id.df_listView);
        list.getAdapter().getView(0, null, list).findViewById(R.id.row_food_rl_data).performClick();
        Device.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((TimePicker) dialog.findViewById(R.id.dialog_food_timePicker1)).setCurrentHour(9);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle();
        assertEquals("9:30 AM", Device.db().getFoodDataList(Tracking.day(0)).getFoodDataList().get(0).getFoodDataTime());
    }

    /** Started in this month of last year, the calendar keeps this month's days before the start day open. */
    @Test
    public void theCalendarKeepsThisMonthOpenWhenTheStartMonthWasLastYear() {
        Device.registered("2099-01-01T00:00:00");
        LocalDate lastYear = LocalDate.now().minusYears(1);
        // The start is the last day of this month one year ago, so this month's first day comes
        // before the start's day of month but after the start date.
        Tracking.profile(lastYear.withDayOfMonth(lastYear.lengthOfMonth()).toString());
        DailyFoodActivity food = Device.open(new Intent(Device.context(), DailyFoodActivity.class));
        Tracking.click(food, R.id.df_rl_date);
        ArrayList<View> first = new ArrayList<>();
        // Calendar days are matched by content description, here this month's first day in ISO
        // form.
        ShadowDialog.getLatestDialog().findViewById(R.id.materialCalendarView).findViewsWithText(first,
                LocalDate.now().withDayOfMonth(1).toString(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // The first day must be enabled even though its day of month is earlier than the start's.
        assertTrue(first.get(0).isEnabled());
    }

    /** The arrows step to the nearest day with a log each way and stop at the ends. */
    @Test
    public void arrowsMoveBetweenLoggedDays() {
        Device.registered("2099-01-01T00:00:00");
        Tracking.profile(Tracking.day(-10));
        // Logs on days -6 and -2 with 20.00 and 30.00 carbs. Today has no log, so the totals start
        // hidden.
        for (String[] day : new String[][]{{Tracking.day(-6), "20.00"}, {Tracking.day(-2), "30.00"}}) {
            Device.db().InsertUpdateFoodData(new FoodData("", day[0], "1", "Oats", "8:00 AM", day[1], ""));
            Device.db().InsertUpdateDailyFood(new DailyFood("", day[0], day[1], "0.00", "2026-01-01 08:00:00"));
        }
        DailyFoodActivity food = Device.open(new Intent(Device.context(), DailyFoodActivity.class));
        assertEquals(View.GONE, food.findViewById(R.id.df_tv_total_carbs).getVisibility());
        // Left skips the empty days from today to -2, then to -6. As the earliest log, -6 disables
        // the left arrow.
        Tracking.click(food, R.id.df_iv_left_arrow);
        assertEquals(HpApplication.getDateFormat(Tracking.day(-2), "dd-MM-yyyy"), Device.text(food, R.id.df_tv_date));
        Tracking.click(food, R.id.df_iv_left_arrow);
        assertEquals(HpApplication.getDateFormat(Tracking.day(-6), "dd-MM-yyyy"), Device.text(food, R.id.df_tv_date));
        assertTrue(Device.text(food, R.id.df_tv_total_carbs).startsWith("Total carbs: 20.00"));
        ListView list = food.findViewById(R.id.df_listView);
        assertEquals("Oats", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.row_food_tv_data)).getText().toString());
        assertFalse(food.findViewById(R.id.df_iv_left_arrow).isEnabled());
        // One step right returns to -2, the last log. The right arrow is then disabled even though
        // today lies beyond it.
        Tracking.click(food, R.id.df_iv_right_arrow);
        assertEquals(HpApplication.getDateFormat(Tracking.day(-2), "dd-MM-yyyy"), Device.text(food, R.id.df_tv_date));
        assertFalse(food.findViewById(R.id.df_iv_right_arrow).isEnabled());
    }
}
