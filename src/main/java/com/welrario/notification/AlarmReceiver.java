/*
 * Turns each alarm broadcast into a daily-message notification. onReceive reads the stored
 * DailyMessage and total day count from HpApplication and, while checkToStopAlarm allows it, calls
 * customNotification. That method builds a localized title, a custom RemoteViews layout and a
 * click broadcast to NotificationReceiver that carries the notification id and the message. Ids
 * come from the static counter AppConstants.notifyId_push, which each customNotification call
 * advances.
 */
package com.welrario.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.constants.AppConstants;
import com.welrario.model.DailyMessage;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Log tag shared with NotificationReceiver; LOG_TAG is put in front of each message from this
     * class.
     */
    private static final String TAG = "FCM";
    private static final String LOG_TAG = "AlarmReceiver ";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log_E("onReceive alarm received ");
        try {
            DailyMessage mDailyMessage = HpApplication.getNotificationMessage(context);
            final String mTotalMsgDays = HpApplication.getTotalMessageDays(context);
            Log_E("onReceive DayNum "+mDailyMessage.getDailyMessageDayNum()+" Title "+mDailyMessage.getDailyMessageTitle()
                                +" mTotalMsgDays "+mTotalMsgDays);
            /* Show the daily message notification only while alarms are still to run */
            if(HpApplication.checkToStopAlarm(context, mTotalMsgDays))
                customNotification(context, mDailyMessage, mTotalMsgDays);
        } catch (Exception e) {
            // Any exception is logged and swallowed, for example a null message reaching the log
            // line above, so the broadcast ends without a notification.
            Log_E("onReceive Exception "+e);
        }
    }

    private void displayNotification(Context mContext, DailyMessage mDailyMessage, final String mTotalMsgDays) {
    }

    /**
     * The final catch logs errors from any step of building or posting, so they never reach
     * onReceive.
     */
    public void customNotification(Context mContext, DailyMessage mDailyMessage, final String mTotalMsgDays) {
        try {
            String mLangCode = HpApplication.getLanguageCode(mContext);
            mLangCode = HpApplication.getNewLangCode(mLangCode);
            final Resources mResources = HpApplication.getResourcesLang(mContext, mLangCode);
            String mDayCount = mDailyMessage.getDailyMessageDayNum();
            // Day progress as day/total, e.g. "3" and "30" give "3/30". replaceDailyMessage merges
            // this into the message_available text loaded for the stored language.
            String mDayofStr = mDayCount+"/"+mTotalMsgDays;
            String aMsgAvailableStr = mResources.getString(R.string.message_available);
            String mTitle = HpApplication.replaceDailyMessage(aMsgAvailableStr, mDayofStr);
            String mMessage = mDailyMessage.getDailyMessageTitle();

            Log_E("customNotification mTitle "+mTitle+" mMessage "+mMessage);
            // Once the counter is between 10 and 20, ids cycle from 11 to 20 and back to 11. The
            // notification posted ten calls earlier is then replaced if it is still shown.
            if(AppConstants.notifyId_push == 20){
                AppConstants.notifyId_push = 10;
            }
            AppConstants.notifyId_push++;
            // Add as notification
            NotificationManager mNotificationManager =
                    (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                builder.setSmallIcon(R.drawable.app_icon);
            }
            else {
                builder.setSmallIcon(R.drawable.app_icon);
            }
            builder.setTicker(mTitle);
            builder.setAutoCancel(true);
            RemoteViews content = new RemoteViews(mContext.getPackageName(), R.layout.msg_notification);
            content.setImageViewResource(R.id.msg_notify_iv_app, R.drawable.app_icon);
            content.setTextViewText(R.id.msg_notify_title, mTitle);
            builder.setContent(content);
            long time = System.currentTimeMillis();
            Intent onAlarmReceive = new Intent(mContext, NotificationReceiver.class);
            onAlarmReceive.setAction(NotificationReceiver.class.getName());
            // The time-based data URI makes each intent differ under Intent.filterEquals. So
            // getBroadcast with request code 0 and FLAG_UPDATE_CURRENT creates a new PendingIntent
            // instead of overwriting an earlier notification's extras.
            onAlarmReceive.setData(Uri.parse("content://" + time));
            onAlarmReceive.putExtra("NotificationId", AppConstants.notifyId_push);
            // NotificationReceiver reads this back with getSerializableExtra, so the message must
            // go in as a Serializable.
            onAlarmReceive.putExtra(AppConstants.KEY_DAILY_MESSAGE, mDailyMessage);
            PendingIntent pIntent = PendingIntent.getBroadcast(mContext, 0, onAlarmReceive, PendingIntent.FLAG_UPDATE_CURRENT);
            // Taps on msg_notify_layout fire the broadcast. The id extra lets NotificationReceiver
            // cancel this exact notification.
            content.setOnClickPendingIntent(R.id.msg_notify_layout, pIntent);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                try {
                    content.setTextColor(R.id.msg_notify_title, Color.BLACK);
                    // The title is white under night mode and black otherwise, so the text
                    // contrasts with the system's notification background.
                    int nightModeFlags = mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                    if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
                        content.setTextColor(R.id.msg_notify_title, Color.WHITE);
                    } else {
                        content.setTextColor(R.id.msg_notify_title, Color.BLACK);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            // Create the notification channel
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // From Android O on, a notification needs a channel to be shown. Recreating an
                // existing channel id keeps the user's channel settings, so running this on each
                // alarm only refreshes the localized name.
                NotificationChannel mNotificationChannel = new NotificationChannel(AppConstants.FCM_Notification
                        , mResources.getString(R.string.notifications), NotificationManager.IMPORTANCE_HIGH);

                if (mNotificationManager != null) {
                    builder.setChannelId(AppConstants.FCM_Notification);
                    mNotificationManager.createNotificationChannel(mNotificationChannel);
                }
            }
            mNotificationManager.notify(AppConstants.notifyId_push, builder.build());
        } catch (Exception e) {
            Log_E("customNotification Exception " + e);
        }
    }

    public void Log_D(String mMessage) {
        HpApplication.HpLog_D(TAG, LOG_TAG + mMessage);
    }

    public void Log_E(String aMessage) {
        HpApplication.HpLog_E(TAG, LOG_TAG + aMessage);
    }
}
