/*
 * Handles a tap on a daily-message notification posted by AlarmReceiver. It removes that
 * notification using the id carried in the intent, then opens HomeActivity with the same
 * DailyMessage and notification type 2. Each step has its own catch, so a failed cancel still lets
 * the home screen open.
 */
package com.welrario.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrario.HpApplication;
import com.welrario.constants.AppConstants;
import com.welrario.model.DailyMessage;
import com.welrario.view.activity.HomeActivity;

public class NotificationReceiver extends BroadcastReceiver {

    private static final String LOGTAG = "NotificationReceiver ";
    private static final String TAG = "FCM";

    @Override
    public void onReceive(Context mContext, Intent aIntent) {
        Log_D("onReceive ");
        if(aIntent != null){
            // A missing id extra gives 0, which skips the cancel below.
            int mNotificationId = aIntent.getIntExtra("NotificationId", 0);
            // The cast holds because AlarmReceiver stores the message as a Serializable under this
            // key.
            DailyMessage mDailyMessage = (DailyMessage) aIntent.getSerializableExtra(AppConstants.KEY_DAILY_MESSAGE);
            Log_E("onReceive mNotificationId " + mNotificationId+" getDailyMessageTitle "+mDailyMessage.getDailyMessageTitle());
            if (mNotificationId != 0) {
                try {
                    Log_E("onReceive cancel mNotificationId " + mNotificationId);
                    NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(mNotificationId);
                } catch (Exception e) {
                    Log_E("onReceive Exception " + e);
                }
            }

            try {
                Intent aHomeActivity = new Intent(mContext, HomeActivity.class);
                aHomeActivity.putExtra(AppConstants.KEY_NOTIFICATION_TYPE, 2);
                aHomeActivity.putExtra(AppConstants.KEY_DAILY_MESSAGE, mDailyMessage);
                // NEW_TASK is required to start an activity from a receiver's context. CLEAR_TASK
                // drops any existing task, so HomeActivity starts as the new root with this
                // message.
                aHomeActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mContext.startActivity(aHomeActivity);

            } catch (Exception e) {
                Log_E("onReceive Exception " + e);
            }

        }
    }
    public void Log_D(String mMessage) {
        HpApplication.HpLog_D(TAG,LOGTAG + mMessage);
    }

    public void Log_E(String aMessage) {
        HpApplication.HpLog_E(TAG,LOGTAG + aMessage);
    }
}
