/*
 * Shows the media packs stored in the local database as a list, filtered to either watch/listen or
 * read items, and keeps that list in step with the server. A pull-to-refresh starts a regular
 * sync. When the sync reports packs needing details, a master sync follows, and a successful
 * master sync with pack ids starts the pack-details request; each stage reloads the list from the
 * database. The menu icon leads through an information dialog to an activation-code dialog, whose
 * three validated parts are joined with dashes and submitted, and a successful submit with pack
 * ids also ends in the details request. The installation id, language code and database helper set
 * up in onCreate are shared by every request, and each response branch either starts the next
 * request or dismisses the progress dialog and refresh spinner.
 */
package com.welrario.view.activity.media;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.apimethods.HpMasterSyncApi;
import com.welrario.apimethods.HpMpActCodeApi;
import com.welrario.apimethods.MPDetailsApi;
import com.welrario.constants.ApiConstants;
import com.welrario.constants.AppConstants;
import com.welrario.helper.DatabaseHelper;
import com.welrario.helper.DbConstants;
import com.welrario.presenter.HPRegularSyncPresenter;
import com.welrario.presenter.listener.HPRegularSyncListener;
import com.welrario.utilities.DeviceUtils;
import com.welrario.view.activity.HomeActivity;
import com.welrario.view.adapter.MpAdapter;
import com.welrario.view.customview.ActiCodeTextWatcher;

import java.util.List;
import java.util.Locale;

public class MediaPackActivity extends AppCompatActivity implements MPDetailsApi.MPDetailsApiListener, HpMpActCodeApi.OnHpMpActCodeApi, HpMasterSyncApi.OnMasterSyncCallback {

    /**
     * Prefixed to every message written by Log_D and Log_E, which both log under TAG.
     */
    private static final String LOGTAG = "MediaPackActivity ";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.mp_iv_menu)
    ImageView ivMenu;
    @BindView(R.id.mp_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.mp_recycler_view)
    RecyclerView recyclerView;

    /**
     * Read from the registration record in onCreate, then sent with every API request and handed
     * to the list adapter.
     */
    String mInstallationId = "";
    /**
     * Read from stored user data in onCreate and read again in hpMasterSyncResponse, so the next
     * regular sync sends the date stored by the latest master sync.
     */
    String mMasterSyncDate = "";

    /**
     * Sent to the APIs as is, while mNewLanguageCode, derived from it, is used only to set the
     * interface locale.
     */
    String mLanguageCode = "";
    String mNewLanguageCode = "";
    /**
     * Created only by showProgressDialog on the activation submit path, so it is still null during
     * a plain pull-to-refresh, and dismissProgressDialog checks for that.
     */
    ProgressDialog progressDialog;

    DatabaseHelper db;

    /**
     * True selects watch/listen packs and title, false selects read ones; it stays true when the
     * intent carries no such extra.
     */
    boolean bMedia = true;

    private static final String TAG = "WelraRio";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            db = new DatabaseHelper(getApplicationContext());
        } catch (NullPointerException npe) {
            Log_E("onCreate NullPointerException " + npe);
        }
        mMasterSyncDate = db.getUserData(DbConstants.COL_VALUE_MasterSyncDate).getValue();

        mLanguageCode = HpApplication.getLanguageCode(getApplicationContext());
        mNewLanguageCode = HpApplication.getNewLangCode(mLanguageCode);

        Log.d(TAG, "initializeControls mLanguageCode " + mLanguageCode + " mNewLanguageCode " + mNewLanguageCode);
        // The locale is applied to the base context's resources before setContentView, so the
        // layout and strings inflated next resolve in the chosen language.
        if (DeviceUtils.checkNotNull(mNewLanguageCode)) {
            Locale locale = new Locale(mNewLanguageCode);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        }
        setContentView(R.layout.activity_media_pack);
        // getExtras returns null when the intent has no extras; the exception that follows is
        // caught and bMedia keeps its default of true.
        try {
            Bundle b = getIntent().getExtras();
            bMedia = b.getBoolean(AppConstants.KEY_MEDIA, true);
        } catch (Exception e) {
            Log_E("onCreate Exception " + e);
        }
        mInstallationId = db.getRegister().getInstallationId();
        Log_D("onCreate mInstallationId " + mInstallationId);
        // Binding must follow setContentView, because views are found in the window's decor view,
        // and must precede initializeViews and loadMpListDb, which use the bound fields.
        ButterKnife.bind(this);
        initializeViews();
        loadMpListDb();
    }

    private void initializeViews() {
        ivMenu.setVisibility(View.VISIBLE);
        if (bMedia) {
            tvTitle.setText(this.getResources().getString(R.string.watch_listen));
        } else {
            tvTitle.setText(this.getResources().getString(R.string.read));
        }

        mSwipeRefreshLayout.setColorSchemeResources(R.color.text_blue);
        // A pull starts the sync chain; the spinner is stopped only through dismissProgressDialog
        // when the chain ends.
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        Log_D("onRefresh Called");
                       callHPRegularSyncApi();
                    }
                }
        );
    }

    @OnClick({R.id.iv_back, R.id.iv_home, R.id.mp_iv_menu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                backMethod();
                break;
            // These flags clear the whole task so HomeActivity becomes its only activity instead
            // of stacking on top of this one.
            case R.id.iv_home:   //Home
                Intent homeIntent = new Intent(this, HomeActivity.class);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(homeIntent);
                break;
            case R.id.mp_iv_menu:  //Ham Menu
                additionalMediaInfoDialog();
                break;
        }
    }

    /**
     * Reads every stored pack, keeps those matching bMedia through getMpByType, and builds a fresh
     * adapter each call, so a reload after any response shows the database as it now stands.
     */
    private void loadMpListDb() {
        List mediaPackListDb = db.getMediaPackList();
        Log_D("loadMpListDb mediaPackListDb " + mediaPackListDb.size());
        List mediaPackList = HpApplication.getMpByType(mediaPackListDb, bMedia);
        Log_D("loadMpListDb mediaPackList " + mediaPackList.size());
        MpAdapter mpAdapter = new MpAdapter(MediaPackActivity.this, mediaPackList, mInstallationId, bMedia);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // set the adapter
        recyclerView.setAdapter(mpAdapter);
    }


    /**
     * Not cancelable, so back presses and outside taps cannot hide it while the activation request
     * is pending.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Also stops the swipe spinner, so one call ends either the refresh path or the submit path.
     */
    private void dismissProgressDialog() {
        Log_E("dismissProgressDialog ");
        mSwipeRefreshLayout.setRefreshing(false);
        if (progressDialog != null){
            progressDialog.dismiss();
        }
    }

    /**
     * This activity is passed as the listener, so the result arrives in onMPDetailsResponse.
     */
    private void callItemDetailsApi(String mPackIds) {
        Log_D("callItemDetailsApi mPackIds " + mPackIds);
        MPDetailsApi mlItemDetailsApi = new MPDetailsApi(this, mInstallationId, mLanguageCode, mPackIds);
        mlItemDetailsApi.execute("");
    }

    /**
     * A null response or the literal text "IOException" means a timeout; otherwise the status
     * picks a toast, with AM01 and any unrecognised status showing none. An exception here, such
     * as from a null status, is only logged, and the list reload and dismissal below run on every
     * path.
     */
    @Override
    public void onMPDetailsResponse(String mResponse, String mStatus) {

        try {
            Log_E("mLItemDetailsResponse mStatus " + mStatus + " mResponse " + mResponse);
            if (mResponse == null) {
                DisplayToast(getResources().getString(R.string.internet_timeout));
            } else if (mResponse.equalsIgnoreCase("IOException")) {
                DisplayToast(getResources().getString(R.string.internet_timeout));
            } else {
                if (mStatus.equalsIgnoreCase(ApiConstants.Status_AM01)) {
                    // success: nothing to show
                } else if (mStatus.equalsIgnoreCase(ApiConstants.Status_AM02)) { //Status_AM02
                    DisplayToast(getResources().getString(R.string.invalid_input_parameters));
                } else if (mStatus.equalsIgnoreCase(ApiConstants.Status_AM03)) { //Status_AM03
                    DisplayToast(getResources().getString(R.string.invalid_installation_id));
                } else if (mStatus.equalsIgnoreCase(ApiConstants.Status_AM04)) { //Status_AM04
                    DisplayToast(getResources().getString(R.string.invalid_lang_code));
                } else if (mStatus.equalsIgnoreCase(ApiConstants.Status_AM05)) { //Status_AM05
                    DisplayToast(getResources().getString(R.string.some_error_occurred));
                }
            }
        } catch (Exception e) {
            Log_D("Exception mStatus " + mStatus);
        }
        loadMpListDb();
        dismissProgressDialog();
    }

    /**
     * Sends the stored master sync date; on success the list reloads at once, and a failure only
     * ends the chain.
     */
    private void callHPRegularSyncApi() {
        HPRegularSyncPresenter mHPRegularSyncPresenter = new HPRegularSyncPresenter(new HPRegularSyncListener() {
            @Override
            public void success(String mResponse, boolean bCallMpDetail, String mPackIds) {
                Log_E("callHPRegularSyncApi success bCallMpDetail " + bCallMpDetail + " mPackIds " + mPackIds);
                loadMpListDb();
                // For example, bCallMpDetail true with mPackIds "" takes the else branch and ends
                // the chain instead of starting a master sync.
                if (bCallMpDetail == true && !mPackIds.equalsIgnoreCase("")) {
                    callMasterSync();
                } else {
                    dismissProgressDialog();
                }
            }
            @Override
            public void failure(String mResponse, String mStatus, String mErrorMessage) {
                Log_E("callHPRegularSyncApi failure ");
                dismissProgressDialog();
            }
        });
        mHPRegularSyncPresenter.getHPRegularSync(MediaPackActivity.this, mInstallationId,
                mLanguageCode, mMasterSyncDate);
    }

    /**
     * The result arrives in hpMasterSyncResponse, which this activity implements.
     */
    private void callMasterSync() {
        Log_D("callMasterSync");
        HpMasterSyncApi hpMasterSyncApi = new HpMasterSyncApi(this, mInstallationId, mLanguageCode);
        hpMasterSyncApi.execute("");
    }

    @Override
    public void hpMasterSyncResponse(String mResponse, String mStatus, boolean bCallMlItemDetail, String mPackItems) {
        Log_D("hpMasterSyncResponse mResponse " + mResponse);
        Log_E("hpMasterSyncResponse mStatus " + mStatus + " bCallMlItemDetail " + bCallMlItemDetail + " mPackItems " + mPackItems);
        // Read before any branch so that a later refresh sends the date saved by this sync, even
        // when the response reports a failure.
        mMasterSyncDate = db.getUserData(DbConstants.COL_VALUE_MasterSyncDate).getValue();
        Log_D("hpMasterSyncResponse mMasterSyncDate " + mMasterSyncDate);
        loadMpListDb();
        if (!DeviceUtils.checkNotNull(mResponse)) {
            DisplayToast(getResources().getString(R.string.internet_timeout));
            dismissProgressDialog();
        } else if (mResponse.equalsIgnoreCase("IOException")) {
            DisplayToast(getResources().getString(R.string.internet_timeout));
            dismissProgressDialog();
        } else {
            // Only status HE01 with the flag set and non-empty items continues to the details
            // request; every other outcome ends the chain.
            if (mStatus.equalsIgnoreCase(ApiConstants.Status_HE01)) {
                if (bCallMlItemDetail == true && !mPackItems.equalsIgnoreCase("") ) {
                    Log_E("hpMasterSyncResponse bCallMlItemDetail " + bCallMlItemDetail);
                    callItemDetailsApi(mPackItems);
                } else {
                    dismissProgressDialog();
                }
            } else {
                dismissProgressDialog();
            }
        }
    }

    private void backMethod(){
        finish();
    }

    @Override
    public void onBackPressed() {
        backMethod();
    }

    /**
     * OK closes this notice and opens the activation-code dialog; Cancel only closes it.
     */
    private void additionalMediaInfoDialog() {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setMessage(this.getResources().getString(R.string.additional_media_info))
                .setCancelable(false)
                .setPositiveButton(this.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        activationCodeDialog();
                    }
                })
                .setNegativeButton(this.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = b.create();
        alert.show();
    }

    protected void activationCodeDialog() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        LayoutInflater linf = LayoutInflater.from(this);
        final View inflator = linf.inflate(R.layout.dialog_activate_code, null);
        alertDialogBuilder.setView(inflator);
        String strTitle = getResources().getString(R.string.submit_media_activation_code);
        alertDialogBuilder.setTitle(strTitle);
        alertDialogBuilder.setCancelable(false);

        // Each field holds one part of the code; watchers are attached to the first two only, with
        // positions 1 and 2.
        final EditText eText1 = (EditText) inflator.findViewById(R.id.dialog_act_code_entry_edittext1);
        final EditText eText2 = (EditText) inflator.findViewById(R.id.dialog_act_code_entry_edittext2);
        final EditText eText3 = (EditText) inflator.findViewById(R.id.dialog_act_code_entry_edittext3);
        ActiCodeTextWatcher mActCodeTextWatcher = new ActiCodeTextWatcher(eText1, eText2, eText3, 1, true);
        eText1.addTextChangedListener(mActCodeTextWatcher);
        mActCodeTextWatcher = new ActiCodeTextWatcher(eText1, eText2, eText3, 2, true);
        eText2.addTextChangedListener(mActCodeTextWatcher);

        // set positive button: its click is handled after the dialog is shown
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.ok), null);

        // set negative button: cancel the dialog
        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });

        // The positive button was given a null listener, and its handler is attached after show(),
        // because getButton returns the button only once the dialog is shown. A listener set
        // directly on the button also keeps the dialog open when validation fails or the device is
        // offline.
        final AlertDialog alertDialog = alertDialogBuilder.create();
        // show alert
        alertDialog.show();

        final Button okButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked before validation; when offline, a toast is shown and
                // the dialog stays open for another try.
                if (isOnline()) {
                    if (validateCode(eText1, eText2, eText3)) {
                        alertDialog.cancel();
                        // For example, "ab12 ", "CD34" and "ef56" become "ab12-CD34-ef56" after
                        // trimming.
                        String mActvationCode = eText1.getText().toString().trim() + "-"
                                + eText2.getText().toString().trim() + "-"
                                + eText3.getText().toString().trim();
                        callSubmitActivationMp(mActvationCode);
                    }
                } else {
                    DisplayToast(getResources().getString(R.string.check_internet));
                }
            }
        });
    }

    /**
     * The dialog shown here is dismissed by hpMpActCodeApiResponse, or by onMPDetailsResponse when
     * the chain continues.
     */
    private void callSubmitActivationMp(String mActvationCode) {
        Log_D("callSubmitActivationMp");
        showProgressDialog();
        HpMpActCodeApi hpMpActCodeApi = new HpMpActCodeApi(this, mInstallationId, mLanguageCode, mActvationCode);
        hpMpActCodeApi.execute("");
    }

    /**
     * Checks the parts in order and stops at the first failure: each must be non-empty and at
     * least 4 characters after trimming, with no upper limit. For example, "ABCD", "12", "WXYZ"
     * fails at the second part, shows the invalid-code toast, focuses the second field and returns
     * false.
     */
    public boolean validateCode(EditText mEditText1, EditText mEditText2, EditText mEditText3) {
        // true while a validation failure has been found
        boolean bValidation = true;

        String mCode1 = mEditText1.getText().toString().trim();
        String mCode2 = mEditText2.getText().toString().trim();
        String mCode3 = mEditText3.getText().toString().trim();

        int mCodeLength1 = mCode1.length();
        int mCodeLength2 = mCode2.length();
        int mCodeLength3 = mCode3.length();

        String mActvationCode = mCode1 + "-" + mCode2 + "-" + mCode3;
        Log_D("validateCode mCode1 " + mCode1 + " mCode2 " + mCode2 + " mCode3 " + mCode3 +
                " mCodeLength1 " + mCodeLength1 + " mCodeLength2 " + mCodeLength2 + " mCodeLength3 "
                + mCodeLength3 + " mActvationCode " + mActvationCode);
        View view = null;

        if (TextUtils.isEmpty(mCode1)) {
            DisplayToast(getResources().getString(R.string.please) + " " +
                    getResources().getString(R.string.enter_activation_code));
            view = mEditText1;
        } else if (mCodeLength1 < 4) {
            DisplayToast(getResources().getString(R.string.invalid_activation_code));
            view = mEditText1;
        } else if (TextUtils.isEmpty(mCode2)) {
            DisplayToast(getResources().getString(R.string.please) + " " +
                    getResources().getString(R.string.enter_activation_code));
            view = mEditText2;
        } else if (mCodeLength2 < 4) {
            DisplayToast(getResources().getString(R.string.invalid_activation_code));
            view = mEditText2;
        } else if (TextUtils.isEmpty(mCode3)) {
            DisplayToast(getResources().getString(R.string.please) + " " +
                    getResources().getString(R.string.enter_activation_code));
            view = mEditText3;
        } else if (mCodeLength3 < 4) {
            DisplayToast(getResources().getString(R.string.invalid_activation_code));
            view = mEditText3;
        } else {
            bValidation = false;
        }

        // Every failing branch above sets view, so it is non-null here.
        if (bValidation) {
            view.requestFocus();
            Log_E("validateCode validation failed ");
        } else {
            Log_E("validateCode call acValidationApi ");
        }
        // bValidation is true when a failure was found, so it is negated to return true for a
        // valid code.
        return !bValidation;
    }

    /**
     * A timeout, any status other than HG01, or HG01 without the flag or pack ids reloads the list
     * and ends the chain; HG01 with pack ids goes on to the details request.
     */
    @Override
    public void hpMpActCodeApiResponse(String mResponse, String mStatus, boolean bCallMlItemDetail, String mPackIds) {
        Log_D("hpMpActCodeApiResponse mResponse " + mResponse);
        Log_E("hpMpActCodeApiResponse mStatus " + mStatus + " bCallMlItemDetail " + bCallMlItemDetail + " mPackIds " + mPackIds);
        if (mResponse == null) {
            DisplayToast(getResources().getString(R.string.internet_timeout));
            loadMpListDb();
            dismissProgressDialog();
        } else if (mResponse.equalsIgnoreCase("IOException")) {
            DisplayToast(getResources().getString(R.string.internet_timeout));
            loadMpListDb();
            dismissProgressDialog();
        } else {
            if (mStatus.equalsIgnoreCase(ApiConstants.Status_HG01)) {
                if (bCallMlItemDetail == true && !mPackIds.equalsIgnoreCase("")) {
                    Log_E("hpMpActCodeApiResponse bCallMlItemDetail " + bCallMlItemDetail);
                    callItemDetailsApi(mPackIds);
                } else {
                    loadMpListDb();
                    dismissProgressDialog();
                }
            } else {
                loadMpListDb();
                dismissProgressDialog();
            }
        }
    }

    /**
     * getActiveNetworkInfo is null with no active network, and a network still connecting also
     * counts as online.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


    /**
     * Uses the application context, and any exception is swallowed so a failed toast never
     * interrupts the caller.
     */
    public void DisplayToast(String mNotice) {
        try {
            Toast.makeText(this.getApplicationContext(), mNotice, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    public void Log_D(String log_value) {
        HpApplication.HpLog_D(TAG, LOGTAG + log_value);
    }

    public void Log_E(String log_value) {
        HpApplication.HpLog_E(TAG, LOGTAG + log_value);
    }
}
