/*
 * Picks the first screen the app shows at startup. onCreate reads the stored activation,
 * registration, country and language values from the local database and caches them in fields. It
 * switches the locale when a mapped language code exists. On API levels above 22 it checks storage
 * and then camera permission before routing; below that it routes at once. Permission answers come
 * back through onRequestPermissionsResult and the two denial dialogs, which resume the same chain.
 * Routing runs through verifyVersionMethod into callNextScreen, which opens one of four activities
 * and finishes this one.
 */
package com.welrario.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.helper.DatabaseHelper;
import com.welrario.helper.DbConstants;
import com.welrario.model.Countries;
import com.welrario.model.Languages;
import com.welrario.model.UserData;
import com.welrario.utilities.DeviceUtils;

import java.util.List;
import java.util.Locale;

public class SplashActivity extends Activity {

    private static final String TAG = "WelraRio";
    private static final String LOGTAG = "SplashActivity ";
    /**
     * Values read from the database in onCreate. The empty-string defaults are overwritten there,
     * so later routing sees whatever getValue returned.
     */
    String mActivationCode = "", mRegistrationId = "", mCounLanguages = "";
    String mCountryCodeApi = "", mLanguageCodeApi = "";
    /**
     * Language code supplied by HpApplication and its mapped form. Only the mapped form drives the
     * locale change.
     */
    String mLanguageCode = "", mNewLanguageCode = "";
    SharedPreferences sharedPref;
    /**
     * Created in onCreate and used again in callNextScreen to read the registered user id and to
     * persist an automatically chosen country and language.
     */
    DatabaseHelper db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            db = new DatabaseHelper(getApplicationContext());
        } catch (NullPointerException e) {
            Log_E("onCreate NullPointerException " + e);
        }
        // Five separate lookups by key. Their values are cached in fields because callNextScreen
        // and callCountryScreen may run much later, from permission callbacks, after onCreate has
        // returned.
        UserData UserDataAc = db.getUserData(DbConstants.COL_VALUE_ACTIVATION_CODE);
        UserData UserDataR = db.getUserData(DbConstants.COL_VALUE_REGISTRATION_ID);
        UserData UserDataCL = db.getUserData(DbConstants.COL_VALUE_COUN_LANG);
        UserData UserDataCo = db.getUserData(DbConstants.COL_VALUE_COUNTRY_CODE);
        UserData UserDataLa = db.getUserData(DbConstants.COL_VALUE_LANGUAGE_CODE);

        mActivationCode = UserDataAc.getValue();
        mRegistrationId = UserDataR.getValue();
        mCounLanguages = UserDataCL.getValue();
        mCountryCodeApi = UserDataCo.getValue();
        mLanguageCodeApi = UserDataLa.getValue();
        // Activation code and registration id are credentials, so only their presence is logged
        Log_E("onCreate mActivationCode set " + DeviceUtils.checkNotNull(mActivationCode)
                + " mRegistrationId set " + DeviceUtils.checkNotNull(mRegistrationId)
                + " mCounLanguages " + mCounLanguages + " mCountryCodeApi " + mCountryCodeApi + " mLanguageCodeApi " + mLanguageCodeApi);
        mLanguageCode = HpApplication.getLanguageCode(getApplicationContext());
        mNewLanguageCode = HpApplication.getNewLangCode(mLanguageCode);
        Log.d(TAG, "initializeControls mLanguageCode " + mLanguageCode + " mNewLanguageCode " + mNewLanguageCode);
        // The locale is switched only when a mapped code exists, and before setContentView, so the
        // layout's strings are resolved in that language.
        if (DeviceUtils.checkNotNull(mNewLanguageCode)) {
            Locale locale = new Locale(mNewLanguageCode);
            // setDefault changes the default locale for the whole process, not only for this
            // activity.
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
        setContentView(R.layout.activity_splash);
        HpApplication.initializeSharedPref(getApplicationContext());

        // Looked up before any permission request because onRequestPermissionsResult anchors its
        // Snackbar on coordinatorLayoutView.
        frameLayout = findViewById(R.id.splash_frameLayout);
        coordinatorLayoutView = findViewById(R.id.splash_CoordinatorLayout);

        // Each check that is not yet granted starts a request and returns false, so the chain
        // stops here and continues in onRequestPermissionsResult. Example: storage is granted but
        // camera is not, so checkPermissionRequest2 requests camera and returns false, and routing
        // waits for the camera result.
        if (isMarshMallow()) {
            Log.e(TAG, "onCreate isMarshMallow true call checkPermissionRequest1()");
            boolean bsuccess = checkPermissionRequest1();
            if (bsuccess) {
                Log.d(TAG, "onCreate storage bsuccess " + bsuccess + " call checkPermissionRequest2()");
                boolean bsuccess2 = checkPermissionRequest2();
                if (bsuccess2) {
                    Log.d(TAG, "onCreate camera bsuccess2 " + bsuccess2
                            + " call verifyVersionMethod()");
                    verifyVersionMethod();
                }
            }
        } else {
            Log.d(TAG, "onCreate isMarshMallow false call verifyVersionMethod() directly");
            verifyVersionMethod();
        }
    }

    /**
     * Routing does not depend on connectivity. Being offline only adds a short toast before
     * callNextScreen runs, and being online goes straight to it.
     */
    private void verifyVersionMethod() {
        if (!isOnline()) {
            DisplayToast(getResources().getString(R.string.check_internet));
            callNextScreen();

        } else {
            callNextScreen();
        }
    }

    /**
     * Decision order: with no activation code, HomeActivityNA opens. With an activation code and a
     * stored user id, HomeActivity opens. Otherwise the country list for mCounLanguages decides
     * between registration and the country screen.
     */
    private void callNextScreen() {
        if (DeviceUtils.checkNotNull(mActivationCode)) {
            Log_E("callNextScreen mActivationCode set, check mUserId");
            // The user id comes from the registration record and is read fresh here rather than
            // cached in onCreate.
            final String mUserId = db.getRegister().getUserId();
            if (DeviceUtils.checkNotNull(mUserId)) {
                Log_D("callNextScreen mUserId " + mUserId + " callHomeScreen ");
                callHomeScreen();
            } else {
                Log_D("callNextScreen mUserId " + mUserId + " callRegister or Country");
                List<Countries> countryListDB = HpApplication.getCountryListDB(mCounLanguages);
                Log_E("callNextScreen countryListDB size " + countryListDB.size());

                // A single available country is chosen automatically and persisted. With zero
                // countries the country screen opens, as with several.
                if (countryListDB.size() == 1) {
                    db.InsertUpdateUserData(new UserData(DbConstants.COL_VALUE_COUNTRY_CODE, countryListDB.get(0).getCCode()));
                    db.InsertUpdateUserData(new UserData(DbConstants.COL_VALUE_COUNTRY_NAME, countryListDB.get(0).getCountryName()));
                    List<Languages> languageListDB = countryListDB.get(0).getLanguages();

                    Log_E("callNextScreen languageListDB size " + languageListDB.size());
                    // With exactly one language, the language is persisted too and registration
                    // opens directly. Otherwise the country screen opens.
                    if (languageListDB.size() == 1) {
                        // Example: a list holding one country with one language stores four values
                        // (country code, country name, language code and language name), then
                        // registration opens without any choice screen.
                        db.InsertUpdateUserData(new UserData(DbConstants.COL_VALUE_LANGUAGE_CODE, countryListDB.get(0).getLanguages().get(0).getLangCode()));
                        db.InsertUpdateUserData(new UserData(DbConstants.COL_VALUE_LANGUAGE_NAME, countryListDB.get(0).getLanguages().get(0).getLangName()));
                        callRegister();
                    } else {
                        // callCountryScreen checks the codes cached in onCreate, not the country
                        // code just written above. It may still skip to registration if both codes
                        // were already stored at startup.
                        callCountryScreen();
                    }
                } else {
                    callCountryScreen();
                }
            }
        } else {
            Log_E("callNextScreen mActivationCode " + mActivationCode + " callHomeNA " );
            callHomeNA();
        }
    }

    /**
     * Each call method starts its activity and then finishes this one, so pressing Back on the
     * next screen does not return to the splash.
     */
    private void callHomeNA() {
        Intent intentHomeNA = new Intent(SplashActivity.this, HomeActivityNA.class);
        startActivity(intentHomeNA);
        finish();
    }

    private void callRegister() {
        Intent intentRegister = new Intent(SplashActivity.this, RegisterActivity.class);
        startActivity(intentRegister);
        finish();
    }

    /**
     * Registration opens directly when both codes read in onCreate pass
     * HpApplication.checkNotNull; otherwise the user chooses them on CountryActivity.
     */
    private void callCountryScreen() {
        if (HpApplication.checkNotNull(mCountryCodeApi)
                && HpApplication.checkNotNull(mLanguageCodeApi)) {
            callRegister();
        } else {
            Intent intentCountry = new Intent(SplashActivity.this, CountryActivity.class);
            startActivity(intentCountry);
            finish();
        }
    }

    private void callHomeScreen() {
        Intent intentHome = new Intent(SplashActivity.this, HomeActivity.class);
        startActivity(intentHome);
        finish();
    }

    /**
     * LOLLIPOP_MR1 is API 22, so true means API 23 or later, where dangerous permissions are
     * granted at run time.
     */
    private boolean isMarshMallow() {
        int version = android.os.Build.VERSION.SDK_INT;
        if (version > android.os.Build.VERSION_CODES.LOLLIPOP_MR1)
            return true;
        else
            return false;
    }

    /**
     * Returns true only when storage is already granted. Otherwise it starts the asynchronous
     * request and returns false, leaving the next step to onRequestPermissionsResult.
     */
    protected boolean checkPermissionRequest1() {
        boolean bsuccess;
        if (checkPermission(PERMISSION_Storage_CODE)) {
            Log.d(TAG, "checkPermissionRequest1 Permission already granted. ");
            bsuccess = true;
        } else {
            Log.d(TAG, "checkPermissionRequest1 Please request permission.");
            bsuccess = false;
            requestPermission(PERMISSION_Storage_CODE);
        }
        return bsuccess;
    }

    /**
     * Shown after storage is denied, and it cannot be dismissed without choosing a button. Retry
     * asks for storage again with the same request code, so the answer returns to the storage
     * case. The other button moves on to the camera check and routes only if camera is already
     * granted.
     */
    private void denyPermissionDialog1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.permission_denied));
        builder.setMessage(getResources().getString(R.string.permission_message_storage)).setCancelable(false).setPositiveButton(getResources().getString(R.string.permission_retry),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(SplashActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_Storage_CODE);
                    }
                }).setNegativeButton(getResources().getString(R.string.permission_imsure),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        boolean bsuccess = checkPermissionRequest2();
                        if (bsuccess) {
                            Log.d(TAG, "denyPermissionDialog1 "
                                    + bsuccess + " call verifyVersionMethod()");
                            verifyVersionMethod();
                        }
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Camera counterpart of the storage dialog. Retry requests camera again; the other button
     * routes through verifyVersionMethod, so declining camera still lets startup continue.
     */
    private void denyPermissionDialog2() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.permission_denied));
        builder.setMessage(getResources().getString(R.string.permission_camera_storage)).setCancelable(false).setPositiveButton(getResources().getString(R.string.permission_retry),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(SplashActivity.this,
                                new String[]{Manifest.permission.CAMERA}, PERMISSION_Camera_CODE);
                    }
                }).setNegativeButton(getResources().getString(R.string.permission_imsure),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        verifyVersionMethod();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The type serves both as the selector here and as the request code, so callers pass one of
     * the two PERMISSION constants.
     */
    private boolean checkPermission(int permissiontype) {
        Log.d(TAG, "checkPermission Please request permission " + permissiontype);
        if (permissiontype == PERMISSION_Storage_CODE) {
            return ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else if (permissiontype == PERMISSION_Camera_CODE) {
            return ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        }
        // Any other type reports not granted.
        return false;
    }

    /**
     * Types other than the two constants issue no request.
     */
    private void requestPermission(int permissiontype) {
        Log.d(TAG, "requestPermission " + permissiontype);
        if (permissiontype == PERMISSION_Storage_CODE) {
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_Storage_CODE);
        } else if (permissiontype == PERMISSION_Camera_CODE)
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA}, PERMISSION_Camera_CODE);
    }

    /**
     * Same pattern as checkPermissionRequest1, for camera: true only if already granted, otherwise
     * it requests and returns false.
     */
    protected boolean checkPermissionRequest2() {
        boolean bsuccess;
        if (checkPermission(PERMISSION_Camera_CODE)) {
            Log.d(TAG, "checkPermissionRequest2 Permission already granted. ");
            bsuccess = true;
        } else {
            Log.d(TAG, "checkPermissionRequest2 Please request permission.");
            bsuccess = false;
            requestPermission(PERMISSION_Camera_CODE);
        }
        return bsuccess;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[],
                                           int[] grantResults) {
        String mNotice;
        boolean bsuccess;
        // Request codes other than the two constants fall through the switch with no action.
        switch (requestCode) {
            case PERMISSION_Storage_CODE:
                // An empty grantResults, which Android delivers when the request is interrupted,
                // counts as a denial and opens the retry dialog.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mNotice = getResources().getString(R.string.permission_granted);
                    Snackbar.make(coordinatorLayoutView, mNotice,
                            Snackbar.LENGTH_LONG).show();
                    Log.d(TAG, "onRequestPermissionsResult PERMISSION_Storage_CODE Permission Granted, " +
                            "...  call checkPermissionRequest2()");
                    // Once storage is granted, the camera check follows. Routing happens here only
                    // if camera is already granted; otherwise the camera answer arrives as a
                    // second callback.
                    bsuccess = checkPermissionRequest2();
                    if (bsuccess) {
                        Log.d(TAG, "onRequestPermissionsResult "
                                + bsuccess + " call verifyVersionMethod()");
                        verifyVersionMethod();
                    }
                } else {
                    mNotice = getResources().getString(R.string.permission_denied);
                    Snackbar.make(coordinatorLayoutView, mNotice,
                            Snackbar.LENGTH_LONG).show();
                    denyPermissionDialog1();
                }
                break;
            case PERMISSION_Camera_CODE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mNotice = getResources().getString(R.string.permission_granted);
                    Snackbar.make(coordinatorLayoutView, mNotice,
                            Snackbar.LENGTH_LONG).show();
                    Log.d(TAG, "onRequestPermissionsResult PERMISSION_Camera_CODE Permission Granted, " +
                            ".... " + " call verifyVersionMethod()");
                    verifyVersionMethod();
                } else {
                    mNotice = getResources().getString(R.string.permission_denied);
                    Snackbar.make(coordinatorLayoutView, mNotice, Snackbar.LENGTH_LONG).show();
                    denyPermissionDialog2();
                }
                break;
        }
    }

    /**
     * A network that is still connecting counts as online. With no active network,
     * getActiveNetworkInfo gives null and this returns false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Any exception from building or showing the toast is swallowed, so a toast failure cannot
     * stop routing.
     */
    public void DisplayToast(String notice) {
        try {
            Toast.makeText(SplashActivity.this, notice, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    private FrameLayout frameLayout;
    /**
     * Snackbar anchor for permission results, assigned in onCreate.
     */
    private View coordinatorLayoutView;
    /**
     * These values double as the permission type that checkPermission and requestPermission
     * compare against.
     */
    private static final int PERMISSION_Storage_CODE = 1;
    private static final int PERMISSION_Camera_CODE = 2;

    public void exportDatabase_notused() {
    }


    /**
     * Both helpers prepend LOGTAG and log under TAG, differing only in priority level.
     */
    public void Log_D(String log_value) {
        Log.d(TAG, LOGTAG + log_value);
    }

    public void Log_E(String log_value) {
        Log.e(TAG, LOGTAG + log_value);
    }
}
