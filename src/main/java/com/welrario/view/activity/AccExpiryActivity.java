/*
 * Lets a user with an expired account enter a renewal code split across three fields and submit it
 * for renewal. onCreate reads the stored registration and installation ids from the database,
 * applies the saved language as the default locale before inflating the layout, and wires up the
 * fields and the activate button. A tap checks connectivity, then validateCode, then joins the
 * three parts with hyphens and sends them with the installation id through HPACRenewalPresenter.
 * On success the returned expiry date is written to the register row and the home screen opens; on
 * failure a toast built from the status is shown, and the progress overlay is hidden in both
 * cases.
 */
package com.welrario.view.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.helper.DatabaseHelper;
import com.welrario.helper.DbConstants;
import com.welrario.model.Register;
import com.welrario.model.UserData;
import com.welrario.presenter.HPACRenewalPresenter;
import com.welrario.presenter.listener.HPACRenewalListener;
import com.welrario.utilities.DeviceUtils;
import com.welrario.view.customview.ActiCodeTextWatcher;

import java.util.Locale;

/**
 * this class is for Account Expiry screen.It checks the renewal code and navigates to home page if renewal code is successful otherwise shows error msg.
 * 
 */
public class AccExpiryActivity extends Activity {

    private static final String LOG_TAG = "AccExpiryActivity ";
    private static final String TAG = "N21Mobile";
    DatabaseHelper db;
    EditText eText1, eText2, eText3;
    RelativeLayout rlActivate;
    ProgressDialog progressDialog;
    RelativeLayout rlProgress;
    /**
     * In this group only mRegistrationId and mInstallationId are assigned (in onCreate); the
     * others keep their empty-string defaults.
     */
    String mInstallationId = "", mCounUrl = "", mRegistrationId = "", mUserName = "", mDecryptedPassword = "",
            mLastSyncDate = "", mNotifServType = "", mCountryId = "", mMemIdDb = "";
    String mLanguageCode = "", mNewLanguageCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The two user data rows and the register row must already exist, because their getters
        // are called with no null check.
        db = new DatabaseHelper(getApplicationContext());
        // get values from DB
        UserData userDataAct = db.getUserData(DbConstants.COL_VALUE_ACTIVATION_CODE);
        UserData userDataReg = db.getUserData(DbConstants.COL_VALUE_REGISTRATION_ID);
        Register register = db.getRegister();

        // The stored activation code is read only to be logged; the code that is submitted always
        // comes from the three fields.
        String mActivationCodeTemp = userDataAct.getValue();
        mRegistrationId = userDataReg.getValue();
        mInstallationId = register.getInstallationId();

        Log_E("onCreate mActivationCodeTemp " + mActivationCodeTemp + " mRegistrationId " + mRegistrationId);

        mLanguageCode = HpApplication.getLanguageCode(getApplicationContext());
        mNewLanguageCode = HpApplication.getNewLangCode(mLanguageCode);

        Log.d(TAG, "initializeControls mLanguageCode " + mLanguageCode + " mNewLanguageCode "
                + mNewLanguageCode);

        // set language
        if (DeviceUtils.checkNotNull(mNewLanguageCode)) {
            Locale locale = new Locale(mNewLanguageCode);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());

        }
        setContentView(R.layout.activity_acc_expiry);

        // initalize views and buttons
        eText1 = (EditText) findViewById(R.id.act_entry_edittext1);
        eText2 = (EditText) findViewById(R.id.act_entry_edittext2);
        eText3 = (EditText) findViewById(R.id.act_entry_edittext3);

        rlActivate = (RelativeLayout) findViewById(R.id.acc_rl_activate);
        rlProgress = (RelativeLayout) findViewById(R.id.acc_relay_progress);
        // Automatic edit text movement - in onCreate
        eText1.addTextChangedListener(new ActiCodeTextWatcher(
                eText1, eText2, eText3, 1, true));
        eText2.addTextChangedListener(new ActiCodeTextWatcher(
                eText1, eText2, eText3, 2, true));
        rlActivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log_E("onCreate rlRenew onclick");
                // Connectivity is checked before validation, so while offline only the internet
                // toast appears, even if the code is also invalid.
                if (!isOnline()) {
                    DisplayToast(getResources().getString(R.string.check_internet));
                    return;
                } else if (validateCode()) {
                    // Each part is trimmed the same way validateCode trims it, so "ABCD ", "1234",
                    // "WXYZ" becomes "ABCD-1234-WXYZ".
                    String mActivationCode = eText1.getText().toString().trim() + "-" + eText2.getText().toString().trim() + "-" + eText3.getText().toString().trim();
                    callHPACRenewalApi(mActivationCode);
                }
            }
        });
    }

    /**
     * Fields are checked in order 1, 2, 3, with the empty check before the length check, and the
     * first failure wins: one toast is shown and focus moves to that field. Each part needs at
     * least 4 characters after trimming, and no upper limit is applied here. For example, "ABCD",
     * "12", "" fails at field 2 with the invalid-code toast, and the empty third field is never
     * reported.
     */
    public boolean validateCode() {
        boolean cancel = false;
        View focusView = null;

        String mCode1 = eText1.getText().toString().trim();
        String mCode2 = eText2.getText().toString().trim();
        String mCode3 = eText3.getText().toString().trim();

        int mCodeLength1 = mCode1.length();
        int mCodeLength2 = mCode2.length();
        int mCodeLength3 = mCode3.length();

        // activation code
        String mActvationCode = mCode1 + "-" + mCode2 + "-" + mCode3;

        Log_D("validateCode mCode1 " + mCode1 + " mCode2 " + mCode2 + " mCode3 " + mCode3
                        + " mCodeLength1 " + mCodeLength1 + " mCodeLength2 " + mCodeLength2
                        + " mCodeLength3 " + mCodeLength3
                        + " mActvationCode " + mActvationCode
        );
        if (TextUtils.isEmpty(mCode1)) {
            DisplayToast(getResources().getString(R.string.please) + " " + getResources().getString(R.string.enter_activation_code));

            cancel = true;
            focusView = eText1;
        } else if (mCodeLength1 < 4) {
            DisplayToast(getResources().getString(R.string.invalid_activation_code));

            cancel = true;
            focusView = eText1;
        } else if (TextUtils.isEmpty(mCode2)) {
            DisplayToast(getResources().getString(R.string.please) + " " + getResources().getString(R.string.enter_activation_code));

            cancel = true;
            focusView = eText2;
        } else if (mCodeLength2 < 4) {
            DisplayToast(getResources().getString(R.string.invalid_activation_code));

            cancel = true;
            focusView = eText2;
        } else if (TextUtils.isEmpty(mCode3)) {
            DisplayToast(getResources().getString(R.string.please) + " " + getResources().getString(R.string.enter_activation_code));

            cancel = true;
            focusView = eText3;
        } else if (mCodeLength3 < 4) {
            DisplayToast(getResources().getString(R.string.invalid_activation_code));

            cancel = true;
            focusView = eText3;
        } else {
            cancel = false;
        }


        // focusView is non-null whenever cancel is true, because every failing branch sets both.
        if (cancel) {
            focusView.requestFocus();
            Log_E("validateCode validation failed ");
            return false;
        } else {
            Log_E("validateCode call acValidationApi ");
            return true;
        }
    }

    // activate online
    private void callHPACRenewalApi(String mActivationCode) {
        // Both callbacks hide the overlay that was shown before the request, so it never stays up
        // after a response.
        HPACRenewalPresenter hpRenewal = new HPACRenewalPresenter(new HPACRenewalListener() {
            @Override
            public void success(String mResponse, String mStatus, String mExpirydate) {
                Log_E("callHPACRenewalApi success ");

                rlProgress.setVisibility(View.GONE);

                // The register row is read again to get the user id whose expiry_date column is
                // updated.
                Register register = db.getRegister();

                HpApplication.updateUserAuthStatus(getApplicationContext(), "");

                Log_E("callHPACRenewalApi userId: " + register.getUserId() + " mExpirydate: " + mExpirydate);

                // The home screen opens only if the column update reports success; otherwise the
                // overlay is already hidden and the user stays on this screen with no message.
                if (db.updateRegisterColumn(register.getUserId(), "expiry_date", mExpirydate)) {
                    // home screen
                    callHomeScreen();
                }
            }

            @Override
            public void failure(String mResponse, String mStatus, String mErrorMessage) {
                Log_E("callHPACRenewalApi failure ");

                rlProgress.setVisibility(View.GONE);

                DisplayToast(HpApplication.errorFoundInResponse(AccExpiryActivity.this, mStatus));
            }
        });

        // The overlay is shown before the request starts, so it is already visible when either
        // callback hides it.
        rlProgress.setVisibility(View.VISIBLE);

        hpRenewal.getHPACRenewal(this, mInstallationId, mActivationCode);
    }

    protected void activationCodeDialog() {
    }

    // open home screen
    private void callHomeScreen() {
        // finish() removes this screen from the back stack, so pressing Back from the home screen
        // does not return here.
        Intent in = new Intent(this, HomeActivity.class);
        startActivity(in);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log_D("onPause finish activity");
    }

    /**
     * Returns true when there is an active network that is connected or still connecting, so a
     * connecting network counts as online; no active network returns false.
     */
    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Any exception thrown while building or showing the toast is caught and dropped, so callers
     * never see one.
     */
    public void DisplayToast(String notice) {
        try {
            Toast.makeText(getApplicationContext(), notice, Toast.LENGTH_SHORT)
                    .show();
        } catch (Exception e) {

        }
    }


    /**
     * Both log helpers put the LOG_TAG prefix in front of the message and log it under the shared
     * TAG.
     */
    public void Log_D(String log_value) {
        HpApplication.HpLog_D(TAG, LOG_TAG + log_value);
    }

    public void Log_E(String log_value) {
        HpApplication.HpLog_E(TAG, LOG_TAG + log_value);
    }

}
