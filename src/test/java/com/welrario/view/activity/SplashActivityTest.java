/*
 * Builds SplashActivity under Robolectric after seeding state through the Device helper, then
 * reads the class of the intent the splash fires next. Some tests grant permissions first. Others
 * answer the permission results by hand and dismiss the dialogs that follow. The seeding calls are
 * Device.registered and Device.activated with a country JSON array. The tests check where each
 * seeded state leads, and that a single country with a single language has its codes written into
 * the user data.
 */
package com.welrario.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.welrario.Device;
import com.welrario.helper.DbConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The launcher asks for storage then camera and routes by the stored activation state. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * A JSON array holding one country with one language; the several-countries test strips its
     * brackets to splice in a second entry.
     */
    private static final String ONE_COUNTRY =
            "[{\"CountryName\":\"United States\",\"CCode\":\"US\",\"Languages\":[{\"LangCode\":\"en\",\"LangName\":\"English\"}]}]";

    @Before
    public void setUp() {
        // Runs before every test, so each splash built below talks to a server Device has started.
        Device.startServer();
    }

    /**
     * Grants permissions, runs the splash through setup, and returns the target class name of the
     * intent Device.next reports; it fails with a NullPointerException if the splash started
     * nothing.
     */
    private static String start() {
        Device.grantPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return Device.next(splash).getComponent().getClassName();
    }

    /** The README's start command runs this one: it prints the screen reached and its texts. */
    @Test
    public void freshInstallOpensHomeBeforeActivation() {
        Device.grantPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Device.open launches the intent's activity so its class and visible texts can be printed
        // and checked.
        Activity screen = Device.open(Device.next(splash));
        System.out.println("Reached screen: " + screen.getClass().getSimpleName());
        System.out.println("It shows: " + Device.texts(screen));
        assertEquals(HomeActivityNA.class, screen.getClass());
    }

    @Test
    public void refusedPermissionsAskAgainThenGoOn() {
        // Without granted permissions the splash waits for the answers, so it has not started any
        // activity yet.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(Device.next(splash));
        String[] denied = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Request code 1 carries the storage denial and request code 2, below, the camera denial,
        // in the order the class comment gives.
        splash.onRequestPermissionsResult(1, denied, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Pressing the negative button of the dialog raised by the denial leaves the splash still
        // in place, as the next check shows.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Device.idle();
        assertNull(Device.next(splash));
        splash.onRequestPermissionsResult(2, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Device.idle();
        // Once both refusals are dismissed, the splash moves on without the permissions, to the
        // not-activated home screen.
        assertEquals(HomeActivityNA.class.getName(), Device.next(splash).getComponent().getClassName());
    }

    @Test
    public void activatedAndRegisteredOpensHome() {
        // With a registration stored under this date, the splash goes to HomeActivity rather than
        // HomeActivityNA.
        Device.registered("2099-01-01T00:00:00");
        assertEquals(HomeActivity.class.getName(), start());
    }

    @Test
    public void activatedWithOneCountryAndLanguageOpensRegistration() {
        Device.activated(ONE_COUNTRY);
        assertEquals(RegisterActivity.class.getName(), start());
        // With exactly one country holding one language, the splash stores both codes itself
        // before opening registration.
        assertEquals("US", Device.db().getUserData(DbConstants.COL_VALUE_COUNTRY_CODE).getValue());
        assertEquals("en", Device.db().getUserData(DbConstants.COL_VALUE_LANGUAGE_CODE).getValue());
    }

    @Test
    public void activatedWithSeveralCountriesOpensCountryChoice() {
        // The resulting array is the US object from ONE_COUNTRY, without its outer brackets,
        // followed by a Mexico entry.
        Device.activated("[" + ONE_COUNTRY.substring(1, ONE_COUNTRY.length() - 1)
                + ",{\"CountryName\":\"Mexico\",\"CCode\":\"MX\",\"Languages\":[{\"LangCode\":\"es\",\"LangName\":\"Spanish\"}]}]");
        assertEquals(CountryActivity.class.getName(), start());
        // No country was chosen for the user, so the stored country code stays empty.
        assertFalse(Device.db().getUserData(DbConstants.COL_VALUE_COUNTRY_CODE).getValue().length() > 0);
    }

    /** An empty country list, or one country with no language, still leaves the splash for the choice. */
    @Test
    public void activatedWithNoCountryOrNoLanguageOpensCountryChoice() {
        Device.activated("[]");
        assertEquals(CountryActivity.class.getName(), start());
        // Re-seeds with a US entry whose language list is empty; start builds a new splash for it.
        Device.activated("[{\"CountryName\":\"United States\",\"CCode\":\"US\",\"Languages\":[]}]");
        assertEquals(CountryActivity.class.getName(), start());
    }
}
