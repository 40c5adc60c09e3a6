/*
 * Plays one media item in a JW Player view, from either a local path in the launching intent or a
 * URL fetched from the server on a background thread. onCreate reads the extras and chooses the
 * source: getSignedUrlNA hands the returned FileUrl to getVideoFileUrl, while local mode calls
 * getVideoFileUrl directly, and both reach updateListeners, which sets up, starts and subscribes
 * to the player. Lifecycle callbacks forward to the player view, and audio focus is requested on
 * resume and given up on pause. The videoCall_OFFHOOK flag, shared by the focus callback and
 * onPlay, keeps playback paused while focus is lost.
 */
package com.welrario.view.activity.media;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.Formatter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.constants.ApiConstants;
import com.welrario.constants.AppConstants;
import com.welrario.helper.DatabaseHelper;
import com.welrario.jwplayer.JWEventHandler;
import com.welrario.jwplayer.KeepScreenOnHandler;
import com.welrario.model.MediaItem;
import com.welrario.network.MyHttpConnection;
import com.welrario.utilities.DeviceUtils;
import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.configuration.LogoConfig;
import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.events.AudioTrackChangedEvent;
import com.longtailvideo.jwplayer.events.CompleteEvent;
import com.longtailvideo.jwplayer.events.ControlBarVisibilityEvent;
import com.longtailvideo.jwplayer.events.ErrorEvent;
import com.longtailvideo.jwplayer.events.FullscreenEvent;
import com.longtailvideo.jwplayer.events.LevelsChangedEvent;
import com.longtailvideo.jwplayer.events.PauseEvent;
import com.longtailvideo.jwplayer.events.PlayEvent;
import com.longtailvideo.jwplayer.events.SeekEvent;
import com.longtailvideo.jwplayer.events.SeekedEvent;
import com.longtailvideo.jwplayer.events.SetupErrorEvent;
import com.longtailvideo.jwplayer.events.VisualQualityEvent;
import com.longtailvideo.jwplayer.events.WarningEvent;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class JwVideoActivity extends Activity implements VideoPlayerEvents.OnFullscreenListener, VideoPlayerEvents.OnPlayListener, VideoPlayerEvents.OnPauseListener, VideoPlayerEvents.OnCompleteListener, VideoPlayerEvents.OnAudioTrackChangedListener, VideoPlayerEvents.OnLevelsChangedListener, VideoPlayerEvents.OnControlBarVisibilityListener, VideoPlayerEvents.OnSeekedListener, VideoPlayerEvents.OnSeekListener
        , VideoPlayerEvents.OnErrorListener, VideoPlayerEvents.OnVisualQualityListener, AudioManager.OnAudioFocusChangeListener, VideoPlayerEvents.OnSetupErrorListener, VideoPlayerEvents.OnWarningListener {

    private static final String TAG = "WelraRio";
    static final String PROGTAG = "WelraRio"; // Log name (for filtering)
    private static final String LOGTAG = "JwVideoActivity ";
    private static final String SKIN_URL_HD = "file:///android_asset/custom-skin-seven-hd.css";
    private static final String SKIN_URL_HD_New = "file:///android_asset/sample-skin-oct15-18.css";
    private static final String SKIN_URL_HD_Original = "file:///android_asset/custom-skin-seven-original.css";
    private static final String SKIN_URL_no_HD = "file:///android_asset/custom-skin-seven-no-hd.css";
    private static final String SKIN_URL_HD_Transparent = "file:///android_asset/custom-skin-seven-hd-transparent-text.css";
    DatabaseHelper db;
    private static final String STATE_COUNTER = "counter";
    private int mCounter = 39;
    private JWEventHandler mEventHandler;
    private JWPlayerView mPlayerView;
    private CoordinatorLayout mCoordinatorLayout;
    String mLanguageCode = "";
    String mNewLanguageCode = "";
    String mCountryCode = "";
    String strCepID_or_ItemId, strCepFileID_or_Path;
    String mInstallationID = "", mDownFilePath;
    String mFileMediaUUID = "", mItemType = "", mVideoPath = "";
    /**
     * bDownload true means the file URL is fetched from the server, and false means mDownFilePath
     * is played directly. bNA chooses the endpoint and the set of status codes. onCreate
     * overwrites all three from the extras, and Bundle.getBoolean yields false for a missing key.
     */
    boolean bChangeSkin = false, bDownload = true, bNA = true;
    RelativeLayout rlProgress;
    ImageView ivBack;
    /**
     * Set when audio focus is lost and cleared on focus gain or in onPause. While it is true,
     * onPlay pauses the player as soon as playback starts.
     */
    public boolean videoCall_OFFHOOK = false;
    /**
     * Mirrors the last control-bar visibility event so that the first configuration change can
     * decide whether to show the back image.
     */
    public boolean isControlVisible = false;
    AudioManager audioManager;
    /**
     * One-shot marker: 0 until the first configuration change has been handled, then 1.
     */
    int startOrientation = 0;
    MediaItem mediaItem;
    /**
     * Player position captured in onPause to choose the value handed to updatePlaybackData.
     */
    double mJwCurrentPosition = 0;

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);


        try {
            db = new DatabaseHelper(getApplicationContext());
        } catch (NullPointerException ex){
            Log_E("onCreate NullPointerException "+ex);
        }

        try {
            mInstallationID = db.getRegister().getInstallationId();
            Log_D("onCreate mInstallationID "+mInstallationID);

            // The stored language code is mapped to a new code. When DeviceUtils.checkNotNull
            // accepts it, that code becomes the default locale and the resource configuration.
            // This runs before setContentView so that the layout's strings resolve in that
            // language.
            mLanguageCode = HpApplication.getLanguageCode(getApplicationContext());
            mNewLanguageCode = HpApplication.getNewLangCode(mLanguageCode);
            Log.d(PROGTAG, "initializeControls mLanguageCode "+mLanguageCode+" mNewLanguageCode "+mNewLanguageCode);
            if(DeviceUtils.checkNotNull(mNewLanguageCode)){
                /*------------Set New Language--------------*/
                Locale locale = new Locale(mNewLanguageCode);
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config,
                        getBaseContext().getResources().getDisplayMetrics());
            }
            /* Set the layout. */
            setContentView(R.layout.activity_jwplayer);
            // FLAG_SECURE keeps the window's content out of screenshots and off non-secure
            // displays, so the video cannot be captured that way.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);

            // The intent must carry extras and a MediaItem under "ItemDetail". Without them the
            // calls below throw, the outer catch logs the exception, and nothing is played.
            Bundle extras = getIntent().getExtras();
            bDownload = extras.getBoolean("Download");
            bNA = extras.getBoolean("NA");
            mDownFilePath = extras.getString(AppConstants.DownFilePath);
            mediaItem = (MediaItem) getIntent().getSerializableExtra("ItemDetail");
            Log_D("onCreate mDownFilePath "+mDownFilePath+" bDownload "+bDownload+" mediaItem "+mediaItem);
            strCepID_or_ItemId = mediaItem.getItemId();
            mFileMediaUUID = mediaItem.getMediaUUID();
            mItemType = "ML";
            // Holds the item id in network mode and the local path otherwise. The choice follows
            // the same bDownload flag that later picks the playback path.
            if (bDownload){
                strCepFileID_or_Path = mediaItem.getItemId();
            }
            else{
                strCepFileID_or_Path =  mDownFilePath;
            }
            Log_D("onCreate strCepFileID_or_Path "+strCepFileID_or_Path+" strCepID_or_ItemId "+strCepID_or_ItemId+" mFileMediaUUID " +
                    mFileMediaUUID +" mItemType "+mItemType);
            mPlayerView = findViewById(R.id.jwplayer_video);
            rlProgress = findViewById(R.id.jwplayer_relay_progress);
            // The progress overlay stays visible from launch until the first control-bar event
            // hides it. The back image stays hidden until the control bar is shown.
            rlProgress.setVisibility(View.VISIBLE);
            ivBack = findViewById(R.id.jwplayer_imageView_back);
            ivBack.setVisibility(View.INVISIBLE);
            // The root layout whose fitsSystemWindows flag onFullscreen toggles.
            mCoordinatorLayout = findViewById(R.id.activity_jwplayerview);
            // THis is must for full screen
            mPlayerView.addOnFullscreenListener(this);
            /*
             * The KeepScreenOnHandler class keeps the screen on during playback.
             */
            new KeepScreenOnHandler(mPlayerView, getWindow());

            /*
             * The EventHandler class to handle JW Player events.
             */
            mEventHandler = new JWEventHandler(mPlayerView);
            // The on-screen back image and the hardware back key both end in backMethod, which
            // finishes the activity.
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    backMethod();
                }
            });
            // Network mode checks connectivity before starting the request and closes the screen
            // with a toast when offline. Local mode plays mDownFilePath without any connectivity
            // check.
            if(bDownload) {
                if (HpApplication.isOnline(getApplicationContext())) {
                    PlayDownMethod();
                } else {
                    DisplayToast(getResources().getString(R.string.check_internet));
                    finish();
                }
            }
            else{
                playMethod();
            }
        } catch (Exception ex){
            // Any setup failure is only logged, so the activity stays open without playback.
            Log_E("onCreate Exception "+ex);
        }
    }


    // This is for the full screen option recall the configuration
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            // Fullscreen follows orientation: landscape turns it on and portrait turns it off.
            mPlayerView.setFullscreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE, true);
            Log_D("onConfigurationChanged orientation "+newConfig.orientation);
            // Runs only on the first configuration change after creation. If the controls are
            // showing at that moment the back image appears, and later changes leave its
            // visibility to onControlBarVisibilityChanged.
            if(startOrientation == 0) {
                if(isControlVisible) {
                    ivBack.setVisibility(View.VISIBLE);
                }
                startOrientation = 1;
            }
        }catch (Exception ex){
            Log_E("onConfigurationChanged Exception "+ex);
        }

        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onStart() {
        super.onStart();
        Log_D("onStart ");
        try {
            // Each player lifecycle call sits in its own try block, so a failure inside the player
            // is logged and does not stop the activity's own lifecycle.
            mPlayerView.onStart();
        }catch (Exception e){
            Log_E("onStart e "+e);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            Log_E("onResume ");
            mPlayerView.onResume();
            // Focus is requested on every resume with this activity as the listener, so changes
            // arrive in onAudioFocusChange. onPause gives the focus back, which keeps the request
            // and the release paired.
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // Request audio focus for playback
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }catch (Exception e){
            Log_E("onResume e "+e);
        }
    }
    @Override
    protected void onPause() {
        Log_D("onPause ");
        try {
            // Chooses the value passed to updatePlaybackData from the position and duration. For
            // example, position 120 of 600 falls in the last branch and passes 115 with true.
            mJwCurrentPosition = mPlayerView.getPosition();
            double mJwTotalDuration = mPlayerView.getDuration();
            Log_E("onPause mJwCurrentPosition " + mJwCurrentPosition + " mJwTotalDuration "+mJwTotalDuration);
            // A position of exactly 0 means nothing has played, so no data is passed at all.
            if(mJwCurrentPosition != 0){
                // Positions under 15 count as not started: 10 passes 0 with false.
                if(mJwCurrentPosition < 15){
                    updatePlaybackData(0,false);
                }
                else if(mJwCurrentPosition + 1 >= mJwTotalDuration){
                    updatePlaybackData(0,false);
                }
                else {
                    Log_E("onPause mJwCurrentPosition " + mJwCurrentPosition);
                    // Rewinds 5 so that a later resume replays a little context, for example 120
                    // becomes 115.
                    double mJwCurrentPositionTemp = mJwCurrentPosition - 5;
                    Log_E("onPause mJwCurrentPositionTemp " + mJwCurrentPositionTemp);
                    updatePlaybackData(mJwCurrentPositionTemp,true);
                }
            }
        }catch (Exception ex){
            Log_E("onPause Exception1 "+ex);
        }
        // Cleared before the next onResume requests focus again, so onPlay does not pause playback
        // after the user returns.
        videoCall_OFFHOOK = false;
        try {
            mPlayerView.onPause();
            audioManager.abandonAudioFocus(this);
        }catch (Exception ex){
            Log_E("onPause Exception2 "+ex);
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log_D("onStop ");
    }

    @Override
    protected void onDestroy() {
        Log_D("onDestroy ");
        /*
         * Stop and release the player as the activity is being destroyed.
         */
        try {
            // Stop and destroy sit in separate try blocks, so a failing stop still lets the player
            // release its resources.
            mPlayerView.stop();
            Log_D("onDestroy stop player ");
        }catch (Exception e){
            Log_E("onDestroy stop e "+e);
        }
        try {
            mPlayerView.onDestroy();
            Log_D("onDestroy destroy player ");
        }catch (Exception e){
            Log_E("onDestroy onDestroy e "+e);
        }

        super.onDestroy();
    }
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        /*
         * Check to see if the back button was pressed while the player is in
         * fullscreen mode and take the player out of fullscreen mode if that is
         * the case.
         */
        try {
            // While the player is fullscreen, back only leaves fullscreen and returns before the
            // superclass handler runs. In any other state the key goes to the default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && mPlayerView.getFullscreen()) {
                mPlayerView.setFullscreen(false, true);
                return false;
            }
        }catch (Exception ex){
            Log_E("onKeyDown Exception "+ex);
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backMethod();
        Log_D(" onBackPressed");
    }
    /**
     * Shared by the back image and onBackPressed.
     */
    private void backMethod() {
        Log_D("backMethod ");
        finish();
    }
    /**
     * Local mode: the path from the intent goes straight to getVideoFileUrl with no server
     * request.
     */
    protected void playMethod() {
        Log_D("playMethod");
        getVideoFileUrl(mDownFilePath);
    }

    /**
     * Network mode: the request runs on a background thread and playback starts later from the
     * handler, so this method returns before any URL is known.
     */
    protected void PlayDownMethod() {
        try {
            Log_D("PlayDownMethod mDownFilePath "+mDownFilePath);
            getSignedUrlNA(mFileMediaUUID, mItemType);
        }catch(Exception ex){
            Log_E("PlayDownMethod Exception "+ex);
        }
    }
    private void getSignedUrlNA(final String mediaUUID,final String itemType) {

        // Bound to the main looper so that toasts and player setup triggered by the response run
        // on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // msg.obj holds the response body, or null when the request threw.
                final String msgString = (String) msg.obj;
                try {
                    Log_D("getSignedUrlNA msgString " + msgString);
                    // A null response and the literal string "IOException" both show the timeout
                    // toast. The activity stays open with the progress overlay still shown.
                    if (msgString == null) {
                        DisplayToast(getResources().getString(R.string.internet_timeout));
                    } else {
                        if (msgString.equalsIgnoreCase("IOException")) {
                            DisplayToast(getResources().getString(R.string.internet_timeout));
                        } else {
                            JSONObject jsonObj = new JSONObject(msgString);
                            // A response without a Status key is ignored, and no message is shown.
                            if (jsonObj.has("Status")) {
                                String strStatus = jsonObj.getString("Status");
                                Log_D("getSignedUrlNA status " + strStatus+" bNA "+bNA);
                                // bNA selects which status family is checked. The status listed
                                // first in each family carries a FileUrl, which starts playback.
                                // Every other listed status shows a toast, and an unlisted status
                                // shows nothing.
                                if(bNA) {
                                    if (strStatus.equalsIgnoreCase(ApiConstants.Status_HC01)) {
                                        String strFileUrl = jsonObj.getString("FileUrl");
                                        Log_D("getSignedUrlNA strFileUrl " + strFileUrl);
                                        // Called on the main thread via the handler, so player
                                        // setup happens on the UI thread.
                                        getVideoFileUrl(strFileUrl);

                                    } else if (strStatus.equalsIgnoreCase(ApiConstants.Status_HC02)) {
                                        DisplayToast(HpApplication.errorFoundInResponse(getApplicationContext(),strStatus));
                                    } else if (strStatus.equalsIgnoreCase(ApiConstants.Status_HC03)) {
                                        DisplayToast(HpApplication.errorFoundInResponse(getApplicationContext(),strStatus));
                                    }
                                }
                                else{
                                    if (strStatus.equalsIgnoreCase(ApiConstants.Status_AD01)) {
                                        String strFileUrl = jsonObj.getString("FileUrl");
                                        Log_D("getSignedUrlNA strFileUrl " + strFileUrl);
                                        getVideoFileUrl(strFileUrl);

                                    } else if (strStatus.equalsIgnoreCase(ApiConstants.Status_AD02)) {
                                        DisplayToast(getResources().getString(R.string.invalid_input_parameters));
                                    } else if (strStatus.equalsIgnoreCase(ApiConstants.Status_AD03)) {
                                        DisplayToast(getResources().getString(R.string.invalid_installation_id));
                                    } else if (strStatus.equalsIgnoreCase(ApiConstants.Status_AD04)) {
                                        DisplayToast(getResources().getString(R.string.some_error_occurred));
                                    } else if (strStatus.equalsIgnoreCase(ApiConstants.Status_AD05)) {
                                        DisplayToast(getResources().getString(R.string.item_id_not_exist));
                                    } else if (strStatus.equalsIgnoreCase(ApiConstants.Status_AD06)) {
                                        DisplayToast(getResources().getString(R.string.invalid_item_type));
                                    } else if (strStatus.equalsIgnoreCase(ApiConstants.Status_AD07)) {
                                        DisplayToast(getResources().getString(R.string.invalid_file_extension));
                                    } else if (strStatus.equalsIgnoreCase(ApiConstants.Status_AD08)) {
                                        DisplayToast(getResources().getString(R.string.some_error_occurred) + " " + ApiConstants.Status_AD08);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Covers JSON parsing failures and any failure in player setup reached from
                    // here. Both are only logged.
                    Log_E("getSignedUrlNA Exception " + ex);
                }
            }
        };

        // The request runs off the main thread because Android rejects network access on the UI
        // thread. The result returns through the handler.
        Thread t = new Thread() {
            public void run() {
                String responseGet = null;
                MyHttpConnection client = new MyHttpConnection(getApplicationContext());
                try {
                    String strURL = null, strSource = "S";
                    Log_D("getSignedUrlNA bNA " + bNA);
                    // The bNA endpoint takes only the URL. The other endpoint also sends the
                    // installation id, the item's media UUID, the "ML" type, the ".mp4" extension,
                    // the source "S" and the stored download quality.
                    if (bNA) {
                        strURL = ApiConstants.mainLiveURL + ApiConstants.HPNonActiveWatch;
                        responseGet = client.hpNonActiveWatch(strURL);
                        Log_D("getSignedUrlNA strURL " + strURL);
                    } else {

                        strURL = ApiConstants.mainLiveURL + ApiConstants.SignedUrl;

                        Log_D("getSignedUrlNA strURL " + strURL);
                        final String mQuality = HpApplication.getDownloadQuality(getApplicationContext());
                        Log_D("getSignedUrlNA mQuality " + mQuality);
                        String strFileExtension = ".mp4";

                        String mMediaUUID = mediaItem.getMediaUUID();
                        responseGet = client.getSignedUrl(strURL, mInstallationID, mMediaUUID, "ML", strFileExtension, strSource, mQuality);
                    }
                } catch (Exception ex) {
                    Log_E("getSignedUrlNA Exception " + ex);
                    // Any failure becomes a null response, which the handler reports as a timeout.
                    responseGet = null;
                }

                // The message code 1 is not inspected by the handler, which reads only obj.
                Message msg = handler.obtainMessage(1, responseGet);
                handler.sendMessage(msg);
            }
        };
        t.start();
    }

    private void getVideoFileUrl(String strFileUrl) {
        // strFileUrl must not be null. An empty string is skipped, so nothing is played and the
        // progress overlay remains.
        if (!strFileUrl.equalsIgnoreCase("")) {
            Log_D("getVideoFileUrl file url "+strFileUrl);
            // get file name from above url and get its mime type
            Log_D("getVideoFileUrl click file and name path  " + new File(strFileUrl).getName() + " " + strFileUrl);

            String fileName = new File(strFileUrl).getName();
            // The file name is the text after the last "/". It must contain a dot, because index 1
            // past the end throws and stops playback setup. For example, "clip.mp4?sig=x" gives
            // secFormat "clip.mp4" and the format "mp4".
            Log_D("getVideoFileUrl filepath & format in imageCenterPlay click " + fileName.split("\\.")[1] + " " + strFileUrl);
            // drop any query string before reading the format
            String secFormat = fileName.split("\\?")[0];
            Log_E("getVideoFileUrl secFormat "+secFormat + " newFormat " + secFormat.split("\\.")[1]);

            // Kept so that onComplete can reload the same source.
            mVideoPath = strFileUrl;
            updateListeners(strFileUrl,0);

        }
    }

    protected boolean CheckFileIsExist(String strCepFileID_or_Path) {
        Log_D("CheckFileIsExist file name from places class "+strCepFileID_or_Path);

        File file = new File(strCepFileID_or_Path);
        if(file.exists()){
            Log_E("CheckFileIsExist file exists "+strCepFileID_or_Path);
            return true;
        }
        else {
            Log_E("CheckFileIsExist file not exists "+strCepFileID_or_Path);
            return false;
        }

    }

    /**
     * Builds a one-item playlist with the bundled logo, sets up and starts the player, then
     * registers this activity for every player event it implements.
     */
    private void updateListeners(String transFilePath,double startPosition) {
        Log_D("updateListeners transFilePath "+transFilePath+" startPosition "+startPosition);
        final List<PlaylistItem> playlist = new ArrayList<>();
        playlist.add(new PlaylistItem(transFilePath));
        final PlayerConfig.Builder playerConfig = new PlayerConfig.Builder().playlist(playlist)
                .logoConfig(new LogoConfig
                        .Builder()
                        .file("file:///android_asset/n21_video_logo.png")
                        .build());

        // Autostart is off, so playback begins only through the explicit play() call right after
        // setup.
        PlayerConfig config = playerConfig.autostart(false).repeat(false).build();
        mPlayerView.setup(config);
        mPlayerView.play();

        // THis is must for full screen
        mPlayerView.addOnFullscreenListener(this);
        // This is to enable play event for UI
        mPlayerView.addOnPlayListener(this);
        mPlayerView.addOnPauseListener(this);
        mPlayerView.addOnCompleteListener(this);
        mPlayerView.addOnAudioTrackChangedListener(this);
        mPlayerView.addOnLevelsChangedListener(this);
        mPlayerView.addOnErrorListener(this);// for play error number or message
        mPlayerView.addOnControlBarVisibilityListener(this);
        mPlayerView.addOnSetupErrorListener(this);
        mPlayerView.addOnWarningListener(this);
        mPlayerView.addOnSeekedListener(this);
        mPlayerView.addOnSeekListener(this);
        mPlayerView.addOnVisualQualityListener(this);
        // A seek happens only for a strictly positive start. The only caller in this class passes
        // 0, so playback starts from the beginning.
        if(startPosition != 0){
            if(startPosition > 0) {
                mPlayerView.seek(startPosition);
            }
        }
    }

    /**
     * Sets up the player again with the same file and autostart off, so the player waits at the
     * start after completion instead of replaying.
     */
    private void updateListenersReload(String transFilePath) {
        Log_D("updateListenersReload "+transFilePath);
        final PlayerConfig.Builder playerConfig = new PlayerConfig.Builder().file(transFilePath)
                .logoConfig(new LogoConfig
                        .Builder()
                        .file("file:///android_asset/n21_video_logo.png")
                        .build());

        PlayerConfig config = playerConfig.autostart(false).repeat(false).build();
        mPlayerView.setup(config);
    }

    private void trackTimer() {
    }

    /**
     * Exceptions from the toast are swallowed, so callers such as the handler and the error
     * callbacks are never interrupted by a toast failure.
     */
    public void DisplayToast(String notice) {
        try {
            Toast.makeText(this, notice, Toast.LENGTH_SHORT).show();
        }catch (Exception ex){
        }
    }

    public void DisplayToastLong(String notice) {
        try {
            Toast.makeText(this, notice, Toast.LENGTH_LONG).show();
        }catch (Exception ex){
        }
    }

    /**
     * Every log line goes under TAG with LOGTAG as a prefix, so one filter catches this screen's
     * messages.
     */
    public void Log_D(String log_value)
    {
        Log.d(TAG, LOGTAG + log_value);
    }

    public void Log_E(String log_value){
        Log.e(TAG, LOGTAG + log_value);
    }
    private String checkNetworkDetect() {
        String mIpAddress = "";
        boolean bWIFI = false, bMOBILE = false;
        ConnectivityManager connMgr = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfo = connMgr.getAllNetworkInfo();

        for (NetworkInfo netInfo : networkInfo) {
            if (netInfo.getTypeName().equalsIgnoreCase("WIFI"))
                if (netInfo.isConnected())
                    bWIFI = true;
            if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                if (netInfo.isConnected())
                    bMOBILE = true;
        }
        if(bWIFI)
        {
            mIpAddress = GetDeviceipWiFiData();
        }
        if(bMOBILE)
        {
            mIpAddress = GetDeviceipMobileData();
        }
        Log_E("checkNetworkDetect bWIFI " + bWIFI + " bMOBILE " + bMOBILE+" mIpAddress "+mIpAddress);
        return mIpAddress;
    }
    public String GetDeviceipMobileData(){
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()){
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception ex) {
            Log_E("GetDeviceipMobileData Current IP " + ex.toString());
        }
        return null;
    }

    public String GetDeviceipWiFiData(){
        String ipAddress = "";
        try {
            WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            ipAddress = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        }
        catch (Exception ex) {
            Log_E("GetDeviceipWiFiData Current IP " + ex.toString());
        }
        return ipAddress;
    }

    @Override
    public void onComplete(CompleteEvent completeEvent) {
        Log_D("onComplete ");
        // Completion passes 0 with false, as a finished video does in onPause, then reloads
        // mVideoPath so the player is ready to play again.
        updatePlaybackData(0,false);
        updateListenersReload(mVideoPath);
    }

    @Override
    public void onControlBarVisibilityChanged(ControlBarVisibilityEvent controlBarVisibilityEvent) {
        Log_D("onControlBarVisibilityChanged isVisible "+controlBarVisibilityEvent.isVisible());
        // The first control-bar event means the player has rendered, so the loading overlay is
        // hidden for good.
        rlProgress.setVisibility(View.GONE);
        if(controlBarVisibilityEvent.isVisible()){
            isControlVisible = true;
            // The back image is shown only in portrait. In landscape the player is fullscreen and
            // the hardware back key leaves fullscreen.
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                ivBack.setVisibility(View.VISIBLE);
            }
            else{
                ivBack.setVisibility(View.INVISIBLE);
            }
        }
        else{
            isControlVisible = false;
            ivBack.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSeek(SeekEvent seekEvent) {

    }

    @Override
    public void onSeeked(SeekedEvent seekedEvent) {

    }

    @Override
    public void onFullscreen(FullscreenEvent fullscreenEvent) {
        Log_D("onFullscreen fullscreenEvent "+fullscreenEvent+" getFullscreen "+fullscreenEvent.getFullscreen());
        // In fullscreen, fitsSystemWindows is turned off so that the video can draw under the
        // system bars. It is restored when fullscreen ends.
        mCoordinatorLayout.setFitsSystemWindows(!fullscreenEvent.getFullscreen());
    }

    @Override
    public void onLevelsChanged(LevelsChangedEvent levelsChangedEvent) {
        Log_D("onLevelsChanged levelsChangedEvent "+levelsChangedEvent);
    }

    @Override
    public void onPause(PauseEvent pauseEvent) {
        Log_D("onPause pauseEvent "+pauseEvent);
    }

    @Override
    public void onPlay(PlayEvent playEvent) {
        Log_D("onPlay playEvent "+playEvent);
        Log_D("onPlay videoCall_OFFHOOK "+videoCall_OFFHOOK);
        // Playback that starts while another app holds audio focus is paused immediately.
        if(videoCall_OFFHOOK) {
            mPlayerView.pause();
        }
    }

    // Handling errors

    @Override
    public void onError(ErrorEvent errorEvent) {
        Log_E("onError errorEvent "+errorEvent);
        // Any playback error closes the screen. The toast blames the connection when the device is
        // offline and otherwise shows a generic error.
        if (HpApplication.isOnline(getApplicationContext())) {
            DisplayToast(getResources().getString(R.string.some_error_occurred));
        } else {
            DisplayToast(getResources().getString(R.string.check_internet));
        }
        finish();
    }

    @Override
    public void onSetupError(SetupErrorEvent setupErrorEvent) {
        // Setup errors are only logged, and the activity stays open.
        Log_E("onSetupError setupErrorEvent "+setupErrorEvent+" getMessage "+setupErrorEvent.getMessage());
    }

    @Override
    public void onWarning(WarningEvent warningEvent) {
        Log_E("onWarning warningEvent "+warningEvent+" getMessage "+warningEvent.getMessage()+" getException "+warningEvent.getException());
    }

    @Override
    public void onVisualQuality(VisualQualityEvent visualQualityEvent) {
        Log_D("onVisualQuality visualQualityEvent "+visualQualityEvent);
    }

    // Pause playback when audio focus is lost (e.g. during a call)
    @Override
    public void onAudioFocusChange(int focusChange) {
        Log_E("onAudioFocusChange focusChange "+focusChange);
        // Transient and permanent focus loss both pause the player and set the flag that onPlay
        // checks. Other values, such as ducking, are only logged.
        if(focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT){
            Log_E("onAudioFocusChange AUDIOFOCUS_LOSS_TRANSIENT "+focusChange);
            videoCall_OFFHOOK = true;
            if(mPlayerView != null) {
                mPlayerView.pause();
                bChangeSkin = false;
                Log_E("onAudioFocusChange pause player ");
            }
        }
        else if(focusChange == AudioManager.AUDIOFOCUS_GAIN){
            Log_E("onAudioFocusChange AUDIOFOCUS_GAIN "+focusChange);
            // Regaining focus only clears the flag, so the user must press play to continue.
            videoCall_OFFHOOK = false;
        }
        else if (focusChange == AudioManager.AUDIOFOCUS_LOSS){
            Log_E("onAudioFocusChange AUDIOFOCUS_LOSS "+focusChange);
            videoCall_OFFHOOK = true;
            if(mPlayerView != null) {
                mPlayerView.pause();
                bChangeSkin = false;
                Log_E("onAudioFocusChange pause player ");
            }
        }
    }

    private void resumeDialog_notused(final long lngOldFileSeek) {
    }
    private void updatePlaybackData(double mJwCurrentPositionTemp, boolean bInsert){
    }
}
