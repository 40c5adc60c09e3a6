/*
 * Opens SettingsActivity on the member home from MemberState and checks what each setting stores
 * through HpApplication and the database. The language test follows the switch through a content
 * refresh and a restart. The day test works through the day list and a confirmation alert. The
 * refresh test holds AsyncTasks in a list so it can run the master sync and the pack details call
 * that follows one at a time, changing the server address between them.
 */
package com.welrario.view.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.welrario.BuildConfig;
import com.welrario.Device;
import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.constants.ApiConstants;
import com.welrario.helper.DbConstants;
import com.welrario.model.Languages;
import com.welrario.model.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings (language, video quality, refresh, daily-message day, version). */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static String startDate() {
        // The stored start day that the daily-message day is counted from.
        return HpApplication.getNotificationStartDate(Device.context());
    }

    @Test
    public void settingsTileSwitchesLanguageSyncsAndRestartsInIt() {
        // the languages table as activation writes it for the user's country, one not offered
        Device.db().InsertUpdateLanguages(new Languages("xx", "Other"));
        // With xx not offered, the language list shows English and then Español.
        Device.db().InsertUpdateLanguages(new Languages("en", "English"));
        Device.db().InsertUpdateLanguages(new Languages("es", "Español"));
        HomeActivity home = MemberState.home(MemberState.today());
        home.findViewById(R.id.home_rl_settings).performClick();
        SettingsActivity settings = Device.open(Device.next(home));
        // The version label is "v" followed by the build's version name.
        assertEquals("v" + BuildConfig.VERSION_NAME, Device.text(settings, R.id.settings_tv_version));
        assertEquals("English", Device.text(settings, R.id.settings_tv_language_val));

        settings.findViewById(R.id.settings_rl_language).performClick();
        ListView languages = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_reg_listView);
        // Position 1 is Español; picking it saves the language, refreshes content and closes the
        // screen.
        languages.getAdapter().getView(1, null, languages).findViewById(R.id.row_language_relay).performClick();
        Device.waitUntil(settings::isFinishing);
        assertEquals("es", HpApplication.getLanguageCode(Device.context()));
        // Both the language code and the shown name are stored.
        assertEquals("Español", Device.db().getUserData(DbConstants.COL_VALUE_LANGUAGE_NAME).getValue());
        // the language that the FAQ and daily-message refreshes send
        assertEquals("es", Device.db().getRegister().getLangCode());
        // The refreshed FAQs come back in Spanish.
        assertEquals("¿Cómo descargo una sesión?", Device.db().getFaqs().get(0).getFaqQuest());

        // Settings restarts itself, and the new screen shows the new language.
        SettingsActivity restarted = Device.open(Device.next(settings));
        assertEquals("Español", Device.text(restarted, R.id.settings_tv_language_val));
    }

    @Test
    public void qualitySwitchIsSavedAndExplained() {
        MemberState.home(MemberState.today());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The switch moves quality from high to low: the stored value is "L" and the label reads
        // Low.
        settings.findViewById(R.id.settings_switch).performClick();
        assertEquals("L", HpApplication.getDownloadQuality(Device.context()));
        assertEquals("Low", Device.text(settings, R.id.settings_tv_high_low));

        settings.findViewById(R.id.settings_iv_info).performClick();
        // The info icon opens an alert that explains the setting.
        assertEquals("Download quality", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    /** Picking an earlier day and confirming moves the start day on; the messages follow it. */
    @Test
    public void dayDialogResetsTheStartDayAfterAsking() {
        MemberState.home(MemberState.today());
        // A start two days and a minute ago makes today day 3, so the dialog lists days 1 to 3.
        HpApplication.putMyInfoStartDate(Device.context(), MemberState.daysAgo(2));
        String before = startDate();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Daily messages (Day) : 3", Device.text(settings, R.id.settings_tv_daily_message));

        settings.findViewById(R.id.settings_rl_daily_message).performClick();
        Dialog days = ShadowDialog.getLatestDialog();
        ListView list = days.findViewById(R.id.dialog_day_listv);
        assertEquals(3, list.getAdapter().getCount());
        // Picks day 1.
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_day_check_tv).performClick();
        days.findViewById(R.id.dialog_day_tv_change_day).performClick();
        // Change day only asks for confirmation; the start day has not changed yet.
        assertEquals(before, startDate());

        // Confirming moves the start day so that today is day 1.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle();
        assertEquals("Daily messages (Day) : 1", Device.text(settings, R.id.settings_tv_daily_message));
        // One message is left with status "True".
        assertEquals(1, HpApplication.getDailyMessageList(Device.context(), "True").size());
    }

    /**
     * Refresh runs a master sync; when the pack details call that follows fails, MPDetailsApi
     * hands on null (here: an address its HTTPS client can't open), and the screen shows the
     * timeout and restarts.
     */
    @Test
    public void refreshSyncsAndAFailedPackDetailsCallShowsTheTimeout() {
        MemberState.home(MemberState.today());
        // A master sync date in 2024, so a newly written one shows that the refresh synced.
        Device.db().InsertUpdateUserData(new UserData(DbConstants.COL_VALUE_MasterSyncDate, "2024-05-01T00:00:00"));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        List<Runnable> tasks = new ArrayList<>();
        // AsyncTasks are queued here instead of run, so the test decides when each one runs.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        settings.findViewById(R.id.settings_rl_refresh_data).performClick();
        // The first task is the master sync, run against the working server.
        tasks.remove(0).run();
        Device.idle();
        // The sync wrote a new date.
        assertFalse(Device.db().getUserData(DbConstants.COL_VALUE_MasterSyncDate).getValue().startsWith("2024"));

        // Port 1 on localhost, so the pack details task fails to connect.
        ApiConstants.mainLiveURL = "http://localhost:1/api/";
        try {
            tasks.remove(0).run();
            Device.idle();
        } finally {
            // Runs even if the task throws, so the server is set up again for what follows.
            Device.startServer();
        }
        assertEquals(settings.getString(R.string.internet_timeout), ShadowToast.getTextOfLatestToast());
        // The screen finishes and starts a new SettingsActivity.
        assertTrue(settings.isFinishing());
        assertEquals(SettingsActivity.class.getName(), Device.next(settings).getComponent().getClassName());
    }
}
