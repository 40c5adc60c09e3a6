/*
 * Reaches CountryActivity through the splash with an activated country list, then works the
 * country and language drop-downs and checks what each pick stores. pick opens a popup, reads its
 * rows and taps one. A second test taps back and expects the stored code, country choice and auth
 * status wiped, the process killed and a fresh activation task started. The last test calls the
 * country list parser on its own.
 */
package com.welrario.view.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrario.Device;
import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.helper.DbConstants;
import com.welrario.model.Countries;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Country and language drop-downs after activation, and back to a fresh activation. */
@RunWith(RobolectricTestRunner.class)
public class CountryActivityTest {

    /**
     * The first country has two languages and one optional pack. The second has one language and
     * no OptMPacks key, which parsing must turn into an empty list.
     */
    static final String COUNTRIES = "[{\"CountryName\":\"United States\",\"CCode\":\"US\",\"Languages\":["
            + "{\"LangCode\":\"en\",\"LangName\":\"English\"},{\"LangCode\":\"es\",\"LangName\":\"Spanish\"}],"
            + "\"OptMPacks\":[{\"MemMPCounId\":\"11\",\"OptionName\":\"Coaching calls\"}]},"
            + "{\"CountryName\":\"Mexico\",\"CCode\":\"MX\",\"Languages\":[{\"LangCode\":\"es\",\"LangName\":\"Spanish\"}]}]";

    @Before
    public void setUp() {
        Device.startServer();
    }

    private static CountryActivity openFromSplash() {
        Device.grantPermissions();
        // Permissions and stored country data are set before the splash starts, so the splash's
        // first next screen is CountryActivity. idle then lets its pending work finish.
        Device.activated(COUNTRIES);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        CountryActivity country = Device.open(Device.next(splash));
        Device.idle();
        return country;
    }

    /** Opens the drop-down under the field, returns its rows' texts and taps the given row. */
    private static String pick(CountryActivity activity, int fieldId, int row) {
        activity.findViewById(fieldId).performClick();
        Device.idle();
        // The popup is found through the application's latest popup window.
        PopupWindow popup = Shadows.shadowOf((Application) Device.context()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.rvCategory);
        StringBuilder rows = new StringBuilder();
        // The row texts are read before the tap, comma-joined in display order.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append(i > 0 ? "," : "").append(((TextView) list.getChildAt(i)).getText());
        }
        list.getChildAt(row).performClick();
        Device.idle();
        return rows.toString();
    }

    private static String stored(String name) {
        return Device.db().getUserData(name).getValue();
    }

    @Test
    public void countryThenLanguageFromTheDropDownsOpensRegistration() {
        CountryActivity activity = openFromSplash();
        View submit = activity.findViewById(R.id.country_tv_submit);
        // Submitting before any choice gives the select-country toast.
        submit.performClick();
        assertEquals(activity.getString(R.string.please_select_country), ShadowToast.getTextOfLatestToast());

        // Picking row 0 stores the country code and name and makes the language field visible.
        assertEquals("United States,Mexico", pick(activity, R.id.country_tv_country, 0));
        assertEquals("US", stored(DbConstants.COL_VALUE_COUNTRY_CODE));
        assertEquals("United States", stored(DbConstants.COL_VALUE_COUNTRY_NAME));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.country_tv_language).getVisibility());
        submit.performClick();
        assertEquals(activity.getString(R.string.please_select_language), ShadowToast.getTextOfLatestToast());

        // Row 0 of the United States list is English.
        pick(activity, R.id.country_tv_language, 0);
        assertEquals("en", stored(DbConstants.COL_VALUE_LANGUAGE_CODE));
        assertEquals("English", stored(DbConstants.COL_VALUE_LANGUAGE_NAME));
        // a country with one language stores and shows it in place of the earlier choice
        pick(activity, R.id.country_tv_country, 1);
        assertEquals("es", stored(DbConstants.COL_VALUE_LANGUAGE_CODE));
        // The field shows Español although the list's LangName is Spanish, so the shown text does
        // not come from LangName.
        assertEquals("Español", Device.text(activity, R.id.country_tv_language));
        submit.performClick();
        assertEquals(RegisterActivity.class.getName(), Device.next(activity).getComponent().getClassName());
    }

    @Test
    public void backWipesDataAndPreferencesAndOpensActivation() {
        CountryActivity activity = openFromSplash();
        // An auth status is saved first, so the wipe can be seen clearing preferences as well as
        // the database.
        HpApplication.updateUserAuthStatus(Device.context(), "HJ04");
        activity.findViewById(R.id.country_iv_back).performClick();

        Intent next = Device.next(activity);
        assertEquals(ActivationActivity.class.getName(), next.getComponent().getClassName());
        // These flags start activation as a new task with the old activities cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(activity.isFinishing());
        // Robolectric records Process.killProcess instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // The activation code, the country and language choice, and the auth status all read back
        // as empty.
        assertEquals("", stored(DbConstants.COL_VALUE_ACTIVATION_CODE));
        assertEquals("", stored(DbConstants.COL_VALUE_COUN_LANG));
        assertEquals("", HpApplication.getUserAuthStatus(Device.context()));
        assertEquals(ActivationActivity.class, Device.open(next).getClass());
    }

    /** The stored list that Splash, CountryActivity and RegisterActivity read. */
    @Test
    public void countryListParsesOneCountryAndSeveral() {
        // Parses the two-country list: languages and packs nest under each country in order.
        List<Countries> several = HpApplication.getCountryListDB(COUNTRIES);
        assertEquals(2, several.size());
        assertEquals("MX", several.get(1).getCCode());
        assertEquals("Mexico", several.get(1).getCountryName());
        assertEquals("es", several.get(0).getLanguages().get(1).getLangCode());
        assertEquals("Spanish", several.get(0).getLanguages().get(1).getLangName());
        assertEquals("11", several.get(0).getOptMPacks().get(0).getMemMPCounId());
        // Mexico has no OptMPacks key and gets an empty list.
        assertEquals(0, several.get(1).getOptMPacks().size());

        // A one-element array parses the same way.
        List<Countries> one = HpApplication.getCountryListDB(
                "[{\"CountryName\":\"Mexico\",\"CCode\":\"MX\",\"Languages\":[{\"LangCode\":\"es\",\"LangName\":\"Spanish\"}]}]");
        assertEquals(1, one.size());
        assertEquals(1, one.get(0).getLanguages().size());
        // An empty string yields an empty list.
        assertEquals(0, HpApplication.getCountryListDB("").size());
    }
}
