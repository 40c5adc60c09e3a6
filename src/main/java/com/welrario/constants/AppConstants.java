package com.welrario.constants;

/**
 * Intent extra keys, preference keys and notification values shared across the app.
 */
public class AppConstants {

    // Intent extra keys
    public static final String KEY_NOTIFICATION_TYPE = "NotificationType";
    public static final String KEY_DAILY_MESSAGE = "DailyMessage";
    public static final String KEY_MEDIA = "Media";

    /**
     * Used both as an extra key and as a preference key. PdfAdapter and HomeActivityNA put the
     * literal "DownFilePath", so the value must stay equal to it.
     */
    public static final String DownFilePath = "DownFilePath";

    /**
     * Stored as the user-auth status when the membership ends within 30 days; it must not equal
     * any server status code.
     */
    public static final String AccountExpireIn30Days = "AccountExpireIn30Days";

    /**
     * The daily message notification id; AlarmReceiver cycles it through 11..20.
     */
    public static int notifyId_push = 10;

    public static final String FCM_Notification = "FCM_Notification_ChannelId";

    /**
     * The placeholder FileUrl that DownloadService treats as a PDF download.
     */
    public static final String PdfURL = "PdfURL";
}
