/*
 * Runs the app's home screen. It reads registration data, sync timestamps and the stored auth
 * status from the local database and application prefs, applies the saved language, and binds
 * tiles that open the tracking, media, food, FAQ, settings and daily-message screens. On create
 * and on each restart it uses a 24-hour window to decide whether to call the user-auth service.
 * That path then leads into either a full master sync or a regular sync, and MPDetailsApi fetches
 * item details when a sync returns pack ids. One progressDialog field is shared by every network
 * step, and expiry states are shown in a modal dialog that can close the screen.
 */
package com.welrario.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.apimethods.HpMasterSyncApi;
import com.welrario.apimethods.MPDetailsApi;
import com.welrario.constants.ApiConstants;
import com.welrario.constants.AppConstants;
import com.welrario.helper.DatabaseHelper;
import com.welrario.helper.DbConstants;
import com.welrario.model.DailyMessage;
import com.welrario.model.Measure;
import com.welrario.model.Register;
import com.welrario.model.UserData;
import com.welrario.network.MyHttpConnection;
import com.welrario.presenter.HPRegularSyncPresenter;
import com.welrario.presenter.MasterSyncPresenter;
import com.welrario.presenter.UserAuthHPPresenter;
import com.welrario.presenter.listener.HPRegularSyncListener;
import com.welrario.presenter.listener.ResetMasterSyncFlagListener;
import com.welrario.presenter.listener.UserAuthHPListener;
import com.welrario.utilities.DeviceUtils;
import com.welrario.view.activity.media.MediaPackActivity;
import com.welrario.view.activity.media.MpPdfActivity;
import com.welrario.view.activity.track.DailyFoodActivity;
import com.welrario.view.activity.track.MyInfoActivity;
import com.welrario.view.activity.track.TrackDetailActivity;
import com.squareup.timessquare.CalendarPickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Master-sync results arrive through hpMasterSyncResponse and item-detail results through
 * onMPDetailsResponse. The regular-sync, auth and reset-flag calls report back through anonymous
 * listeners instead.
 */
public class HomeActivity extends Activity implements HpMasterSyncApi.OnMasterSyncCallback, MPDetailsApi.MPDetailsApiListener {
    private static final String LOG_TAG = "HomeActivity ";
    private static final String TAG = "WelraRio";

    /**
     * The installation id and the language code read later are sent with every API request this
     * screen makes.
     */
    String mInstallationId = "";
    String mDateFormat = "";
    String mMasterSyncDate = "";
    /**
     * Last time the user-auth call was recorded in the database; checkUserAuthApiSession measures
     * the hours from it to now.
     */
    String mUserAuthSyncDate = "";
    /**
     * Auth status saved by the previous auth call. It is read only in onCreate, where it sets the
     * offline and expiring-soon flags below.
     */
    String mOldUserAuthStatus = "";
    String mLanguageCode = "";
    String mNewLanguageCode = "";
    /**
     * Null or empty selects the layout where the daily-message tile acts as a settings tile.
     */
    String mMsgDays = "";
    DatabaseHelper db;
    Context mContext;
    /**
     * Value 1 opens the media screen and value 2 opens the daily-message detail; onCreate resets
     * it to 0 once handled.
     */
    int mNotificationType = 0;
    /**
     * Starts at 100 so that the 30-day warning in the auth success path stays off until
     * checkAccountExpiryDate computes a real count.
     */
    long mExpiryDayCount = 100;

    /**
     * Set from the stored status HJ04, HJ05 or HJ06; it makes the auth check show the blocking
     * dialog instead of syncing.
     */
    boolean bUserAuthStatusOffline = false;
    boolean bMembershipExpireSoon = false;
    boolean bRequireMasterSync = false;
    /**
     * Read from prefs in initializeViews and set true in onPause. While true, the expiring-soon
     * dialog is not shown from the stored status.
     */
    boolean bAppSession = false;
    /**
     * Set by callMasterSync so that checkVersionCode does not start a second master sync in the
     * same onCreate.
     */
    boolean bMasterSyncApiCalled = false;

    DailyMessage dailyMessage = new DailyMessage();
    /**
     * Null means no loading dialog is tracked; dismissProgressDialog resets it to null after
     * closing.
     */
    ProgressDialog progressDialog = null;
    Dialog dialogExpired=null;

    TextView tvMyInfo, tvTrackProgress, tvWatchListen, tvRead, tvDailyFood, tvFaq, tvSettings;
    @BindView(R.id.home_iv_daily_message)
    ImageView ivDailyMessage;
    @BindView(R.id.home_tv_daily_message)
    TextView tvDailyMessage;
    @BindView(R.id.home_rl_settings)
    RelativeLayout rlSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Every later method uses this one helper, so it has to exist before the reads that
            // follow.
            db = new DatabaseHelper(getApplicationContext());
        } catch (NullPointerException e) {
            Log_E("onCreate NullPointerException " + e);
        }

        // The registration row supplies the installation id used in all API calls.
        Register register = db.getRegister();
        mInstallationId = register.getInstallationId();
        mDateFormat = register.getDateFormat();

        UserData userDataMasterSync = db.getUserData(DbConstants.COL_VALUE_MasterSyncDate);
        UserData userDataMsgDays = db.getUserData(DbConstants.COL_VALUE_MsgDays);
        UserData userDataUserAuthSync = db.getUserData(DbConstants.COL_VALUE_UserAuth_SYNC_DATE);
        mMasterSyncDate = userDataMasterSync.getValue();
        mMsgDays = userDataMsgDays.getValue();
        mUserAuthSyncDate = userDataUserAuthSync.getValue();
        mOldUserAuthStatus = HpApplication.getUserAuthStatus(getApplicationContext());

        Log_E("onCreate mDateFormat " + mDateFormat + " mMsgDays " + mMsgDays + " mMasterSyncDate " + mMasterSyncDate
                + " mUserAuthSyncDate " + mUserAuthSyncDate + " mOldUserAuthStatus " + mOldUserAuthStatus);

        // These flags come only from the status saved last time, so a blocked or expiring account
        // is reported even before a new auth call answers.
        if (DeviceUtils.checkNotNull(mOldUserAuthStatus)) {
            if (mOldUserAuthStatus.equalsIgnoreCase(ApiConstants.Status_HJ04)
                    || mOldUserAuthStatus.equalsIgnoreCase(ApiConstants.Status_HJ05)
                    || mOldUserAuthStatus.equalsIgnoreCase(ApiConstants.Status_HJ06)) {
                bUserAuthStatusOffline = true;
            }
            if (mOldUserAuthStatus.equalsIgnoreCase(AppConstants.AccountExpireIn30Days)) {
                bMembershipExpireSoon = true;
            }
        }

        mLanguageCode = HpApplication.getLanguageCode(getApplicationContext());
        mNewLanguageCode = HpApplication.getNewLangCode(mLanguageCode);
        Log.d(TAG, "initializeControls mLanguageCode " + mLanguageCode + " mNewLanguageCode " + mNewLanguageCode);

        // The locale is applied before setContentView so that the layout inflates with the chosen
        // language's resources; initializeViews repeats this for restarts and after a sync.
        if (DeviceUtils.checkNotNull(mNewLanguageCode)) {
            Locale locale = new Locale(mNewLanguageCode);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        }
        //Set layout
        setContentView(R.layout.activity_home);
        // Dialogs and prefs use mContext, so it has to be set before the auth check and
        // checkVersionCode below.
        mContext = this;
        // Binding comes before initializeViews, which changes the bound settings and daily-message
        // views.
        ButterKnife.bind(this);

        try {
            //notificationType, dailyMessage
            Intent intent = getIntent();
            // Each extra is read only when present, so a plain launch keeps type 0 and the default
            // DailyMessage.
            if (intent.hasExtra(AppConstants.KEY_NOTIFICATION_TYPE)) {
                mNotificationType = intent.getIntExtra(AppConstants.KEY_NOTIFICATION_TYPE, 0);
            }
            if (intent.hasExtra(AppConstants.KEY_DAILY_MESSAGE)) {
                // If the cast or read throws, the catch below logs it and dailyMessage keeps its
                // initial empty instance.
                dailyMessage = (DailyMessage) intent.getSerializableExtra(AppConstants.KEY_DAILY_MESSAGE);
            }
        } catch (Exception e) {
            Log_E("onCreate Exception " + e);
        }

        // Views are set up before the sync checks, since sync paths call initializeViews again and
        // use the same tiles.
        initializeViews();
        listeners();

        //UserAuthHP
        checkUserAuthApiSession();

        //Local notification
        if (mNotificationType == 1) {
            //local notification for media
            callWatchListen(true);
            // The type is cleared once its screen has been started.
            mNotificationType = 0;
        } else if (mNotificationType == 2) {
            //local notification daily message.
            callDailyMessageDetail();
            mNotificationType = 0;
        }

        // Runs last so that bMasterSyncApiCalled is already true whenever the path above called
        // callMasterSync directly, which keeps this check from starting another.
        checkVersionCode();
    }

    /**
     * There are three outcomes. If the last auth call is under 24 hours old and no blocking or
     * expiring status is stored, it syncs directly. Otherwise it calls the auth service when the
     * call is due and the device is online. In every other case it only shows dialogs for the
     * stored status.
     */
    private void checkUserAuthApiSession() {
        //Call API once every 24 hrs.
        //Call UserAuthHP() here if available else callMasterSync(), loadMpData
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // Local time in the same pattern that getHourDifference receives for the stored date.
        String mLastUpdDateToday = simpleDateFormat.format(Calendar.getInstance().getTime());
        Log_D("checkUserAuthApiSession mLastUpdDateToday mLastUpdDateToday " + mLastUpdDateToday);
        boolean bCallUserAuthApi = true;
        if (DeviceUtils.checkNotNull(mUserAuthSyncDate)) {
            // For example, an auth call 10 hours ago gives hourCount 10, which is at most 23, so
            // no new call. At 24 hours or more the call is due.
            long hourCount = HpApplication.getHourDifference(mUserAuthSyncDate, mLastUpdDateToday);
            Log_D("checkUserAuthApiSession if hourCount " + hourCount);
            if (hourCount <= 23) {
                bCallUserAuthApi = false;
            }
        } else {
            Log_D("checkUserAuthApiSession else null mUserAuthSyncDate " + mUserAuthSyncDate);
        }
        Log_D("checkUserAuthApiSession bCallUserAuthApi " + bCallUserAuthApi);

        // If the call is due but the device is offline and neither flag is set, no sync and no
        // dialog follow.
        if (bCallUserAuthApi == false && bUserAuthStatusOffline == false
                && bMembershipExpireSoon == false) {
            checkMasterOrRegularSync();
        } else {
            if (bCallUserAuthApi && HpApplication.isOnline(getApplicationContext())) {
                callUserAuthHPApi();
            } else {
                // Type 1 dialog: its message comes from HpApplication.errorFoundInResponse for the
                // stored status, and Close finishes the screen.
                if (bUserAuthStatusOffline) {
                    String strMessage = HpApplication.errorFoundInResponse(getApplicationContext(), mOldUserAuthStatus);
                    expiryDialog(strMessage,1);
                }
                // If both flags are set, two dialogs are created one after another and
                // dialogExpired keeps the later one.
                if(bMembershipExpireSoon && !bAppSession) {
                    String strMessage=mContext.getResources().getString(R.string.memb_expiring);
                    expiryDialog(strMessage,3);
                }
            }
        }
    }

    /**
     * Empty media-pack or media-item tables mean the content was never fully loaded, so a master
     * sync runs; otherwise loadMpData decides on a regular sync. When offline, either branch just
     * closes any loading dialog and shows no message.
     */
    private void checkMasterOrRegularSync() {
        //Check for Master sync/ RegularSync Api call.
        int mediaPackCount = db.getMediaPackCount();
        int mediaItemCount = db.getMediaItemCount();
        Log_E("initializeControls mediaPackCount " + mediaPackCount + " mediaItemCount " + mediaItemCount);

        if ((mediaPackCount == 0) || (mediaItemCount == 0)) {
            Log_D("initializeControls (mediaPackCount==0) || (mediaItemCount==0) callMasterSync");
            if (HpApplication.isOnline(getApplicationContext())) {
                Log_D("initializeControls isOnline true");
                callMasterSync();
            } else {
                dismissProgressDialog();
            }
        } else {
            if (HpApplication.isOnline(getApplicationContext())) {
                Log_D("initializeControls isOnline true");
                loadMpData();
            } else {
                dismissProgressDialog();
            }
        }
    }

    /**
     * Runs from onCreate, onRestart and after every master sync response. It rereads the auth sync
     * date, language and app-session flag, reapplies the locale, and sets every tile label again
     * from resources so that a changed language shows without recreating the activity.
     */
    private void initializeViews() {

        UserData userDataUserAuthSync = db.getUserData(DbConstants.COL_VALUE_UserAuth_SYNC_DATE);
        mUserAuthSyncDate = userDataUserAuthSync.getValue();

        mLanguageCode = HpApplication.getLanguageCode(getApplicationContext());
        mNewLanguageCode = HpApplication.getNewLangCode(mLanguageCode);

        bAppSession = HpApplication.getAppSession(getApplicationContext());

        Log.d(TAG, "initializeControls mLanguageCode " + mLanguageCode + " mNewLanguageCode " + mNewLanguageCode
                + " mUserAuthSyncDate " + mUserAuthSyncDate + " bAppSession " + bAppSession);

        if (DeviceUtils.checkNotNull(mNewLanguageCode)) {
            Locale locale = new Locale(mNewLanguageCode);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        }
        //Inflate
        tvMyInfo = findViewById(R.id.home_textView_myInfo);
        tvTrackProgress = findViewById(R.id.home_textView_trackProgress);
        tvWatchListen = findViewById(R.id.home_textView_watch);
        tvRead = findViewById(R.id.home_textView_read);
        tvDailyFood = findViewById(R.id.home_tv_daily_food);
        tvSettings = findViewById(R.id.home_tv_settings);
        tvFaq = findViewById(R.id.home_tv_faqs);

        //Set text
        tvMyInfo.setText(getResources().getString(R.string.my_info));
        tvTrackProgress.setText(getResources().getString(R.string.daily_progress));
        tvWatchListen.setText(getResources().getString(R.string.watch_listen));
        tvRead.setText(getResources().getString(R.string.read));
        tvDailyFood.setText(getResources().getString(R.string.daily_food_log));
        tvSettings.setText(getResources().getString(R.string.settings));
        String faqs = getResources().getString(R.string.faqs);
        tvFaq.setText(faqs);
        // Long FAQ labels get a smaller font: a 25-character translation is shown at 10dip, and
        // one of 20 characters or fewer at 14dip.
        if (faqs.length() > 20) {
            tvFaq.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        } else {
            tvFaq.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }

        // Without MsgDays, the daily message tile is relabelled as Settings and the separate
        // settings tile is hidden. callDailyMsgs then opens settings from that tile.
        if(DeviceUtils.checkNotNull(mMsgDays)) {
            rlSettings.setVisibility(View.VISIBLE);
            ivDailyMessage.setImageResource(R.drawable.home_daily_messages);
            tvDailyMessage.setText(getResources().getString(R.string.daily_messages));
            ivDailyMessage.setContentDescription(getResources().getString(R.string.daily_messages));
        } else {
            tvDailyMessage.setText(getResources().getString(R.string.settings));
            ivDailyMessage.setContentDescription(getResources().getString(R.string.settings));
            rlSettings.setVisibility(View.GONE);
        }


        //For older versions, set the measure start date as the my info saved date (measure date).
        updateNotificationForOldVersion();
    }

    /**
     * Only runs when the notification start date pref is empty. It seeds that pref from the saved
     * measurement date with the fixed suffix T07:01:00, then calls
     * HpApplication.getNotificationMessage with this activity.
     */
    private void updateNotificationForOldVersion() {
        //Older versions did not save the notification start date pref used for LNs.
        String mNotificationStartDate = HpApplication.getNotificationStartDate(getApplicationContext());
        Log_D("updateNotificationForOldVersion mNotificationStartDate " + mNotificationStartDate);
        if (!DeviceUtils.checkNotNull(mNotificationStartDate)) {
            Measure measure = db.getMeasure(DbConstants.MeasureType_Measurement);
            Log_D("updateNotificationForOldVersion getMeasureDate " + measure.getMeasureDate());
            HpApplication.putMyInfoStartDate(getApplicationContext(), (measure.getMeasureDate() + "T07:01:00"));
            HpApplication.getNotificationMessage(this);
        }
    }

    /**
     * A master sync is marked as started before the request runs. execute is called with an empty
     * argument, and the result comes back in hpMasterSyncResponse.
     */
    private void callMasterSync() {
        // A dialog is created only while none is open; dismissProgressDialog clears the field.
        if (progressDialog == null) {
            showProgressDialog(getResources().getString(R.string.please_wait_setting_account));
        }
        Log_D("callMasterSync");
        bMasterSyncApiCalled = true;
        HpMasterSyncApi hpMasterSyncApi = new HpMasterSyncApi(this, mInstallationId, mLanguageCode);
        hpMasterSyncApi.execute("");

    }

    @Override
    public void hpMasterSyncResponse(String mResponse, String mStatus, boolean bCallMlItemDetail, String mPackIds) {
        Log_D("hpMasterSyncResponse mResponse " + mResponse);
        Log_E("hpMasterSyncResponse mStatus " + mStatus+" bCallMlItemDetail "+bCallMlItemDetail+" mPackIds "+mPackIds);
        UserData userDataMsgDays = db.getUserData(DbConstants.COL_VALUE_MsgDays);
        UserData userDataMasterSync = db.getUserData(DbConstants.COL_VALUE_MasterSyncDate);
        mMsgDays = userDataMsgDays.getValue();
        mMasterSyncDate = userDataMasterSync.getValue();
        Log_D("hpMasterSyncResponse mMsgDays " + mMsgDays + " mMasterSyncDate " + mMasterSyncDate);

        initializeViews();

        if (!DeviceUtils.checkNotNull(mResponse)) {
            DisplayToast(getResources().getString(R.string.internet_timeout));
            dismissProgressDialog();
        } else if (mResponse.equalsIgnoreCase("IOException")) {
            DisplayToast(getResources().getString(R.string.internet_timeout));
            dismissProgressDialog();
        } else {
            //success
            if (mStatus.equalsIgnoreCase(ApiConstants.Status_HE01)) {
                //On HE01 after a required master sync, reset the master sync flag.
                if (bRequireMasterSync) {
                    bRequireMasterSync = false;
                    callResetMasterSyncFlagApi();
                }
                // Here the loading dialog stays open across the chained item-details call, and
                // onMPDetailsResponse closes it.
                if (bCallMlItemDetail && !mPackIds.equalsIgnoreCase("")) {
                    Log_E("hpMasterSyncResponse bCallMlItemDetail "+bCallMlItemDetail);
                    callItemDetailsApi(mPackIds);
                } else {
                    dismissProgressDialog();
                }
            } else {
                dismissProgressDialog();
            }
        }
    }

    /**
     * The reset result is only logged: it never touches the loading dialog or any screen state.
     */
    private void callResetMasterSyncFlagApi() {
        MasterSyncPresenter masterSyncPresenter = new MasterSyncPresenter(
                new ResetMasterSyncFlagListener() {
                    @Override
                    public void success(String response, String status) {
                        Log_E("callResetMasterSyncFlagApi success ");
                    }

                    @Override
                    public void failure(String response, String status, String errorMessage) {
                        Log_E("callResetMasterSyncFlagApi failure ");
                    }
                }
        );
        masterSyncPresenter.getResetMasterSyncFlag(this, mInstallationId);
    }

    /**
     * The pack id string from the sync response is passed on unchanged with the installation id
     * and language.
     */
    private void callItemDetailsApi(String mPackItems) {
        Log_D("callItemDetailsApi mPackItems " + mPackItems);
        MPDetailsApi mpDetailsApi = new MPDetailsApi(this, mInstallationId, mLanguageCode,
                mPackItems);
        mpDetailsApi.execute("");
    }

    @Override
    public void onMPDetailsResponse(String mResponse, String mStatus) {

        try {
            Log_D("mLItemDetailsResponse mResponse " + mResponse);
            Log_E("mLItemDetailsResponse mStatus " + mStatus);
            if (!DeviceUtils.checkNotNull(mResponse)) {
                DisplayToast(getResources().getString(R.string.internet_timeout));
            } else if (mResponse.equalsIgnoreCase("IOException")) {
                DisplayToast(getResources().getString(R.string.internet_timeout));
            } else {
                Log_D("onPostExecute mStatus " + mStatus);
                if (mStatus.equalsIgnoreCase(ApiConstants.Status_AM01)) {
                    //success
                } else if (mStatus.equalsIgnoreCase(ApiConstants.Status_AM02)) {
                    DisplayToast(getResources().getString(R.string.invalid_input_parameters));
                } else if (mStatus.equalsIgnoreCase(ApiConstants.Status_AM03)) {
                    DisplayToast(getResources().getString(R.string.invalid_installation_id));
                } else if (mStatus.equalsIgnoreCase(ApiConstants.Status_AM04)) {
                    DisplayToast(getResources().getString(R.string.invalid_lang_code));
                } else if (mStatus.equalsIgnoreCase(ApiConstants.Status_AM05)) {
                    DisplayToast(getResources().getString(R.string.some_error_occurred));
                }
            }
        } catch (Exception e) {
            Log_D("Exception mStatus " + mStatus);
        }
        // Kept outside the try, so the dialog closes even when handling the response throws, for
        // example on a null status.
        dismissProgressDialog();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log_D("onRestart called");
        initializeViews();
        checkUserAuthApiSession();
    }

    /**
     * When the media session pref is true, a regular sync runs only if the master sync date is
     * missing or at least 24 hours old. For example, 5 hours gives hourCount 5, so nothing is
     * called. When the pref is false the sync is always requested.
     */
    private void loadMpData() {
        //Check RegularSync Condition, then callHPRegularSyncApi()
        boolean bMpSession = HpApplication.getMpSession(getApplicationContext());
        Log_D("loadMpData bMedia status " + bMpSession);
        if (bMpSession) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            String mLastUpdDateToday = simpleDateFormat.format(Calendar.getInstance().getTime());
            Log_D("loadMpData mLastUpdDateToday " + mLastUpdDateToday);
            boolean bCallApi = true;
            if (DeviceUtils.checkNotNull(mMasterSyncDate)) {
                long hourCount = HpApplication.getHourDifference(mMasterSyncDate, mLastUpdDateToday);
                Log_D("loadMpData if hourCount " + hourCount);
                if (hourCount <= 23) {
                    bCallApi = false;
                }
            } else {
                Log_D("loadMpData else null mMasterSyncDate " + mMasterSyncDate);
            }
            checkCallApi(bCallApi);
        } else {
            checkCallApi(true);
        }
    }

    /**
     * False does nothing. If the call is due but the device is offline, a check-internet toast is
     * shown, unlike the silent offline path in checkMasterOrRegularSync.
     */
    private void checkCallApi(boolean bCallApi) {
        if (bCallApi) {
            if (HpApplication.isOnline(getApplicationContext())) {
                Log_D("checkCallApi isOnline true");
                callHPRegularSyncApi();
            } else {
                Log_D("checkCallApi isOnline false");
                DisplayToast(getResources().getString(R.string.check_internet));
            }
        }
    }

    /**
     * Sends the installation id, language and mMasterSyncDate with the request. When the response
     * asks for item details with non-empty pack ids, a full master sync runs rather than
     * callItemDetailsApi directly.
     */
    private void callHPRegularSyncApi() {
        HPRegularSyncPresenter presenter = new HPRegularSyncPresenter(
                new HPRegularSyncListener() {
                    @Override
                    public void success(String response, boolean bCallMpDetail, String mPackIds) {
                        Log_E("callHPRegularSyncApi success bCallMpDetail " + bCallMpDetail + " mPackIds " + mPackIds);
                        dismissProgressDialog();
                        if (bCallMpDetail && !mPackIds.equalsIgnoreCase("")) {
                            // The loading dialog was just dismissed, so callMasterSync shows its own
                            // dialog for this follow-up sync.
                            callMasterSync();
                        } else {
                            dismissProgressDialog();
                        }
                    }

                    @Override
                    public void failure(String response, String status, String errorMessage) {
                        Log_E("callHPRegularSyncApi failure ");
                        // Failure closes the loading dialog and shows the server's error text as a
                        // toast.
                        dismissProgressDialog();
                        DisplayToast(errorMessage);
                    }
                }
        );
        // The loading dialog is shown before the request starts, so either listener branch finds
        // it to dismiss.
        showProgressDialog(getResources().getString(R.string.loading));
        presenter.getHPRegularSync(this, mInstallationId, mLanguageCode,mMasterSyncDate);
    }

    /**
     * Both outcomes save the returned status first, so the next onCreate reads it as the old auth
     * status. On success the expiry is checked: an expired account shows the type 2 dialog and
     * stops there. Otherwise a warning may be shown and a master or regular sync follows.
     */
    private void callUserAuthHPApi() {

        UserAuthHPPresenter userAuthHPPresenter = new UserAuthHPPresenter(
                new UserAuthHPListener() {
                    @Override
                    public void success(String response, String status, String mRequiresMasterSync) {
                        Log_E("callUserAuthHPApi success ");
                        HpApplication.updateUserAuthStatus(getApplicationContext(), status);

                        dismissProgressDialog();
                        boolean bAccountExpired = checkAccountExpiryDate();
                        Log_D("callUserAuthHPApi success bAccountExpired " + bAccountExpired);
                        if (bAccountExpired) {
                            String strMessage = mContext.getResources().getString(R.string.memb_expired);
                            expiryDialog(strMessage, 2);
                        } else {
                            Log_D("callUserAuthHPApi success mExpiryDayCount " + mExpiryDayCount);
                            // For example, an expiry 12 days away gives mExpiryDayCount 12, so the
                            // stored status is overwritten with AccountExpireIn30Days and the type
                            // 3 dialog shows, but the sync below still runs.
                            if (mExpiryDayCount <= 30) {
                                String strMessage = mContext.getResources().getString(R.string.memb_expiring);
                                HpApplication.updateUserAuthStatus(getApplicationContext(), AppConstants.AccountExpireIn30Days);
                                expiryDialog(strMessage, 3);
                            }

                            // A case-insensitive "Y" forces a full master sync and marks it as
                            // required, so the server flag is reset when it succeeds with HE01.
                            if (DeviceUtils.checkNotNull(mRequiresMasterSync) && mRequiresMasterSync.equalsIgnoreCase("Y")) {
                                //condition-true
                                bRequireMasterSync = true;
                                callMasterSync();
                            } else {
                                //condition-false
                                checkMasterOrRegularSync();
                            }
                        }
                    }

                    @Override
                    public void failure(String response, String status, String errorMessage) {
                        Log_E("callUserAuthHPApi failure ");
                        HpApplication.updateUserAuthStatus(getApplicationContext(), status);

                        dismissProgressDialog();
                        // Only HJ04, HJ05 and HJ06 get the blocking type 1 dialog; any other
                        // failure status is just a toast.
                        if (status.equalsIgnoreCase(ApiConstants.Status_HJ04)
                                || status.equalsIgnoreCase(ApiConstants.Status_HJ05)
                                || status.equalsIgnoreCase(ApiConstants.Status_HJ06)) {
                            expiryDialog(errorMessage, 1);
                        } else {
                            DisplayToast(errorMessage);
                        }
                    }
                }
        );
        showProgressDialog(getResources().getString(R.string.loading));
        userAuthHPPresenter.getUserAuthHP(this, mInstallationId);
    }

    /**
     * Compares the current UTC time with the registered expiry date, both handled as UTC in the
     * same pattern. A missing or unparseable expiry returns false and leaves mExpiryDayCount
     * unchanged. When not expired, it also stores the whole days left.
     */
    public boolean checkAccountExpiryDate() {
        boolean bIsAccountExpired = false;
        try {
            Register register = db.getRegister();
            String mExpiryDate = register.getExpiryDate();
            Log_D("checkAccountExpiryDate mExpiryDate " + mExpiryDate);
            if (DeviceUtils.checkNotNull(mExpiryDate)) {
                try {
                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String strDate = sdf.format(c.getTime());
                    Log_D("checkAccountExpiryDate UTC Time is:  today " + sdf.format(sdf.parse(strDate)));

                    // Formatting and then parsing the current time drops its milliseconds, so both
                    // dates are compared at second precision.
                    Date date1 = sdf.parse(strDate);
                    Date date2 = sdf.parse(mExpiryDate);

                    Log_D("checkAccountExpiryDate todays's Date1 " + sdf.format(date1) + " expiry Date2 " + sdf.format(date2));
                    if (date1.after(date2)) {
                        Log_D("checkAccountExpiryDate today's date is after expiry date");
                        bIsAccountExpired = true;
                    } else {
                        // Expiry is passed first so that the count is zero or positive here.
                        mExpiryDayCount = daysBetweenLong(date2, date1);
                        Log_D("checkAccountExpiryDate today's date is before expiry date mExpiryDayCount " + mExpiryDayCount);
                        bIsAccountExpired = false;
                    }
                } catch (ParseException e) {
                    Log_E("checkAccountExpiryDate ParseException " + e);
                }
            }
        } catch (Exception e) {
            Log_E("getAccountExpiryDate Exception " + e);
        }
        return bIsAccountExpired;
    }

    /**
     * Integer division by 86,400,000 ms, the length of a day, truncates toward zero. For example,
     * 36 hours is 129,600,000 ms, which gives 1 day. The result is one minus two, so swapping the
     * arguments flips the sign.
     */
    private static long daysBetweenLong(Date one, Date two) {

        long difference = (one.getTime() - two.getTime()) / 86400000;

        return difference;

    }

    /**
     * If the package lookup fails, it falls back to HpApplication.VersionCode. When that code
     * differs from the "AppVersionCode" pref, the new code is stored before the master sync
     * starts, so a failed sync is not repeated by this check on the next launch.
     */
    private void checkVersionCode() {
        //Get Current Version
        int versionCode = HpApplication.VersionCode;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log_E("checkVersionCode NameNotFoundException " + e);
        } catch (Exception e) {
            Log_E("checkVersionCode Exception " + e);
        }

        int mPrefAppVersionCode = HpApplication.getIntPrefValue(mContext, "AppVersionCode");
        Log_D("checkVersionCode versionCode " + versionCode + " mPrefAppVersionCode " + mPrefAppVersionCode + " bMasterSyncApiCalled " + bMasterSyncApiCalled);

        if (versionCode != mPrefAppVersionCode && bMasterSyncApiCalled == false) {
            Log_D("checkVersionCode callMasterSync ");
            HpApplication.updateIntPrefValue(mContext, "AppVersionCode", versionCode);
            callMasterSync();
        }
    }

    /**
     * The dialog cannot be closed by back or by touching outside it, so only dismissProgressDialog
     * removes it.
     */
    private void showProgressDialog(String message) {
        progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Method to dismiss progress dialog
     */
    private void dismissProgressDialog() {
        // Errors from dismissing are caught, and the field is set to null so that callMasterSync's
        // null check creates a fresh dialog next time.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ButterKnife routes every home tile to this one handler, which chooses the screen by view id.
     */
    @OnClick({R.id.home_rl_myInfo, R.id.home_rl_track_progress, R.id.home_rl_watch_listen, R.id.home_rl_read, R.id.home_rl_daily_food, R.id.home_rl_faqs, R.id.home_rl_settings, R.id.home_rl_daily_message})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_rl_myInfo:
                callMyInfoScreen(false);
                break;
            case R.id.home_rl_track_progress:
                callTrackProgressScreen();
                break;
            case R.id.home_rl_watch_listen:
                callWatchListen(true);
                break;
            case R.id.home_rl_read:
                // The read tile opens the same media pack screen as watch/listen, with the media
                // flag set to false.
                callWatchListen(false);
                break;
            case R.id.home_rl_daily_food:
                callDailyFood();
                break;
            case R.id.home_rl_faqs:
                startActivity(new Intent(this, FaqsActivity.class));
                break;
            case R.id.home_rl_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case R.id.home_rl_daily_message:
                callDailyMsgs();
                break;
        }
    }

    /**
     * The "alert" extra is true only when a gated screen redirects here because measurements are
     * missing; the My Info tile passes false.
     */
    private void callMyInfoScreen(boolean bAlert) {
        Intent intent = new Intent(this, MyInfoActivity.class);
        intent.putExtra("alert", bAlert);
        startActivity(intent);
    }

    /**
     * All eight measurement fields must pass checkNotNull. If any is missing, the user is sent to
     * My Info with the alert flag.
     */
    private void callTrackProgressScreen() {
        Measure measure = db.getMeasure(DbConstants.MeasureType_Measurement);
        Log_D("updateViews getMeasureId " + measure.getMeasureId() + " getMeasureType " + measure.getMeasureType() + " getMeasureDate " + measure.getMeasureDate());
        if (DeviceUtils.checkNotNull(measure.getMeasureName()) && DeviceUtils.checkNotNull(measure.getMeasureDate())
                && DeviceUtils.checkNotNull(measure.getMeasureWeight()) && DeviceUtils.checkNotNull(measure.getMeasureWaist())
                && DeviceUtils.checkNotNull(measure.getMeasureHips()) && DeviceUtils.checkNotNull(measure.getMeasureChest())
                && DeviceUtils.checkNotNull(measure.getMeasureAbdomen()) && DeviceUtils.checkNotNull(measure.getMeasureThighs())) {
            startActivity(new Intent(this, TrackDetailActivity.class));
        } else {
            callMyInfoScreen(true);
        }
    }

    /**
     * KEY_MEDIA is true for watch/listen and false for read; onCreate also uses true for media
     * notifications.
     */
    private void callWatchListen(boolean bMedia) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(AppConstants.KEY_MEDIA, bMedia);
        Intent intent = new Intent(this, MediaPackActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void callReadScreen() {
        startActivity(new Intent(this, MpPdfActivity.class));
    }

    /**
     * Uses the same eight-field measurement gate as the progress screen before it opens the food
     * log.
     */
    private void callDailyFood() {
        Measure measure = db.getMeasure(DbConstants.MeasureType_Measurement);
        Log_D("updateViews getMeasureId " + measure.getMeasureId() + " getMeasureType " + measure.getMeasureType() + " getMeasureDate " + measure.getMeasureDate());
        if (DeviceUtils.checkNotNull(measure.getMeasureName()) && DeviceUtils.checkNotNull(measure.getMeasureDate())
                && DeviceUtils.checkNotNull(measure.getMeasureWeight()) && DeviceUtils.checkNotNull(measure.getMeasureWaist())
                && DeviceUtils.checkNotNull(measure.getMeasureHips()) && DeviceUtils.checkNotNull(measure.getMeasureChest())
                && DeviceUtils.checkNotNull(measure.getMeasureAbdomen()) && DeviceUtils.checkNotNull(measure.getMeasureThighs())) {
            startActivity(new Intent(this, DailyFoodActivity.class));
        } else {
            callMyInfoScreen(true);
        }
    }

    /**
     * Sends on the message taken from the launching intent, or the default empty instance if none
     * came.
     */
    private void callDailyMessageDetail() {
        Intent intent = new Intent(this, MessageDetailActivity.class);
        intent.putExtra(AppConstants.KEY_DAILY_MESSAGE, dailyMessage);
        startActivity(intent);
    }

    /**
     * With MsgDays set, the daily-message list is gated on the same eight measurement fields as
     * the food and progress screens.
     */
    private void callDailyMsgs() {
        if (DeviceUtils.checkNotNull(mMsgDays)) {
            Measure measure = db.getMeasure(DbConstants.MeasureType_Measurement);
            Log_D("updateViews getMeasureId " + measure.getMeasureId() + " getMeasureType " + measure.getMeasureType() + " getMeasureDate " + measure.getMeasureDate());
            if (DeviceUtils.checkNotNull(measure.getMeasureName()) && DeviceUtils.checkNotNull(measure.getMeasureDate())
                    && DeviceUtils.checkNotNull(measure.getMeasureWeight()) && DeviceUtils.checkNotNull(measure.getMeasureWaist())
                    && DeviceUtils.checkNotNull(measure.getMeasureHips()) && DeviceUtils.checkNotNull(measure.getMeasureChest())
                    && DeviceUtils.checkNotNull(measure.getMeasureAbdomen()) && DeviceUtils.checkNotNull(measure.getMeasureThighs())) {
                startActivity(new Intent(this, DailyMessageActivity.class));
            } else {
                callMyInfoScreen(true);
            }
        } else {
            startActivity(new Intent(this, SettingsActivity.class));
        }
    }

    /**
     * Types 1 and 2 also finish this activity, so back from the expiry screen does not return to
     * home; type 3 keeps home in the back stack.
     */
    private void callAccountExpiryScreen(int bAccountExpired) {
        startActivity(new Intent(this, AccExpiryActivity.class));
        if (bAccountExpired != 3) {//AccountExpireIn30Days
            finish();
        }
    }

    private void listeners() {

    }

    @Override
    public void onBackPressed() {
        backMethod();
    }

    /**
     * Shared by the back key and the expiry dialog's Close button; both just finish the activity.
     */
    private void backMethod() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        HpApplication.updateAppSession(mContext, true);
        dismissProgressDialog();
    }

    private void showCalendarDialog() {
        //date picker;
        AlertDialog.Builder builder;
        AlertDialog alertDialog;
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_calendar_old, null);
        builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setCancelable(true);
        alertDialog = builder.create();

        Calendar nextYear = Calendar.getInstance();

        Calendar lastYear = Calendar.getInstance();
        lastYear.set(2018, 1, 1);

        Calendar endYear = Calendar.getInstance();
        endYear.set(2019, 8, 15);

        nextYear.add(Calendar.YEAR, 10);
        Date minDate = new Date();
        minDate.setTime(lastYear.getTimeInMillis());
        Date maxDate = new Date();
        maxDate.setTime(endYear.getTimeInMillis());
        CalendarPickerView calendarPickerView = dialogView.findViewById(R.id.calendarPickerView);
        calendarPickerView.init(minDate, maxDate).inMode(CalendarPickerView.SelectionMode.MULTIPLE);
        calendarPickerView.selectDate(minDate);

        Calendar cal1 = Calendar.getInstance();
        cal1.set(2019, 7, 1);
        Date endDate1 = new Date();
        endDate1.setTime(cal1.getTimeInMillis());

        Calendar cal2 = Calendar.getInstance();
        cal2.set(2019, 7, 4);
        Date endDate2 = new Date();
        endDate2.setTime(cal2.getTimeInMillis());

        Calendar cal3 = Calendar.getInstance();
        cal3.set(2019, 7, 6);
        Date endDate3 = new Date();
        endDate3.setTime(cal3.getTimeInMillis());

        calendarPickerView.selectDate(endDate1);
        calendarPickerView.selectDate(endDate2);
        calendarPickerView.selectDate(endDate3);

        calendarPickerView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                Log_D("OnDateSelectedListener onDateSelected");
            }

            @Override
            public void onDateUnselected(Date date) {
                Log_D("OnDateSelectedListener onDateUnselected");
            }
        });

        alertDialog.show();
    }

    private void apiTest_notused() {
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                String msgString = (String) message.obj;
                try {
                    Log_D("apiTest msgString " + msgString);
                    if (msgString == null) {
                        DisplayToast(getResources().getString(R.string.internet_timeout));
                    } else if (msgString.equalsIgnoreCase("IOException")) {
                        DisplayToast(getResources().getString(R.string.internet_timeout));
                    } else {
                        JSONObject jsonObj = new JSONObject(msgString);
                        if (jsonObj.has("Status")) {
                            String status = jsonObj.getString("Status");
                            Log_D("apiTest status " + status);
                        }
                    }
                } catch (Exception e) {
                    Log_E("apiTest Exception " + e);
                }

            }
        };

        new Thread() {
            public void run() {

                Message msg = null;
                new MyHttpConnection(getApplicationContext());
                msg = handler.obtainMessage(1, null);
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * bExpired selects the behaviour: 1 is a blocking status, 2 is an expired membership and 3 is
     * expiring soon. The message is linkified so web URLs can be tapped. The dialog cannot be
     * cancelled. Activate opens the expiry screen, and Close dismisses it and, except for type 3,
     * finishes home. Any exception while building it is only printed.
     */
    public void expiryDialog(String strMessage, int bExpired) {
        try {
            dialogExpired = new Dialog(mContext, R.style.Dialog);
            dialogExpired.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogExpired.setContentView(R.layout.dialog_account_expired);
            dialogExpired.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            dialogExpired.setCancelable(false);
            dialogExpired.getWindow().setGravity(Gravity.CENTER);
            TextView tvIdentifiersDialog = (TextView) dialogExpired.findViewById(R.id.dialog_account_expired_tv);
            TextView tvActivate = (TextView) dialogExpired.findViewById(R.id.dialog_account_expired_tv_activate);
            TextView tvClose = (TextView) dialogExpired.findViewById(R.id.dialog_account_expired_tv_close);

            SpannableString span = new SpannableString(strMessage);
            Linkify.addLinks(span, Linkify.WEB_URLS);
            tvIdentifiersDialog.setText(span);
            tvIdentifiersDialog.setMovementMethod(LinkMovementMethod.getInstance());

            // Only the expiring-soon case relabels Close as cancel, since that is the only type
            // that lets the user stay on home.
            if(bExpired==3){
                tvClose.setText(mContext.getResources().getString(R.string.cancel));
            }
            tvActivate.setOnClickListener(v -> callAccountExpiryScreen(bExpired));
            tvClose.setOnClickListener(v -> {
                dialogExpired.dismiss();
                if(bExpired!=3){
                    backMethod();
                }
            });

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialogExpired.getWindow().getAttributes());
            // Sized from the screen: a 1080 by 2400 pixel display gives a dialog of 864 by 1440.
            int dialogWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.80);
            int dialogHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.60);
            lp.width = dialogWidth;
            lp.height = dialogHeight;
            dialogExpired.getWindow().setAttributes(lp);

            dialogExpired.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the application context, and any error from the toast is ignored.
     */
    public void DisplayToast(String mNotice) {
        try {
            Toast.makeText(getApplicationContext(), mNotice, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    /**
     * Every debug line gets the TAG tag and the "HomeActivity " prefix so this screen's entries
     * can be told apart in the log.
     */
    public void Log_D(String log_value) {
        HpApplication.HpLog_D(TAG, LOG_TAG + log_value);

    }

    /**
     * Error-level counterpart of Log_D, with the same tag and prefix, sent through
     * HpApplication.HpLog_E.
     */
    public void Log_E(String log_value) {
        HpApplication.HpLog_E(TAG, LOG_TAG + log_value);

    }

    private void fetchMLItemDetails_notused(final String mUpdateItems) {
    }

    private void hpMasterSync_notused() {
    }

    private void showAlertDialog(String mMessage, boolean bCloseApp, int bExpired) {
    }
}
