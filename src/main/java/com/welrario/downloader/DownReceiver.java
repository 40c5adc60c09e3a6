/*
 * Handles the two download notification broadcasts. A cancel broadcast stores the notification id,
 * file id and position in static fields of DownloadService and removes the file id from
 * DownloadConstants.downCepIdList. A my-download broadcast dismisses the tapped notification and
 * opens HomeActivity in a new task.
 */
package com.welrario.downloader;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.welrario.constants.AppConstants;
import com.welrario.model.DailyMessage;
import com.welrario.view.activity.HomeActivity;

public class DownReceiver extends BroadcastReceiver {

    public static final String TAG = "DownReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
      Log.i(TAG, "onReceive ");

        // The action strings come from DownloadConstants, so senders must use those same values;
        // any other action does nothing.
        if (intent.getAction().equals(DownloadConstants.downCancel)) {
          try {

            int downPos;
            // Bundle.getInt returns 0 and getString returns null for a missing key, so a bare
            // cancel intent still raises the flag, with id 0 and a null file id.
            int intNotify_id = intent.getExtras().getInt("key");
            String downFileID = intent.getExtras().getString("FileId");
            downPos = intent.getExtras().getInt("downPosVal");
            DownloadService.cancelNotifyVal = intNotify_id;
            DownloadService.cancelFileId = downFileID;
            DownloadService.cancelFileStatus = true;
            DownloadService.cancelDownPos = downPos;

            Log.i(TAG, " cancel Notification " + intNotify_id + " file id  " + downFileID + " downPos " + downPos);

            // indexOf finds only the first match, so a file id listed twice keeps one entry.
            int removePos = DownloadConstants.downCepIdList.indexOf(downFileID);
            if (removePos != -1) {

              Log.d(TAG, " removePos " + removePos + " MyAppInfo.downCepIdList size & val " + DownloadConstants.downCepIdList.size() + " " + DownloadConstants.downCepIdList.get(removePos));
              if((removePos >=0) && (removePos < DownloadConstants.downCepIdList.size())) {
                DownloadConstants.downCepIdList.remove(removePos);
                Log.d(TAG, " MyAppInfo.downCepIdList size after removed " + DownloadConstants.downCepIdList.size());
              }

            } else {

              Log.d(TAG, " MyAppInfo.downCepIdList size not removed " + DownloadConstants.downCepIdList.size());
            }

          } catch (Exception e) {

            // Missing extras or an unassigned list end up here; the exception is logged and not
            // rethrown.
            Log.i(TAG, "Exception " + e);
          }


        } else if (intent.getAction().equals(DownloadConstants.myDownload)) {

          int intNotify_id = intent.getExtras().getInt("notify_id");
          Log.d(TAG, " intNotify_id " + intNotify_id + " NOTIFICATION_ID " + intent.getExtras().getInt("NOTIFICATION_ID") + " cancelId " + intent.getExtras().getInt("cancelId"));

          NotificationManager notMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
          // Only the notify_id extra picks the notification to cancel; NOTIFICATION_ID and
          // cancelId are just logged.
          notMgr.cancel(intNotify_id);

          Intent it = new Intent(context, HomeActivity.class);
          it.putExtra(AppConstants.KEY_NOTIFICATION_TYPE, 1);
          it.putExtra(AppConstants.KEY_DAILY_MESSAGE, new DailyMessage());
          // NEW_TASK is required to start an activity from a receiver context, and CLEAR_TASK
          // empties any existing task so HomeActivity becomes its root.
          it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
          context.startActivity(it);

        }
    }

}
