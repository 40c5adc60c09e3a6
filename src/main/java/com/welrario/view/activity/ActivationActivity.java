package com.welrario.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.apimethods.HPACValidationApi;
import com.welrario.helper.DatabaseHelper;
import com.welrario.helper.DbConstants;
import com.welrario.utilities.DeviceUtils;
import com.welrario.view.customview.ActiCodeTextWatcher;

import java.util.Locale;

/**
 * this class is for Activation screen.It validates the activation code with the server and opens
 * registration, home or the country screen by the result, otherwise shows error msg.
 */
public class ActivationActivity extends Activity implements HPACValidationApi.HPACValidationListener {

    private static final String LOG_TAG = "ActivationActivity ";
    private static final String TAG = "WelraRio";
    /**
     * Each of the three code parts needs at least this many characters after trimming.
     */
    private static final int MIN_CODE_PART_LENGTH = 4;
    DatabaseHelper db;
    EditText eText1, eText2, eText3;
    TextView tvSubmit;
    RelativeLayout rlProgress;
    String mRegistrationId = "";
    String mLanguageCode = "", mNewLanguageCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        db = new DatabaseHelper(getApplicationContext());
        // The registration id is sent with the code, as the renewal screen reads it.
        mRegistrationId = db.getUserData(DbConstants.COL_VALUE_REGISTRATION_ID).getValue();

        mLanguageCode = HpApplication.getLanguageCode(getApplicationContext());
        mNewLanguageCode = HpApplication.getNewLangCode(mLanguageCode);
        Log_D("onCreate mLanguageCode " + mLanguageCode + " mNewLanguageCode " + mNewLanguageCode);

        // set language before the layout is inflated
        if (DeviceUtils.checkNotNull(mNewLanguageCode)) {
            Locale locale = new Locale(mNewLanguageCode);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        }
        setContentView(R.layout.activity_activation);

        // initalize views and buttons
        eText1 = (EditText) findViewById(R.id.act_code_entry_edittext1);
        eText2 = (EditText) findViewById(R.id.act_code_entry_edittext2);
        eText3 = (EditText) findViewById(R.id.act_code_entry_edittext3);
        tvSubmit = (TextView) findViewById(R.id.act_code_tv_submit);
        rlProgress = (RelativeLayout) findViewById(R.id.act_code_relay_progress);

        // Automatic edit text movement; bExpired false picks this screen's field ids
        eText1.addTextChangedListener(new ActiCodeTextWatcher(
                eText1, eText2, eText3, 1, false));
        eText2.addTextChangedListener(new ActiCodeTextWatcher(
                eText1, eText2, eText3, 2, false));
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log_D("onCreate tvSubmit onclick");
                // As on the renewal screen, the connectivity check runs before field validation.
                if (!HpApplication.isOnline(getApplicationContext())) {
                    DisplayToast(getResources().getString(R.string.check_internet));
                } else if (validateCode()) {
                    // three trimmed parts joined by "-", for example "ABCD-EFGH-IJKL"
                    String mActivationCode = eText1.getText().toString().trim() + "-" + eText2.getText().toString().trim() + "-" + eText3.getText().toString().trim();
                    callHPACValidationApi(mActivationCode);
                }
            }
        });
    }

    /**
     * Checks the parts in field order; the first empty or short part shows its message, takes
     * the focus and stops the call.
     */
    public boolean validateCode() {
        EditText[] eTexts = {eText1, eText2, eText3};
        for (EditText eText : eTexts) {
            String mCode = eText.getText().toString().trim();
            if (TextUtils.isEmpty(mCode)) {
                DisplayToast(getResources().getString(R.string.please) + " " + getResources().getString(R.string.enter_activation_code));
                eText.requestFocus();
                Log_E("validateCode validation failed ");
                return false;
            } else if (mCode.length() < MIN_CODE_PART_LENGTH) {
                DisplayToast(getResources().getString(R.string.invalid_activation_code));
                eText.requestFocus();
                Log_E("validateCode validation failed ");
                return false;
            }
        }
        Log_E("validateCode call acValidationApi ");
        return true;
    }

    // activate online
    private void callHPACValidationApi(String mActivationCode) {
        // The progress view is hidden again in hpACValidationResponse.
        rlProgress.setVisibility(View.VISIBLE);
        tvSubmit.setEnabled(false);
        new HPACValidationApi(this, mActivationCode, mRegistrationId).execute("");
    }

    @Override
    public void hpACValidationResponse(String msgString, String mStatus, int callNextScreen) {
        Log_E("hpACValidationResponse mStatus " + mStatus + " callNextScreen " + callNextScreen);

        rlProgress.setVisibility(View.GONE);
        tvSubmit.setEnabled(true);

        // 1 registration, 2 home of an existing user, 3 country and language choice, 0 error
        if (callNextScreen == 1) {
            openScreen(RegisterActivity.class);
        } else if (callNextScreen == 2) {
            openScreen(HomeActivity.class);
        } else if (callNextScreen == 3) {
            openScreen(CountryActivity.class);
        } else if (msgString == null || msgString.equalsIgnoreCase("IOException")) {
            DisplayToast(getResources().getString(R.string.internet_timeout));
        } else {
            DisplayToast(HpApplication.errorFoundInResponse(ActivationActivity.this, mStatus));
        }
    }

    // open the next screen
    private void openScreen(Class<?> screen) {
        Intent in = new Intent(this, screen);
        // Clearing the task drops the not-activated home below this screen, so Back from the next
        // screen does not return to it.
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
        finish();
    }

    public void DisplayToast(String notice) {
        try {
            Toast.makeText(getApplicationContext(), notice, Toast.LENGTH_SHORT)
                    .show();
        } catch (Exception e) {

        }
    }

    public void Log_D(String log_value) {
        HpApplication.HpLog_D(TAG, LOG_TAG + log_value);
    }

    public void Log_E(String log_value) {
        HpApplication.HpLog_E(TAG, LOG_TAG + log_value);
    }

}
