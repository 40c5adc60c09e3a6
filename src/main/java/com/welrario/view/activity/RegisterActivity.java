/*
 * Collects the user's first name, last name, e-mail and mobile, plus an optional option pack, and
 * registers them with the server through HPRegistrationApi, together with the activation code,
 * registration id, country code and language read once in onCreate. The option packs come from the
 * stored country list for the stored country code. The dialog's OptionMpAdapter reports a pick
 * back through OnUpdateMp, which sets the id that is sent. Submit validates the fields first and
 * checks connectivity second, then shows progress and disables itself until hpRegistrationResponse
 * turns it back on. That response either opens home or shows a toast.
 */
package com.welrario.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.apimethods.HPRegistrationApi;
import com.welrario.helper.DatabaseHelper;
import com.welrario.helper.DbConstants;
import com.welrario.model.Countries;
import com.welrario.model.OptMPacks;
import com.welrario.utilities.DeviceUtils;
import com.welrario.view.adapter.OptionMpAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * this class is for Registration screen.It takes the user's details for the stored activation
 * code, country and language, registers with the server and navigates to home page if successful
 * otherwise shows error msg.
 */
public class RegisterActivity extends Activity implements HPRegistrationApi.HPRegistrationListener, OptionMpAdapter.OnUpdateMpListener {

    private static final String LOG_TAG = "RegisterActivity ";
    private static final String TAG = "WelraRio";
    DatabaseHelper db;
    EditText etFirstName, etLastName, etEmail, etMobile;
    TextView tvOption, tvSubmit;
    RelativeLayout rlProgress;
    AlertDialog alertDialog;
    // option packs offered by the stored country, may be empty
    List<OptMPacks> optMPacksList = new ArrayList<>();
    /**
     * mMemMPCounIds stays empty unless a pack is picked in the dialog, and the empty value is sent
     * as it is.
     */
    String mActiCode = "", mRegistrationId = "", mCountryCode = "", mMemMPCounIds = "";
    String mLanguageCode = "", mNewLanguageCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        db = new DatabaseHelper(getApplicationContext());
        // get values from DB, stored by activation and the country screen
        mActiCode = db.getUserData(DbConstants.COL_VALUE_ACTIVATION_CODE).getValue();
        mRegistrationId = db.getUserData(DbConstants.COL_VALUE_REGISTRATION_ID).getValue();
        mCountryCode = db.getUserData(DbConstants.COL_VALUE_COUNTRY_CODE).getValue();
        String mCounLanguages = db.getUserData(DbConstants.COL_VALUE_COUN_LANG).getValue();

        // Country codes match without regard to case, and a match whose packs are null leaves the
        // list unchanged. If several countries match, the last one with packs wins.
        for (Countries country : HpApplication.getCountryListDB(mCounLanguages)) {
            if (country.getCCode().equalsIgnoreCase(mCountryCode) && country.getOptMPacks() != null) {
                optMPacksList = country.getOptMPacks();
            }
        }
        // optMPacksList is never null here, because it starts as an empty list and is only
        // replaced by a non-null one.
        Log_E("onCreate mCountryCode " + mCountryCode + " optMPacksList " + optMPacksList.size());

        mLanguageCode = HpApplication.getLanguageCode(getApplicationContext());
        mNewLanguageCode = HpApplication.getNewLangCode(mLanguageCode);
        Log_D("onCreate mLanguageCode " + mLanguageCode + " mNewLanguageCode " + mNewLanguageCode);

        // set language
        if (DeviceUtils.checkNotNull(mNewLanguageCode)) {
            // This runs before setContentView so that the layout inflates with strings in the
            // chosen language.
            Locale locale = new Locale(mNewLanguageCode);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        }
        setContentView(R.layout.activity_register);

        // initalize views and buttons
        etFirstName = findViewById(R.id.reg_et_first_name);
        etLastName = findViewById(R.id.reg_et_last_name);
        etEmail = findViewById(R.id.reg_et_email);
        etMobile = findViewById(R.id.reg_et_mobile);
        tvOption = findViewById(R.id.reg_tv_option);
        tvSubmit = findViewById(R.id.reg_tv_submit);
        rlProgress = findViewById(R.id.reg_relay_progress);

        // The option field shows only when the country offers option packs.
        if (optMPacksList.size() > 0) {
            tvOption.setVisibility(View.VISIBLE);
            tvOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    optionDialog();
                }
            });
        } else {
            tvOption.setVisibility(View.GONE);
        }

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log_E("onCreate tvSubmit onclick");
                // An offline device only gets the connectivity toast once every field has passed
                // validation.
                if (validateFields()) {
                    if (!HpApplication.isOnline(getApplicationContext())) {
                        DisplayToast(getResources().getString(R.string.check_internet));
                    } else {
                        callHPRegistrationApi();
                    }
                }
            }
        });
    }

    /**
     * Checks the fields in screen order; the first empty field or a malformed e-mail shows its
     * message and takes the focus.
     */
    public boolean validateFields() {
        // focusView is the failure flag: it stays null only when every check passes, and mNotice
        // is read only when focusView is set.
        View focusView = null;
        String mNotice = "";

        if (TextUtils.isEmpty(etFirstName.getText().toString().trim())) {
            mNotice = getResources().getString(R.string.register_enter_first_name);
            focusView = etFirstName;
        } else if (TextUtils.isEmpty(etLastName.getText().toString().trim())) {
            mNotice = getResources().getString(R.string.register_enter_last_name);
            focusView = etLastName;
        } else if (TextUtils.isEmpty(etEmail.getText().toString().trim())) {
            mNotice = getResources().getString(R.string.register_enter_email);
            focusView = etEmail;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString().trim()).matches()) {
            mNotice = getResources().getString(R.string.register_invalid_email);
            focusView = etEmail;
        } else if (TextUtils.isEmpty(etMobile.getText().toString().trim())) {
            mNotice = getResources().getString(R.string.register_enter_mobile);
            focusView = etMobile;
        }

        if (focusView != null) {
            DisplayToast(mNotice);
            focusView.requestFocus();
            Log_E("validateFields validation failed ");
            return false;
        }
        return true;
    }

    // register online
    private void callHPRegistrationApi() {
        // The progress view is hidden again in hpRegistrationResponse.
        rlProgress.setVisibility(View.VISIBLE);
        // Disabling submit stops a second tap from starting another request while one is still
        // pending.
        tvSubmit.setEnabled(false);
        // The fields are trimmed again here, so the values sent are the same ones validation
        // checked. The stored mLanguageCode is sent, not the mapped mNewLanguageCode.
        new HPRegistrationApi(this, mActiCode, etFirstName.getText().toString().trim(), etLastName.getText().toString().trim(),
                etEmail.getText().toString().trim(), etMobile.getText().toString().trim(), mCountryCode, mLanguageCode,
                mRegistrationId, mMemMPCounIds).execute("");
    }

    @Override
    public void hpRegistrationResponse(String msgString, String mStatus, boolean bRegistered) {
        Log_E("hpRegistrationResponse mStatus " + mStatus + " bRegistered " + bRegistered);

        rlProgress.setVisibility(View.GONE);
        tvSubmit.setEnabled(true);

        // A null message or "IOException" is shown as a timeout; any other failure is turned into
        // text from mStatus by errorFoundInResponse.
        if (bRegistered) {
            callHomeScreen();
        } else if (msgString == null || msgString.equalsIgnoreCase("IOException")) {
            DisplayToast(getResources().getString(R.string.internet_timeout));
        } else {
            DisplayToast(HpApplication.errorFoundInResponse(RegisterActivity.this, mStatus));
        }
    }

    // list of the country's option packs, the chosen one ticked
    private void optionDialog() {
        View promptsView = LayoutInflater.from(this).inflate(R.layout.dialog_register, null);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setView(promptsView);
        // The alertDialog field is replaced each time the dialog opens, and this dialog is handed
        // to the adapter below.
        alertDialog = mBuilder.create();
        // The transparent window background lets the inflated layout's own background show instead
        // of the dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        ListView listView = promptsView.findViewById(R.id.dialog_reg_listView);
        TextView tvTitle = promptsView.findViewById(R.id.dialog_reg_tv_title);
        TextView tvCancel = promptsView.findViewById(R.id.dialog_reg_tv_cancel);
        // The current mMemMPCounIds is passed in, so reopening the dialog reflects the last pick.
        listView.setAdapter(new OptionMpAdapter(this, optMPacksList, mMemMPCounIds, alertDialog));
        tvTitle.setText(getResources().getString(R.string.register_select_option));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    @Override
    public void OnUpdateMp(String mMemMPCounId, String name, int pos) {
        Log_D("OnUpdateMp mMemMPCounId " + mMemMPCounId + " pos " + pos);
        // Each pick replaces the previous one, and it is used on the next submit; pos is only
        // logged.
        mMemMPCounIds = mMemMPCounId;
        tvOption.setText(name);
    }

    // open home screen
    private void callHomeScreen() {
        Intent in = new Intent(this, HomeActivity.class);
        // No flags are set, so the screen below stays in the task, while finish() removes this one
        // so Back from home does not return here.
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
