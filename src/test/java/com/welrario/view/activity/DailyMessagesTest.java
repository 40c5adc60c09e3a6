/*
 * Covers daily messages end to end. The home tile opens the list of delivered days and a row opens
 * its text; saving My Info arms a repeating daily alarm whose notification leads to the message; a
 * boot broadcast re-arms that alarm. alarms and notifications read Robolectric's shadow system
 * services, so scheduling and posting are checked in-process. Most tests start from
 * MemberState.home with today's date. The synced programme has three days, as the "/3" in the
 * titles shows, and a day is delivered once it is reached counting from the start date as day 1.
 */
package com.welrario.view.activity;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.welrario.Device;
import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.constants.AppConstants;
import com.welrario.helper.DbConstants;
import com.welrario.model.DailyMessage;
import com.welrario.model.UserData;
import com.welrario.notification.AlarmReceiver;
import com.welrario.view.activity.track.MyInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The daily messages list and detail, and the daily reminder that leads to the message. */
@RunWith(RobolectricTestRunner.class)
public class DailyMessagesTest {

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) Device.context().getSystemService(Context.ALARM_SERVICE));
    }

    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) Device.context().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Collects the day numbers of the messages stored with the given status, "True" or "False" as
     * used below.
     */
    private static List<String> dayNums(String status) {
        List<String> days = new ArrayList<>();
        for (DailyMessage message : HpApplication.getDailyMessageList(Device.context(), status)) {
            days.add(message.getDailyMessageDayNum());
        }
        return days;
    }

    /**
     * Opens the list directly, without the home screen, then idles so its load can finish.
     */
    private static DailyMessageActivity openList() {
        DailyMessageActivity list = Robolectric.buildActivity(DailyMessageActivity.class).setup().get();
        Device.idle();
        return list;
    }

    @Test
    public void messagesTileListsTheDeliveredDaysAndOpensOne() {
        HomeActivity home = MemberState.home(MemberState.today());
        home.findViewById(R.id.home_rl_daily_message).performClick();
        DailyMessageActivity list = Device.open(Device.next(home));
        Device.idle();
        List<String> texts = Device.texts(list);
        // The texts go into the failure message. With the start set to today only day one is
        // delivered, so day two must be absent.
        assertTrue(texts.toString(), texts.contains("Day one"));
        assertFalse(texts.contains("Day two"));

        RecyclerView rows = list.findViewById(R.id.mp_recycleView);
        rows.getChildAt(0).findViewById(R.id.row_message_rl_main).performClick();
        MessageDetailActivity detail = Device.open(Device.next(list));
        assertTrue(Device.texts(detail).contains("Drink a glass of water before each meal."));

        // Moving the master sync date back lets the wait detect the refresh: it ends once the
        // stored value has changed.
        Device.db().InsertUpdateUserData(new UserData(DbConstants.COL_VALUE_MasterSyncDate, "2024-05-01T00:00:00"));
        list.findViewById(R.id.iv_refresh).performClick();
        Device.waitUntil(() -> !Device.db().getUserData(DbConstants.COL_VALUE_MasterSyncDate).getValue().startsWith("2024"));
    }

    @Test
    public void savingMyInfoArmsTheReminderAndItsTapOpensTheMessage() {
        HomeActivity home = MemberState.home(MemberState.today());
        // No alarm exists before My Info is saved.
        assertNull(alarms().peekNextScheduledAlarm());
        home.findViewById(R.id.home_rl_myInfo).performClick();
        MyInfoActivity myInfo = Device.open(Device.next(home));
        myInfo.findViewById(R.id.my_info_rl_done).performClick();

        ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // The alarm repeats every INTERVAL_DAY.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // Firing delivers the alarm's intent, and idle lets the receiver post its notification.
        alarms().fireAlarm(alarm);
        Device.idle();
        Notification notification = notifications().get(0);
        assertEquals(AppConstants.FCM_Notification, notification.getChannelId());
        // Started today, this is day 1 of 3.
        assertEquals("Daily message 1/3 is available", notification.tickerText.toString());

        FrameLayout parent = new FrameLayout(Device.context());
        // The notification's RemoteViews are inflated into a throwaway parent, so its layout's
        // click can be performed like a tap.
        View content = notification.contentView.apply(Device.context(), parent);
        content.findViewById(R.id.msg_notify_layout).performClick();
        Device.idle();
        // The tap clears the notification.
        assertTrue(notifications().isEmpty());
        Intent started = shadowOf((Application) Device.context()).getNextStartedActivity();
        // The tap starts HomeActivity, which in turn opens the message detail.
        HomeActivity fromTap = Device.open(started);
        MessageDetailActivity detail = Device.open(Device.next(fromTap));
        assertTrue(Device.texts(detail).contains("Day one"));
    }

    /** The refresh button's sync rebuilds the list from what it stored. */
    @Test
    public void refreshShowsTheMessagesTheSyncStored() {
        MemberState.home(MemberState.today());
        // A message stored locally before the list opens lets the test see the list rebuilt after
        // refresh.
        Device.db().InsertUpdateDailyMessage(new DailyMessage("", "Old title", "1", "", "1", "Old text", "True"));
        DailyMessageActivity list = openList();
        assertTrue(Device.texts(list).contains("Old title"));
        list.findViewById(R.id.iv_refresh).performClick();
        Device.waitUntil(() -> Device.texts(list).contains("Day one"));
    }

    /** A fetch is due once the last sync is 30 days old; it brings the programme's day count up to date. */
    @Test
    public void messagesAreFetchedOnlyOnceTheSyncIs30DaysOld() {
        MemberState.home(MemberState.today());
        // With the stored total at 2 and the sync 29 days old, no fetch is made. At 30 days the
        // fetch raises the total to 3.
        Device.db().InsertUpdateUserData(new UserData(DbConstants.COL_VALUE_MsgDays, "2"));
        Device.db().InsertUpdateUserData(new UserData(DbConstants.COL_VALUE_MasterSyncDate, MemberState.daysAgo(29)));
        openList();
        assertEquals("2", HpApplication.getTotalMessageDays(Device.context()));

        Device.db().InsertUpdateUserData(new UserData(DbConstants.COL_VALUE_MasterSyncDate, MemberState.daysAgo(30)));
        openList();
        Device.waitUntil(() -> "3".equals(HpApplication.getTotalMessageDays(Device.context())));
    }

    /** The alarm's day is counted from the start date as day 1; its title names day and total. */
    @Test
    public void alarmPostsTodaysDayAndUnlocksTheDaysUpToIt() {
        MemberState.home(MemberState.today());
        // Started yesterday, today is day 2. The title reads 2/3, days 1 and 2 are stored as True
        // and day 3 as False.
        HpApplication.updateNotificationStartDate(Device.context(), MemberState.daysAgo(1));
        Device.context().sendBroadcast(new Intent(Device.context(), AlarmReceiver.class));
        Device.idle();
        assertEquals("Daily message 2/3 is available", notifications().get(0).tickerText.toString());
        assertEquals(List.of("1", "2"), dayNums("True"));
        assertEquals(List.of("3"), dayNums("False"));
    }

    /** The alarm ends when the list shows every day as read, and past the last day it posts nothing. */
    @Test
    public void alarmStopsOnceEveryDayIsRead() {
        MemberState.home(MemberState.today());
        HpApplication.updateNotificationStartDate(Device.context(), MemberState.daysAgo(1));
        // A start one day back makes today day 2 of 3. Not every day is read yet, so opening the
        // list leaves the alarm in place.
        HpApplication.startAlarmService(Device.context());
        openList();
        assertNotNull(alarms().peekNextScheduledAlarm());

        // Two days back makes today day 3, the last. Opening the list then shows every day read
        // and cancels the alarm.
        HpApplication.updateNotificationStartDate(Device.context(), MemberState.daysAgo(2));
        openList();
        assertNull(alarms().peekNextScheduledAlarm());
        assertFalse(HpApplication.isAlarmSet(Device.context()));

        HpApplication.startAlarmService(Device.context());
        // Three days back puts today at day 4, past the last day. Firing posts nothing and the
        // alarm is removed.
        HpApplication.updateNotificationStartDate(Device.context(), MemberState.daysAgo(3));
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        Device.idle();
        assertTrue(notifications().isEmpty());
        assertNull(alarms().peekNextScheduledAlarm());
    }

    /** After a reboot the alarm is set again, daily at the start date's time of day. */
    @Test
    public void bootReArmsTheDailyAlarm() {
        // The start date carries a time of day of 07:01, which the re-armed alarm must use.
        HpApplication.putMyInfoStartDate(Device.context(), MemberState.today() + "T07:01:00");
        Device.context().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Device.idle();
        ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(1, at.get(Calendar.MINUTE));
        // The trigger is the next 07:01 occurrence, so it lies in the future and at most one day
        // ahead.
        long ahead = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(ahead > 0 && ahead <= AlarmManager.INTERVAL_DAY);
    }
}
