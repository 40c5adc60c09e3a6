package com.welrario;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;

import com.google.gson.Gson;
import com.welrario.constants.ApiConstants;
import com.welrario.constants.AppConstants;
import com.welrario.downloader.DownloadConstants;
import com.welrario.helper.DatabaseHelper;
import com.welrario.helper.DbConstants;
import com.welrario.helper.Places;
import com.welrario.jwplayer.JwAudioService;
import com.welrario.jwplayer.PlayerConstants;
import com.welrario.model.CalendarValues;
import com.welrario.model.Countries;
import com.welrario.model.DailyMessage;
import com.welrario.model.DownloadIdList;
import com.welrario.model.Downloads;
import com.welrario.model.Languages;
import com.welrario.model.MediaItem;
import com.welrario.model.MediaPack;
import com.welrario.model.OptMPacks;
import com.welrario.model.PhotoData;
import com.welrario.notification.AlarmReceiver;
import com.welrario.utilities.DeviceUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The manifest's Application class and the app's static helpers: preferences, dates, the daily
 * message alarm, downloads, languages and logging. Values kept in preferences live in the same
 * "WelraRioPrefs" file that the screens read directly.
 */
public class HpApplication extends Application {

    private static final String TAG = "WelraRio";
    private static final String PREFS_NAME = "WelraRioPrefs";
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

    private static final String PREF_USER_AUTH_STATUS = "UserAuthStatus";
    private static final String PREF_APP_SESSION = "AppSession";
    private static final String PREF_MP_SESSION = "MpSession";
    private static final String PREF_MY_INFO_START_DATE = "MyInfoStartDate";
    private static final String PREF_NOTIFICATION_START_DATE = "NotificationStartDate";
    private static final String PREF_PLAYBACK_AUDIO = "PlaybackAudio";

    public static final int VersionCode = BuildConfig.VERSION_CODE;
    public static final String VersionNumber = BuildConfig.VERSION_NAME;

    //++++++++++ Preferences ++++++++++

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Called on every app start: the session flags begin false for each run of the app.
     */
    public static void initializeSharedPref(Context context) {
        getPrefs(context).edit().putBoolean(PREF_APP_SESSION, false).putBoolean(PREF_MP_SESSION, false).commit();
    }

    public static void resetPreferences(Context context) {
        getPrefs(context).edit().clear().commit();
    }

    /**
     * True once the stored expiring-membership warning has been shown in this session.
     */
    public static boolean getAppSession(Context context) {
        return getPrefs(context).getBoolean(PREF_APP_SESSION, false);
    }

    public static void updateAppSession(Context context, boolean bSession) {
        getPrefs(context).edit().putBoolean(PREF_APP_SESSION, bSession).commit();
    }

    /**
     * True once a regular sync has succeeded in this session.
     */
    public static boolean getMpSession(Context context) {
        return getPrefs(context).getBoolean(PREF_MP_SESSION, false);
    }

    public static void changeMpSession(Context context, boolean bSession) {
        getPrefs(context).edit().putBoolean(PREF_MP_SESSION, bSession).commit();
    }

    public static String getUserAuthStatus(Context context) {
        return getPrefs(context).getString(PREF_USER_AUTH_STATUS, "");
    }

    public static void updateUserAuthStatus(Context context, String status) {
        getPrefs(context).edit().putString(PREF_USER_AUTH_STATUS, status).commit();
    }

    public static int getIntPrefValue(Context context, String key) {
        return getPrefs(context).getInt(key, 0);
    }

    public static void updateIntPrefValue(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).commit();
    }

    public static String getMyInfoStartDate(Context context) {
        return getPrefs(context).getString(PREF_MY_INFO_START_DATE, "");
    }

    /**
     * A changed start date (or none stored for notifications yet) also restarts the daily message
     * days from it. Saving the same date again keeps a day chosen in Settings.
     */
    public static void putMyInfoStartDate(Context context, String startDate) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        if (!startDate.equals(getMyInfoStartDate(context)) || !checkNotNull(getNotificationStartDate(context))) {
            editor.putString(PREF_NOTIFICATION_START_DATE, startDate);
        }
        editor.putString(PREF_MY_INFO_START_DATE, startDate).commit();
    }

    public static String getNotificationStartDate(Context context) {
        return getPrefs(context).getString(PREF_NOTIFICATION_START_DATE, "");
    }

    public static void updateNotificationStartDate(Context context, String startDate) {
        getPrefs(context).edit().putString(PREF_NOTIFICATION_START_DATE, startDate).commit();
    }

    /**
     * "H" for the high quality setting (the default), "L" for low, as SettingsActivity stores it.
     */
    public static String getDownloadQuality(Context context) {
        return getPrefs(context).getBoolean("BandWidth_Download", true) ? "H" : "L";
    }

    /**
     * Saved so that JwAudioActivity can reopen the playing item without extras.
     */
    public static void setPlayerState(Context context, boolean bDownload, boolean bCep, boolean bMemCep,
                                      String downFilePath, MediaItem mediaItem) {
        getPrefs(context).edit()
                .putBoolean("player_bDownload", bDownload)
                .putString(AppConstants.DownFilePath, downFilePath)
                .putString("player_mediaItem", new Gson().toJson(mediaItem))
                .commit();
    }

    public static void insertPlaybackAudio(Context context, String position) {
        getPrefs(context).edit().putString(PREF_PLAYBACK_AUDIO, position).commit();
    }

    public static void deletePlaybackAudio(Context context) {
        getPrefs(context).edit().remove(PREF_PLAYBACK_AUDIO).commit();
    }

    //++++++++++ Dates ++++++++++

    public static String getCurrentDate() {
        return new SimpleDateFormat(DATE_TIME_PATTERN).format(Calendar.getInstance().getTime());
    }

    /**
     * Whole days from fromDate to toDate, both "yyyy-MM-dd'T'HH:mm:ss". 0 when either fails to
     * parse.
     */
    public static long getDateDifference(String fromDate, String toDate) {
        try {
            return millisBetween(fromDate, toDate) / 86400000;
        } catch (Exception e) {
            HpLog_E(TAG, "getDateDifference Exception " + e);
            return 0;
        }
    }

    /**
     * Whole hours from fromDate to toDate. A date that fails to parse counts as long ago, so the
     * check that depends on it is due.
     */
    public static long getHourDifference(String fromDate, String toDate) {
        try {
            return millisBetween(fromDate, toDate) / 3600000;
        } catch (Exception e) {
            HpLog_E(TAG, "getHourDifference Exception " + e);
            return Long.MAX_VALUE;
        }
    }

    private static long millisBetween(String fromDate, String toDate) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_TIME_PATTERN);
        return dateFormat.parse(toDate).getTime() - dateFormat.parse(fromDate).getTime();
    }

    /**
     * Reformats a y-M-d date (padded or not) with the given pattern; the input is returned when it
     * does not parse.
     */
    public static String getDateFormat(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern).format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (Exception e) {
            HpLog_E(TAG, "getDateFormat Exception " + e);
            return date;
        }
    }

    /**
     * month is 1-12.
     */
    public static int getDaysOfMonth(int month, int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * "yyyy-MM-dd" to year, month (1-12) and day.
     */
    public static CalendarValues parseDateValues(String date) {
        String[] parts = date.split("-");
        return new CalendarValues(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    //++++++++++ Daily messages and their alarm ++++++++++

    /**
     * Today's day of the message programme, counted from the notification start date as day 1.
     */
    private static long getMessageDay(Context context) {
        return getDateDifference(getNotificationStartDate(context), getCurrentDate()) + 1;
    }

    public static String getTotalMessageDays(Context context) {
        return new DatabaseHelper(context).getUserData(DbConstants.COL_VALUE_MsgDays).getValue();
    }

    /**
     * Unlocks the messages up to today and locks the later ones.
     */
    public static void changeDailyMsgsDay(Context context) {
        new DatabaseHelper(context).updateDailyMessage(getMessageDay(context));
    }

    public static List<DailyMessage> getDailyMessageList(Context context, String status) {
        return new DatabaseHelper(context).getDailyMessageList(status);
    }

    /**
     * Brings the message statuses up to today and returns today's message.
     */
    public static DailyMessage getNotificationMessage(Context context) {
        changeDailyMsgsDay(context);
        return new DatabaseHelper(context).getDailyMessageByDayNum(String.valueOf(getMessageDay(context)));
    }

    /**
     * True while today is within the programme; past its last day the alarm is stopped.
     */
    public static boolean checkToStopAlarm(Context context, String totalMsgDays) {
        boolean bContinue = checkNotNull(totalMsgDays) && getMessageDay(context) <= Long.parseLong(totalMsgDays);
        if (!bContinue) {
            stopAlarmService(context);
        }
        return bContinue;
    }

    public static String replaceDailyMessage(String message, String dayOfTotal) {
        return message.replace("%s", dayOfTotal);
    }

    private static PendingIntent getAlarmIntent(Context context, int flags) {
        return PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class), flags);
    }

    /**
     * Whether the daily alarm is set. It is gone after a reboot or stopAlarmService, so callers
     * then set it again with startAlarmService.
     */
    public static boolean isAlarmSet(Context context) {
        return getAlarmIntent(context, PendingIntent.FLAG_NO_CREATE) != null;
    }

    /**
     * Repeats daily at the time of day of the notification start date, from its next occurrence.
     */
    public static void startAlarmService(Context context) {
        Calendar start = Calendar.getInstance();
        try {
            start.setTime(new SimpleDateFormat(DATE_TIME_PATTERN).parse(getNotificationStartDate(context)));
        } catch (Exception e) {
            HpLog_E(TAG, "startAlarmService Exception " + e);
        }
        Calendar alarm = Calendar.getInstance();
        alarm.set(Calendar.HOUR_OF_DAY, start.get(Calendar.HOUR_OF_DAY));
        alarm.set(Calendar.MINUTE, start.get(Calendar.MINUTE));
        alarm.set(Calendar.SECOND, start.get(Calendar.SECOND));
        if (alarm.before(Calendar.getInstance())) {
            alarm.add(Calendar.DATE, 1);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarm.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
                getAlarmIntent(context, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    public static void stopAlarmService(Context context) {
        PendingIntent pendingIntent = getAlarmIntent(context, PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent != null) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
            pendingIntent.cancel();
        }
    }

    //++++++++++ Downloads, player and services ++++++++++

    public static DownloadIdList getDownloadList(Context context, String downCategory) {
        return new DatabaseHelper(context).getDownloadIdList(context, downCategory);
    }

    public static Downloads getDownloadById(Context context, String itemId) {
        return new DatabaseHelper(context).getDownloadsById(itemId);
    }

    public static void InsertOrUpdateDownDB(Context context, String title, String itemId, String mediaKey,
                                            String downCategory, String downPath, String dateAdded, String downStatus) {
        new DatabaseHelper(context).InsertUpdateDownloads(
                new Downloads(title, itemId, mediaKey, downCategory, downPath, dateAdded, downStatus));
    }

    /**
     * True while fewer downloads are running than the limit (pref "Download_Limit", default 3).
     */
    public static boolean isUnderDownloadLimit(Context context) {
        int running = 0;
        if (DownloadConstants.downTrueList != null) {
            for (Boolean bDone : DownloadConstants.downTrueList) {
                if (!bDone) {
                    running++;
                }
            }
        }
        return running < getPrefs(context).getInt("Download_Limit", 3);
    }

    public static String replaceDownloadLimit1(String message, int downLimit) {
        return message.replace("1", String.valueOf(downLimit));
    }

    public static String replaceDownloadLimit5(String message, int downLimit) {
        return message.replace("5", String.valueOf(downLimit));
    }

    /**
     * The text follows "N%" in the progress notification, so a "%" of its own is dropped.
     */
    public static String replaceCompletedText(String completed) {
        return completed.replace("%", "").trim();
    }

    private static boolean isServiceRunning(Context context, String serviceName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceName.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDownloadServiceRunning(Context context) {
        return isServiceRunning(context, DownloadConstants.DownServiceName);
    }

    public static boolean isMusicServiceRunning(Context context) {
        return isServiceRunning(context, PlayerConstants.PlayerServiceName);
    }

    /**
     * Stops the audio service when it plays another item than itemId.
     */
    public static void stopOldPlayer(Context context, String itemId) {
        if (isMusicServiceRunning(context) && !itemId.equals(PlayerConstants.OldCepFileID_or_ItemId)) {
            Intent intent = new Intent(context, JwAudioService.class);
            intent.setAction(PlayerConstants.ACTION.STOPFOREGROUND_ACTION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        }
    }

    //++++++++++ Media packs and server replies ++++++++++

    /**
     * Packs holding audio or video items when bMedia, else packs holding PDFs.
     */
    public static List<MediaPack> getMpByType(List<MediaPack> mediaPackList, boolean bMedia) {
        List<MediaPack> packs = new ArrayList<>();
        for (MediaPack mediaPack : mediaPackList) {
            List<String> itemTypes = Arrays.asList(mediaPack.getItemTypeAll().toLowerCase().split(","));
            if (bMedia ? (itemTypes.contains("a") || itemTypes.contains("v")) : itemTypes.contains("p")) {
                packs.add(mediaPack);
            }
        }
        return packs;
    }

    public static String getMpThumbnailUrl(String imgPath) {
        return ApiConstants.mainLiveURL + imgPath;
    }

    /**
     * The user message for an error status of a server reply.
     */
    public static String errorFoundInResponse(Context context, String status) {
        int message;
        switch (status.toUpperCase(Locale.ROOT)) {
            case "HC02": case "HE02": case "HF02": case "HG02": case "HH02": case "HI02":
                message = R.string.invalid_input_parameters;
                break;
            case "HE03": case "HF03": case "HG03": case "HH03": case "HI03": case "HK02":
                message = R.string.invalid_installation_id;
                break;
            case "HE04": case "HF04": case "HG04": case "HH04": case "HI04":
                message = R.string.invalid_lang_code;
                break;
            case "HA02": case "HA03": case "HA04": case "HG05": case "HG06": case "HG07": case "HK03": case "HK04":
                message = R.string.invalid_activation_code;
                break;
            case "HJ04": case "HJ05": case "HJ06":
                message = R.string.memb_expired;
                break;
            default:
                message = R.string.some_error_occurred;
        }
        return context.getResources().getString(message);
    }

    //++++++++++ Languages and countries ++++++++++

    public static String getLanguageCode(Context context) {
        return new DatabaseHelper(context).getUserData(DbConstants.COL_VALUE_LANGUAGE_CODE).getValue();
    }

    /**
     * The Locale language of an app language code: "es-MX" or "es_MX" gives "es", "" stays "".
     */
    public static String getNewLangCode(String langCode) {
        if (!checkNotNull(langCode)) {
            return "";
        }
        return langCode.split("[-_]")[0].toLowerCase(Locale.ROOT);
    }

    /**
     * The language's name in that language, e.g. "Español" for "es"; langName when the code is
     * not a known language.
     */
    public static String checkLanguageNameByCode(Context context, String langCode, String langName) {
        Locale locale = new Locale(getNewLangCode(langCode));
        String displayName = locale.getDisplayLanguage(locale);
        if (!checkNotNull(displayName) || displayName.equalsIgnoreCase(locale.getLanguage())) {
            return langName;
        }
        return displayName.substring(0, 1).toUpperCase(locale) + displayName.substring(1);
    }

    /**
     * Keeps the codes whose language is a known ISO language.
     */
    public static ArrayList<String> removeUnSupportLanguages(ArrayList<String> langCodes) {
        List<String> isoLanguages = Arrays.asList(Locale.getISOLanguages());
        ArrayList<String> supported = new ArrayList<>();
        for (String langCode : langCodes) {
            if (isoLanguages.contains(getNewLangCode(langCode))) {
                supported.add(langCode);
            }
        }
        return supported;
    }

    public static Resources getResourcesLang(Context context, String langCode) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        if (checkNotNull(langCode)) {
            config.setLocale(new Locale(langCode));
        }
        return context.createConfigurationContext(config).getResources();
    }

    /**
     * Parses the Countries array stored in user_data coun_lang. Returns an ArrayList (Kotlin
     * callers cast to it), empty when the text does not parse.
     */
    public static List<Countries> getCountryListDB(String countriesJson) {
        ArrayList<Countries> countries = new ArrayList<>();
        try {
            JSONArray countryArray = new JSONArray(countriesJson);
            for (int i = 0; i < countryArray.length(); i++) {
                JSONObject country = countryArray.getJSONObject(i);
                ArrayList<Languages> languages = new ArrayList<>();
                JSONArray languageArray = DeviceUtils.checkJsonArray(country, "Languages");
                for (int j = 0; j < languageArray.length(); j++) {
                    JSONObject language = languageArray.getJSONObject(j);
                    languages.add(new Languages(DeviceUtils.checkJson(language, "LangCode"), DeviceUtils.checkJson(language, "LangName")));
                }
                ArrayList<OptMPacks> optMPacks = new ArrayList<>();
                JSONArray optMPackArray = DeviceUtils.checkJsonArray(country, "OptMPacks");
                for (int j = 0; j < optMPackArray.length(); j++) {
                    JSONObject optMPack = optMPackArray.getJSONObject(j);
                    optMPacks.add(new OptMPacks(DeviceUtils.checkJson(optMPack, "MemMPCounId"), DeviceUtils.checkJson(optMPack, "OptionName")));
                }
                countries.add(new Countries(DeviceUtils.checkJson(country, "CountryName"), DeviceUtils.checkJson(country, "CCode"), languages, optMPacks));
            }
        } catch (Exception e) {
            HpLog_E(TAG, "getCountryListDB Exception " + e);
        }
        return countries;
    }

    //++++++++++ Photos and device ++++++++++

    public static int insertPhoto(Context context, String position, String photoType, String photoPath) {
        return (int) new DatabaseHelper(context).InsertUpdatePhoto(new PhotoData(position, photoType, photoPath));
    }

    /**
     * The photo saved under this file name in the photo folder, or null.
     */
    public static Bitmap getBitmapFile(Context context, String photoPath) {
        if (!checkNotNull(photoPath)) {
            return null;
        }
        File photoFile = new File(Places.getPhotoFolder(context), photoPath);
        return photoFile.isFile() ? BitmapFactory.decodeFile(photoFile.getPath()) : null;
    }

    public static String getRealPathFromURIPath(Uri contentUri, Activity activity) {
        if (!ContentResolver.SCHEME_CONTENT.equals(contentUri.getScheme())) {
            return contentUri.getPath();
        }
        Cursor cursor = activity.getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        }
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
        cursor.close();
        return path;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    //++++++++++ Checks and logging ++++++++++

    public static boolean checkNotNull(String value) {
        return DeviceUtils.checkNotNull(value);
    }

    public static boolean checkValueTrue(String value) {
        return DbConstants.CheckTrue.equals(value);
    }

    public static void HpLog_D(String tag, String message) {
        Log.d(tag, message);
    }

    public static void HpLog_E(String tag, String message) {
        Log.e(tag, message);
    }

    public static void Log_E(String message) {
        HpLog_E(TAG, message);
    }
}
