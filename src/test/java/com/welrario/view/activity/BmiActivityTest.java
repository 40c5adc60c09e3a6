/*
 * Checks the BMI calculator reached from the home tile of HomeActivityNA, its result screen with
 * chart dialog and recalculate, the band thresholds, and input validation. calculate fills both
 * fields and taps calculate, and Device.next then tells whether a result screen was started.
 * getBmiBand is called directly to pin each band's edges.
 */
package com.welrario.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrario.Device;
import com.welrario.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The BMI calculator from the home before activation, its bands and the input it accepts. */
@RunWith(RobolectricTestRunner.class)
public class BmiActivityTest {

    /**
     * Returns the same screen, so callers can pass it to Device.next to see whether calculating
     * started a result screen.
     */
    private static Activity calculate(BmiActivity bmi, String height, String weight) {
        ((EditText) bmi.findViewById(R.id.bmi_et_height)).setText(height);
        ((EditText) bmi.findViewById(R.id.bmi_et_weight)).setText(weight);
        bmi.findViewById(R.id.bmi_tv_calculate).performClick();
        return bmi;
    }

    /** 200 cm and 100 kg is a BMI of exactly 25, the top of the normal band for the label and the image. */
    @Test
    public void measureShowsTheResultAndChartAndRecalculateReturns() {
        HomeActivityNA home = Robolectric.buildActivity(HomeActivityNA.class).setup().get();
        home.findViewById(R.id.home_na_imageView_measure).performClick();
        BmiActivity bmi = Device.open(Device.next(home));
        BmiResultActivity result = Device.open(Device.next(calculate(bmi, "200", "100")));
        // 100 kg divided by 2.00 m squared (4.00) gives exactly 25.0.
        assertEquals("25.0", Device.text(result, R.id.bmi_result_tv_bmi_value));
        assertEquals("Normal", Device.text(result, R.id.bmi_result_tv_result));
        assertEquals("200 cm, 100 kg", Device.text(result, R.id.bmi_result_tv_result_value));
        // 18.5 × 4 = 74 and 24.9 × 4 = 99.6: the chart's normal range applied to a 2 m height.
        assertEquals("74 - 99.6 kg", Device.text(result, R.id.bmi_result_tv_ideal_weight));
        ImageView type = result.findViewById(R.id.bmi_result_iv_type);
        assertEquals(R.drawable.normal_icon_result, Shadows.shadowOf(type.getDrawable()).getCreatedFromResId());

        result.findViewById(R.id.bmi_result_rl_chart).performClick();
        AlertDialog chart = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(chart.isShowing());
        // The chart's normal row shows the same 18.5 to 24.9 range used for the ideal weight.
        assertEquals("18.5 - 24.9", ((TextView) chart.findViewById(R.id.dialog_bmi_tv21)).getText().toString());
        chart.findViewById(R.id.dialog_bmi_iv_close).performClick();
        assertFalse(chart.isShowing());

        // Recalculate finishes only the result screen. The calculator below stays open with its
        // height entry kept.
        result.findViewById(R.id.bmi_result_rl_recalculate).performClick();
        assertTrue(result.isFinishing());
        assertFalse(bmi.isFinishing());
        assertEquals("200", Device.text(bmi, R.id.bmi_et_height));
    }

    @Test
    public void bandsIncludeTheirUpperBound() {
        // Each band includes its upper bound: 18.5 is underweight, 25 is normal and 30 is
        // overweight. A value just above a bound moves to the next band.
        assertEquals(R.string.bmi_underweight, BmiActivity.getBmiBand(18.5));
        assertEquals(R.string.bmi_normal, BmiActivity.getBmiBand(18.51));
        assertEquals(R.string.bmi_normal, BmiActivity.getBmiBand(25));
        assertEquals(R.string.bmi_overweight, BmiActivity.getBmiBand(25.01));
        assertEquals(R.string.bmi_overweight, BmiActivity.getBmiBand(30));
        assertEquals(R.string.bmi_obese, BmiActivity.getBmiBand(30.01));
    }

    /** Empty, non-numeric or out-of-range input stays on the screen with a message; the bounds themselves pass. */
    @Test
    public void emptyOrImpossibleInputIsRefused() {
        BmiActivity bmi = Robolectric.buildActivity(BmiActivity.class).setup().get();
        // Each row holds height, weight and the toast expected for them.
        String[][] refused = {
                {"", "65", "Please enter your height"},
                {"abc", "65", "Please enter a height from 50 to 250 cm"},
                {"49.9", "65", "Please enter a height from 50 to 250 cm"},
                {"170", " ", "Please enter your weight"},
                {"170", "300.1", "Please enter a weight from 10 to 300 kg"}};
        for (String[] input : refused) {
            calculate(bmi, input[0], input[1]);
            // The height/weight pair is the assertion message, so a failure names the row.
            assertNull(input[0] + "/" + input[1], Device.next(bmi));
            assertEquals(input[2], ShadowToast.getTextOfLatestToast());
        }
        // The exact lower bounds of 50 cm and 10 kg are accepted.
        assertNotNull(Device.next(calculate(bmi, "50", "10")));
        // "250,0" with a comma is accepted. A value above 250 would be refused, so the comma is
        // read as a decimal separator and this stands for the upper bound.
        assertNotNull(Device.next(calculate(bmi, "250,0", "300")));
    }
}
