/*
 * Plays one audio item on a full-screen player. The item and its source flags come from the
 * launching intent or from saved preferences. The code then either plays a local path directly or
 * fetches a signed stream URL on a worker thread, and sets up a JW Player view that it hands to a
 * bound foreground service so playback can go on in the background. A handler loop polls the
 * player once a second to drive the seek bar, the time labels, the buffering spinner and the
 * enabled state of the skip buttons. User actions go straight to the player view or the
 * AudioManager, while player events and broadcasts from the service update the play/pause icon and
 * the completion state. Several views and flags are static and shared by every instance; onDestroy
 * nulls the static views, and onCreate reuses the service's player when one exists instead of
 * starting a new one.
 */
package com.welrario.view.activity.media;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.format.Formatter;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.constants.ApiConstants;
import com.welrario.constants.AppConstants;
import com.welrario.helper.DatabaseHelper;
import com.welrario.helper.Places;
import com.welrario.jwplayer.JwAudioReceiver;
import com.welrario.jwplayer.JwAudioService;
import com.welrario.jwplayer.KeepScreenOnHandlerV360;
import com.welrario.jwplayer.PlayerConstants;
import com.welrario.model.MediaItem;
import com.welrario.network.MyHttpConnection;
import com.welrario.utilities.DeviceUtils;
import com.welrario.utilities.Utilities;
import com.welrario.view.customview.TickerView;
import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.events.BufferEvent;
import com.longtailvideo.jwplayer.events.CompleteEvent;
import com.longtailvideo.jwplayer.events.ErrorEvent;
import com.longtailvideo.jwplayer.events.FullscreenEvent;
import com.longtailvideo.jwplayer.events.PauseEvent;
import com.longtailvideo.jwplayer.events.PlayEvent;
import com.longtailvideo.jwplayer.events.SeekedEvent;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own listener for player events, clicks and both seek bars, so onClick,
 * onProgressChanged and onStopTrackingTouch tell their sources apart by view id.
 */
public class JwAudioActivity extends Activity implements VideoPlayerEvents.OnPlayListener, VideoPlayerEvents.OnPauseListener, VideoPlayerEvents.OnCompleteListener, VideoPlayerEvents.OnSeekedListener,
        View.OnClickListener, SeekBar.OnSeekBarChangeListener, VideoPlayerEvents.OnBufferListener, VideoPlayerEvents.OnErrorListener, VideoPlayerEvents.OnFullscreenListener {

    /**
     * Log_D and Log_E log under TAG and prefix every message with LOG_TAG.
     */
    private static final String TAG = "WelraRio";
    private static final String LOG_TAG = "JwAudioActivity ";
    ImageView ivClose, ivMedia, ivSpeedLow, ivSpeedHigh;
    /**
     * Static views are reached from the polling loop, the completion paths and AnimReceiver;
     * clearStaticValues nulls them in onDestroy, which is why updateControls and updatePlayPause
     * check each one for null before use.
     */
    static ImageView ivPlayPause;
    static ImageView ivBack10, ivNext10, ivBack30, ivNext30, ivBack2m, ivNext2m;
    ImageView ivVolumeLow, ivVolumeHigh;
    TextView tvPlayBrowser, tvSkip, tvAuthor, tvItemTitle, tvSpeedLow, tvSpeedHigh;
    static TextView tvCurrent, tvTotal;
    static TextView tvBack10, tvNext10, tvBack30, tvNext30, tvBack2m, tvNext2m;
    TickerView tvTitle;
    static ProgressBar mProgressBar;
    ProgressBar progBarCenter;

    static SeekBar mSeekBar;
    SeekBar seekBarVolume;
    AudioManager audioManager;
    /**
     * Runs the onEverySecond polling loop; initializeTimer clears this handler's callbacks and
     * replaces it with a new Handler each time polling restarts.
     */
    static Handler mHandler = new Handler();
    private Utilities utils;

    /**
     * bDownload picks the streaming path (signed URL request) over playing mDownFilePath directly;
     * bPlayingState mirrors the last icon set by updatePlayPause and lets updateControls tell a
     * stall while playing from a pause; bTrackUsage makes trackTimer run once per playback until
     * onComplete clears it.
     */
    boolean bDownload, bCep, bMemCep, bTrackUsage, bShortcut, bPlayingState;
    /**
     * Playback rate, stepped by 0.2 between 0.6 and 2.0; it is only ever assigned exact float
     * literals, which is what lets the speed methods compare it with ==. onCreate shows its value
     * before choosing a branch, and the new-player branch and callStopServicePlayer reset it to 1.
     */
    static float mFloatSpeed = 1f;
    /**
     * bOnCompleted is set when a track finishes and gates replay from the COMPLETE state in
     * onClick. activityPause is true from onCreate, onRestart and onResume until onPause or
     * backMethod clears it, and AnimReceiver and updateCompletionActivity branch on it.
     */
    static boolean bOnCompleted = false, activityPause = false;

    String mLanguageCode = "", mNewLanguageCode = "";
    MediaItem mediaItem;
    DatabaseHelper db;
    SharedPreferences sharedPref;
    /**
     * strCepFileID_or_Path holds the item id when streaming and the local file path otherwise;
     * mPlayCurrentPosition is the last polled position as text and is used by updateControls to
     * detect a stalled player.
     */
    String mDownFilePath = "", strCepID_or_ItemId = "", strCepFileID_or_Path = "", strFileUrlResponse = "";
    String mInstallationID = "", mFileUrl_JwPlayer = "", mFileName = "", mPlayCurrentPosition = "";
    /**
     * Separate log tag for the once-a-second polling messages written by LogProgress and
     * LogEProgress.
     */
    private static final String PROGTAG = "progressupdate";

    private JwAudioService mService;
    /**
     * Guards bindService and unbindService so neither runs twice; set and cleared only by
     * mConnection and callUnbindService.
     */
    private boolean mBound = false;
    /**
     * Either the view from this layout or the view already held by JwAudioService.mJwPlayer; it is
     * kept hidden, since only its audio is used.
     */
    private JWPlayerView mJwPlayerView;

    /**
     * Playback only begins once binding completes: the service first receives the configured
     * player view and title, then playPlayer(0) starts playback and notifies the service.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Log_D("ServiceConnection onServiceConnected ");
            JwAudioService.LocalBinder binder = (JwAudioService.LocalBinder) service;
            mService = binder.getService();
            mBound = true;
            // The service must hold the player before playPlayer sends PLAY_ACTION_NOTIFY, so
            // these two calls cannot be swapped.
            mService.setPlayer(mJwPlayerView, mFileName);
            playPlayer(0);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Log_D("ServiceConnection onServiceDisconnected ");
            // Clearing mBound here stops callUnbindService from unbinding a connection the system
            // has already dropped.
            mService = null;
            mBound = false;
        }
    };

    /**
     * All setup runs inside one try block. A failure at any step, such as no registration row, no
     * media item or a missing view, ends in the catch, which shows a generic error toast and
     * finishes the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Initialize database
        try {
            // The installation id from the local database is sent with the signed-URL request in
            // getSignedUrl.
            db = new DatabaseHelper(getApplicationContext());
            mInstallationID = db.getRegister().getInstallationId();

            Log_D("initializeControls mLanguageCode " + mLanguageCode + " mInstallationId " + mInstallationID);
            mLanguageCode = HpApplication.getLanguageCode(getApplicationContext());

            // The locale override updates the base context's resources before setContentView, so
            // the layout inflates its strings in that language; it applies only when
            // DeviceUtils.checkNotNull accepts the new code.
            mNewLanguageCode = HpApplication.getNewLangCode(mLanguageCode);
            Log.d(TAG, "initializeControls mLanguageCode " + mLanguageCode + " mNewLanguageCode " + mNewLanguageCode);

            //change locale
            if (DeviceUtils.checkNotNull(mNewLanguageCode)) {
                Locale locale = new Locale(mNewLanguageCode);
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            }

            setContentView(R.layout.activity_jw_audio);

            Log_D("onCreate ");
            // Marks the screen as in the foreground, so AnimReceiver acts on broadcasts and a
            // finished track only notifies the service instead of stopping it.
            activityPause = true;
            // While this shared flag is true, onPlay answers every play event with a pause, so it
            // is cleared before any playback starts here.
            PlayerConstants.playerCall_OFFHOOK = false;

            // There are three sources: extras without the Shortcut flag supply every field; a
            // Shortcut launch, or no extras at all, falls back to saved preferences, which restore
            // only bDownload, the path and the item, leaving bCep and bMemCep false.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                Log_E("OnCreate bundle not nullllll.............");
                bShortcut = getIntent().getBooleanExtra("Shortcut", false);

                if (!bShortcut) {
                    Log_E("OnCreate bundle not nullllll.............bShortcut " + bShortcut);
                    bDownload = extras.getBoolean("Download");
                    bCep = extras.getBoolean("Cep");
                    bMemCep = extras.getBoolean("MemCep");
                    mDownFilePath = extras.getString(AppConstants.DownFilePath);
                    mediaItem = (MediaItem) getIntent().getSerializableExtra("ItemDetail");
                    Log_D("OnCreate mInstallationID " + mInstallationID + " mDownFilePath " + mDownFilePath + " bDownload " + bDownload + " bCep " + bCep + " bMemCep " + bMemCep + " mediaItem " + mediaItem);
                } else {
                    Log_E("OnCreate bundle not nullllll.............bShortcut " + bShortcut);
                    getDataFromSharedPref();
                    Log_D("initializeControls mInstallationID " + mInstallationID + " mDownFilePath " + mDownFilePath + " bDownload " + bDownload + " bCep " + bCep + " bMemCep " + bMemCep + " mediaItem " + mediaItem);
                }
            } else {
                getDataFromSharedPref();
            }

            // If neither source supplied a mediaItem, this throws. The outer catch then shows a
            // message and closes the screen.
            strCepID_or_ItemId = mediaItem.getItemId();
            // Publishes the current item id in a shared static field of PlayerConstants.
            PlayerConstants.OldCepFileID_or_ItemId = strCepID_or_ItemId;

            // Example: with bDownload true, strCepFileID_or_Path becomes the item id and
            // startPlayer takes the signed-URL path; with it false, it becomes mDownFilePath,
            // which playMethod hands to the player as is.
            if (bDownload) {
                strCepFileID_or_Path = strCepID_or_ItemId;
            } else {
                strCepFileID_or_Path = mDownFilePath;
            }
            Log_D("initializeControls strCepFileID_or_Path " + strCepFileID_or_Path + " strCepID_or_ItemId " + strCepID_or_ItemId);

            tvTitle = findViewById(R.id.jw_audio_textView_title);
            tvCurrent = findViewById(R.id.jw_audio_textView_currentDuration);
            tvSkip = findViewById(R.id.jw_audio_textView_skip);
            tvPlayBrowser = findViewById(R.id.jw_audio_textView_play_browser);


            ivClose = findViewById(R.id.jw_audio_imageView_close);
            ivMedia = findViewById(R.id.jw_audio_imageView_media);
            ivPlayPause = findViewById(R.id.jw_audio_imageView_play);

            tvCurrent = findViewById(R.id.jw_audio_textView_currentDuration);
            tvTotal = findViewById(R.id.jw_audio_textView_totalDuration);
            tvItemTitle = findViewById(R.id.jw_audio_textView_item_title);
            tvAuthor = findViewById(R.id.jw_audio_textView_author);
            mSeekBar = findViewById(R.id.jw_audio_seekBar);
            seekBarVolume = findViewById(R.id.jw_audio_seekBar_volume);

            mProgressBar = findViewById(R.id.jw_audio_progressBar);
            // The top spinner shows during loading; initializeJwPlayer hides it, and
            // updateControls, onBuffer and updatePlayPauseState show it again on buffering.
            mProgressBar.setVisibility(View.VISIBLE);

            progBarCenter = findViewById(R.id.jw_audio_progressBar_center);
            progBarCenter.setVisibility(View.GONE);

            ivSpeedLow = findViewById(R.id.jw_audio_imageView_speed_low);
            ivSpeedHigh = findViewById(R.id.jw_audio_imageView_speed_high);
            tvSpeedLow = findViewById(R.id.jw_audio_tv_speed_low);
            tvSpeedHigh = findViewById(R.id.jw_audio_tv_speed_high);
            ivBack10 = findViewById(R.id.jw_audio_imageView_back_10);
            ivBack30 = findViewById(R.id.jw_audio_imageView_back_30);
            ivBack2m = findViewById(R.id.jw_audio_imageView_back_2m);
            ivNext10 = findViewById(R.id.jw_audio_imageView_next_10);
            ivNext30 = findViewById(R.id.jw_audio_imageView_next_30);
            ivNext2m = findViewById(R.id.jw_audio_imageView_next_2m);

            tvBack10 = findViewById(R.id.jw_audio_textView_back_10);
            tvBack30 = findViewById(R.id.jw_audio_textView_back_30);
            tvBack2m = findViewById(R.id.jw_audio_textView_back_2m);
            tvNext10 = findViewById(R.id.jw_audio_textView_next_10);
            tvNext30 = findViewById(R.id.jw_audio_textView_next_30);
            tvNext2m = findViewById(R.id.jw_audio_textView_next_2m);

            ivVolumeLow = findViewById(R.id.jw_audio_imageView_volume_low);
            ivVolumeHigh = findViewById(R.id.jw_audio_imageView_volume_high);

            // Each skip icon's spoken description joins the skip word with its step length, for
            // screen readers.
            ivBack10.setContentDescription(getResources().getString(R.string.skip) + " " + getResources().getString(R.string.m_sec10));
            ivBack30.setContentDescription(getResources().getString(R.string.skip) + " " + getResources().getString(R.string.m_sec30));
            ivBack2m.setContentDescription(getResources().getString(R.string.skip) + " " + getResources().getString(R.string.min2));

            ivNext10.setContentDescription(getResources().getString(R.string.skip) + " " + getResources().getString(R.string.m_sec10));
            ivNext30.setContentDescription(getResources().getString(R.string.skip) + " " + getResources().getString(R.string.m_sec30));
            ivNext2m.setContentDescription(getResources().getString(R.string.skip) + " " + getResources().getString(R.string.m_min2));

            utils = new Utilities();

            //Listeners
            mSeekBar.setOnSeekBarChangeListener(this);
            // Removes the seek bar's default padding so its track spans the full width.
            mSeekBar.setPadding(0, 0, 0, 0);

            // Both seek bars share this listener: onProgressChanged acts only on the volume bar,
            // and onStopTrackingTouch acts only on the position bar.
            seekBarVolume.setOnSeekBarChangeListener(this);


            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // Routes hardware media buttons to JwAudioReceiver; enableBroadcastReceiver also makes
            // sure that receiver component is switched on.
            audioManager.registerMediaButtonEventReceiver(new ComponentName(this, JwAudioReceiver.class.getName()));
            enableBroadcastReceiver();

            // The volume bar's range equals the music stream's index range, so progress maps one
            // to one onto volume steps; for example, a maximum of 15 at volume 7 puts the thumb at
            // 7 of 15.
            int maxVolumeSystem = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            seekBarVolume.setMax(maxVolumeSystem);
            // setProgress here, and in the key and button handlers, also fires onProgressChanged,
            // which writes the same index back to the music stream.
            seekBarVolume.setProgress(curVolume);

            ivClose.setOnClickListener(this);
            ivPlayPause.setOnClickListener(this);

            tvAuthor.setOnClickListener(this);


            ivSpeedLow.setOnClickListener(this);
            ivSpeedHigh.setOnClickListener(this);

            ivBack10.setOnClickListener(this);
            ivBack30.setOnClickListener(this);
            ivBack2m.setOnClickListener(this);

            ivNext10.setOnClickListener(this);
            ivNext30.setOnClickListener(this);
            ivNext2m.setOnClickListener(this);

            tvBack10.setOnClickListener(this);
            tvBack30.setOnClickListener(this);
            tvBack2m.setOnClickListener(this);

            tvNext10.setOnClickListener(this);
            tvNext30.setOnClickListener(this);
            tvNext2m.setOnClickListener(this);

            ivVolumeLow.setOnClickListener(this);
            ivVolumeHigh.setOnClickListener(this);

            // Title, author, duration text, thumbnail, speed buttons and localized labels are
            // filled from mediaItem before any player exists.
            updateThumbnail();
            updateViewsML(mediaItem);
            updateSpeedState(mFloatSpeed);
            updateXmlText();


            // When the service already holds a player, that player is reused: the views follow it
            // through a restarted polling loop and an icon synced to its current state, and no new
            // playback is set up.
            if (JwAudioService.mJwPlayer != null) {
                Log_E("onCreate ForegroundService.mPlayerView != null assign service player");
                mJwPlayerView = JwAudioService.mJwPlayer;
                mJwPlayerView.setVisibility(View.GONE);
                removeHandler();
                initializeTimer();
                updatePlayPauseState();
            } else {
                Log_E("onCreate ForegroundService.mPlayerView == null startPlayer");

                // In the new-player branch, the layout's own view is used, with the fullscreen
                // listener and a screen-keep-on helper attached before startPlayer picks the
                // source.
                mJwPlayerView = findViewById(R.id.jw_audio_jwplayer);
                mJwPlayerView.addOnFullscreenListener(this);
                new KeepScreenOnHandlerV360(mJwPlayerView, getWindow());
                mFloatSpeed = 1f;
                mProgressBar.setVisibility(View.VISIBLE);
                startPlayer();
            }


        } catch (Exception e) {
            Log_E("onCreate Exception " + e);
            DisplayToast(getResources().getString(R.string.some_error_occurred));
            finish();
        }

    }


    /**
     * Each key is read only when present, so values from the intent or field defaults stay when a
     * key is missing; the item is rebuilt from its stored JSON with Gson.
     */
    private void getDataFromSharedPref() {
        sharedPref = getApplicationContext().getSharedPreferences("WelraRioPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        if (sharedPref.contains("player_bDownload")) {
            bDownload = sharedPref.getBoolean("player_bDownload", false);
        }
        if (sharedPref.contains(AppConstants.DownFilePath)) {
            mDownFilePath = sharedPref.getString(AppConstants.DownFilePath, "");
        }
        if (sharedPref.contains("player_mediaItem")) {
            String mediaItemJson = sharedPref.getString("player_mediaItem", "");
            Gson gson = new Gson();
            mediaItem = gson.fromJson(mediaItemJson, MediaItem.class);
        }
        editor.commit();
        Log_D("getDataFromSharedPref mInstallationID " + mInstallationID + " mDownFilePath " + mDownFilePath + " bDownload " + bDownload + " bCep " + bCep + " bMemCep " + bMemCep + " mediaItem " + mediaItem);

    }

    /**
     * Loads the item's thumbnail through Glide: a placeholder shows until the image arrives, the
     * image is scaled to fit within 500 by 500, and disk caching keeps both the source and the
     * resized copy.
     */
    private void updateThumbnail() {
        String strImgUrl = HpApplication.getMpThumbnailUrl(mediaItem.getMlImgUrl());
        Glide.with(JwAudioActivity.this)
                .load(strImgUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_media_img)
                .fitCenter()
                .override(500, 500)
                .into(ivMedia);
    }

    /**
     * The duration from the item is only the initial total label; the polling loop later replaces
     * it with the player's own duration. A null or empty bio name leaves the author label blank
     * instead of underlined.
     */
    private void updateViewsML(MediaItem mediaItem) {
        Log_D("updateViewsML mediaItem " + mediaItem);

        tvItemTitle.setText(mediaItem.getItemTitle());
        tvTotal.setText(mediaItem.getDuration());
        if (null != mediaItem.getBioName() && mediaItem.getBioName().length() > 0) {
            SpannableString content;
            content = new SpannableString(mediaItem.getBioName());
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            tvAuthor.setText(content);
        } else {
            tvAuthor.setText("");
        }
    }

    /**
     * Reads labels from resources resolved for mNewLanguageCode instead of the activity's default
     * resources; the back labels are the forward strings with a leading minus sign.
     */
    private void updateXmlText() {
        Resources resourcesLang = HpApplication.getResourcesLang(this, mNewLanguageCode);
        Log_D("updateXmlText mNewLanguageCode " + mNewLanguageCode + " now_playing " + resourcesLang.getString(R.string.now_playing));
        tvTitle.setText(resourcesLang.getString(R.string.now_playing));
        tvSkip.setText(resourcesLang.getString(R.string.skip));
        tvBack10.setText("-" + resourcesLang.getString(R.string.m_sec10));
        tvBack30.setText("-" + resourcesLang.getString(R.string.m_sec30));
        tvBack2m.setText("-" + resourcesLang.getString(R.string.m_min2));
        tvNext10.setText(resourcesLang.getString(R.string.m_sec10));
        tvNext30.setText(resourcesLang.getString(R.string.m_sec30));
        tvNext2m.setText(resourcesLang.getString(R.string.m_min2));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (action == KeyEvent.ACTION_DOWN) {
                    try {
                        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
                        int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        seekBarVolume.setProgress(curVolume);
                        Log_D("dispatchKeyEvent KEYCODE_VOLUME_UP curVolume " + curVolume);
                    } catch (SecurityException e) {
                        Log_D("dispatchKeyEvent KEYCODE_VOLUME_UP SecurityException " + e);
                    } catch (Exception e) {
                        Log_D("dispatchKeyEvent KEYCODE_VOLUME_UP Exception " + e);
                    }
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (action == KeyEvent.ACTION_DOWN) {
                    try {
                        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
                        int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        seekBarVolume.setProgress(curVolume);
                        Log_D(" dispatchKeyEvent KEYCODE_VOLUME_DOWN curVolume " + curVolume);
                    } catch (SecurityException e) {
                        Log_D(" dispatchKeyEvent KEYCODE_VOLUME_DOWN SecurityException " + e);
                    } catch (Exception e) {
                        Log_D("dispatchKeyEvent KEYCODE_VOLUME_DOWN Exception " + e);
                    }
                }
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Switches the manifest receiver component on; DONT_KILL_APP keeps the process alive while the
     * component state changes.
     */
    public void enableBroadcastReceiver() {
        ComponentName receiver = new ComponentName(this, JwAudioReceiver.class);
        PackageManager pm = getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

        Log_E("enableBroadcastReceiver JwAudioReceiver receiver");
    }

    public void disableBroadcastReceiver_notused() {
    }

    /**
     * The streaming path needs a network; when offline, only a toast appears and no player is set
     * up.
     */
    private void startPlayer() {
        if (bDownload) {
            if (isOnline()) {
                PlayDownMethod();
            } else {
                DisplayToast(getResources().getString(R.string.check_internet));
            }
        } else {
            playMethod();
        }
    }

    /**
     * Plays a local file by its path. The name must contain a dot, for example "track.mp3" gives
     * "mp3"; a name with no dot throws out of split(...)[1], the catch only logs, and nothing
     * plays.
     */
    protected void playMethod() {

        String strFilePathJW;
        String strFileName_FullForm;
        String strFileNameFormat;

        try {
            strFilePathJW = strCepFileID_or_Path;
            File mPrevFile = new File(strCepFileID_or_Path);
            strFileName_FullForm = mPrevFile.getName();
            strFileNameFormat = strFileName_FullForm.split("\\.")[1];

            String strItemTitle = mediaItem.getItemTitle();
            initializeJwPlayer(strFilePathJW, strItemTitle);


        } catch (Exception e) {
            Log.e(TAG, LOG_TAG + "playMethod Exception " + e);
        }
    }

    /**
     * A non-empty strFileUrlResponse is used directly as the file URL; otherwise a fresh signed
     * URL is requested from the endpoint built from ApiConstants.
     */
    protected void PlayDownMethod() {
        try {
            Log_D("PlayDownMethod strFileUrlResponse " + strFileUrlResponse);
            if (strFileUrlResponse.length() > 0) {
                getAudioFileUrl(strFileUrlResponse);
            } else {
                String signedUrl = ApiConstants.mainLiveURL + ApiConstants.SignedUrl;
                getSignedUrl(signedUrl);
            }

        } catch (Exception e) {
            Log_E("PlayDownMethod Exception " + e);
        }
    }

    /**
     * An empty URL is ignored. Example: for ".../abc.mp3?sig=x", getName gives "abc.mp3?sig=x",
     * the first split yields "mp3?sig=x", and secFormat drops the query to "abc.mp3". A final
     * segment with no dot throws, and the exception reaches the caller's catch.
     */
    private void getAudioFileUrl(String file_url) {
        String strFileName_FullForm;
        String strFileNameFormat;
        String strItemTitle;
        Log_D("getAudioFileUrl file url " + file_url);

        if (!file_url.equalsIgnoreCase("")) {
            strItemTitle = mediaItem.getItemTitle();

            File mPrevFile = new File(file_url);
            strFileName_FullForm = mPrevFile.getName();
            Log_D("getAudioFileUrl click file and name path  " + strFileName_FullForm + " " + file_url);

            String strFileName = new File(file_url).getName();
            strFileNameFormat = strFileName.split("\\.")[1];
            Log_D("getAudioFileUrl filepath & format in imageCenterPlay click " + strFileNameFormat + " " + file_url);

            String secFormat = strFileName.split("\\?")[0];
            Log_E("getAudioFileUrl secFormat " + secFormat + " newFormat " + secFormat.split("\\.")[1]);

            String mFilePathUrl = file_url;
            if (!bDownload) {
                File file = Places.getMediaFolder(getApplicationContext());
                Log_D("getAudioFileUrl file name from places class " + file.toString());
                mFilePathUrl = file.toString() + "/" + strFileName;
                CheckFileIsExist(mFilePathUrl);
            }

            // Whichever URL results is handed to the player along with the item's title.
            initializeJwPlayer(mFilePathUrl, strItemTitle);
        }
    }

    /**
     * The request runs on a plain thread, and its result is posted to a handler on the main
     * looper, so toasts and player setup always run on the UI thread. An exception in the thread
     * still posts a null result, which the handler reports as a timeout.
     */
    private void getSignedUrl(final String strURL) {
        final Handler mHandlerSignedUrl = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                String msgString = (String) message.obj;
                try {
                    Log_D("getSignedUrl msgString " + msgString);
                    String strFileUrl;
                    // A null result and the string "IOException" are taken as a timeout.
                    if (msgString == null || msgString.equalsIgnoreCase("IOException")) {
                        DisplayToast(getResources().getString(R.string.internet_timeout));

                    } else {

                        // Only status "AD01" goes on to read FileUrl and play. The other listed
                        // codes each show their own toast, while an unknown status, a missing
                        // Status key or unparsable JSON does nothing beyond an optional log.
                        JSONObject jsonObject = new JSONObject(msgString);
                        if (jsonObject.has("Status")) { // check whether status exist
                            String strStatus = jsonObject.getString("Status");
                            Log_D("getSignedUrl status " + strStatus);
                            if (strStatus.equalsIgnoreCase("AD01")) {
                                strFileUrl = jsonObject.getString("FileUrl");
                                Log_D("getSignedUrl strFileUrl " + strFileUrl);
                                getAudioFileUrl(strFileUrl);
                            } else if (strStatus.equalsIgnoreCase("AD02")) {
                                DisplayToast(getResources().getString(R.string.invalid_input_parameters));
                            } else if (strStatus.equalsIgnoreCase("AD03")) {
                                DisplayToast(getResources().getString(R.string.invalid_installation_id));
                            } else if (strStatus.equalsIgnoreCase("AD04")) {
                                DisplayToast(getResources().getString(R.string.some_error_occurred));
                            } else if (strStatus.equalsIgnoreCase("AD05")) {
                                DisplayToast(getResources().getString(R.string.item_id_not_exist));
                            } else if (strStatus.equalsIgnoreCase("AD06")) {
                                DisplayToast(getResources().getString(R.string.invalid_item_type));
                            } else if (strStatus.equalsIgnoreCase("AD07")) {
                                DisplayToast(getResources().getString(R.string.invalid_file_extension));
                            } else if (strStatus.equalsIgnoreCase("AD08")) {
                                DisplayToast(getResources().getString(R.string.some_error_occurred) + " AD08");
                            }
                        }
                    }

                } catch (Exception Ex) {
                    Log_E("getSignedUrl Exception " + Ex);
                }
            }
        };
        new Thread() {
            public void run() {
                String msgString = null;
                MyHttpConnection myConn = new MyHttpConnection(getApplicationContext());
                try {
                    String mQuality = HpApplication.getDownloadQuality(getApplicationContext());
                    Log.d(TAG, LOG_TAG + "getSignedUrl mQuality " + mQuality);
                    // Sends the media UUID, item type "ML", the item's file extension, the literal
                    // "S" and the user's download-quality setting, together with the installation
                    // id.
                    String strMediaId = mediaItem.getMediaUUID();
                    String strMlItemType = "ML";
                    String strFileExtension = mediaItem.getFileExt();
                    String strDownTypePlay = "S";
                    msgString = myConn.getSignedUrl(strURL, mInstallationID, strMediaId, strMlItemType, strFileExtension, strDownTypePlay, mQuality);
                } catch (Exception e) {
                    Log_E("getSignedUrl Exception " + e);
                }
                Message msg = mHandlerSignedUrl.obtainMessage(1, msgString);
                mHandlerSignedUrl.sendMessage(msg);
            }
        }.start();
    }

    // Checks whether the given file is present in the media folder
    protected boolean CheckFileIsExist(String fileName_FullForm) {
        File file = Places.getMediaFolder(getApplicationContext());
        Log_D("CheckFileIsExist file name from places class " + file.toString());
        String mPrevFile = file.toString() + "/" + fileName_FullForm;
        File mNewFile = new File(mPrevFile);

        if (mNewFile.exists()) {
            Log_E("CheckFileIsExist file exists " + mPrevFile);
            return true;
        } else {
            Log_E("CheckFileIsExist file not exists " + mPrevFile);
            return false;
        }
    }

    /**
     * Stores the URL and title; the service connection later passes the title to the service. The
     * player gets a one-item playlist that autostarts and preloads, and cross-protocol redirects
     * let the stream move between http and https. Then the current source is saved through
     * HpApplication, the foreground service is started and bound, usage tracking is scheduled
     * once, and polling begins.
     */
    private void initializeJwPlayer(String mFilePathUrl, String fileName) {

        mFileUrl_JwPlayer = mFilePathUrl;
        mFileName = fileName;

        Log_D("initializeJwPlayer mFilePathUrl " + mFilePathUrl + " fileName " + fileName);

        // Creating the playlist
        List<PlaylistItem> playlist = new ArrayList<PlaylistItem>();
        playlist.add(new PlaylistItem(mFilePathUrl));

        // Configure the player
        PlayerConfig config = new PlayerConfig.Builder()
                .playlist(playlist)
                .autostart(true)
                .preload(true)
                .mute(false)
                .allowCrossProtocolRedirects(true)
                .build();

        mJwPlayerView.setup(config);

        mJwPlayerView.addOnPlayListener(this);
        mJwPlayerView.addOnPauseListener(this);
        mJwPlayerView.addOnCompleteListener(this);
        mJwPlayerView.addOnSeekedListener(this);
        mJwPlayerView.addOnBufferListener(this);
        mJwPlayerView.addOnErrorListener(this);

        // Spinner and view are both hidden; updateControls shows the spinner again only if the
        // position stops moving while a stream is playing.
        mProgressBar.setVisibility(View.GONE);
        mJwPlayerView.setVisibility(View.GONE);

        // Saves the current flags, path and item through HpApplication.
        HpApplication.setPlayerState(getApplicationContext(), bDownload, bCep, bMemCep, mDownFilePath, mediaItem);
        boolean bIcon = bCep;
        boolean bProgress = bDownload;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        String mPlayedDate = simpleDateFormat.format(Calendar.getInstance().getTime());

        String strIpAddress = checkNetworkDetect();


        if (mJwPlayerView != null) {
            Log_D("initializeJwPlayer mPlayerView != null ");
            // Starts the foreground service and binds to it; playback itself begins in mConnection
            // once the bind completes.
            callStartServicePlayer();
        }

        // Scheduled only once per playback; onComplete clears bTrackUsage so the next playback
        // schedules it again.
        if (!bTrackUsage) {
            bTrackUsage = true;
            trackTimer();
        }
        initializeTimer();

    }


    /**
     * Starts the player, switches the icon to pause, and tells the service so it can reflect the
     * change. Only positive positions cause a seek; every call in this class passes 0, so playback
     * resumes where the player stands.
     */
    private void playPlayer(double mJwCurrentPosition) {
        Log_D("playPlayer mJwCurrentPosition " + mJwCurrentPosition);
        mJwPlayerView.play();
        updatePlayPause(true);
        callPlayServicePlayer();

        if (mJwCurrentPosition != 0 && mJwCurrentPosition > 0) {
            mJwPlayerView.seek(mJwCurrentPosition);
        }
    }

    /**
     * Sends the same PLAY_ACTION_NOTIFY as playPlayer after pausing; the service is told of the
     * change, not of its direction.
     */
    private void pausePlayer() {
        Log_D("pausePlayer ");
        mJwPlayerView.pause();
        updatePlayPause(false);
        callPlayServicePlayer();
    }

    /**
     * setBackgroundAudio keeps audio going when the view is not visible. From Android O on, a
     * background start must use startForegroundService, and the service then has to call
     * startForeground promptly. Binding happens only if not already bound, and BIND_AUTO_CREATE
     * creates the service if needed.
     */
    private void callStartServicePlayer() {
        Log_D("callStartServicePlayer ");
        // Make the player continue to play when it loses view.
        mJwPlayerView.setBackgroundAudio(true);

        Intent intent = new Intent(JwAudioActivity.this, JwAudioService.class);
        intent.setAction(PlayerConstants.ACTION.STARTFOREGROUND_ACTION);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }

        Log_D("callStartServicePlayer mBound " + mBound);
        if (!mBound) {
            bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Sent after every play, pause and in-foreground completion so the service can update itself;
     * it starts the service again if it is not running.
     */
    private void callPlayServicePlayer() {
        Log_D("callPlayServicePlayer ");

        Intent intent = new Intent(JwAudioActivity.this, JwAudioService.class);
        intent.setAction(PlayerConstants.ACTION.PLAY_ACTION_NOTIFY);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }


    /**
     * Resets the rate to 1 and refreshes the speed buttons, unbinds first, then sends
     * STOPFOREGROUND_ACTION to the service.
     */
    private void callStopServicePlayer() {
        Log_D("callStopServicePlayer ");
        mFloatSpeed = 1f;
        updateSpeedState(mFloatSpeed);


        callUnbindService();

        Intent intent = new Intent(JwAudioActivity.this, JwAudioService.class);
        intent.setAction(PlayerConstants.ACTION.STOPFOREGROUND_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }


    /**
     * Refreshes the controls at once, clears any earlier loop, and starts a new one whose first
     * tick comes after 1 ms and which then repeats every 1000 ms. Seeks stop the loop, and
     * onSeeked calls this again.
     */
    private void initializeTimer() {
        LogProgress("initializeTimer");

        Log_D("initializeTimer");
        getCurrentProgress();
        removeHandler();
        mHandler = new Handler();
        mHandler.postDelayed(onEverySecond, 1);

    }

    private void removeHandler() {
        try {
            LogProgress("removeHandler");
            // removeCallbacksAndMessages(null) clears every pending runnable and message on this
            // handler, including onEverySecond.
            mHandler.removeCallbacks(onEverySecond);
            mHandler.removeCallbacks(null);
            mHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            Log_E("removeHandler Exception " + e);
        }
    }

    /**
     * Reschedules itself on every tick whether or not a player exists, so the loop only ends
     * through removeHandler.
     */
    private Runnable onEverySecond = new Runnable() {
        public void run() {
            if (mJwPlayerView != null) getCurrentProgress();
            mHandler.postDelayed(onEverySecond, 1000);
        }
    };

    /**
     * JW Player reports seconds as doubles; they are scaled to milliseconds and rounded for the
     * Utilities helpers, for example 125.4567 s becomes 125457 ms. The Utilities helpers turn
     * these into the seek-bar progress and the two timer strings.
     */
    private void getCurrentProgress() {
        double dTotalDuration = mJwPlayerView.getDuration();
        double dCurrentDuration = mJwPlayerView.getPosition();

        //Math.round rounding off value to long
        long totDuration = Math.round(dTotalDuration * 1000);
        long currDuration = Math.round(dCurrentDuration * 1000);

        int mSeekProgress = utils.getProgressPercentage(currDuration, totDuration);
        String mCurrentDuration = utils.milliSecondsToTimer(currDuration);
        String mTotalDuration = utils.milliSecondsToTimer(totDuration);
        updateControls(dCurrentDuration, dTotalDuration, mSeekProgress, mCurrentDuration, mTotalDuration);

    }

    /**
     * Compares the position's text with the previous tick's to detect a stall. Example: "42.0"
     * twice while playing a stream shows the spinner, and when offline it also toasts and stops
     * the service; local files and paused playback keep the spinner hidden. Skip buttons follow
     * the position: at 25 s of 100 s, back 10 is on, back 30 and back 2m are off (25 − 30 < 0),
     * next 10 and next 30 are on (35 and 55 ≤ 100), and next 2m is off (145 > 100).
     */
    private void updateControls(double currentDuration, double totalDuration, int mSeekProgress, String mCurrentDuration, String mTotalDuration) {

        if (!mPlayCurrentPosition.equalsIgnoreCase("" + currentDuration)) {
            LogEProgress("updateControls not equals " + mPlayCurrentPosition + " " + currentDuration);
            mPlayCurrentPosition = "" + currentDuration;
            if (null != mProgressBar)
                mProgressBar.setVisibility(View.INVISIBLE);
        } else {
            LogEProgress("updateControls equals " + mPlayCurrentPosition + " " + currentDuration);
            if (null != mProgressBar) {
                // Position has not moved while a streamed file is playing: show the buffering indicator
                if (bPlayingState) {
                    if (bDownload) {
                        if (mProgressBar.getVisibility() == View.INVISIBLE) {
                            mProgressBar.setVisibility(View.VISIBLE);
                        }
                        if (!isOnline()) {
                            DisplayToast(getResources().getString(R.string.check_internet));
                            callStopServicePlayer();
                        }
                    } else {
                        mProgressBar.setVisibility(View.INVISIBLE);
                    }
                } else {
                    mProgressBar.setVisibility(View.INVISIBLE);
                }
            }
        }

        if (null != tvCurrent)
            tvCurrent.setText(mCurrentDuration);
        if (null != tvTotal)
            tvTotal.setText(mTotalDuration);
        if (null != mSeekBar)
            mSeekBar.setProgress(mSeekProgress);
        if (ivBack10 != null && tvBack10 != null) {
            if ((currentDuration - mTime10s) >= 0) {
                ivBack10.setEnabled(true);
                tvBack10.setEnabled(true);
            } else {
                ivBack10.setEnabled(false);
                tvBack10.setEnabled(false);
            }
        }
        if (ivBack30 != null && tvBack30 != null) {
            if ((currentDuration - mTime30s) >= 0) {
                ivBack30.setEnabled(true);
                tvBack30.setEnabled(true);
            } else {
                ivBack30.setEnabled(false);
                tvBack30.setEnabled(false);
            }
        }

        if (ivBack2m != null && tvBack2m != null) {
            if ((currentDuration - mTime2m) >= 0) {
                ivBack2m.setEnabled(true);
                tvBack2m.setEnabled(true);
            } else {
                ivBack2m.setEnabled(false);
                tvBack2m.setEnabled(false);
            }
        }


        if (ivNext10 != null && tvNext10 != null) {
            if ((currentDuration + mTime10s) <= totalDuration) {
                ivNext10.setEnabled(true);
                tvNext10.setEnabled(true);
            } else {
                ivNext10.setEnabled(false);
                tvNext10.setEnabled(false);
            }
        }
        if (ivNext30 != null && tvNext30 != null) {
            if ((currentDuration + mTime30s) <= totalDuration) {
                ivNext30.setEnabled(true);
                tvNext30.setEnabled(true);
            } else {
                ivNext30.setEnabled(false);
                tvNext30.setEnabled(false);
            }
        }

        if (ivNext2m != null && tvNext2m != null) {
            if ((currentDuration + mTime2m) <= totalDuration) {
                ivNext2m.setEnabled(true);
                tvNext2m.setEnabled(true);
            } else {
                ivNext2m.setEnabled(false);
                tvNext2m.setEnabled(false);
            }
        }

    }

    private void updateControlsLong_notused(long currentDuration, long totalDuration, int mSeekProgress, String mCurrentDuration, String mTotalDuration) {
    }


    private void writeLogFile(String log_value) {
    }


    /**
     * Syncs the icon with a reused player's state: BUFFERING counts as playing and also shows the
     * spinner, while IDLE and COMPLETE leave the icon unchanged.
     */
    private void updatePlayPauseState() {

        if (mJwPlayerView != null) {
            Log_D("updatePlayPauseState mJwPlayer != null ");

            switch (mJwPlayerView.getState()) {
                case PLAYING:
                    Log_D("updatePlayPauseState playing");
                    updatePlayPause(true);
                    break;
                case PAUSED:
                    Log_D("updatePlayPauseState not playing");
                    updatePlayPause(false);
                    break;
                case BUFFERING:
                    Log_D("updatePlayPauseState BUFFERING");
                    updatePlayPause(true);
                    if (null != mProgressBar) {
                        if (mProgressBar.getVisibility() == View.INVISIBLE) {
                            mProgressBar.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case IDLE:
                    Log_D("updatePlayPauseState IDLE");
                    break;
                case COMPLETE:
                    Log_D("updatePlayPauseState COMPLETE ");
                    break;
                default:
                    break;
            }
        } else {
            Log_D("updatePlayPauseState mJwPlayer == null ");
        }

    }


    // Method to update play pause button
    private void updatePlayPause(boolean bPlaying) {
        Log_D("updatePlayPause bPlaying " + bPlaying);
        bPlayingState = bPlaying;

        if (null != ivPlayPause) {
            if (bPlaying) {
                Log_D("updatePlayPause update pause icon ");
                ivPlayPause.setImageResource(R.drawable.audio_pause);
                ivPlayPause.setContentDescription(getResources().getString(R.string.pause));
                Log_E("updatePlayPause updated pause icon........... ");
            } else {
                Log_D("updatePlayPause update play icon ");
                ivPlayPause.setImageResource(R.drawable.audio_play);
                ivPlayPause.setContentDescription(getResources().getString(R.string.play));
                Log_E("updatePlayPause updated play icon............ ");
            }
        }

    }

    /**
     * The default back handling runs first, then backMethod stops the service and the polling
     * loop.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backMethod();
    }

    /**
     * Stops the service only if HpApplication reports it running, clears the completion and
     * foreground flags, stops polling and closes the screen.
     */
    private void backMethod() {
        boolean bPlayerServiceRunning = HpApplication.isMusicServiceRunning(getApplicationContext());
        Log_D("onPause isMusicServiceRunning " + bPlayerServiceRunning);
        if (bPlayerServiceRunning) {
            callStopServicePlayer();
        }

        bOnCompleted = false;
        activityPause = false;
        removeHandler();

        finish();
    }

    /**
     * Releases the static view references so the destroyed layout is not held through the class;
     * later static uses see null, which the update methods check for.
     */
    private void clearStaticValues() {
        Log_E("clearStaticValues ");

        ivPlayPause = null;
        ivBack10 = null;
        ivBack30 = null;
        ivBack2m = null;

        ivNext10 = null;
        ivNext30 = null;
        ivNext2m = null;

        tvCurrent = null;
        tvTotal = null;
        tvBack10 = null;
        tvBack30 = null;
        tvBack2m = null;

        tvNext10 = null;
        tvNext30 = null;
        tvNext2m = null;

        mProgressBar = null;

        mSeekBar = null;

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log_E("onRestart......................... ");
        // Back in the foreground, so AnimReceiver acts on broadcasts again.
        activityPause = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log_D("onStart ");
        try {

            // Forwards the lifecycle call to the player view when one exists.
            if (mJwPlayerView != null) mJwPlayerView.onStart();
        } catch (Exception e) {
            Log_E("onStart Exception " + e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            Log_D("onResume ");
            if (mJwPlayerView != null) mJwPlayerView.onResume();
            activityPause = true;

            // Pairs with unregisterReceiver in onPause, so AnimReceiver only receives broadcasts
            // while the screen is resumed.
            registerReceiver();
        } catch (Exception e) {
            Log_E("onResume Exception " + e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log_D("onPause ");

        try {

            activityPause = false;
            // If the receiver is not registered, the exception lands in the catch, and the
            // position log below is skipped.
            unregisterReceiver(AnimReceiver);

            if (mJwPlayerView != null) {
                double dTotalDuration = mJwPlayerView.getDuration();
                double dCurrentDuration = mJwPlayerView.getPosition();
                Log_E("onPause dTotalDuration " + dTotalDuration + " dCurrentDuration " + dCurrentDuration);
            }


        } catch (Exception e) {
            Log_E("onPause Exception " + e);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log_D("onStop ");
    }

    /**
     * Landscape puts the player view into fullscreen and portrait takes it out; this runs only
     * when the system delivers configuration changes to the activity instead of recreating it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log_D("onConfigurationChanged ");
        if (mJwPlayerView != null)
            mJwPlayerView.setFullscreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE, false);

        super.onConfigurationChanged(newConfig);
    }

    /**
     * Unbinding does not stop a service that was started with startService, so audio can go on
     * after the screen is destroyed; only backMethod, the offline stall path and the completion
     * paths send the stop action.
     */
    @Override
    protected void onDestroy() {
        Log_D("onDestroy ");
        callUnbindService();
        clearStaticValues();
        removeHandler();
        super.onDestroy();
    }

    private void callUnbindService() {
        Log_D("callUnbindService mBound " + mBound);
        if (mBound) {
            try {
                // Any exception from unbind is logged, and in that case mBound stays set.
                unbindService(mConnection);
                mService = null;
                mBound = false;
                Log_D("callUnbindService unbindService ");
            } catch (Exception e) {
                Log_E("callUnbindService Exception " + e);
            }
        }
    }

    /**
     * The close icon behaves like back. The play button acts on the player's state: PLAYING
     * pauses, PAUSED plays, COMPLETE replays only when bOnCompleted is set, and BUFFERING and IDLE
     * are ignored. Each skip icon and its text label trigger the same step.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jw_audio_imageView_close: // Exit Song
                backMethod();
                break;

            case R.id.jw_audio_imageView_play:

                if (mJwPlayerView != null) {
                    Log_D("onClick ivPlayPause mJwPlayerView != null");
                    switch (mJwPlayerView.getState()) {
                        case PLAYING:
                            Log_D("onClick ivPlayPause  PLAYING");
                            pausePlayer();
                            break;
                        case PAUSED:
                            Log_D("onClick ivPlayPause onClick PAUSED");
                            playPlayer(0);
                            break;
                        case BUFFERING:
                            Log_D("onClick ivPlayPause onClick BUFFERING");
                            break;
                        case IDLE:
                            Log_D("onClick ivPlayPause onClick IDLE");
                            break;
                        case COMPLETE:
                            Log_D("onClick ivPlayPause onClick COMPLETE bOnCompleted " + bOnCompleted);

                            // The completion paths stopped polling, so a replay restarts it and
                            // clears the flag so a second tap in COMPLETE does nothing.
                            if (bOnCompleted) {
                                playPlayer(0);
                                initializeTimer();
                                bOnCompleted = false;
                            }
                            break;
                        default:
                            break;
                    }

                }
                break;

            case R.id.jw_audio_imageView_speed_low:
                Log_D("onClick iv speed_low");
                if (mJwPlayerView != null) decrementSpeed();
                break;

            case R.id.jw_audio_imageView_speed_high:
                Log_D("onClick iv speed_high");
                if (mJwPlayerView != null) incrementSpeed();
                break;

            case R.id.jw_audio_imageView_back_10:
                Log_D("onClick ivBack 10");
                rewind(mTime10s);
                break;

            case R.id.jw_audio_textView_back_10:
                Log_D("onClick tvBack 10");
                rewind(mTime10s);
                break;

            case R.id.jw_audio_imageView_back_30:
                Log_D("onClick ivBack 30");
                rewind(mTime30s);
                break;

            case R.id.jw_audio_textView_back_30:
                Log_D("onClick tvBack 30");
                rewind(mTime30s);
                break;

            case R.id.jw_audio_imageView_back_2m:
                Log_D("onClick ivBack 2m");
                rewind(mTime2m);
                break;

            case R.id.jw_audio_textView_back_2m:
                Log_D("onClick tvBack 2m");
                rewind(mTime2m);
                break;

            case R.id.jw_audio_imageView_next_10:
                Log_D("onClick ivNext 10");
                forward(mTime10s);
                break;

            case R.id.jw_audio_textView_next_10:
                Log_D("onClick tvNext 10");
                forward(mTime10s);
                break;

            case R.id.jw_audio_imageView_next_30:
                Log_D("onClick ivNext 30");
                forward(mTime30s);
                break;

            case R.id.jw_audio_textView_next_30:
                Log_D("onClick tvNext 30");
                forward(mTime30s);
                break;

            case R.id.jw_audio_imageView_next_2m:
                Log_D("onClick ivNext 2m");
                forward(mTime2m);
                break;

            case R.id.jw_audio_textView_next_2m:
                Log_D("onClick tvNext 2m");
                forward(mTime2m);
                break;

            case R.id.jw_audio_imageView_volume_low:
                Log_D("onClick volume_low");
                try {
                    int curVolume = audioManager.getStreamVolume(
                            AudioManager.STREAM_MUSIC);
                    // The volume is clamped at the bottom: at 0 nothing changes, and at 5 it goes
                    // to 4 and the bar follows.
                    if (curVolume >= 1) {
                        audioManager.setStreamVolume(
                                AudioManager.STREAM_MUSIC, curVolume - 1, 0);
                        seekBarVolume.setProgress(curVolume - 1);
                    }
                } catch (Exception e) {
                    Log_D("onClick ivVolumeLow Exception " + e);
                }
                break;

            case R.id.jw_audio_imageView_volume_high:
                Log_D("onClick volume_high");
                try {
                    int curVolume = audioManager.getStreamVolume(
                            AudioManager.STREAM_MUSIC);
                    // Clamped at the stream maximum; for example, at 15 of 15 nothing changes.
                    if (curVolume < audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
                        audioManager.setStreamVolume(
                                AudioManager.STREAM_MUSIC, curVolume + 1, 0);
                        seekBarVolume.setProgress(curVolume + 1);
                    }
                } catch (Exception e) {
                    Log_D("onClick ivVolumeHigh Exception " + e);
                }
                break;
        }
    }


    /**
     * Clearing bTrackUsage lets the next playback schedule trackTimer again before the display is
     * reset for completion.
     */
    @Override
    public void onComplete(CompleteEvent completeEvent) {
        Log_D("onComplete completeEvent " + completeEvent);
        bTrackUsage = false;
        updateCompletionActivity();
    }


    /**
     * A player pause event, separate from the lifecycle onPause; it only switches the icon to
     * play.
     */
    @Override
    public void onPause(PauseEvent pauseEvent) {
        Log_D("onPause pauseEvent " + pauseEvent);
        updatePlayPause(false);
    }

    @Override
    public void onPlay(PlayEvent playEvent) {
        Log_D("onPlay playEvent " + playEvent);
        updatePlayPause(true);

        Log_D("onPlay PlayerConstants.playerCall_OFFHOOK " + PlayerConstants.playerCall_OFFHOOK);
        // While PlayerConstants.playerCall_OFFHOOK is true, any play event is answered with an
        // immediate pause.
        if (PlayerConstants.playerCall_OFFHOOK) {
            pausePlayer();
        }
    }

    /**
     * Every seek path (rewind, forward and the seek bar) stops polling first, so this restarts it
     * once the player confirms the new position.
     */
    @Override
    public void onSeeked(SeekedEvent seekedEvent) {
        Log_D("onSeeked ");
        initializeTimer();
    }

    @Override
    public void onFullscreen(FullscreenEvent fullscreenEvent) {

    }

    /**
     * Shows the spinner only if it is INVISIBLE; updateControls hides it again once the position
     * moves.
     */
    @Override
    public void onBuffer(BufferEvent bufferEvent) {
        Log_D("onBuffer bufferEvent " + bufferEvent);
        if (null != mProgressBar) {
            if (mProgressBar.getVisibility() == View.INVISIBLE) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Player errors are only logged here; the on-screen error path is the ActionAnimError
     * broadcast handled in AnimReceiver.
     */
    @Override
    public void onError(ErrorEvent errorEvent) {
        Log_E("onError errorEvent " + errorEvent);
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        //Added for volume seekbar change
        if (seekBar.getId() == R.id.jw_audio_seekBar_volume) {
            try {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                Log_E("seekBarVolume onProgressChanged " + progress);
            } catch (SecurityException e) {
                Log_E("seekBarVolume onProgressChanged dispatchKeyEvent KEYCODE_VOLUME_UP SecurityException " + e);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * When user stops moving the progress handler
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {


        //JwPlayer
        if (seekBar.getId() == R.id.jw_audio_seekBar) {

            // The position bar seeks only when the touch ends: Utilities.progressToTimerJw
            // converts the progress to seconds against the current duration, polling stops, and
            // onSeeked restarts it.
            int mSeekProgress = seekBar.getProgress();
            Log_D("onStopTrackingTouch mSeekProgress val " + mSeekProgress);
            if (mJwPlayerView != null) {

                double dTotalDuration = mJwPlayerView.getDuration();
                double dVal = utils.progressToTimerJw(mSeekProgress, dTotalDuration);
                Log_D("onStopTrackingTouch mSeekProgress " + mSeekProgress + " dVal " + dVal);
                removeHandler();
                mJwPlayerView.seek(dVal);
            }
        }


    }

    /**
     * When the screen is not in the foreground, a running service is stopped; otherwise the
     * service is notified. With a player present, the display is reset to zero, polling stops and
     * replay is armed; the state switch only logs.
     */
    private void updateCompletionActivity() {
        Log_D("updateCompletionActivity activityPause " + activityPause);
        if (!activityPause) {
            boolean bPlayerServiceRunning = HpApplication.isMusicServiceRunning(getApplicationContext());
            Log_D("updateCompletionActivity isMusicServiceRunning " + bPlayerServiceRunning);
            if (bPlayerServiceRunning) {
                callStopServicePlayer();
            }
        } else {
            callPlayServicePlayer();
        }

        if (mJwPlayerView != null) {
            Log_D("updateCompletionActivity if mJwPlayer != null ");

            switch (mJwPlayerView.getState()) {
                case PLAYING:
                    Log_D("updateCompletionActivity PLAYING ");
                    break;
                case PAUSED:
                    Log_D("updateCompletionActivity PAUSED ");

                    break;
                case BUFFERING:
                    Log_D("updateCompletionActivity BUFFERING ");
                    break;
                case IDLE:
                    Log_D("updateCompletionActivity IDLE ");
                    break;
                case COMPLETE:
                    Log_D("updateCompletionActivity COMPLETE ");

                    break;
                default:
                    break;
            }

            bOnCompleted = true;
            Log_D("updateCompletionActivity bOnCompleted " + bOnCompleted);
            removeHandler();

            if (null != tvCurrent)
                tvCurrent.setText("00.00.00");
            if (null != mSeekBar) {
                mSeekBar.setProgress(0);
            }
            updatePlayPause(false);
        } else {
            Log_E("updateCompletionActivity mJwPlayerView == null ");
        }
    }

    /**
     * Same reset as updateCompletionActivity, but triggered by the ActionAnimStop broadcast, and
     * it sends no notify to the service.
     */
    private void updateCompletionService() {
        Log_D("updateCompletionService activityPause " + activityPause);
        if (!activityPause) {
            boolean bPlayerServiceRunning = HpApplication.isMusicServiceRunning(getApplicationContext());
            Log_D("updateCompletionService isMusicServiceRunning " + bPlayerServiceRunning);
            if (bPlayerServiceRunning) {
                callStopServicePlayer();
            }
        }

        if (mJwPlayerView != null) {
            Log_D("updateCompletionService if mJwPlayer != null ");

            switch (mJwPlayerView.getState()) {
                case PLAYING:
                    Log_D("updateCompletionService PLAYING ");
                    break;
                case PAUSED:
                    Log_D("updateCompletionService PAUSED ");

                    break;
                case BUFFERING:
                    Log_D("updateCompletionService BUFFERING ");
                    break;
                case IDLE:
                    Log_D("updateCompletionService IDLE ");
                    break;
                case COMPLETE:
                    Log_D("updateCompletionService COMPLETE ");

                    break;
                default:
                    break;
            }

            bOnCompleted = true;
            Log_D("updateCompletionService bOnCompleted " + bOnCompleted);
            removeHandler();

            if (null != tvCurrent)
                tvCurrent.setText("00.00.00");
            if (null != mSeekBar) {
                mSeekBar.setProgress(0);
            }
            updatePlayPause(false);
        } else {
            Log_E("updateCompletionService mJwPlayerView == null ");
        }
    }

    /**
     * To decrease speed by 0.2
     */
    private void decrementSpeed() {

        // Steps down by 0.2 through exact literals; at 0.6 no branch matches, so the current rate
        // is applied again unchanged. Example: 1.2 becomes 1.0.
        if (mFloatSpeed == 0.8f) {
            mFloatSpeed = 0.6f;
            getReplaceText("0.6");
        } else if (mFloatSpeed == 1.0f) {
            mFloatSpeed = 0.8f;
            getReplaceText("0.8");
        } else if (mFloatSpeed == 1.2f) {
            mFloatSpeed = 1.0f;
            getReplaceText("1.0");
        } else if (mFloatSpeed == 1.4f) {
            mFloatSpeed = 1.2f;
            getReplaceText("1.2");
        } else if (mFloatSpeed == 1.6f) {
            mFloatSpeed = 1.4f;
            getReplaceText("1.4");
        } else if (mFloatSpeed == 1.8f) {
            mFloatSpeed = 1.6f;
            getReplaceText("1.6");
        } else if (mFloatSpeed == 2.0f) {
            mFloatSpeed = 1.8f;
            getReplaceText("1.8");
        }

        // The rate is applied to the player and the buttons are refreshed on every call, including
        // when the rate did not change.
        mJwPlayerView.setPlaybackRate(mFloatSpeed);
        updateSpeedState(mFloatSpeed);
    }

    /**
     * To increase speed by 0.2
     */
    private void incrementSpeed() {

        // Steps up by 0.2; at 2.0 no branch matches and the rate stays. Example: 1.4 becomes 1.6.
        if (mFloatSpeed == 0.6f) {
            mFloatSpeed = 0.8f;
            getReplaceText("0.8");
        } else if (mFloatSpeed == 0.8f) {
            mFloatSpeed = 1.0f;
            getReplaceText("1.0");
        } else if (mFloatSpeed == 1.0f) {
            mFloatSpeed = 1.2f;
            getReplaceText("1.2");
        } else if (mFloatSpeed == 1.2f) {
            mFloatSpeed = 1.4f;
            getReplaceText("1.4");
        } else if (mFloatSpeed == 1.4f) {
            mFloatSpeed = 1.6f;
            getReplaceText("1.6");
        } else if (mFloatSpeed == 1.6f) {
            mFloatSpeed = 1.8f;
            getReplaceText("1.8");
        } else if (mFloatSpeed == 1.8f) {
            mFloatSpeed = 2.0f;
            getReplaceText("2.0");
        }

        mJwPlayerView.setPlaybackRate(mFloatSpeed);
        updateSpeedState(mFloatSpeed);
    }

    /**
     * Fills the {{1}} placeholder of the localized speed string, so a template holding {{1}} with
     * "1.2" yields that text with 1.2 in its place.
     */
    private String getReplaceText(String strSpeed) {
        return getResources().getString(R.string.speed).replace("{{1}}", strSpeed);
    }

    /**
     * The button that would step past an end is disabled at 0.6 and 2.0. The rate label shows on
     * the high side above 1 and the low side below 1, and both are hidden at exactly 1; for
     * example, 1.4f prints as "1.4x" next to the high button.
     */
    private void updateSpeedState(float mSpeed) {

        if (mSpeed == 0.6f) {
            ivSpeedLow.setEnabled(false);
            ivSpeedHigh.setEnabled(true);
        } else if (mSpeed == 2.0f) {
            ivSpeedLow.setEnabled(true);
            ivSpeedHigh.setEnabled(false);
        } else {
            ivSpeedLow.setEnabled(true);
            ivSpeedHigh.setEnabled(true);
        }

        if (mSpeed > 1.0) {
            tvSpeedHigh.setText(mSpeed + "x");
            tvSpeedHigh.setVisibility(View.VISIBLE);
            tvSpeedLow.setVisibility(View.GONE);
        } else if (mSpeed < 1.0) {
            tvSpeedLow.setText(mSpeed + "x");
            tvSpeedLow.setVisibility(View.VISIBLE);
            tvSpeedHigh.setVisibility(View.GONE);
        } else if (mSpeed == 1.0f) {
            tvSpeedHigh.setVisibility(View.GONE);
            tvSpeedLow.setVisibility(View.GONE);
        }
    }


    /**
     * Skip steps in seconds, the unit of the player's position and duration, shared by rewind,
     * forward and updateControls' button enabling.
     */
    private double mTime10s = 10.0;
    private double mTime30s = 30.0;
    private double mTime2m = 120.0;

    /**
     * A rewind that would land before 0 is ignored, matching the disabled button; for example, 25
     * s minus 30 gives −5 and nothing happens. Otherwise polling stops until onSeeked restarts it.
     */
    private void rewind(double mRewindValue) {

        if (mJwPlayerView != null) {
            double dCurrentPosition = mJwPlayerView.getPosition();
            double dStartDuration = 0;
            double mSeekValue = dCurrentPosition - (mRewindValue);
            Log_D("rewind currentPosition " + dCurrentPosition + " startDuration " + dStartDuration + " mRewindValue " + mRewindValue + " mSeekValue " + mSeekValue);
            if (mSeekValue >= dStartDuration) {
                removeHandler();
                mJwPlayerView.seek(mSeekValue);
            }
        }

    }

    /**
     * A skip past the end is ignored; for example, 95 s plus 10 on a 100 s track gives 105 and
     * nothing happens.
     */
    private void forward(double mForwardValue) {

        if (mJwPlayerView != null) {
            double dCurrentPosition = mJwPlayerView.getPosition();
            double dTotalDuration = mJwPlayerView.getDuration();
            double mSeekValue = dCurrentPosition + (mForwardValue);
            Log_D("forward currentPosition " + dCurrentPosition + " totalDuration " + dTotalDuration + " mForwardValue " + mForwardValue + " mSeekValue " + mSeekValue);
            if (mSeekValue <= dTotalDuration) {
                removeHandler();
                mJwPlayerView.seek(mSeekValue);
            }
        }

    }

    /**
     * Every broadcast is ignored while activityPause is false. Stop runs the completion reset,
     * play clears the completion flag and shows the pause icon, pause shows the play icon, buffer
     * is only logged, and error shows a toast that depends on connectivity before closing the
     * screen.
     */
    BroadcastReceiver AnimReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log_E("AnimReceiver onReceive. context " + context + " activityPause " + activityPause);
            if (!activityPause) {
            } else {
                if (intent.getAction().equals(PlayerConstants.ActionAnimStop)) {
                    Log_E("AnimReceiver onReceive. context " + context + " ActionAnimStop ");
                    updateCompletionService();
                } else if (intent.getAction().equals(PlayerConstants.ActionAnimBuffer)) {
                    Log_E("AnimReceiver onReceive. context " + context + " ActionAnimBuffer ");
                } else if (intent.getAction().equals(PlayerConstants.ActionAnimPlay)) {
                    Log_E("AnimReceiver onReceive. context " + context + " ActionAnimPlay ");
                    if (bOnCompleted) bOnCompleted = false;
                    updatePlayPause(true);
                } else if (intent.getAction().equals(PlayerConstants.ActionAnimPause)) {
                    Log_E("AnimReceiver onReceive. context " + context + " ActionAnimPause ");
                    updatePlayPause(false);
                } else if (intent.getAction().equals(PlayerConstants.ActionAnimError)) {
                    Log_E("AnimReceiver onReceive. context " + context + " ActionAnimError ");
                    if (isOnline()) {
                        DisplayToast(getResources().getString(R.string.some_error_occurred));
                    } else {
                        DisplayToast(getResources().getString(R.string.check_internet));
                    }
                    finish();
                }
            }
        }
    };

    /**
     * A private no-argument overload that calls the platform's registerReceiver for the five
     * animation actions; the matching unregisterReceiver is in onPause.
     */
    private void registerReceiver() {
        // register receiver
        IntentFilter animFilter = new IntentFilter();
        animFilter.addAction(PlayerConstants.ActionAnimBuffer);
        animFilter.addAction(PlayerConstants.ActionAnimPlay);
        animFilter.addAction(PlayerConstants.ActionAnimPause);
        animFilter.addAction(PlayerConstants.ActionAnimStop);
        animFilter.addAction(PlayerConstants.ActionAnimError);
        registerReceiver(AnimReceiver, animFilter);

    }


    /**
     * Scans every network's type name: a connected WIFI gives the Wi-Fi address, a connected
     * MOBILE gives the interface address, and when both are connected the mobile result wins
     * because it is assigned last. It returns an empty string when neither is connected.
     */
    private String checkNetworkDetect() {

        boolean bWIFI = false, bMOBILE = false;
        String mIpAddress = "";
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
        for (NetworkInfo netInfo : networkInfo) {
            if (netInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                if (netInfo.isConnected()) bWIFI = true;
            }
            if (netInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (netInfo.isConnected()) bMOBILE = true;
            }
        }

        if (bWIFI) mIpAddress = GetDeviceipWiFiData();
        if (bMOBILE) mIpAddress = GetDeviceipMobileData();
        Log_E("checkNetworkDetect bWIFI " + bWIFI + " bMOBILE " + bMOBILE + " mIpAddress " + mIpAddress);
        return mIpAddress;

    }

    /**
     * Returns the first non-loopback address of the first interface that has one, which may be
     * IPv6, or null when there is none or enumeration fails.
     */
    public String GetDeviceipMobileData() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception ex) {
            Log_E("GetDeviceipMobileData Current IP " + ex.toString());
        }
        return null;
    }

    /**
     * The Wi-Fi address is an int that Formatter.formatIpAddress turns into dotted IPv4 text; any
     * failure returns the empty string.
     */
    public String GetDeviceipWiFiData() {
        String ip = "";
        try {
            WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        } catch (Exception ex) {
            Log_E("GetDeviceipWiFiData Current IP " + ex.toString());
        }
        return ip;
    }


    public boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting also counts as online.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Any exception while building or showing the toast is dropped, so callers never fail on it.
     */
    public void DisplayToast(String strMessage) {
        try {
            Toast.makeText(this, strMessage, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }


    /**
     * Debug and error logging both go through HpApplication with LOG_TAG as a prefix and are then
     * passed on to writeLogFile.
     */
    public void Log_D(String log_value) {
        HpApplication.HpLog_D(TAG, LOG_TAG + log_value);
        writeLogFile(log_value);
    }

    public void Log_E(String log_value) {
        HpApplication.HpLog_E(TAG, LOG_TAG + log_value);
        writeLogFile(log_value);
    }

    /**
     * Static so the progress messages can be written without an instance, under PROGTAG.
     */
    public static void LogProgress(String log_value) {
       HpApplication.HpLog_D(PROGTAG, LOG_TAG + log_value);
    }

    public static void LogEProgress(String log_value) {
        HpApplication.HpLog_E(PROGTAG, LOG_TAG + log_value);
    }

    /**
     * Runs once, 5 seconds after playback is set up: if the device is online and the music service
     * is running, it calls trackUsageApi(true). It does not repeat.
     */
    private void trackTimer() {

        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {
                try {
                    if (isOnline()) {
                        Log_E("trackTimer isOnline call TrackUsageService trackUsageApi ");
                        boolean isJwAudioServiceRunning = HpApplication.isMusicServiceRunning(getApplicationContext());
                        Log_D("trackTimer isJwAudioServiceRunning " + isJwAudioServiceRunning);
                        if (isJwAudioServiceRunning) {
                            trackUsageApi(true);
                        }
                    }

                } catch (Exception e) {
                    Log_E("trackTimer Exception " + e);
                }

            }
        };
        handler.postDelayed(runnable, 5000);
    }

    private JSONArray getJsonArrSharedPref() {
        return new JSONArray();
    }

    /**
     * Handles only the back key while the player view is fullscreen; every other key, and back
     * outside fullscreen, goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves fullscreen first
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mJwPlayerView != null && mJwPlayerView.getFullscreen()) {
                mJwPlayerView.setFullscreen(false, true);
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    private void trackUsageApi(final boolean bTrackPlaying) {
    }


}
