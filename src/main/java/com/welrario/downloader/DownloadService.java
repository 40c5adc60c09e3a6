/*
 * Runs file downloads in the background as a started and bindable Android service, and reports
 * each download through its own notification. Each start request names a position in the shared
 * DownloadConstants.downList; the service reads that entry's URL and runs a DownloadTask for it on
 * the AsyncTask thread pool, so several downloads can run at once. A task either POSTs a JSON
 * request to the portal for the item's PDF or GETs the URL directly, streams the body into the
 * media folder, records the item through HpApplication and DatabaseHelper, and rewrites its
 * downList entry as progress arrives. Other code asks for a cancel through the static
 * cancelNotifyVal and cancelFileId fields and DownloadConstants.cancelAllDownloads, and the copy
 * loop polls them. Tasks mark their slot in downTrueList as they end, and whichever check finds no
 * false slot left clears the shared lists and sends the service a stop request.
 */
package com.welrario.downloader;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.constants.ApiConstants;
import com.welrario.helper.DatabaseHelper;
import com.welrario.helper.DbConstants;
import com.welrario.helper.Places;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadService extends Service {

    private static final String TAG_Service = "MyService";
    static NotificationManager notificationManager;
    static Notification notificationDown;
    /**
     * Receives the value of cancelNotifyVal when a task acts on a cancel request, so the cancelled
     * id can still be read after cancelNotifyVal is reset to -1.
     */
    static int tempNotifyVal = -1;
    /**
     * Cancel request written by other code: a progress-notification id, which is 101 plus a list
     * position. Every running task compares it with its own notifyPos after each buffer read. The
     * value -1 matches no task, because a task only exists for a list position of 0 or more.
     */
    public static int cancelNotifyVal = -1;
    static int notiId = 10;
    /**
     * Set to true when the service is restarted with a null intent and stops itself.
     */
    static boolean downStop;
    public static boolean cancelFileStatus;
    /**
     * File id of the download the user asked to cancel. cancelDownload deletes the database row
     * and the partial file only when this equals the task's FileID.
     */
    public static String cancelFileId = "";
    public static int cancelDownPos = -1;
    /**
     * Holds the most recently started task; each start replaces the reference while earlier tasks
     * keep running on the pool.
     */
    DownloadTask downTask;
    final int NOTIFICATION_ID = 1;
    Notification mNotification = null;
    /**
     * Assigned in onCreate and processStart, and overwritten again by
     * NotificationHelperCustom.createNotification. The completed, cancelled and failed
     * notifications use it to remove the progress notification.
     */
    NotificationManager mNotificationManager = null;
    private static final String ProgressTAG = "progressupdate";
    //Binder given to clients
    private final Binder binder = new LocalBinder();
    Intent intent;
    static final String MY_ACTION = "MY_ACTION";

    private Handler downHandler;

    /**
     * Bound clients receive the LocalBinder, whose getService returns this service instance
     * itself, so they can call its public methods directly. This only works for clients in the
     * same process.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG_Service, "Service In onBind with intent=" + intent.getAction());
        return binder;
    }

    public class LocalBinder extends Binder {
        public DownloadService getService() {
            // Return this instance so clients can call public methods
            return DownloadService.this;
        }
    }

    /**
     * Fetches the notification manager once per service instance; processStart fetches it again
     * before each task.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG_Service, "Service In onCreate.");
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public void onStart(Intent intent, int i) {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG_Service, "Service onDestroy ");
    }

    /**
     * Checks the boolean extras in the order ACTION_START, ACTION_STOP, ACTION_UPDATE, so an
     * intent with several of them set acts only on the first. An intent with none of them set
     * leaves the service running and does nothing else. A start intent without downList_position
     * starts position 0.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStart(intent, startId);
        int downPosition;
        Log.d(TAG_Service, "Service In onStart...." + intent);
        // A null intent arrives when the system restarts the service after its process was killed.
        // No task is running then, so leftover notifications are cleared and the service stops.
        if (intent != null) {
            if (intent.getBooleanExtra(DownloadConstants.ACTION_START, false) == true) {
                downPosition = intent.getIntExtra("downList_position", 0);
                Log.d(TAG_Service, "Service In onStart downPosition " + downPosition);
                processStart(downPosition);
            } else if (intent.getBooleanExtra(DownloadConstants.ACTION_STOP, false) == true) {
                processStop();
            } else if (intent.getBooleanExtra(DownloadConstants.ACTION_UPDATE, false) == true) {
                processUpdate();
            }
        } else {
            Log.e(TAG_Service, "null called");
            // When the shared manager is set, only the notification with id notiId (10) is
            // removed. Otherwise every notification of the app is cancelled, and a failure there
            // is only logged.
            if (DownloadService.notificationManager != null) {
                DownloadService.notificationManager.cancel(DownloadService.notiId);
                Log.e(TAG_Service, "null called cancelling notification processStop");
            } else {
                Log.e(TAG_Service, "null called else cancell all notification");
                try {
                    NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancelAll();
                } catch (Exception e) {
                    Log.e(TAG_Service, "onStartCommand Exception");
                }
            }
            downStop = true;
            stopSelf();
        }
        // START_STICKY_COMPATIBILITY asks the system to restart the service after its process is
        // killed, without a guarantee of a new onStartCommand call. When one does come, it carries
        // the null intent handled above.
        return Service.START_STICKY_COMPATIBILITY;
    }

    private void processUpdate() {
        Log.d(TAG_Service, "Service Update  processUpdate");
    }

    /**
     * Stops the service itself. Tasks already running on the pool are not cancelled by stopSelf.
     */
    private void processStop() {
        Log.d(TAG_Service, "Service processStop ");
        stopSelf();
    }

    /**
     * Starts one download for the list entry at downPosition, which must lie inside downList; when
     * the list is null nothing is started. executeOnExecutor with THREAD_POOL_EXECUTOR is used
     * because a plain execute queues all tasks on one serial executor, and then only one download
     * would run at a time.
     */
    private void processStart(int downPosition) {
        Log.d(TAG_Service, "Service Started  processStart");
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (DownloadConstants.downList != null) {
            String strUrlVal = DownloadConstants.downList.get(downPosition).get("FileUrl");
            // Building the task posts its first notification at once, on the main thread, before
            // the task is queued.
            downTask = new DownloadTask(DownloadService.this, downPosition, strUrlVal);
            downTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, strUrlVal);
        }

        System.gc();
    }

    /**
     * One download. The constructor and onPreExecute set up its notification and list entry on the
     * main thread, doInBackground fetches and writes the file, onProgressUpdate mirrors progress
     * into the notification and the list, and onPostExecute records the result. After
     * cancel(true), AsyncTask calls onCancelled instead of onPostExecute, so the cancel cleanup
     * has to happen inside the copy loop.
     */
    public class DownloadTask extends AsyncTask<String, Integer, Void> {
        private static final String PROGTAG = "progressupdate";
        private static final String LOGTAG = " ";
        private static final String TAG = "DownloadTask";
        Context mContext1;
        /**
         * Last published percent, kept as text; the copy loop compares against it to publish only
         * when the whole-number percent changes.
         */
        String strDownVal = "";
        String strFileName = "";
        private NotificationHelperCustom mNotificationHelper;
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        DatabaseHelper dbHelper;
        /**
         * notifyPos is the progress-notification id, 101 plus the list position: position 0 gets
         * 101 and position 3 gets 104. Final notifications use notifyPos plus cancelId, so
         * position 3 ends with id 204.
         */
        int downPosVal = 0, notifyPos = 101;
        int cancelId = 100;
        /**
         * Empty until doInBackground learns the file name. cancelDownload, errorMethod and
         * onPostExecute read it to find the file on disk and to record it.
         */
        String fileNameWithExt = "";
        boolean cancelTask = false;

        /**
         * Needs downList to hold an entry at downPosition, because the title and FileID are read
         * straight from it. The DatabaseHelper created here replaces the one that the notification
         * helper's constructor had just assigned to the same field.
         */
        public DownloadTask(Context mContext, int downPosition, String urlVal) {
            this.mContext1 = mContext;
            downPosVal = downPosition;
            notifyPos = notifyPos + downPosition;
            Log.d(TAG, " DownloadTask downPosVal " + downPosVal + "  position notifyPos " + notifyPos);
            strFileName = DownloadConstants.downList.get(downPosVal).get("Title");
            mNotificationHelper = new NotificationHelperCustom(strFileName, mContext1);
            mNotificationHelper.createNotification(notifyPos, downPosVal, DownloadConstants.downList.get(downPosVal).get("FileID"));

            try {
                dbHelper = new DatabaseHelper(mContext1);
            } catch (NullPointerException e) {
                Log.e(TAG, "dbHelper NullPointerException " + e);
            }
        }

        /**
         * Posts the notification again under the same id, which replaces the one from the
         * constructor. It then stores this task's position and notifyPos in the list entry, where
         * onProgressUpdate copies them forward.
         */
        @Override
        protected void onPreExecute() {
            mNotificationHelper.createNotification(notifyPos, downPosVal, DownloadConstants.downList.get(downPosVal).get("FileID"));
            if (downPosVal < DownloadConstants.downList.size()) {
                // The entry is replaced by a new map instead of being edited in place. The
                // initializer still reads the old map, because the new one is fully built before
                // set runs. Each copied key keeps its value, and a key that was missing becomes a
                // null value.
                DownloadConstants.downList.set(downPosVal, new HashMap<String, String>() {
                    {
                        put("FileID", DownloadConstants.downList.get(downPosVal).get("FileID"));
                        put("MediaKey", DownloadConstants.downList.get(downPosVal).get("MediaKey"));
                        put("Category", DownloadConstants.downList.get(downPosVal).get("Category"));
                        put("FileUrl", DownloadConstants.downList.get(downPosVal).get("FileUrl"));
                        put("Title", DownloadConstants.downList.get(downPosVal).get("Title"));
                        put("Progress", DownloadConstants.downList.get(downPosVal).get("Progress"));
                        put("Position", "" + downPosVal);
                        put("Notification", "" + notifyPos);
                        put("Status", DownloadConstants.downList.get(downPosVal).get("Status"));
                    }
                });
            }
        }

        /**
         * Runs on a pool thread. sUrl[0] is either the marker PdfURL, in any letter case, which
         * means the file comes from the portal through a POST keyed by the item's MediaUUID, or a
         * plain URL fetched with GET. Only a 200 response is written to disk. Any other status
         * calls downloadFailed, and any exception that reaches the outer catch goes to
         * errorMethod. Every return is null; the outcome is left in the database, in downTrueList
         * and in the notification.
         */
        @Override
        protected Void doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            String format = "";
            try {
                String statusCode = "";
                if (sUrl[0].equalsIgnoreCase("PdfURL")) {
                    Log_E("doInBackground if PdfURL..................... ");
                    // The PDF endpoint is the portal base URL plus the PDF path. The body carries
                    // the app signature id from the user table and the MediaUUID of the media item
                    // whose id is this entry's FileID.
                    String mMLPdfURL = ApiConstants.mainWebPortalURL + ApiConstants.HPPdfdl;
                    String mMobAppSigID = dbHelper.getUserData(DbConstants.COL_VALUE_MobAppSigID).getValue();
                    String mMediaUUID = dbHelper.getMediaItemById(DownloadConstants.downList.get(downPosVal).get("FileID")).getMediaUUID();
                    Log_E("doInBackground mMediaUUID " + mMediaUUID + " mMLPdfURL " + mMLPdfURL);
                    connection = (HttpURLConnection) new URL(mMLPdfURL).openConnection();
                    // The POST uses 30 000 ms for both the connect timeout and the read timeout;
                    // the GET branch keeps the connection defaults.
                    connection.setConnectTimeout(30 * 1000);
                    connection.setReadTimeout(30 * 1000);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Cache-Control", "no-cache");//add header
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept", "application/json");
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    JSONObject jsonParam = new JSONObject();
                    // A JSON or I/O error while writing the body is handed to errorMethod, and
                    // control still goes on to getResponseCode below.
                    try {
                        jsonParam.put("AppSigID", mMobAppSigID);
                        jsonParam.put("MediaUUID", mMediaUUID);
                        Log.e(TAG, "doInBackground jsonParam MediaUUID " + mMediaUUID);
                        //send the json as post body
                        OutputStream out = connection.getOutputStream();
                        out.write(jsonParam.toString().getBytes());
                        out.flush();
                    } catch (JSONException e) {
                        errorMethod(e);
                        Log.e(TAG, "doInBackground JSONException " + e);
                    } catch (IOException e) {
                        errorMethod(e);
                        Log.e(TAG, "doInBackground IOException " + e);
                    }
                    // The status is kept as text and compared with "200" below, so any other code,
                    // 204 and 206 included, counts as a failure.
                    statusCode = connection.getResponseCode() + "";
                } else {
                    Log_E("doInBackground else PdfURL..................... ");
                    URL url = new URL(sUrl[0]);
                    File file = new File(url.getPath());
                    fileNameWithExt = file.getName();
                    // format is the text between the first and second dot, so clip.mp4 gives mp4
                    // and a.tar.gz gives tar. A name with no dot throws here, and the outer catch
                    // passes the exception to errorMethod.
                    format = (fileNameWithExt.split("\\."))[1];
                    Log.e(TAG, " " + TAG + " " + downPosVal + " doInBackground inserted in db at " + downPosVal + " fileName " + fileNameWithExt);
                    Log.e(TAG, " " + TAG + " " + downPosVal + " doInBackground url " + sUrl[0] + " format " + format);
                    // The timestamp is local time in year-month-day T hour:minute:second form,
                    // without a zone offset.
                    String currentDateTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(Calendar.getInstance().getTime());
                    // For a direct URL, the download is recorded through HpApplication before the
                    // request is sent. The failure paths later delete rows from my_downloads by
                    // this entry's FileID.
                    HpApplication.InsertOrUpdateDownDB(mContext1, DownloadConstants.downList.get(downPosVal).get("Title"), DownloadConstants.downList.get(downPosVal).get("FileID"), DownloadConstants.downList.get(downPosVal).get("MediaKey"),
                            DownloadConstants.downList.get(downPosVal).get("Category"), fileNameWithExt, currentDateTime, DownloadConstants.downList.get(downPosVal).get("Status"));

                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.connect();
                    statusCode = connection.getResponseCode() + "";
                }
                Log_E("doInBackground statusCode..................... " + statusCode);
                if (statusCode.equalsIgnoreCase("200")) {

                    // The buffer is 1024 bytes for direct downloads and is raised to 4096 in the
                    // PDF branch.
                    int lenghtOfFile = 0, sizeBuffer = 1024;
                    long total = 0;
                    String serverFileName = "";
                    if (sUrl[0].equalsIgnoreCase("PdfURL")) {
                        Log_E("doInBackground if AppConstants.PdfURL connPdf");
                        // For the PDF, the file name comes only from Content-Disposition. Without
                        // that header no name is known, so downloadFailed runs and no input stream
                        // is opened.
                        String disposition = connection.getHeaderField("Content-Disposition");
                        String contentType = connection.getContentType();
                        lenghtOfFile = connection.getContentLength();
                        Log_E("doInBackground disposition.... " + disposition);
                        if (disposition != null) {
                            int index = disposition.indexOf("filename=");
                            if (index > 0) {
                                // Takes what follows the nine characters of "filename=", up to the
                                // next ";" and without quotes. For "attachment; filename=report.pdf"
                                // the index is 12, so the name starts at 21 and gives "report.pdf";
                                // filename="report.pdf" gives the same. A header that begins with
                                // "filename=" (index 0) is not used.
                                serverFileName = disposition.substring(index + 9, disposition.length()).split(";")[0].replace("\"", "");
                                // getName keeps only the last path segment of the server's name,
                                // so a/b/report.pdf becomes report.pdf.
                                fileNameWithExt = new File(serverFileName).getName();
                            }
                            Log.d(TAG, "doInBackground" + " Content-Type = " + contentType + " Content-Disposition = " + disposition +
                                    " Content-Length = " + lenghtOfFile + " fileNameWithExt = " + fileNameWithExt);
                            // The body stream is opened only after a header was found, and the
                            // larger buffer applies to this branch only.
                            input = connection.getInputStream();
                            sizeBuffer = 4096;
                            String currentDateTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(Calendar.getInstance().getTime());

                            // In the PDF branch this is the first record of the download, made
                            // once the server's file name is known.
                            HpApplication.InsertOrUpdateDownDB(mContext1, DownloadConstants.downList.get(downPosVal).get("Title"), DownloadConstants.downList.get(downPosVal).get("FileID"), DownloadConstants.downList.get(downPosVal).get("MediaKey"),
                                    DownloadConstants.downList.get(downPosVal).get("Category"), fileNameWithExt, currentDateTime, DownloadConstants.downList.get(downPosVal).get("Status"));
                        } else {
                            Log.d(TAG, "doInBackground File not found fileNameWithExt " + fileNameWithExt);
                            downloadFailed();
                        }
                    } else {
                        Log_E("doInBackground else AppConstants.PdfURL connMedia ");
                        lenghtOfFile = connection.getContentLength();
                        input = connection.getInputStream();
                        Log_E("doInBackground lenghtOfFile " + lenghtOfFile + " inputStream " + input);
                    }
                    Log.v(TAG, " " + TAG + " " + downPosVal + " doInBackground statusCode " + statusCode + "\n MyAppInfo.downCepIdList " + DownloadConstants.downCepIdList);

                    // Both branches write into the app's media folder, which is created here,
                    // parents included, if it does not exist yet.
                    File outputDir = Places.getMediaFolder(mContext1);

                    if (!outputDir.exists()) {
                        outputDir.mkdirs();
                    }

                    // The target must sit directly inside the media folder after canonical
                    // resolution. A name of .. resolves to the folder's own parent, and an empty
                    // name resolves to the folder itself, because new File(dir, "") is dir. In
                    // both cases the response is dropped and the record deleted before any file is
                    // opened.
                    File outputFile = new File(outputDir, fileNameWithExt);
                    File outputParent = outputFile.getCanonicalFile().getParentFile();
                    if (outputParent == null || !outputParent.equals(outputDir.getCanonicalFile())) {
                        Log.e(TAG, "doInBackground invalid file name " + fileNameWithExt);
                        if (input != null) {
                            input.close();
                        }
                        connection.disconnect();
                        downloadFailed();
                        return null;
                    }
                    output = new FileOutputStream(outputFile);

                    byte[] data = new byte[sizeBuffer];
                    try {
                        int size = 0;
                        // Each read fills at most one buffer. The cancel check comes before the
                        // write, so after a cancel request the bytes just read are not written.
                        while ((size = input.read(data)) != -1) {
                            total += size;
                            // On a match, cancelDownload cleans up, cancel(true) makes AsyncTask
                            // skip onPostExecute, and the loop ends, after which the stream is
                            // still flushed and closed below.
                            if (cancelNotifyVal == notifyPos) {
                                cancelDownload();
                                cancel(true);
                                break;
                            }
                            // The percent is computed in long arithmetic: 512 of 2048 bytes gives
                            // 25. Progress is published only when the whole-number percent
                            // changes, so there is at most one update per percent rather than one
                            // per buffer. With no known length (-1) none is published.
                            if (lenghtOfFile > 0 && !strDownVal.equalsIgnoreCase((int) (total * 100 / lenghtOfFile) + "")) {
                                strDownVal = (int) (total * 100 / lenghtOfFile) + "";
                                publishProgress((int) (total * 100 / lenghtOfFile));
                                Log.e(PROGTAG, " " + TAG + " " + downPosVal + " notify no. " + notifyPos + " total download : " + (int) (total * 100 / lenghtOfFile) + " DownloadService.cancelNotify "
                                        + cancelNotifyVal);
                            }
                            output.write(data, 0, size);

                            // The cancel-all flag is checked after the write. It cancels this task
                            // and clears every notification of the app, but this block leaves the
                            // database row, the file and the downTrueList slot as they are.
                            if (DownloadConstants.cancelAllDownloads == true) {
                                Log.e(TAG, " " + TAG + " " + downPosVal + " MyAppInfo.cancelAllDownloads " + DownloadConstants.cancelAllDownloads);
                                cancel(true);
                                NotificationManager notificationManager = (NotificationManager) mContext1.getSystemService(Context.NOTIFICATION_SERVICE);
                                notificationManager.cancelAll();
                                break;
                            }
                        }
                        // Reached after a normal end of stream and after either break. Only
                        // ProtocolException is caught here; other I/O errors go to the outer catch
                        // and errorMethod.
                        output.flush();
                        output.close();
                        input.close();
                    } catch (ProtocolException e) {
                        Log.e(TAG, "doInBackground ProtocolException " + e);
                    }
                } else {
                    // A non-200 status deletes the record but does not cancel the task, so
                    // onPostExecute still runs and settles the notification and the downTrueList
                    // slot.
                    downloadFailed();
                }
            } catch (
                    Exception e) {
                Log.e(TAG, "doInBackground IOException " + e);
                errorMethod(e);
            }
            return null;
        }

        /**
         * Called from the copy loop on the pool thread. The database row and the partial file are
         * removed, and the slot is marked done, only when cancelFileId names this entry's FileID.
         * The cancelled notification is shown either way.
         */
        private void cancelDownload() {
            int delVal;
            Log.e(TAG, " " + TAG + " " + downPosVal + " isCancelled true notify no. " + notifyPos + " " + cancelNotifyVal);
            // The request is cleared at once, so a later task that gets the same notification id,
            // meaning one at the same list position, is not cancelled by the same request.
            tempNotifyVal = cancelNotifyVal;
            cancelNotifyVal = -1;

            if (cancelFileId.equalsIgnoreCase(DownloadConstants.downList.get(downPosVal).get("FileID"))) {

                Log.e(TAG, " " + TAG + " " + downPosVal + " doInBackground MyAppInfo.downTrueList before update  " + DownloadConstants.downTrueList);
                dbHelper = new DatabaseHelper(mContext1);
                delVal = dbHelper.deleteField("my_downloads", "item_id", DownloadConstants.downList.get(downPosVal).get("FileID"));
                dbHelper.closeDB();
                Log.i(TAG, " " + TAG + " " + downPosVal + " doInBackground to delete file id " + DownloadConstants.downList.get(downPosVal).get("FileID"));
                Log.e(TAG, " " + TAG + " " + downPosVal + " doInBackground Deleted: val " + delVal);

                Log.e(TAG, TAG + " " + downPosVal + " strfileNameWithExt " + fileNameWithExt);
                File mPath = Places.getMediaFolder(mContext1);
                // The path is rebuilt from fileNameWithExt in the same way doInBackground built
                // the output file; in the PDF branch this is the server's file name.
                String destFile = mPath.toString() + "/" + fileNameWithExt;
                File file = new File(destFile);
                if (file.exists()) {
                    boolean status = file.delete();
                    Log.e(TAG, TAG + " " + downPosVal + " doInBackground file exists " + destFile + " del status " + status);
                } else {
                    Log.e(TAG, TAG + " " + downPosVal + " doInBackground file not exists " + destFile);
                }
                // The slot is marked before cancelled() runs, so cancelled() sees this download as
                // done and can stop the service when it was the last one.
                DownloadConstants.downTrueList.set(downPosVal, true);
                Log.i(TAG, " " + TAG + " " + downPosVal + " doInBackground  MyAppInfo.downTrueList after update  " + DownloadConstants.downTrueList);
            }
            mNotificationHelper.cancelled();
        }

        /**
         * Removes only the download's row. The notification and the downTrueList slot are left to
         * onPostExecute, which still runs because the task is not cancelled here.
         */
        private void downloadFailed() {
            int delVal;
            Log.e(TAG, TAG + "  " + downPosVal + " doInBackground Failed to download file");
            dbHelper = new DatabaseHelper(mContext1);
            delVal = dbHelper.deleteField("my_downloads", "item_id", DownloadConstants.downList.get(downPosVal).get("FileID"));
            dbHelper.closeDB();
            Log.i(TAG, " " + TAG + " " + downPosVal + " doInBackground to delete file id " + DownloadConstants.downList.get(downPosVal).get("FileID"));
            Log.e(TAG, " " + TAG + " " + downPosVal + " doInBackground Deleted: val " + delVal);
        }

        /**
         * Cleanup for exceptions: it deletes the row and any partial file, marks the slot done and
         * shows the failed notification. It does nothing if downList was cleared or no longer
         * reaches this position. Any exception inside is only logged, so none is thrown back into
         * doInBackground.
         */
        private void errorMethod(Exception e) {
            int delVal;
            try {
                if (DownloadConstants.downList != null) {
                    if (downPosVal < DownloadConstants.downList.size()) {
                        Log.e(TAG, TAG + "  " + downPosVal + " doInBackground Exception: " + e);
                        dbHelper = new DatabaseHelper(mContext1);
                        delVal = dbHelper.deleteField("my_downloads", "item_id", DownloadConstants.downList.get(downPosVal).get("FileID"));
                        dbHelper.closeDB();
                        Log.e(TAG, " " + TAG + " " + downPosVal + " doInBackground Exception to delete file id " + DownloadConstants.downList.get(downPosVal).get("FileID"));
                        Log.e(TAG, " " + TAG + " " + downPosVal + " doInBackground Exception Deleted: val " + delVal);

                        Log.e(TAG, TAG + " " + downPosVal + " Exception strfileNameWithExt " + fileNameWithExt);
                        File mPath = Places.getMediaFolder(mContext1);
                        String destFile = mPath.toString() + "/" + fileNameWithExt;
                        File file = new File(destFile);
                        if (file.exists()) {
                            boolean status = file.delete();
                            Log.e(TAG, TAG + " " + downPosVal + " doInBackground Exception file exists " + destFile + " del status " + status);
                        } else {
                            Log.e(TAG, TAG + " " + downPosVal + " doInBackground Exception file not exists " + destFile);
                        }
                        DownloadConstants.downTrueList.set(downPosVal, true);
                        mNotificationHelper.failed();
                    }
                }
            } catch (Exception ex) {
                Log.e(TAG, "errorMethod  Exception: " + ex);
            }
        }

        /**
         * Runs on the main thread for each published percent. The notification is redrawn first.
         * Then the list entry is replaced by a copy whose Progress is the new percent as text,
         * such as "25", and whose Position and Notification carry over the values stored by
         * onPreExecute.
         */
        protected void onProgressUpdate(final Integer... progress) {
            Log.e(TAG, " " + TAG + " onProgressUpdate progress" + downPosVal + " " + progress[0]);
            final String mProgress = progress[0] + "";
            mNotificationHelper.progressUpdate(strFileName, progress[0]);
            // The list is set to null when the last download of a batch ends, so it is checked
            // before use.
            if (DownloadConstants.downList != null) {
                if (downPosVal < DownloadConstants.downList.size()) {
                    DownloadConstants.downList.set(downPosVal, new HashMap<String, String>() {
                        {
                            put("FileID", DownloadConstants.downList.get(downPosVal).get("FileID"));
                            put("MediaKey", DownloadConstants.downList.get(downPosVal).get("MediaKey"));
                            put("Category", DownloadConstants.downList.get(downPosVal).get("Category"));
                            put("FileUrl", DownloadConstants.downList.get(downPosVal).get("FileUrl"));
                            put("Title", DownloadConstants.downList.get(downPosVal).get("Title"));
                            put("Progress", mProgress);
                            put("Position", DownloadConstants.downList.get(downPosVal).get("Position"));
                            put("Notification", DownloadConstants.downList.get(downPosVal).get("Notification"));
                            put("Status", DownloadConstants.downList.get(downPosVal).get("Status"));
                        }
                    });
                }
            }
        }

        /**
         * Called on the main thread instead of onPostExecute after cancel(true). The cleanup
         * already happened in the copy loop, so here it only logs.
         */
        @Override
        protected void onCancelled() {
            Log.d(TAG, "DownloadTask - onCancelled:::::::::::::::::::: " + downPosVal);
            super.onCancelled();
        }

        /**
         * Runs on the main thread only when the task was not cancelled. The download counts as
         * complete only if HpApplication still returns an item id for this FileID and that id is
         * listed in downCepIdList. In that case the record is rewritten with status "true" and the
         * completed notification is shown; otherwise the failed one is shown. Any exception is
         * only logged.
         */
        protected void onPostExecute(Void result) {
            String strFileId;
            try {
                if (DownloadConstants.downList != null) {
                    if (downPosVal < DownloadConstants.downList.size()) {
                        Log.d(TAG, "onPostExecute  " + downPosVal + " DownloadConstants.downList " + DownloadConstants.downList);
                        strFileId = HpApplication.getDownloadById(mContext1, DownloadConstants.downList.get(downPosVal).get("FileID")).getItemId();
                        Log.d(TAG, "onPostExecute  " + downPosVal + " downfileid in db " + strFileId);
                        if (strFileId == null) {
                            Log.e(TAG, "onPostExecute failed " + downPosVal + " not updated in db at " + downPosVal);
                            mNotificationHelper.failed();
                        } else {
                            // An id missing from downCepIdList leaves the record unchanged and
                            // shows the failed notification.
                            if (DownloadConstants.downCepIdList.indexOf(strFileId) == -1) {
                                Log.d(TAG, "onPostExecute  " + downPosVal + " strFileId not present in MyAppInfo.downCepIdList not updating db " + strFileId);
                                mNotificationHelper.failed();
                            } else {
                                String currentDateTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(Calendar.getInstance().getTime());
                                HpApplication.InsertOrUpdateDownDB(mContext1, DownloadConstants.downList.get(downPosVal).get("Title"), DownloadConstants.downList.get(downPosVal).get("FileID"), DownloadConstants.downList.get(downPosVal).get("MediaKey"),
                                        DownloadConstants.downList.get(downPosVal).get("Category"), fileNameWithExt, currentDateTime, "true");

                                Log.e(TAG, "onPostExecute  " + downPosVal + " notifyPos " + notifyPos + " DownloadService.tempNotifyVal " + tempNotifyVal + " DownloadService.cancelNotifyVal " + cancelNotifyVal);
                                Log.e(TAG, "onPostExecute  " + downPosVal + " updated in db at " + downPosVal);
                                // completed() checks downTrueList before this slot is set below,
                                // so its own check finds this slot still false unless it was set
                                // earlier. The stop after the last download then comes from the
                                // check at the end of this method.
                                mNotificationHelper.completed();
                            }
                        }

                        try {
                            Log.e(TAG, "onPostExecute  " + downPosVal + " MyAppInfo.downTrueList before update  " + DownloadConstants.downTrueList + " size " + DownloadConstants.downTrueList.size());
                            DownloadConstants.downTrueList.set(downPosVal, true);
                            Log.i(TAG, "onPostExecute  " + downPosVal + " MyAppInfo.downTrueList after update  " + DownloadConstants.downTrueList + " size " + DownloadConstants.downTrueList.size());

                            // Created on first use, because the list is set to null when a batch
                            // ends.
                            if (DownloadConstants.downCompletedIdList == null) {
                                DownloadConstants.downCompletedIdList = new ArrayList<String>();
                            }
                            // The FileID is added whether the download succeeded or failed, so
                            // this list holds the ids of all tasks that reached this point.
                            DownloadConstants.downCompletedIdList.add(DownloadConstants.downList.get(downPosVal).get("FileID"));
                            Log.i(TAG, "onPostExecute  " + downPosVal + " MyAppInfo.downCompletedIdList  " + DownloadConstants.downCompletedIdList.size() + " " + DownloadConstants.downCompletedIdList);
                        } catch (Exception e) {
                            Log.e(TAG, "onPostExecute  Exception " + e);
                        }
                    } else {
                        Log.e(TAG, "onPostExecute  " + downPosVal + " downPosVal greater or equal to MyAppInfo.downList.size()");
                    }

                    try {
                        // When no slot is false, every download of the batch has ended. The shared
                        // lists are then cleared, downComplete is set to 2, and a stop request
                        // goes to the service. downList is cleared only after the lookups above,
                        // which still need it.
                        int flagPos = DownloadConstants.downTrueList.indexOf(false);
                        if (flagPos != -1) {
                            Log.d(TAG, "onPostExecute  " + downPosVal + " false value is present at " + flagPos);
                            System.gc();
                        } else {
                            Log.d(TAG, "onPostExecute  " + downPosVal + " false value is not present at " + flagPos + " stop download service");
                            DownloadConstants.downList = null;
                            DownloadConstants.downCepIdList = null;
                            DownloadConstants.downTrueList = null;
                            DownloadConstants.downComplete = 2;
                            DownloadConstants.downCompletedIdList = null;
                            DownloadConstants.tempDownCepIdList = null;
                            Intent intent = new Intent(mContext1, DownloadService.class);
                            intent.putExtra(DownloadConstants.ACTION_STOP, true);
                            // A plain start: the service is already running, and a foreground
                            // start would oblige it to call startForeground before it stops.
                            mContext1.startService(intent);
                            System.gc();
                        }
                    } catch (NullPointerException e) {
                        Log.e(TAG, "onPostExecute  NullPointerException " + e);
                    }
                }
            } catch (Exception e) {
                Log_D("onPostExecute Exception " + e);
            }
        }

        /**
         * Opens and connects to the given URL.
         * @param strFileUrl specifies URL to connect
         * @return HttpURLConnection Object of HttpURLConnection after connection is established
         * @throws Exception if the connection cannot be opened
         */
        private HttpURLConnection makeConnection(String strFileUrl) throws Exception {
            Log_E("makeConnection urlPath " + strFileUrl);
            HttpURLConnection connMedia;

            // Uses the connection's default GET method and timeouts, unlike the PDF request.
            connMedia = (HttpURLConnection) new URL(strFileUrl).openConnection();
            connMedia.connect();

            Log_E("makeConnection connMedia " + connMedia);
            return connMedia;
        }

        /**
         * Log helpers that prefix each message with LOGTAG under the task's tag.
         */
        public void Log_D(String log_value) {
            Log.d(TAG, LOGTAG + log_value);
        }

        public void Log_E(String log_value) {
            Log.e(TAG, LOGTAG + log_value);
        }

        /**
         * Owns the notifications of one download. createNotification posts the progress
         * notification and progressUpdate redraws it. completed, cancelled and failed each remove
         * it and post a final notification under NOTIFICATION_ID plus cancelId. createNotification
         * must run first, because progressUpdate reuses its builder and the others reuse its id.
         */
        public class NotificationHelperCustom {

            String mLanguageCode = "", mNewLanguageCode = "";
            int notify_comp_id = 1;
            private String str_FileId;

            String strFileName = "";
            private NotificationManager mNotificationManagerNew;
            private NotificationCompat.Builder mNotificationBuilder;
            private NotificationCompat.Builder mNotificationBuilderNew;
            private Context mContext2;
            private int NOTIFICATION_ID;
            private PendingIntent mContentIntent;
            private CharSequence mContentTitle;
            private int downVal;

            /**
             * Assigns the enclosing task's dbHelper field, since the helper has no field of its
             * own by that name. The language codes are read once here, so every notification of
             * this download uses the language that was set when the download started.
             */
            public NotificationHelperCustom(String strFileName, Context mContext) {
                this.mContext2 = mContext;
                this.strFileName = strFileName;
                try {
                    dbHelper = new DatabaseHelper(mContext2);
                } catch (NullPointerException e) {
                    Log.e(TAG, "dbHelper NullPointerException " + e);
                }
                Log_D("NotificationHelperCustom dbHelper " + dbHelper);
                mLanguageCode = HpApplication.getLanguageCode(getApplicationContext());
                mNewLanguageCode = HpApplication.getNewLangCode(mLanguageCode);
                Log_D("NotificationHelperCustom mLanguageCode " + mLanguageCode + " mNewLanguageCode " + mNewLanguageCode);
            }

            /**
             * Builds the first progress notification for id notificationId. It remembers the id, file id
             * and position that the open and cancel buttons send back to DownReceiver.
             */
            public void createNotification(int notificationId, int downposVal, String strFileId) {
                android.content.res.Resources mResources;
                Log.d(TAG, "createNotification " + notificationId);
                // The id, file id and position saved here are reused by every later update and by
                // the final notifications.
                NOTIFICATION_ID = notificationId;
                str_FileId = strFileId;
                downVal = downposVal;
                mResources = HpApplication.getResourcesLang(mContext2, mNewLanguageCode);
                // This assigns the service's mNotificationManager field, which completed,
                // cancelled and failed later use to cancel the progress notification.
                mNotificationManager = (NotificationManager) mContext2.getSystemService(NOTIFICATION_SERVICE);
                mNotificationBuilder = new NotificationCompat.Builder(mContext2);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mNotificationBuilder.setSmallIcon(R.drawable.app_icon);
                } else {
                    mNotificationBuilder.setSmallIcon(R.drawable.app_icon);
                }
                mNotificationBuilder.setTicker(mResources.getString(R.string.downloading) + "...");
                mNotificationBuilder.setAutoCancel(false);
                mContentTitle = notificationId + "";

                // The text starts at 0% but stays hidden until the first progress update.
                String downText = "0%" + " " + HpApplication.replaceCompletedText(mResources.getString(R.string.completed));
                String KEY_ID = "key";
                RemoteViews customContentView = new RemoteViews(mContext2.getPackageName(), R.layout.custom_notification);
                customContentView.setTextViewText(R.id.cus_notify_title, strFileName);
                customContentView.setTextViewText(R.id.cus_notify_text, downText);
                // The first form shows only the title and the progress bar. progressUpdate later
                // hides the bar and shows the percent text and the cancel button, so a download
                // can be cancelled only after its first percent arrives.
                customContentView.setViewVisibility(R.id.cus_notify_image_cancel, View.INVISIBLE);
                customContentView.setViewVisibility(R.id.cus_notify_text, View.INVISIBLE);
                customContentView.setViewVisibility(R.id.cus_notify_progressBar1, View.VISIBLE);

                Intent resultIntent = new Intent(mContext2, DownReceiver.class);
                resultIntent.setAction(DownloadConstants.myDownload);
                // A unique data URI makes each Intent distinct under Intent.filterEquals. Without
                // it, PendingIntents with the same request code from different downloads would be
                // one PendingIntent, and FLAG_UPDATE_CURRENT would overwrite its extras with those
                // of the latest download.
                resultIntent.setData(Uri.parse("content://" + System.currentTimeMillis()));
                resultIntent.putExtra(KEY_ID, NOTIFICATION_ID);
                resultIntent.putExtra("FileId", str_FileId);
                resultIntent.putExtra("downPosVal", downVal);
                // Request codes are fixed per button: 20 for the app image, 21 for cancel, and 22
                // for the completed notification.
                PendingIntent pending_intent = PendingIntent.getBroadcast(mContext2, 20, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                customContentView.setOnClickPendingIntent(R.id.cus_notify_image_app, pending_intent);

                Intent resultIntent1;
                resultIntent1 = new Intent(mContext2, DownReceiver.class);
                resultIntent1.setAction(DownloadConstants.downCancel);
                resultIntent1.setData(Uri.parse("content://" + System.currentTimeMillis()));
                resultIntent1.putExtra(KEY_ID, NOTIFICATION_ID);
                resultIntent1.putExtra("FileId", str_FileId);
                resultIntent1.putExtra("downPosVal", downVal);
                PendingIntent pending_intent1;
                pending_intent1 = PendingIntent.getBroadcast(mContext2, 21, resultIntent1, PendingIntent.FLAG_UPDATE_CURRENT);
                customContentView.setOnClickPendingIntent(R.id.cus_notify_image_cancel, pending_intent1);

                // Text is black by default and white when the system is in night mode.
                if (Build.VERSION.SDK_INT >= 21) {
                    customContentView.setTextColor(R.id.cus_notify_title, Color.BLACK);
                    customContentView.setTextColor(R.id.cus_notify_text, Color.BLACK);
                    int nightModeFlags =
                            mContext2.getResources().getConfiguration().uiMode &
                                    Configuration.UI_MODE_NIGHT_MASK;

                    if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
                        customContentView.setTextColor(R.id.cus_notify_title, Color.WHITE);
                        customContentView.setTextColor(R.id.cus_notify_text, Color.WHITE);

                    }
                }

                mNotificationBuilder.setContent(customContentView);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On Android 8 and later the channel is created on every call; creating an
                    // existing channel again does not reset its importance. The builder is given
                    // the channel id only when the service's manager is set.
                    NotificationChannel nc = new NotificationChannel(DownloadConstants.Downloading_ChannelId, mContext2.getResources().getString(R.string.downloading), NotificationManager.IMPORTANCE_HIGH);

                    if (DownloadService.this.mNotificationManager != null) {
                        mNotificationBuilder.setChannelId(DownloadConstants.Downloading_ChannelId);
                        DownloadService.this.mNotificationManager.createNotificationChannel(nc);
                    }
                }
                // progressUpdate keeps using this builder, so this flag also covers every later
                // progress post, and those posts update the notification without alerting again.
                mNotificationBuilder.setOnlyAlertOnce(true);
                // Only the download at list position 0, id 101, goes through startForeground,
                // which puts the service in the foreground; the other downloads are posted as
                // plain notifications.
                if (NOTIFICATION_ID == 101) {
                    startForeground(NOTIFICATION_ID, mNotificationBuilder.build());
                } else {
                    mNotificationManager.notify(NOTIFICATION_ID, mNotificationBuilder.build());
                }
            }

            /**
             * Builds a new custom view on each call and posts it under the same id through the
             * builder from createNotification. For 25 the text is "25%" followed by the localized
             * completed string after replaceCompletedText.
             */
            public void progressUpdate(String strFileName, int percentageComplete) {
                String str_text;
                android.content.res.Resources mResources;
                mResources = HpApplication.getResourcesLang(mContext2, mNewLanguageCode);
                str_text = percentageComplete + "%" + " " + HpApplication.replaceCompletedText(mResources.getString(R.string.completed));
                String KEY_ID = "key";
                RemoteViews customContentView = new RemoteViews(mContext2.getPackageName(), R.layout.custom_notification);
                customContentView.setInt(R.id.cus_notify_image_app, "setBackgroundResource", R.drawable.app_icon);

                customContentView.setImageViewResource(R.id.cus_notify_image_app, R.drawable.trans);

                customContentView.setTextViewText(R.id.cus_notify_title, strFileName);
                customContentView.setTextViewText(R.id.cus_notify_text, str_text);
                customContentView.setViewVisibility(R.id.cus_notify_text, View.VISIBLE);
                customContentView.setViewVisibility(R.id.cus_notify_image_cancel, View.VISIBLE);
                customContentView.setViewVisibility(R.id.cus_notify_progressBar1, View.INVISIBLE);

                if (Build.VERSION.SDK_INT >= 21) {
                    customContentView.setTextColor(R.id.cus_notify_title, Color.BLACK);
                    customContentView.setTextColor(R.id.cus_notify_text, Color.BLACK);
                    if ((mContext2.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                        customContentView.setTextColor(R.id.cus_notify_title, Color.WHITE);
                        customContentView.setTextColor(R.id.cus_notify_text, Color.WHITE);

                    }
                }
                // One timestamp serves both intents of this update; they still differ by action.
                long time = System.currentTimeMillis();

                Intent resultIntent = new Intent(mContext2, DownReceiver.class);
                resultIntent.setAction(DownloadConstants.myDownload);
                resultIntent.setData(Uri.parse("content://" + time));
                resultIntent.putExtra(KEY_ID, NOTIFICATION_ID);
                resultIntent.putExtra("FileId", str_FileId);
                resultIntent.putExtra("downPosVal", downVal);
                PendingIntent pending_intent = PendingIntent.getBroadcast(mContext2, 20, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                customContentView.setOnClickPendingIntent(R.id.cus_notify_image_app, pending_intent);

                Intent resultIntent1 = new Intent(mContext2, DownReceiver.class);
                resultIntent1.setAction(DownloadConstants.downCancel);
                resultIntent1.setData(Uri.parse("content://" + time));
                resultIntent1.putExtra(KEY_ID, NOTIFICATION_ID);
                resultIntent1.putExtra("FileId", str_FileId);
                resultIntent1.putExtra("downPosVal", downVal);
                PendingIntent pending_intent1;
                pending_intent1 = PendingIntent.getBroadcast(mContext2, 21, resultIntent1, PendingIntent.FLAG_UPDATE_CURRENT);
                customContentView.setOnClickPendingIntent(R.id.cus_notify_image_cancel, pending_intent1);

                mNotificationBuilder.setContent(customContentView);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel nc = new NotificationChannel(DownloadConstants.Downloading_ChannelId, mContext2.getResources().getString(R.string.downloading), NotificationManager.IMPORTANCE_HIGH);
                    if (DownloadService.this.mNotificationManager != null) {
                        mNotificationBuilder.setChannelId(DownloadConstants.Downloading_ChannelId);

                        DownloadService.this.mNotificationManager.createNotificationChannel(nc);
                    }
                }
                if (NOTIFICATION_ID == 101) {
                    startForeground(NOTIFICATION_ID, mNotificationBuilder.build());
                } else {
                    mNotificationManager.notify(NOTIFICATION_ID, mNotificationBuilder.build());
                }

            }

            /**
             * Removes the progress notification and posts an auto-cancelling completed
             * notification on its own channel. Tapping anywhere on it sends the ids to
             * DownReceiver.
             */
            public void completed() {
                DownloadService.this.mNotificationManager.cancel(NOTIFICATION_ID);
                mNotificationManagerNew = (NotificationManager) mContext2.getSystemService(NOTIFICATION_SERVICE);
                android.content.res.Resources mResources;
                mResources = HpApplication.getResourcesLang(mContext2, mNewLanguageCode);
                mNotificationBuilderNew = new NotificationCompat.Builder(mContext2);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mNotificationBuilderNew.setSmallIcon(R.drawable.app_icon);
                } else {
                    mNotificationBuilderNew.setSmallIcon(R.drawable.app_icon);
                }

                mNotificationBuilderNew.setTicker(mResources.getString(R.string.download_completed) + "...");
                mNotificationBuilderNew.setAutoCancel(true);
                RemoteViews customContentView = new RemoteViews(mContext2.getPackageName(), R.layout.custom_notification);
                customContentView.setImageViewResource(R.id.cus_notify_image_app, R.drawable.app_icon);
                customContentView.setTextViewText(R.id.cus_notify_title, strFileName);
                customContentView.setTextViewText(R.id.cus_notify_text, mResources.getString(R.string.download_completed));
                customContentView.setImageViewResource(R.id.cus_notify_image_app, R.drawable.app_icon);
                customContentView.setViewVisibility(R.id.cus_notify_text, View.VISIBLE);
                customContentView.setViewVisibility(R.id.cus_notify_image_cancel, View.INVISIBLE);
                customContentView.setViewVisibility(R.id.cus_notify_progressBar1, View.INVISIBLE);
                mNotificationBuilderNew.setContent(customContentView);
                // The completed id is the progress id plus cancelId: 101 + 100 = 201 for position
                // 0.
                notify_comp_id = NOTIFICATION_ID + cancelId;
                Intent resultIntent2 = new Intent(mContext2, DownReceiver.class);
                resultIntent2.setAction(DownloadConstants.myDownload);
                resultIntent2.setData(Uri.parse("content://" + System.currentTimeMillis()));
                resultIntent2.putExtra("notify_id", notify_comp_id);
                resultIntent2.putExtra("NOTIFICATION_ID", NOTIFICATION_ID);
                resultIntent2.putExtra("cancelId", cancelId);
                PendingIntent pending_intent2 = PendingIntent.getBroadcast(mContext2, 22, resultIntent2, PendingIntent.FLAG_UPDATE_CURRENT);
                customContentView.setOnClickPendingIntent(R.id.cus_notify_layout, pending_intent2);

                if (Build.VERSION.SDK_INT >= 21) {
                    customContentView.setTextColor(R.id.cus_notify_title, Color.BLACK);
                    customContentView.setTextColor(R.id.cus_notify_text, Color.BLACK);
                    if ((mContext2.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                        customContentView.setTextColor(R.id.cus_notify_title, Color.WHITE);
                        customContentView.setTextColor(R.id.cus_notify_text, Color.WHITE);

                    }
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel nc = new NotificationChannel(DownloadConstants.Down_Completed_ChannelId, mContext2.getResources().getString(R.string.download_completed), NotificationManager.IMPORTANCE_HIGH);
                    if (mNotificationManagerNew != null) {
                        mNotificationBuilderNew.setChannelId(DownloadConstants.Down_Completed_ChannelId);
                        mNotificationManagerNew.createNotificationChannel(nc);
                    }
                }

                mNotificationManagerNew.notify(notify_comp_id, mNotificationBuilderNew.build());

                Log.d(TAG, "NotificationHelperCustom completed()... cancel after completed " + NOTIFICATION_ID + " notify_comp_id  " + notify_comp_id);

                // If no slot is false, the batch is over and the service is asked to stop. Unlike
                // onPostExecute, this branch leaves downCompletedIdList and tempDownCepIdList as
                // they are.
                if (DownloadConstants.downTrueList != null) {
                    int flagPos = DownloadConstants.downTrueList.indexOf(false);
                    if (flagPos != -1) {
                        Log.d(TAG, "NotificationHelperCustom completed()... false value is present at " + flagPos);
                    } else {
                        Log.d(TAG, "NotificationHelperCustom completed()... false value is not present at " + flagPos + " stop download service");
                        DownloadConstants.downList = null;
                        DownloadConstants.downCepIdList = null;
                        DownloadConstants.downTrueList = null;
                        DownloadConstants.downComplete = 2;

                        Intent intent = new Intent(mContext2, DownloadService.class);
                        intent.putExtra(DownloadConstants.ACTION_STOP, true);
                        mContext2.startService(intent);
                    }
                }
            }

            /**
             * Follows the same steps as completed(), on the cancelled channel. The progress
             * notification is removed, a cancelled notification with no click action is posted,
             * and downTrueList is then checked for the end of the batch.
             */
            public void cancelled() {
                DownloadService.this.mNotificationManager.cancel(NOTIFICATION_ID);

                android.content.res.Resources mResources;
                mResources = HpApplication.getResourcesLang(mContext2, mNewLanguageCode);
                RemoteViews customContentView = new RemoteViews(mContext2.getPackageName(), R.layout.custom_notification);
                customContentView.setImageViewResource(R.id.cus_notify_image_app, R.drawable.app_icon);
                customContentView.setTextViewText(R.id.cus_notify_title, strFileName);
                customContentView.setTextViewText(R.id.cus_notify_text, mResources.getString(R.string.download_cancelled));
                customContentView.setImageViewResource(R.id.cus_notify_image_app, R.drawable.app_icon);
                customContentView.setViewVisibility(R.id.cus_notify_text, View.VISIBLE);
                customContentView.setViewVisibility(R.id.cus_notify_image_cancel, View.INVISIBLE);
                customContentView.setViewVisibility(R.id.cus_notify_progressBar1, View.INVISIBLE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    customContentView.setTextColor(R.id.cus_notify_title, Color.BLACK);
                    customContentView.setTextColor(R.id.cus_notify_text, Color.BLACK);
                    if ((mContext2.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                        customContentView.setTextColor(R.id.cus_notify_title, Color.WHITE);
                        customContentView.setTextColor(R.id.cus_notify_text, Color.WHITE);

                    }
                }

                mNotificationBuilderNew = new NotificationCompat.Builder(mContext2);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mNotificationBuilderNew.setSmallIcon(R.drawable.app_icon);
                } else {
                    mNotificationBuilderNew.setSmallIcon(R.drawable.app_icon);
                }
                mNotificationBuilderNew.setTicker(mResources.getString(R.string.download_cancelled) + "...");
                mNotificationBuilderNew.setAutoCancel(true);

                mNotificationBuilderNew.setContent(customContentView);
                mNotificationManagerNew = (NotificationManager) mContext2.getSystemService(NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel nc = new NotificationChannel(DownloadConstants.Down_Cancelled_ChannelId, mContext2.getResources().getString(R.string.download_cancelled), NotificationManager.IMPORTANCE_HIGH);
                    if (mNotificationManagerNew != null) {
                        mNotificationBuilderNew.setChannelId(DownloadConstants.Down_Cancelled_ChannelId);
                        mNotificationManagerNew.createNotificationChannel(nc);
                    }
                }
                // Uses the same id scheme as completed(), so a later final notification for the
                // same list position replaces this one.
                mNotificationManagerNew.notify(NOTIFICATION_ID + cancelId, mNotificationBuilderNew.build());

                Log.e(TAG, "NotificationHelperCustom cancelled()... cancel after completed " + NOTIFICATION_ID);
                if (DownloadConstants.downTrueList != null) {
                    int flagPos = DownloadConstants.downTrueList.indexOf(false);
                    if (flagPos != -1) {
                        Log.e(TAG, "NotificationHelperCustom cancelled()... false value is present at " + flagPos);
                    } else {
                        Log.e(TAG, "NotificationHelperCustom cancelled()... false value is not present at " + flagPos + " stop download service");
                        DownloadConstants.downList = null;
                        DownloadConstants.downCepIdList = null;
                        DownloadConstants.downTrueList = null;
                        DownloadConstants.downComplete = 2;
                        Intent intent = new Intent(mContext2, DownloadService.class);
                        intent.putExtra(DownloadConstants.ACTION_STOP, true);
                        mContext2.startService(intent);
                    }
                }
            }

            /**
             * Posts the failed notification in the same way cancelled() does, on the failed
             * channel. Everything is wrapped in a try, so an error while building or posting is
             * only logged. Both onPostExecute and errorMethod call it.
             */
            public void failed() {
                try {
                    DownloadService.this.mNotificationManager.cancel(NOTIFICATION_ID);

                    android.content.res.Resources mResources;
                    mResources = HpApplication.getResourcesLang(mContext2, mNewLanguageCode);
                    RemoteViews customContentView = new RemoteViews(mContext2.getPackageName(), R.layout.custom_notification);
                    customContentView.setImageViewResource(R.id.cus_notify_image_app, R.drawable.app_icon);
                    customContentView.setTextViewText(R.id.cus_notify_title, strFileName);
                    customContentView.setTextViewText(R.id.cus_notify_text, mResources.getString(R.string.download_failed));
                    customContentView.setImageViewResource(R.id.cus_notify_image_app, R.drawable.app_icon);
                    customContentView.setViewVisibility(R.id.cus_notify_text, View.VISIBLE);
                    customContentView.setViewVisibility(R.id.cus_notify_image_cancel, View.INVISIBLE);
                    customContentView.setViewVisibility(R.id.cus_notify_progressBar1, View.INVISIBLE);
                    if (Build.VERSION.SDK_INT >= 21) {
                        customContentView.setTextColor(R.id.cus_notify_title, Color.BLACK);
                        customContentView.setTextColor(R.id.cus_notify_text, Color.BLACK);
                        if ((mContext2.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                            customContentView.setTextColor(R.id.cus_notify_title, Color.WHITE);
                            customContentView.setTextColor(R.id.cus_notify_text, Color.WHITE);

                        }
                    }

                    mNotificationBuilderNew = new NotificationCompat.Builder(mContext2);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mNotificationBuilderNew.setSmallIcon(R.drawable.app_icon);
                    } else {
                        mNotificationBuilderNew.setSmallIcon(R.drawable.app_icon);
                    }
                    mNotificationBuilderNew.setTicker(mResources.getString(R.string.download_failed) + "...");
                    mNotificationBuilderNew.setAutoCancel(true);

                    mNotificationBuilderNew.setContent(customContentView);
                    mNotificationManagerNew = (NotificationManager) mContext2.getSystemService(NOTIFICATION_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel nc = new NotificationChannel(DownloadConstants.Down_Failed_ChannelId, mContext2.getResources().getString(R.string.download_failed), NotificationManager.IMPORTANCE_HIGH);
                        if (mNotificationManagerNew != null) {
                            mNotificationBuilderNew.setChannelId(DownloadConstants.Down_Failed_ChannelId);
                            mNotificationManagerNew.createNotificationChannel(nc);
                        }
                    }

                    mNotificationManagerNew.notify(NOTIFICATION_ID + cancelId, mNotificationBuilderNew.build());

                    Log.e(TAG, "NotificationHelperCustom error()... cancel after completed " + NOTIFICATION_ID);
                    if (DownloadConstants.downTrueList != null) {
                        int flagPos = DownloadConstants.downTrueList.indexOf(false);
                        if (flagPos != -1) {
                            Log.e(TAG, "NotificationHelperCustom error()... false value is present at " + flagPos);
                        } else {
                            Log.e(TAG, "NotificationHelperCustom error()... false value is not present at " + flagPos + " stop download service");
                            DownloadConstants.downList = null;
                            DownloadConstants.downCepIdList = null;
                            DownloadConstants.downTrueList = null;
                            DownloadConstants.downComplete = 2;
                            Intent intent = new Intent(mContext2, DownloadService.class);
                            intent.putExtra(DownloadConstants.ACTION_STOP, true);
                            mContext2.startService(intent);
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "NotificationHelperCustom failed() Exception " + e);
                }
            }
        }

    }
}
