/*
 * Restarts the daily-message alarm when the device finishes booting. It asks
 * HpApplication.startAlarmService to schedule the alarm unless HpApplication.isAlarmSet reports a
 * session already in place.
 */
package com.welrario.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrario.HpApplication;

public class DeviceBootReceiver extends BroadcastReceiver {

    /**
     * Tag for this receiver's log lines, each prefixed with LOG_TAG.
     */
    private static final String TAG = "WelraRio";
    private static final String LOG_TAG = "DeviceBootReceiver ";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log_E("onReceive Alarm Set ");
        // Any other action reaching this receiver is only logged, and nothing is scheduled for it.
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            Log_E("onReceive BOOT_COMPLETED ");
            boolean bAlarmSession = HpApplication.isAlarmSet(context);
            Log_D("onReceive bAlarmSession "+bAlarmSession);
            // The alarm service is started only when isAlarmSet returns false.
            if(!bAlarmSession){
                HpApplication.startAlarmService(context);
            }
            Log_E("onReceive Alarm Set ");
        }
    }

    public void Log_D(String mMessage) {
        HpApplication.HpLog_D(TAG, LOG_TAG + mMessage);
    }

    public void Log_E(String aMessage) {
        HpApplication.HpLog_E(TAG, LOG_TAG + aMessage);
    }
}
