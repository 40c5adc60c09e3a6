/*
 * Home screen for the NA flow. After applying the saved app language, it inflates a layout with
 * three entries (watch, read, measure) plus an activation area, and each entry can be tapped
 * through either its icon or its label. onClick routes each icon and label pair to one launcher
 * method. Watch and read open the video and PDF screens only when isOnline reports a network, and
 * otherwise show a check-internet toast. Measure opens BmiActivity with no network check and no
 * extras, and back simply finishes this activity.
 */
package com.welrario.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.constants.AppConstants;
import com.welrario.model.MediaItem;
import com.welrario.utilities.DeviceUtils;
import com.welrario.view.activity.media.JwVideoActivity;
import com.welrario.view.activity.media.PdfActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class HomeActivityNA extends Activity implements View.OnClickListener {

    // ui elements

    ImageView ivWatch;
    ImageView ivRead;
    ImageView ivMeasure;

    TextView tvWatch;
    TextView tvRead;
    TextView tvMeasure;

    RelativeLayout rlActivate;

    // variables
    private static final String LOGTAG = HomeActivityNA.class.getSimpleName() + " ";
    private static final String TAG = "WelraRio";
    /**
     * Holds the raw code the app has stored and the code HpApplication.getNewLangCode derives from
     * it; only the derived code is applied to the resources.
     */
    String mLanguageCode = "", mNewLanguageCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLanguageCode = HpApplication.getLanguageCode(getApplicationContext());
        mNewLanguageCode = HpApplication.getNewLangCode(mLanguageCode);

        Log.d(TAG, "initializeControls mLanguageCode " + mLanguageCode + " mNewLanguageCode " + mNewLanguageCode);
        // Applied before setContentView so the inflated views use the chosen language; when the
        // check fails, the current resources locale is kept.
        if (DeviceUtils.checkNotNull(mNewLanguageCode)) {
            Locale locale = new Locale(mNewLanguageCode);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }

        setContentView(R.layout.activity_home_na);

        ivWatch = findViewById(R.id.home_na_imageView_watch);
        ivRead = findViewById(R.id.home_na_imageView_read);
        ivMeasure = findViewById(R.id.home_na_imageView_measure);
        tvWatch = findViewById(R.id.home_na_textView_watch);
        tvRead = findViewById(R.id.home_na_textView_read);
        tvMeasure = findViewById(R.id.home_na_textView_measure);
        rlActivate = findViewById(R.id.home_na_rl_activate);

        // The icon and label of each entry get the same listener and map to the same case in
        // onClick, so tapping either has one effect.
        ivWatch.setOnClickListener(this);
        ivRead.setOnClickListener(this);
        ivMeasure.setOnClickListener(this);
        tvWatch.setOnClickListener(this);
        tvRead.setOnClickListener(this);
        tvMeasure.setOnClickListener(this);
        rlActivate.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_na_rl_activate:
                // Activation opens ActivationActivity on top of this screen without clearing the
                // task, so back returns here.
                startActivity(new Intent(this, ActivationActivity.class));
                break;
            case R.id.home_na_imageView_watch:
            case R.id.home_na_textView_watch:
                callMediaScreen();
                break;
            case R.id.home_na_imageView_read:
            case R.id.home_na_textView_read:
                callReadScreen();
                break;
            case R.id.home_na_imageView_measure:
            case R.id.home_na_textView_measure:
                callMeasureScreen();
                break;
        }
    }

    private void shareMethod() {

        //Get the current date time in the format YYYY-MM-DD HH:MM:SS
        String mCurrentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance()
                .getTime());
        Log_D("shareMethod mCurrentTime " + mCurrentTime);

        Intent mShareIntent = new Intent(Intent.ACTION_SEND);
        mShareIntent.setType("vnd.android-dir/mms-sms");
        mShareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject text");
        mShareIntent.putExtra(Intent.EXTRA_TITLE, "Title text");
        mShareIntent.putExtra(Intent.EXTRA_TEXT, "share content message" + " " + "\n" + mCurrentTime);
        startActivity(Intent.createChooser(mShareIntent, "Share"));
        return;

    }

    /**
     * Starts the video screen with an empty MediaItem, an empty download path and the Download and
     * NA flags as extras, but only after the connectivity check passes.
     */
    private void callMediaScreen() {
        if (isOnline()) {
            Bundle mMediaBundle = new Bundle();
            mMediaBundle.putBoolean("Download", true);
            mMediaBundle.putBoolean("NA", true);
            mMediaBundle.putString(AppConstants.DownFilePath, "");
            Intent mMediaIntent = new Intent(this, JwVideoActivity.class);
            mMediaIntent.putExtra("ItemDetail", new MediaItem());
            // putExtras merges the bundle into extras that already hold ItemDetail, so both the
            // MediaItem and the flags reach JwVideoActivity.
            mMediaIntent.putExtras(mMediaBundle);
            startActivity(mMediaIntent);
        } else {
            DisplayToast(getResources().getString(R.string.check_internet));
        }
    }

    /**
     * Follows the same pattern as callMediaScreen for PdfActivity, but uses the literal key
     * DownFilePath and sets a HomeNA flag instead of NA.
     */
    private void callReadScreen() {
        if (isOnline()) {
            Bundle mPdfBundle = new Bundle();
            mPdfBundle.putString("DownFilePath", "");
            mPdfBundle.putBoolean("Download", true);
            mPdfBundle.putBoolean("HomeNA", true);

            Intent mPDFIntent = new Intent(this, PdfActivity.class);
            mPDFIntent.putExtra("ItemDetail", new MediaItem());
            mPDFIntent.putExtras(mPdfBundle);
            startActivity(mPDFIntent);

        } else {
            DisplayToast(getResources().getString(R.string.check_internet));
        }
    }

    private void callMeasureScreen() {
        Intent mCallMeasure = new Intent(this, BmiActivity.class);
        startActivity(mCallMeasure);
    }

    private void backMethod() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Skips the default handler and finishes directly, so this screen closes in a single step.
        backMethod();
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network; a network that is still
     * connecting counts as online, so a later load can still fail.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Any exception thrown while building or showing the toast is caught and ignored, so a failed
     * notice never interrupts the click path.
     */
    public void DisplayToast(String mNotice) {
        try {
            Toast.makeText(getApplicationContext(), mNotice, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    /**
     * Prefixes each line with the class name under the shared app tag.
     */
    public void Log_D(String log_value) {
        Log.d(TAG, LOGTAG + log_value);
    }

    @SuppressWarnings("unused")
    public void Log_E(String log_value) {
        Log.e(TAG, LOGTAG + log_value);
    }

}
