/*
 * Drives the activation screen the way a user would: tapping the activate tile on HomeActivityNA
 * opens it, then the three code fields are filled and submitted. One test sends a full code to the
 * server and sees the refusal. The other leaves the middle field empty and checks that the screen
 * stops before any request.
 */
package com.welrario.view.activity;

import android.view.View;
import android.widget.EditText;

import com.welrario.Device;
import com.welrario.R;
import com.welrario.helper.DbConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Activation from the home before activation; the stand-in server refuses every code. */
@RunWith(RobolectricTestRunner.class)
public class ActivationActivityTest {

    @Before
    public void setUp() {
        Device.startServer();
    }

    private static ActivationActivity openActivation() {
        HomeActivityNA home = Robolectric.buildActivity(HomeActivityNA.class).setup().get();
        home.findViewById(R.id.home_na_rl_activate).performClick();
        // Device.next gives the intent the home screen started, and Device.open launches that
        // activity.
        return Device.open(Device.next(home));
    }

    @Test
    public void activateSendsTheCodeAndShowsTheRefusal() {
        ActivationActivity activation = openActivation();
        EditText part1 = activation.findViewById(R.id.act_code_entry_edittext1);
        EditText part2 = activation.findViewById(R.id.act_code_entry_edittext2);
        EditText part3 = activation.findViewById(R.id.act_code_entry_edittext3);
        // Focus starts on the first field. Entering four characters moves focus to the next field,
        // which the hasFocus checks confirm after each part.
        part1.requestFocus();
        part1.setText("ABCD");
        assertTrue(part2.hasFocus());
        part2.setText("EFGH");
        assertTrue(part3.hasFocus());
        part3.setText("IJKL");
        View progress = activation.findViewById(R.id.act_code_relay_progress);
        activation.findViewById(R.id.act_code_tv_submit).performClick();
        // The progress view shows while the request is out and hides on the reply, so waiting for
        // GONE waits for the server's answer.
        assertEquals(View.VISIBLE, progress.getVisibility());
        Device.waitUntil(() -> progress.getVisibility() == View.GONE);
        assertEquals("Invalid activation code.", ShadowToast.getTextOfLatestToast());
        // After a refusal no next screen opens, and the stored activation code stays empty.
        assertNull(Device.next(activation));
        assertEquals("", Device.db().getUserData(DbConstants.COL_VALUE_ACTIVATION_CODE).getValue());
    }

    @Test
    public void anEmptyPartIsRefusedBeforeAnyCall() {
        ActivationActivity activation = openActivation();
        ((EditText) activation.findViewById(R.id.act_code_entry_edittext1)).setText("ABCD");
        ((EditText) activation.findViewById(R.id.act_code_entry_edittext3)).setText("IJKL");
        activation.findViewById(R.id.act_code_tv_submit).performClick();
        assertEquals("Please enter the activation code", ShadowToast.getTextOfLatestToast());
        // The empty middle part takes focus, and progress never shows, so no request was made.
        assertTrue(activation.findViewById(R.id.act_code_entry_edittext2).hasFocus());
        assertEquals(View.GONE, activation.findViewById(R.id.act_code_relay_progress).getVisibility());
    }
}
