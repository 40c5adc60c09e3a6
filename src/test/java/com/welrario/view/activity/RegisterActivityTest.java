/*
 * Reaches RegisterActivity the way the app does: with permissions granted and activation data for
 * one country and language, Splash opens registration itself. The tests fill the four text fields
 * and tap submit through fill. For refused input they check the toast and focus; for a successful
 * registration with the server they check the stored register row and the next screen.
 */
package com.welrario.view.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welrario.Device;
import com.welrario.R;
import com.welrario.model.OptMPacks;
import com.welrario.model.Register;
import com.welrario.view.adapter.OptionMpAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Registration with the server after the country and language are known. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /** One country with one language: Splash stores both and opens registration itself. */
    private static final String US_ENGLISH = "[{\"CountryName\":\"United States\",\"CCode\":\"US\","
            + "\"Languages\":[{\"LangCode\":\"en\",\"LangName\":\"English\"}],"
            + "\"OptMPacks\":[{\"MemMPCounId\":\"11\",\"OptionName\":\"Coaching calls\"}]}]";

    @Before
    public void setUp() {
        // Each test gets a running server before Splash starts.
        Device.startServer();
    }

    private static RegisterActivity openFromSplash() {
        Device.grantPermissions();
        // Stores US_ENGLISH as the activation answer, so Splash has its country and language.
        Device.activated(US_ENGLISH);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Reads Splash's start intent and starts the activity it names.
        return Device.open(Device.next(splash));
    }

    private static void fill(RegisterActivity activity, String first, String last, String email, String mobile) {
        ((EditText) activity.findViewById(R.id.reg_et_first_name)).setText(first);
        ((EditText) activity.findViewById(R.id.reg_et_last_name)).setText(last);
        ((EditText) activity.findViewById(R.id.reg_et_email)).setText(email);
        ((EditText) activity.findViewById(R.id.reg_et_mobile)).setText(mobile);
        // Submit checks the fields in order and stops at the first one that fails.
        activity.findViewById(R.id.reg_tv_submit).performClick();
    }

    @Test
    public void registersWithTheServerSavesTheRowAndOpensHome() {
        RegisterActivity activity = openFromSplash();
        TextView option = activity.findViewById(R.id.reg_tv_option);
        // Tapping the option field opens a list of the country's option packs.
        option.performClick();
        Device.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView options = dialog.findViewById(R.id.dialog_reg_listView);
        // Picking the only row writes its name into the option field.
        options.getChildAt(0).findViewById(R.id.row_language_relay).performClick();
        assertEquals("Coaching calls", option.getText().toString());

        fill(activity, "Ana", "Diaz", "ana@example.com", "5551234");
        // The activity finishes once the server has answered and the row is saved.
        Device.waitUntil(activity::isFinishing);

        assertEquals(HomeActivity.class.getName(), Device.next(activity).getComponent().getClassName());
        Register row = Device.db().getRegister();
        assertTrue(row.getUserId().length() > 0);
        // The installation id is stored with the prefix WR-.
        assertTrue(row.getInstallationId().startsWith("WR-"));
        assertEquals("en", row.getLangCode());
        // The date format and measure stored for the United States row.
        assertEquals("MM/dd/yyyy", row.getDateFormat());
        assertEquals("S", row.getHpMeasure());
        assertEquals("ABCD-EFGH-IJKL", row.getActiCode());
        // The expiry date is stored in the yyyy-MM-ddTHH:mm:ss pattern.
        assertTrue(row.getExpiryDate().matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d"));
        // The languages table holds the country's one language.
        assertEquals(1, Device.db().getLanguages().size());
    }

    @Test
    public void refusesAnEmptyRequiredFieldOrAMalformedEmail() {
        RegisterActivity activity = openFromSplash();
        // A last name of one space is refused like an empty one, and focus moves to that field.
        fill(activity, "Ana", " ", "ana@example.com", "5551234");
        assertEquals(activity.getString(R.string.register_enter_last_name), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.reg_et_last_name).hasFocus());
        // An address that ends at "example", with nothing after a dot, is refused.
        fill(activity, "Ana", "Diaz", "ana@example", "5551234");
        assertEquals(activity.getString(R.string.register_invalid_email), ShadowToast.getTextOfLatestToast());
        fill(activity, "Ana", "Diaz", "ana@example.com", "");
        assertEquals(activity.getString(R.string.register_enter_mobile), ShadowToast.getTextOfLatestToast());

        // None of the refused submits reached the server: no progress view, no next screen and no
        // user id saved.
        assertEquals(View.GONE, activity.findViewById(R.id.reg_relay_progress).getVisibility());
        assertNull(Device.next(activity));
        assertNull(Device.db().getRegister().getUserId());
    }

    @Test
    public void anOptionIsChosenWhenNoneWasGiven() {
        RegisterActivity activity = openFromSplash();
        // The adapter is made with null for its last two arguments.
        OptionMpAdapter adapter = new OptionMpAdapter(activity,
                Collections.singletonList(new OptMPacks("11", "Coaching calls")), null, null);
        // A click on its row still writes the option name into the activity's option field.
        adapter.getView(0, null, null).findViewById(R.id.row_language_relay).performClick();
        assertEquals("Coaching calls", ((TextView) activity.findViewById(R.id.reg_tv_option)).getText().toString());
    }
}
