/*
 * Builds the home screen on a device registered with a far-off expiry and checks what the
 * membership check stores and shows. Helper methods set the stored status and sync date the way an
 * earlier check leaves them, so each test can start HomeActivity with a check that is or is not
 * due. The expiry dialog is picked out of Robolectric's latest dialog. Renewal goes through
 * AccExpiryActivity's three code fields. setUp starts the server and registers the device before
 * each test.
 */
package com.welrario.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welrario.Device;
import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.constants.ApiConstants;
import com.welrario.constants.AppConstants;
import com.welrario.helper.DbConstants;
import com.welrario.model.UserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The membership check on the home screen, the stored statuses, expiry and renewal. */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest {

    /**
     * The pattern the app stores sync and expiry dates in; ago formats with it in local time.
     */
    private static final String PATTERN = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * One hour in milliseconds.
     */
    private static final long HOUR = 3600000L;

    @Before
    public void setUp() throws PackageManager.NameNotFoundException {
        Device.startServer();
        // The registration expires in 2099, so the stored expiry date is far off unless a test
        // rewrites it.
        Device.registered("2099-01-01T00:00:00");
        // What HomeActivity stores on its first start, so no forced master sync runs beside the check.
        Context context = Device.context();
        HpApplication.updateIntPrefValue(context, "AppVersionCode",
                context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
    }

    /**
     * Formats the moment that many milliseconds before now; ago(HOUR) gives an hour-old sync date,
     * so the check is not due.
     */
    private static String ago(long millis) {
        return new SimpleDateFormat(PATTERN).format(new Date(System.currentTimeMillis() - millis));
    }

    private static String syncDate() {
        return Device.db().getUserData(DbConstants.COL_VALUE_UserAuth_SYNC_DATE).getValue();
    }

    /** The state HomeActivity leaves after a check that answered the given status. */
    private static void checked(String status, String syncDate) {
        // Together, the status and the sync date decide whether HomeActivity checks again and
        // which dialog it shows.
        HpApplication.updateUserAuthStatus(Device.context(), status);
        Device.db().InsertUpdateUserData(new UserData(DbConstants.COL_VALUE_UserAuth_SYNC_DATE, syncDate));
    }

    private static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Lets the activity's queued work run before the test looks at dialogs.
        Device.idle();
        return home;
    }

    /** The expiry dialog on screen, or null. */
    private static Dialog expiryDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing dialog that has the expiry text view counts, so any other dialog gives
        // null.
        return dialog != null && dialog.isShowing()
                && dialog.findViewById(R.id.dialog_account_expired_tv) != null ? dialog : null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void code(AccExpiryActivity activity, String a, String b, String c) {
        ((EditText) activity.findViewById(R.id.act_entry_edittext1)).setText(a);
        ((EditText) activity.findViewById(R.id.act_entry_edittext2)).setText(b);
        ((EditText) activity.findViewById(R.id.act_entry_edittext3)).setText(c);
        // Fills the three code parts, then taps activate.
        activity.findViewById(R.id.acc_rl_activate).performClick();
    }

    @Test
    public void refusedCheckBlocksHomeAndRenewalIsRefused() {
        Device.grantPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With permissions granted and a registration present, Splash opens the home screen, which
        // runs the check because it is due.
        HomeActivity home = Device.open(Device.next(splash));
        Device.waitUntil(() -> expiryDialog() != null);
        Dialog dialog = expiryDialog();
        assertEquals(home.getString(R.string.memb_expired), text(dialog, R.id.dialog_account_expired_tv));
        // The server answered HJ04, which is stored and blocks home; the non-empty sync date shows
        // that the time of the check was stored.
        assertEquals(ApiConstants.Status_HJ04, HpApplication.getUserAuthStatus(Device.context()));
        assertTrue(syncDate().length() > 0);

        dialog.findViewById(R.id.dialog_account_expired_tv_activate).performClick();
        // Activate closes home and opens the renewal screen.
        assertTrue(home.isFinishing());
        AccExpiryActivity renewal = Device.open(Device.next(home));
        View progress = renewal.findViewById(R.id.acc_relay_progress);
        // The second part has only three letters, so the device refuses the code with a toast and
        // the progress view never shows.
        code(renewal, "ABCD", "EFG", "IJKL");
        assertEquals(renewal.getString(R.string.invalid_activation_code), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, progress.getVisibility());

        code(renewal, "ABCD", "EFGH", "IJKL");
        // A full-length code shows the progress view while the server is asked.
        assertEquals(View.VISIBLE, progress.getVisibility());
        Device.waitUntil(() -> progress.getVisibility() == View.GONE);
        // One toast for each attempt: the server refused the full code with the same message.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(renewal.getString(R.string.invalid_activation_code), ShadowToast.getTextOfLatestToast());
        // A refused renewal leaves the stored expiry as it was and opens no screen.
        assertEquals("2099-01-01T00:00:00", Device.db().getRegister().getExpiryDate());
        assertNull(Device.next(renewal));
    }

    @Test
    public void checkRunsAgainOnce24HoursHavePassed() {
        // Whole hours are counted and rounded down: one second short of a day gives 23, and a full
        // day gives 24.
        assertEquals(23, HpApplication.getHourDifference("2024-03-01T00:00:00", "2024-03-01T23:59:59"));
        assertEquals(24, HpApplication.getHourDifference("2024-03-01T00:00:00", "2024-03-02T00:00:00"));
        // An unreadable date gives Long.MAX_VALUE, which is past any 24-hour limit, so the check
        // runs.
        assertEquals(Long.MAX_VALUE, HpApplication.getHourDifference("01/03/2024", "2024-03-02T00:00:00"));

        // One minute short of 24 hours the check is not due: the stored HJ04 alone shows the
        // dialog, and the sync date stays the same.
        String recent = ago(24 * HOUR - 60000);
        checked(ApiConstants.Status_HJ04, recent);
        home();
        assertTrue(expiryDialog() != null);
        assertEquals(recent, syncDate());

        String old = ago(24 * HOUR);
        checked(ApiConstants.Status_HJ04, old);
        home();
        // At exactly 24 hours the check runs, writes a new sync date, and the refusal shows the
        // dialog again.
        Device.waitUntil(() -> !syncDate().equals(old));
        Device.waitUntil(() -> expiryDialog() != null);
    }

    @Test
    public void storedStatusChoosesTheDialog() {
        // Each blocked status shows the expired text with a Close button, and Close finishes home.
        for (String blocked : new String[]{"HJ04", "HJ05", "HJ06"}) {
            checked(blocked, ago(HOUR));
            HomeActivity home = home();
            Dialog dialog = expiryDialog();
            assertEquals(home.getString(R.string.memb_expired), text(dialog, R.id.dialog_account_expired_tv));
            assertEquals(home.getString(R.string.close), text(dialog, R.id.dialog_account_expired_tv_close));
            dialog.findViewById(R.id.dialog_account_expired_tv_close).performClick();
            assertTrue(blocked, home.isFinishing());
        }

        // The 30-day warning shows the expiring text with Cancel in place of Close.
        checked(AppConstants.AccountExpireIn30Days, ago(HOUR));
        HomeActivity home = home();
        Dialog dialog = expiryDialog();
        assertEquals(home.getString(R.string.memb_expiring), text(dialog, R.id.dialog_account_expired_tv));
        assertEquals(home.getString(R.string.cancel), text(dialog, R.id.dialog_account_expired_tv_close));
        // Activate on the warning opens renewal but, unlike the blocked case, keeps home open.
        dialog.findViewById(R.id.dialog_account_expired_tv_activate).performClick();
        assertEquals(AccExpiryActivity.class.getName(), Device.next(home).getComponent().getClassName());
        assertFalse(home.isFinishing());
        // Dismissed so it is not taken for the dialog of the next home screen.
        dialog.dismiss();

        // The expiring warning shows once a session: not after the home screen was paused.
        HpApplication.updateAppSession(Device.context(), true);
        home();
        assertNull(expiryDialog());
    }

    @Test
    public void unansweredCheckShowsAMessageOnly() {
        // Port 1 on localhost refuses the connection, so the check gets no answer.
        ApiConstants.mainLiveURL = "https://localhost:1/api/";
        HomeActivity home = home();
        Device.waitUntil(() -> home.getString(R.string.internet_timeout).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(expiryDialog());
        // A check with no answer stores no sync date, shows no dialog and leaves home open.
        assertEquals("", syncDate());
        assertFalse(home.isFinishing());
    }

    @Test
    public void expiryDateIsReadAsUtcInTheServerPattern() {
        checked(ApiConstants.Status_HJ04, ago(HOUR));
        HomeActivity home = home();
        SimpleDateFormat utc = new SimpleDateFormat(PATTERN);
        // Expiry dates are written in UTC, which is how the check reads them.
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));

        // A date in 2020 is past, so the account counts as expired.
        expiry("2020-01-01T00:00:00");
        assertTrue(home.checkAccountExpiryDate());
        // Ten days and an hour ahead is not expired; the extra hour keeps the whole-day count at
        // 10 even with the time that passes before the call.
        expiry(utc.format(new Date(System.currentTimeMillis() + 10 * 24 * HOUR + HOUR)));
        assertFalse(home.checkAccountExpiryDate());
        assertEquals(10, home.mExpiryDayCount);
        // As written, a date in another pattern, or none, does not count as expired.
        expiry("2020-01-01");
        assertFalse(home.checkAccountExpiryDate());
        expiry("");
        assertFalse(home.checkAccountExpiryDate());
    }

    private static void expiry(String date) {
        // Rewrites expiry_date on the register row of user U100.
        Device.db().updateRegisterColumn("U100", "expiry_date", date);
    }
}
