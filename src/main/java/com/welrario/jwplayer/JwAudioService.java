/*
 * Runs a bound, sticky foreground service that controls a JW Player view held in a static field
 * and shows a media notification for it. The playback owner binds, gets the instance through
 * LocalBinder and attaches the player with setPlayer. Commands then arrive as intent actions in
 * onStartCommand, and handleIntent dispatches them to play, pause, seek and stop helpers. Each
 * play or pause helper drives the player, broadcasts an animation action and rebuilds the
 * notification through NotificationPlayer. Stopping records a resume point or deletes it through
 * HpApplication, then clears the player and stops the service. Audio focus callbacks and the
 * static playTrueFalse_* queries read the same static player.
 */
package com.welrario.jwplayer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.jwplayer.PlayerConstants.ACTION;
import com.longtailvideo.jwplayer.JWPlayerView;

/**
 * Implements OnAudioFocusChangeListener so that the requestAudioFocus call in onCreate routes
 * focus changes to onAudioFocusChange.
 */
public class JwAudioService extends Service implements AudioManager.OnAudioFocusChangeListener
{
    /**
     * Returned from onBind. A bound client calls getService on it to reach this instance,
     * typically so it can call setPlayer.
     */
    private final IBinder mBinder = new LocalBinder();
    /**
     * The player is static so the static playTrueFalse_* methods can query it without a service
     * instance. Null means no player is attached: setPlayer assigns it, clearPlayer nulls it, and
     * every handler checks for null before using it.
     */
    public static JWPlayerView mJwPlayer;
    private static final String TAG = "MyService";
    private static final String LOG_TAG = "JwAudioService ";
    private NotificationCompat.Builder mNotificationBuilder;
    NotificationPlayer mNotificationPlayer;
    NotificationManager mNotificationManager;
    /**
     * Track name shown in both notification layouts. It is reset in onCreate and clearPlayer
     * because a static value outlives one service instance in the same process.
     */
    static String mFileName = "";
    /**
     * Position and duration in seconds, captured by getCurrentPosition just before a stop.
     * stopPlayerShortCut decides on the resume point from these fields, not from the player.
     */
    private double mJwCurrentPosition = 0;
    private double mJwTotalDuration = 0;
    AudioManager audioManager;
    /**
     * Set true by a transient focus loss and false by a permanent loss. A focus gain resumes
     * playback only while it is true.
     */
    boolean bAudioFocus = false;
    /**
     * True only when a focus loss itself paused a playing track. A track the user paused by hand
     * therefore is not resumed when focus returns.
     */
    boolean bAudioFocusPause = false;
    /**
     * Seek step in seconds, shared by the rewind and forward actions.
     */
    private double mTime10s = 10;

    public class LocalBinder extends Binder
    {
        public JwAudioService getService() {
            return JwAudioService.this;
        }
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        Log_D("onCreate");
        mFileName = "";
        mNotificationBuilder = new NotificationCompat.Builder(this.getApplicationContext());
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationBuilder.setSmallIcon(R.drawable.trans);
        } else {
            mNotificationBuilder.setSmallIcon(R.drawable.trans);
        }
        mNotificationBuilder.setTicker(getResources().getString(R.string.playing_audio)+"...");
        mNotificationBuilder.setAutoCancel(false);
        mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationPlayer = new NotificationPlayer(this.getApplicationContext());
        // Shows the loading layout, with the progress bar visible and all buttons hidden, until a
        // later buildNotification call replaces it under the same id.
        mNotificationPlayer.createNotificationLoading();

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Requests permanent focus on the music stream with this service as listener. onDestroy
        // abandons it.
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // Routes hardware media button events to JwAudioReceiver. clearPlayer removes this
        // registration with an equal ComponentName.
        audioManager.registerMediaButtonEventReceiver(new ComponentName(this,JwAudioReceiver.class.getName()));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Log_D("onStartCommand");
        if (intent == null)
        {
            // START_STICKY lets the system recreate the service with a null intent after its
            // process died, and the player with it: there is nothing to play, so it stops.
            clearPlayer();
            stopForeground(true);
            stopSelf();
            return START_STICKY;
        }
        // handleIntent already catches its own NullPointerException. This outer catch is a second
        // guard, so that exception type from a command never escapes onStartCommand.
        try
        {
            handleIntent(intent);
        }
        catch(NullPointerException e){
            Log_E("onStartCommand NullPointerException "+e);
        }
        return START_STICKY;
    }

    /**
     * Compares the action against each known constant in turn, and an unmatched action does
     * nothing. Most player actions are ignored while mJwPlayer is null, so commands sent before
     * setPlayer have no effect. STARTFOREGROUND_ACTION and the two stop actions still run without
     * a player.
     */
    private void handleIntent(Intent intent)
    {
        Log_D("handleIntent");
        try{
            // An intent without an action throws NullPointerException here; it is caught below
            // and the command is ignored. Other exception types are not caught.
            if (intent.getAction().equals(ACTION.STARTFOREGROUND_ACTION))
            {
                Log_D("STARTFOREGROUND_ACTION");
                // Replaces the notification helper and shows the play icon, the paused look, with
                // the progress bar hidden.
                mNotificationPlayer = new NotificationPlayer(this.getApplicationContext());
                mNotificationPlayer.buildNotification(true);
            }
            else if (intent.getAction().equals(ACTION.PLAY_PAUSE_ACTION))
            {
                Log_D("PLAY_PAUSE_ACTION");
                if (mJwPlayer != null) {
                    // Toggles on the player's state. PLAYING pauses it, while PAUSED and COMPLETE
                    // both play, so a finished track restarts. BUFFERING and IDLE are only logged,
                    // so a tap while loading changes nothing.
                    switch (mJwPlayer.getState()) {
                        case PLAYING:
                            Log_D("PLAY_PAUSE_ACTION Pausing");
                            pausePlayer();
                            break;

                        case PAUSED:
                            Log_D("PLAY_PAUSE_ACTION Playing");
                            playPlayer();
                            break;

                        case BUFFERING:
                            Log_D("PLAY_PAUSE_ACTION BUFFERING ");
                            break;

                        case IDLE:
                            Log_D("PLAY_PAUSE_ACTION IDLE ");
                            break;

                        case COMPLETE:
                            Log_D("PLAY_PAUSE_ACTION COMPLETE ");
                            playPlayer();
                            break;

                        default:
                            break;
                    }
                }
            }
            else if (intent.getAction().equals(ACTION.PLAY_ACTION))
            {
                Log_D("PLAY_ACTION");
                if (mJwPlayer != null) {
                    // Acts only from PAUSED, so a repeated play command while already playing is a
                    // no-op.
                    switch (mJwPlayer.getState()) {
                        case PAUSED:
                            Log_D("PLAY_ACTION Playing");
                            playPlayer();
                            break;

                        default:
                            break;
                    }
                }
            }
            else if (intent.getAction().equals(ACTION.PAUSE_ACTION))
            {
                Log_D("PAUSE_ACTION");
                if (mJwPlayer != null) {
                    // Acts only from PLAYING, so repeated pause commands are no-ops.
                    switch (mJwPlayer.getState()) {
                        case PLAYING:
                            Log_D("PAUSE_ACTION Pausing");
                            pausePlayer();
                            break;

                        default:
                            break;
                    }
                }
            }
            else if (intent.getAction().equals(ACTION.PLAY_ACTION_NOTIFY))
            {
                Log_D("PLAY_ACTION_NOTIFY");
                if (mJwPlayer != null) {
                    Log_D("PLAY_ACTION_NOTIFY mJwPlayer != null ");
                    // Refreshes only the notification and leaves playback alone. PLAYING and IDLE
                    // show the pause icon, while PAUSED and COMPLETE show the play icon. BUFFERING
                    // keeps the notification already shown.
                    switch (mJwPlayer.getState()) {
                        case PLAYING:
                            Log_D("PLAY_ACTION_NOTIFY PLAYING ");
                            mNotificationPlayer.buildNotification(false);
                            break;

                        case PAUSED:
                            Log_D("PLAY_ACTION_NOTIFY PAUSED ");
                            mNotificationPlayer.buildNotification(true);
                            break;

                        case BUFFERING:
                            Log_D("PLAY_ACTION_NOTIFY BUFFERING ");
                            break;

                        case IDLE:
                            Log_D("PLAY_ACTION_NOTIFY IDLE ");
                            mNotificationPlayer.buildNotification(false);
                            break;

                        case COMPLETE:
                            Log_D("PLAY_ACTION_NOTIFY COMPLETE ");
                            mNotificationPlayer.buildNotification(true);
                            break;

                        default:
                            break;
                    }
                }
                else
                {
                    Log_D("PLAY_ACTION_NOTIFY mJwPlayer == null ");
                }
            }
            else if (intent.getAction().equals(ACTION.PREV_ACTION))
            {
                Log_D("PREV_ACTION");
                if (mJwPlayer != null) {
                    // Rewinds by mTime10s without clamping. At 25.0 it seeks to 15.0, but at 7.0
                    // the target is -3.0, which is below zero, so the press is ignored rather than
                    // seeking to the start. startDuration is used only in the log.
                    double currentPosition = mJwPlayer.getPosition();
                    double startDuration = 0;
                    double nSeekValue = (currentPosition - mTime10s); // 10 sec
                    Log_D("PREV_ACTION rewind currentPosition "+currentPosition+" startDuration "+startDuration+" mRewindValue "+mTime10s+" mSeekValue "+nSeekValue);
                    if (nSeekValue >= 0) {
                        mJwPlayer.seek(nSeekValue);
                    }
                }
            }
            else if (intent.getAction().equals(ACTION.NEXT_ACTION))
            {
                Log_D("NEXT_ACTION");
                if (mJwPlayer != null) {
                    // Forwards by mTime10s only if the target does not pass the duration. With a
                    // duration of 100, position 80 seeks to 90, while position 95 gives 105 and
                    // the press is ignored.
                    double currentPosition = mJwPlayer.getPosition();
                    double totalDuration = mJwPlayer.getDuration();
                    double nSeekValue = (currentPosition + mTime10s); // 10 sec
                    Log_D("NEXT_ACTION forward currentPosition "+currentPosition+" totalDuration "+totalDuration+" mForwardValue "+mTime10s+" mSeekValue "+nSeekValue);
                    if (nSeekValue <= totalDuration) {
                        mJwPlayer.seek(nSeekValue);
                    }
                }
            }
            else if (intent.getAction().equals(ACTION.STOP_ACTION))
            {
                Log_D("STOP_ACTION");
                if (mJwPlayer != null) {
                    // Captures position and duration before stop(), so the values reflect where
                    // the user stopped. stopPlayerShortCut then reads these fields to save or
                    // delete the resume point.
                    getCurrentPosition();
                    mJwPlayer.stop();
                    stopPlayerShortCut();
                    try
                    {
                        // Releasing the view is wrapped in a try so that a failure here cannot
                        // skip clearPlayer, stopForeground and stopSelf below.
                        mJwPlayer.onDestroy();
                    }catch (Exception e)
                    {
                        Log_D("STOP_ACTION Exception "+e);
                    }
                }
                // Runs even when no player was attached, so this action always ends the service
                // and releases the media button registration.
                clearPlayer();
                stopForeground(true);
                stopSelf();
            }
            else if (intent.getAction().equals(ACTION.STOPFOREGROUND_ACTION))
            {
                // Repeats the STOP_ACTION sequence exactly. The cancel button in both notification
                // layouts sends this action.
                Log_D("STOPFOREGROUND_ACTION");
                if (mJwPlayer != null) {
                    getCurrentPosition();
                    mJwPlayer.stop();
                    stopPlayerShortCut();
                    try
                    {
                        mJwPlayer.onDestroy();
                    }catch (Exception e)
                    {
                        Log_D("STOPFOREGROUND_ACTION Exception "+e);
                    }
                }
                clearPlayer();
                stopForeground(true);
                stopSelf();
            }
        }
        catch(NullPointerException e){
            Log_E("handleIntent NullPointerException "+e);
        }
    }

    /**
     * On any exception it only logs, so both fields keep their previous values. A stale nonzero
     * position could then still drive the resume logic.
     */
    private void getCurrentPosition()
    {
        try{
            mJwCurrentPosition = mJwPlayer.getPosition();
            mJwTotalDuration = mJwPlayer.getDuration();
            Log_E("getCurrentPosition mJwCurrentPosition "+mJwCurrentPosition+" mJwTotalDuration "+mJwTotalDuration);
        }catch (Exception e)
        {
            Log_D("getCurrentPosition Exception "+e);
        }
    }

    private void stopDefaultPlayer()
    {
    }

    /**
     * Requires a non-null mJwPlayer, and every caller checks that first. It starts playback,
     * broadcasts the play animation and redraws the notification with the pause icon.
     */
    private void playPlayer()
    {
        Log_D("playPlayer");
        mJwPlayer.play();
        playPlayerShortCut();
        mNotificationPlayer.buildNotification(false);
    }

    /**
     * Mirrors playPlayer: it pauses, broadcasts the pause animation and redraws with the play
     * icon. It also requires a non-null player.
     */
    private void pausePlayer()
    {
        Log_D("pausePlayer");
        mJwPlayer.pause();
        pausePlayerShortCut();
        mNotificationPlayer.buildNotification(true);
    }

    /**
     * Pauses only a PLAYING track and sets bAudioFocusPause, so a later focus gain knows the pause
     * came from focus loss. Every other state is only logged.
     */
    private void PausePlayer_Audiofocus()
    {
        if (mJwPlayer != null) {
            Log_D("PausePlayer_Audiofocus mJwPlayer != null");
            switch (mJwPlayer.getState()) {
                case PLAYING:
                    Log_D("PausePlayer_Audiofocus Pausing");
                    bAudioFocusPause = true;
                    pausePlayer();
                    break;

                case PAUSED:
                    Log_D("PausePlayer_Audiofocus Playing");
                    break;

                case BUFFERING:
                    Log_D("PausePlayer_Audiofocus BUFFERING ");
                    break;

                case IDLE:
                    Log_D("PausePlayer_Audiofocus IDLE ");
                    break;

                case COMPLETE:
                    Log_D("PausePlayer_Audiofocus COMPLETE ");
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Resumes only from PAUSED. PLAYING, BUFFERING, IDLE and COMPLETE are only logged.
     */
    private void PlayPlayer_Audiofocus()
    {
        if (mJwPlayer != null) {
            Log_D("PlayPlayer_Audiofocus mJwPlayer != null");
            switch (mJwPlayer.getState()) {
                case PLAYING:
                    Log_D("PlayPlayer_Audiofocus Pausing");
                    break;
                case PAUSED:
                    Log_D("PlayPlayer_Audiofocus Playing");
                    playPlayer();
                    break;
                case BUFFERING:
                    Log_D("PlayPlayer_Audiofocus BUFFERING ");
                    break;
                case IDLE:
                    Log_D("PlayPlayer_Audiofocus IDLE ");
                    break;
                case COMPLETE:
                    Log_D("PlayPlayer_Audiofocus COMPLETE ");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        Log_D("onBind");
        return mBinder;
    }

    /**
     * Only stores the references, without starting playback or redrawing the notification. A later
     * PLAY_ACTION_NOTIFY or play command updates the notification.
     */
    public void setPlayer(JWPlayerView jwPlayer, String fileName)
    {
        Log_D("setPlayer");
        mJwPlayer = jwPlayer;
        mFileName = fileName;
    }

    private void trackTimer_notused() 
    {
    }

    /**
     * Drops the static player, which makes the static playTrueFalse_* queries return false, and
     * releases the media buttons. It does not stop or release the player itself; the stop actions
     * do that before calling it.
     */
    public void clearPlayer()
    {
        Log_D("clearPlayer");
        mJwPlayer = null;//clear the player
        mFileName = "";
        audioManager.unregisterMediaButtonEventReceiver(new ComponentName(this,JwAudioReceiver.class.getName()));
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Log_D("onDestroy");
        if (mNotificationManager != null)
        {
            Log_E("onDestroy if cancel mNotificationManager "+mNotificationManager);
            mNotificationManager.cancel(PlayerConstants.notifyId_player);
        }
        else
        {
            Log_E("onDestroy else cancel "+mNotificationManager);
        }
        audioManager.abandonAudioFocus(this);
        mJwCurrentPosition = 0;
    }

    /**
     * Broadcasts an action with no target component, so any receiver registered for that action
     * can update its animation. A failure is logged and never reaches the caller.
     */
    private void playPlayerShortCut() {
        Log_E("playPlayerShortCut ");
        try {
            Intent i = new Intent();
            i.setAction(PlayerConstants.ActionAnimPlay);
            sendBroadcast(i);
            Log_E("playPlayerShortCut PlayerShortcut.hideAnimShortcut......................");
        } catch (Exception e) {
            Log_E("playPlayerShortCut Exception " + e);
        }
    }

    /**
     * Same broadcast pattern as playPlayerShortCut, with the pause animation action.
     */
    private void pausePlayerShortCut() {
        Log_E("pausePlayerShortCut ");
        try {
            Intent i = new Intent();
            i.setAction(PlayerConstants.ActionAnimPause);
            sendBroadcast(i);
            Log_E("pausePlayerShortCut PlayerShortcut.hideAnimShortcut......................");
        } catch (Exception e) {
            Log_E("pausePlayerShortCut Exception " + e);
        }
    }

    private void bufferPlayerShortCut() {
        Log_E("bufferPlayerShortCut ");
        try {
            Intent i = new Intent();
            i.setAction(PlayerConstants.ActionAnimBuffer);
            sendBroadcast(i);
            Log_E("bufferPlayerShortCut PlayerShortcut.hideAnimShortcut......................");
        } catch (Exception e) {
            Log_E("bufferPlayerShortCut Exception " + e);
        }
    }

    /**
     * Clears the shared old song path and id, then broadcasts the stop animation. It then updates
     * the resume record from the captured position: a position of 0 leaves the record untouched,
     * and the other cases delete or save it.
     */
    private void stopPlayerShortCut() {
        Log_E("stopPlayerShortCut ");
        PlayerConstants.OldSongPath = "";
        PlayerConstants.OldCepFileID_or_ItemId = "";
        try {
            Intent i = new Intent();
            i.setAction(PlayerConstants.ActionAnimStop);
            sendBroadcast(i);
            Log_E("stopPlayerShortCut PlayerShortcut.hideAnimShortcut......................");
            Log_E("stopPlayerShortCut mJwCurrentPosition "+mJwCurrentPosition);
            // A captured position of exactly 0 means nothing played or nothing was captured, so
            // the stored resume point is neither saved nor deleted.
            if (mJwCurrentPosition != 0)
            {
                // A track stopped within its last second counts as finished.
                if ((mJwCurrentPosition + 1) >= mJwTotalDuration)
                {
                    Log_E("stopPlayerShortCut mJwCurrentPosition at mJwTotalDuration delete playback");
                    HpApplication.deletePlaybackAudio(getApplicationContext());
                }
                else
                {
                    // A resume point is saved only when at least 15 seconds have played and more
                    // than a second remains, and it is stored 5 seconds early so playback restarts
                    // with a little context: stopping at 100 of 300 saves "95.0".
                    if (mJwCurrentPosition >= 15 && (mJwCurrentPosition + 1) < mJwTotalDuration)
                    {
                        double mJwCurrentPositionTemp = mJwCurrentPosition - 5; // 5 sec
                        Log_E("stopPlayerShortCut mJwCurrentPositionTemp "+mJwCurrentPositionTemp);
                        HpApplication.insertPlaybackAudio(getApplicationContext(), "" + mJwCurrentPositionTemp);
                    }
                    else if (mJwCurrentPosition < 15)
                    {
                        Log_E("stopPlayerShortCut mJwCurrentPosition < 15.0f delete playback");
                        HpApplication.deletePlaybackAudio(getApplicationContext());
                    }
                }
            }
        } catch (Exception e) {
            Log_E("stopPlayerShortCut Exception " + e);
        }
    }

    private void errorPlayerShortCut() {
        Log_E("errorPlayerShortCut ");
        try {
            Intent i = new Intent();
            i.setAction(PlayerConstants.ActionAnimError);
            sendBroadcast(i);
            Log_E("errorPlayerShortCut PlayerShortcut.ActionAnimError......................");
        } catch (Exception e) {
            Log_E("errorPlayerShortCut Exception " + e);
        }
    }

    /**
     * Inner class, so it reads and replaces the service's notification builder and manager fields
     * and calls the service's startForeground. Each build starts from a fresh builder and fresh
     * RemoteViews rather than patching the previous notification.
     */
    public class NotificationPlayer
    {
        private Context mContext;

        public NotificationPlayer(Context context)
        {
            mContext = context;
        }

        /**
         * Builds the loading state shown before playback. The button click intents are attached,
         * but the buttons are hidden and only the spinner shows.
         */
        private void createNotificationLoading()
        {
            mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

            mNotificationBuilder = new NotificationCompat.Builder(mContext);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mNotificationBuilder.setSmallIcon(R.drawable.trans);
            } else {
                mNotificationBuilder.setSmallIcon(R.drawable.trans);
            }
            mNotificationBuilder.setTicker(mContext.getResources().getString(R.string.playing_audio)+"...");
            mNotificationBuilder.setAutoCancel(false);

            RemoteViews mNotificationTemplate = new RemoteViews(getPackageName(), R.layout.notify_player_collapse);
            mNotificationTemplate.setViewVisibility(R.id.notify_player_album_art, View.VISIBLE);

            Intent notificationIntent = new Intent(mContext,JwAudioReceiver.class);
            notificationIntent.setAction(ACTION.MAIN_ACTION);
            // Every PendingIntent here uses request code 0 but a different action. Intents with
            // different actions are not equal, so the system keeps a separate PendingIntent for
            // each button.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, notificationIntent, 0);

            Intent pIntentRewind = new Intent(mContext,JwAudioReceiver.class);
            pIntentRewind.setAction(ACTION.PREV_ACTION);
            PendingIntent ppendingIntentRewind = PendingIntent.getBroadcast(mContext, 0, pIntentRewind, 0);

            Intent pIntentPlay = new Intent(mContext,JwAudioReceiver.class);
            pIntentPlay.setAction(ACTION.PLAY_PAUSE_ACTION);
            PendingIntent ppendingIntentPlay = PendingIntent.getBroadcast(mContext, 0, pIntentPlay, 0);

            Intent pIntentForward = new Intent(mContext,JwAudioReceiver.class);
            pIntentForward.setAction(ACTION.NEXT_ACTION);
            PendingIntent ppendingIntentForward = PendingIntent.getBroadcast(mContext, 0, pIntentForward, 0);

            Intent pIntentStopFg = new Intent(mContext,JwAudioReceiver.class);
            pIntentStopFg.setAction(ACTION.STOPFOREGROUND_ACTION);
            PendingIntent ppendingIntentStopFg = PendingIntent.getBroadcast(mContext, 0, pIntentStopFg, 0);

            mNotificationTemplate.setOnClickPendingIntent(R.id.notify_player_play, ppendingIntentPlay);
            mNotificationTemplate.setOnClickPendingIntent(R.id.notify_player_next, ppendingIntentForward);
            mNotificationTemplate.setOnClickPendingIntent(R.id.notify_player_prev, ppendingIntentRewind);
            mNotificationTemplate.setOnClickPendingIntent(R.id.notify_player_cancel, ppendingIntentStopFg);

            mNotificationTemplate.setImageViewResource(R.id.notify_player_play, R.drawable.notify_play);
            mNotificationTemplate.setTextViewText(R.id.notify_player_track_name, mFileName);
            mNotificationTemplate.setViewVisibility(R.id.notify_player_play, View.INVISIBLE);
            mNotificationTemplate.setViewVisibility(R.id.notify_player_next, View.INVISIBLE);
            mNotificationTemplate.setViewVisibility(R.id.notify_player_prev, View.INVISIBLE);
            mNotificationTemplate.setViewVisibility(R.id.notify_player_cancel, View.INVISIBLE);
            mNotificationTemplate.setViewVisibility(R.id.notify_player_progressBar1, View.VISIBLE);

            @SuppressWarnings("deprecation")
            Notification.Builder notiBuilder = new Notification.Builder(mContext);
            Notification notification = notiBuilder.build();

            notification.flags = Notification.FLAG_ONGOING_EVENT;
            notification.icon = R.drawable.app_icon;
            notification.contentIntent = pendingIntent;
            mNotificationBuilder.setContent(mNotificationTemplate);
            mNotificationBuilder.setContentIntent(pendingIntent);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelName = mContext.getResources().getString(R.string.playing_audio);
                // On Android 8.0 and later a notification needs a channel. Creating one with an
                // existing id is allowed and keeps the existing channel, so repeating this on each
                // build is harmless.
                NotificationChannel channel = new NotificationChannel(PlayerConstants.Player_ChannelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                if (mNotificationManager != null) {
                    mNotificationBuilder.setChannelId(PlayerConstants.Player_ChannelId);
                    mNotificationManager.createNotificationChannel(channel);
                }
            }

            mNotificationBuilder.setOnlyAlertOnce(true);// so when data is updated don't make sound and alert in android 8.0+

            // Uses the same id as buildNotification and as the cancel in onDestroy, so each
            // rebuild replaces the shown notification in place.
            startForeground(PlayerConstants.notifyId_player, mNotificationBuilder.build());
        }


        /**
         * bPlay true shows the play icon, the paused look, and false shows the pause icon. Both
         * the collapsed and expanded layouts get the same click intents, icon, description and
         * track name. The progress bar is hidden only in the collapsed layout.
         */
        private void buildNotification(boolean bPlay)
        {
            mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

            mNotificationBuilder = new NotificationCompat.Builder(mContext);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mNotificationBuilder.setSmallIcon(R.drawable.trans);
            } else {
                mNotificationBuilder.setSmallIcon(R.drawable.trans);
            }
            mNotificationBuilder.setTicker(mContext.getResources().getString(R.string.playing_audio)+"...");
            mNotificationBuilder.setAutoCancel(false);

            RemoteViews mNotificationTemplate = new RemoteViews(getPackageName(), R.layout.notify_player_collapse);

            RemoteViews mNotificationTemplateExp = new RemoteViews(getPackageName(), R.layout.notify_player_expand);
            mNotificationTemplate.setViewVisibility(R.id.notify_player_album_art, View.VISIBLE);

            Intent notificationIntent = new Intent(mContext,JwAudioReceiver.class);
            notificationIntent.setAction(ACTION.MAIN_ACTION);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, notificationIntent, 0);

            Intent pIntentRewind = new Intent(mContext,JwAudioReceiver.class);
            pIntentRewind.setAction(ACTION.PREV_ACTION);
            PendingIntent ppendingIntentRewind = PendingIntent.getBroadcast(mContext, 0, pIntentRewind, 0);

            Intent pIntentPlay = new Intent(mContext,JwAudioReceiver.class);
            pIntentPlay.setAction(ACTION.PLAY_PAUSE_ACTION);
            PendingIntent ppendingIntentPlay = PendingIntent.getBroadcast(mContext, 0, pIntentPlay, 0);

            Intent pIntentForward = new Intent(mContext,JwAudioReceiver.class);
            pIntentForward.setAction(ACTION.NEXT_ACTION);
            PendingIntent ppendingIntentForward = PendingIntent.getBroadcast(mContext, 0, pIntentForward, 0);

            Intent pIntentStopFg = new Intent(mContext,JwAudioReceiver.class);
            pIntentStopFg.setAction(ACTION.STOPFOREGROUND_ACTION);
            PendingIntent ppendingIntentStopFg = PendingIntent.getBroadcast(mContext, 0, pIntentStopFg, 0);

            mNotificationTemplate.setOnClickPendingIntent(R.id.notify_player_play, ppendingIntentPlay);
            mNotificationTemplateExp.setOnClickPendingIntent(R.id.notify_player_play, ppendingIntentPlay);

            mNotificationTemplate.setOnClickPendingIntent(R.id.notify_player_next, ppendingIntentForward);
            mNotificationTemplateExp.setOnClickPendingIntent(R.id.notify_player_next, ppendingIntentForward);

            mNotificationTemplate.setOnClickPendingIntent(R.id.notify_player_prev, ppendingIntentRewind);
            mNotificationTemplateExp.setOnClickPendingIntent(R.id.notify_player_prev, ppendingIntentRewind);

            mNotificationTemplate.setOnClickPendingIntent(R.id.notify_player_cancel, ppendingIntentStopFg);
            mNotificationTemplateExp.setOnClickPendingIntent(R.id.notify_player_cancel, ppendingIntentStopFg);

            int resid = R.drawable.notify_play;
            String accname = mContext.getResources().getString( R.string.play);
            // For example, buildNotification(false) while playing sets the pause drawable and the
            // pause string, so the button offers the action a tap will perform.
            if(!bPlay) {
                resid = R.drawable.notify_pause;
                accname = mContext.getResources().getString( R.string.pause);
            }

            mNotificationTemplate.setImageViewResource(R.id.notify_player_play, resid);
            mNotificationTemplateExp.setImageViewResource(R.id.notify_player_play, resid);
            // The content description follows the icon, so accessibility services announce the
            // action the button now performs.
            mNotificationTemplate.setContentDescription(R.id.notify_player_play, accname);
            mNotificationTemplateExp.setContentDescription(R.id.notify_player_play, accname);
            mNotificationTemplate.setTextViewText(R.id.notify_player_track_name, mFileName);
            mNotificationTemplateExp.setTextViewText(R.id.notify_player_track_name, mFileName);
            mNotificationTemplate.setViewVisibility(R.id.notify_player_progressBar1, View.INVISIBLE);

            @SuppressWarnings("deprecation")
            Notification.Builder notiBuilder = new Notification.Builder(mContext);
            Notification notification = notiBuilder.build();

            notification.flags = Notification.FLAG_ONGOING_EVENT;
            notification.icon = R.drawable.app_icon;
            mNotificationBuilder.setContent(mNotificationTemplate);
            // The expanded layout is set only here, so the loading notification has no big view.
            mNotificationBuilder.setCustomBigContentView(mNotificationTemplateExp);
            mNotificationBuilder.setContentIntent(pendingIntent);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelName = mContext.getResources().getString(R.string.playing_audio);
                NotificationChannel channel = new NotificationChannel(PlayerConstants.Player_ChannelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                if (mNotificationManager != null) {
                    mNotificationBuilder.setChannelId(PlayerConstants.Player_ChannelId);
                    mNotificationManager.createNotificationChannel(channel);
                }
            }

            mNotificationBuilder.setOnlyAlertOnce(true);// so when data is updated don't make sound and alert in android 8.0+

            startForeground(PlayerConstants.notifyId_player, mNotificationBuilder.build());
        }


        private void buildNotification_notused(boolean bPlay)
        {
        }

        /**
         * Decodes the app icon with default options. It catches Error as well as Exception, so a
         * decoding failure such as running out of memory returns null instead of crashing.
         */
        public Bitmap getDefaultAlbumArt(Context context)
        {
            Bitmap bm = null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            try
            {
                bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon, options);
            }
            catch (Error ee)
            {
                Log_E("getDefaultAlbumArt Error " + ee);
            }
            catch (Exception e)
            {
                Log_E("getDefaultAlbumArt Exception " + e);
            }
            return bm;
        }

        public void cancelled()
        {
        }
    }

    /**
     * Returns true while PLAYING, and PLAYING also sets tempBroadCast. While that flag is set,
     * PAUSED also returns true, so a track paused after being seen playing still reports true.
     * Every other state, a null player or an exception returns false.
     */
    public static boolean playTrueFalse_PhoneState()
    {
        boolean bPlay = false;
        try
        {
            if (mJwPlayer != null)
            {
                Log_DD("playTrueFalse_PhoneState mJwPlayer != null ");
                switch (mJwPlayer.getState()) {
                    case PLAYING:
                        bPlay = true;
                        tempBroadCast = true;
                        Log_DD("playTrueFalse_PhoneState true : playing ret True");
                        break;
                    case PAUSED:
                        if (tempBroadCast)
                        {
                            bPlay = true;
                            Log_DD("playTrueFalse_PhoneState tempBroadCast : true pause incoming ret true  ");
                        }
                        else
                        {
                            Log_DD("playTrueFalse_PhoneState tempBroadCast : false play call ended ret false");
                        }
                        break;
                    default:
                        break;
                }
            }
            else
            {
                Log_DD("playTrueFalse_PhoneState mJwPlayer == null ");
            }
        }catch (Exception e)
        {
            Log_EE("Exception e "+e);
        }
        return bPlay;
    }

    /**
     * Returns true only in PLAYING. PAUSED, other states, a null player and exceptions all give
     * false.
     */
    public static boolean playTrueFalse_Player()
    {
        boolean bPlay = false;
        try
        {
            if (mJwPlayer != null)
            {
                Log_DD("playTrueFalse_Player mJwPlayer != null ");
                switch (mJwPlayer.getState()) {
                    case PLAYING:
                        bPlay = true;
                        Log_DD("playTrueFalse_Player true : playing ret True");
                        break;
                    case PAUSED:
                        Log_DD("playTrueFalse_Player false : playing ret false");
                        break;
                    default:
                        break;
                }
            }
            else
            {
                Log_DD("playTrueFalse_Player mJwPlayer == null ");
            }
        }catch (Exception e)
        {
            Log_EE("playTrueFalse_Player Exception e "+e);
        }
        return bPlay;
    }

    /**
     * Returns true for both PLAYING and PAUSED, meaning a track is loaded and neither buffering,
     * idle nor complete. A null player gives false.
     */
    public static boolean playTrueFalse_Animation()
    {
        boolean bPlay = false;
        try
        {
            if (mJwPlayer != null)
            {
                Log_DD("playTrueFalse_Animation mJwPlayer != null ");
                switch (mJwPlayer.getState()) {
                    case PLAYING:
                        bPlay = true;
                        Log_DD("playTrueFalse_Animation true : playing ret True");
                        break;
                    case PAUSED:
                        bPlay = true;
                        Log_DD("playTrueFalse_Animation false : playing ret false");
                        break;
                    default:
                        break;
                }
            }
            else
            {
                Log_DD("playTrueFalse_Animation mJwPlayer == null ");
            }
        }catch (Exception e)
        {
            Log_EE("playTrueFalse_Animation Exception e "+e);
        }
        return bPlay;
    }

    /**
     * Static flag read and set only by playTrueFalse_PhoneState. It remembers that a PLAYING state
     * was observed.
     */
    static boolean tempBroadCast;

    @Override
    public void onAudioFocusChange(int focusChange)
    {
        Log.e(TAG, "onAudioFocusChange focusChange "+focusChange);
        if(focusChange==AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        {
            bAudioFocus = true;
            Log.e(TAG, "onAudioFocusChange AUDIOFOCUS_LOSS_TRANSIENT "+focusChange);
            PausePlayer_Audiofocus();
        }
        else if(focusChange==AudioManager.AUDIOFOCUS_GAIN)
        {
            Log.e(TAG, "onAudioFocusChange AUDIOFOCUS_GAIN "+focusChange+" bAudioFocusPause "+bAudioFocusPause+" bAudioFocus "+bAudioFocus);
            if (bAudioFocusPause && bAudioFocus) {
                PlayPlayer_Audiofocus();
                bAudioFocusPause = false;
            }
        }
        else if (focusChange==AudioManager.AUDIOFOCUS_LOSS)
        {
            Log.e(TAG, "onAudioFocusChange AUDIOFOCUS_LOSS "+focusChange);
            bAudioFocus = false;
            PausePlayer_Audiofocus();
        }
    }

    public boolean isOnline()
    {
        ConnectivityManager connectManager =(ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectManager.getActiveNetworkInfo();
        // A connecting network counts as online. No active network gives false.
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }

    /**
     * Instance helpers for the service's own methods; both prefix every message with LOG_TAG and
     * route it through HpApplication.
     */
    public void Log_D(String log_value) {
        HpApplication.HpLog_D(TAG, LOG_TAG + log_value);
    }

    public void Log_E(String log_value) {
        HpApplication.HpLog_E(TAG, LOG_TAG + log_value);
    }

    /**
     * Static twins of Log_D and Log_E, needed because the static playTrueFalse_* methods cannot
     * call instance methods.
     */
    public static void Log_DD(String log_value) {
        HpApplication.HpLog_D(TAG, LOG_TAG + log_value);
    }

    public static void Log_EE(String log_value) {
        HpApplication.HpLog_E(TAG, LOG_TAG + log_value);
    }

}
