/*
 * Runs a form screen for a user's name, a start date and six body measurements (weight, waist,
 * hips, chest, abdomen, thighs), backed by one "Measurement" record in DatabaseHelper. onCreate
 * reads the register settings, applies the stored language, binds the views and calls updateViews,
 * which fills the fields from the stored record and picks unit hints. The picked date is kept in
 * mSelectedDate by updateDateText, and updateDbValues saves the form only when that field is
 * non-empty. Saving happens on every exit path (done, back arrow, logo, system back) and before
 * the goals or photos screens open.
 */
package com.welrario.view.activity.track;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.helper.DatabaseHelper;
import com.welrario.helper.DbConstants;
import com.welrario.model.Measure;
import com.welrario.model.Register;
import com.welrario.utilities.DeviceUtils;
import com.welrario.utilities.TextWatcherDecimalFilter;
import com.welrario.view.customview.TickerView;
import com.welrario.view.fragment.InfoDatePickerFragment;

import java.util.Calendar;
import java.util.Locale;

/**
 * Handles all taps on the back arrow, logo, date, photos, goals and done rows in one onClick, and
 * receives picked dates through onDateSet.
 */
public class MyInfoActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private static final String LOGTAG = "MyInfoActivity ";
    private static final String TAG = "WelraRio";

    RelativeLayout rlDate, rlPhoto, rlGoals, rlDone;
    ImageView ivBack, ivLogo, ivDate;
    EditText etName, etWeight, etWaist, etHips, etChest, etAbdomen, etThighs;
    TextView tvDate, etWeightHint, etWaistHint, etHipsHint, etChestHint, etAbdomenHint, etThighsHint;
    TickerView tvPhotos;
    /**
     * mSelectedDate holds the unformatted date last passed to updateDateText; while it stays
     * empty, updateDbValues writes nothing.
     */
    String mDateFormat = "", mHpMeasure = "", mSelectedDate = "", mHPDMProgId = "";
    String mLanguageCode="",mNewLanguageCode="";
    DatabaseHelper db;
    Dialog dialogExit;
    /**
     * Filled from today's date in updateViews and sent to the date picker fragment; monthVal is
     * 0-based as Calendar returns it.
     */
    int monthVal = 0, yearVal = 0, currentDay = 0, maxDay = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            db = new DatabaseHelper(getApplicationContext());
        } catch (NullPointerException e) {
            Log_E("onCreate NullPointerException " + e);
        }
        // The register supplies the date display format and the unit system, read once here and
        // reused for the screen's lifetime.
        Register mRegister = db.getRegister();
        mDateFormat = mRegister.getDateFormat();
        mHpMeasure = mRegister.getHpMeasure();
        // The program id is only checked for being non-empty later, to decide whether
        // updateDbValues may start the alarm service.
        mHPDMProgId = db.getUserData(DbConstants.COL_VALUE_HPDMProgId).getValue();
        Log_E("onCreate mDateFormat " + mDateFormat + " mHpMeasure " + mHpMeasure + " mHPDMProgId " + mHPDMProgId);

        mLanguageCode = HpApplication.getLanguageCode(getApplicationContext());
        mNewLanguageCode = HpApplication.getNewLangCode(mLanguageCode);
        Log.d(TAG, "initializeControls mLanguageCode " + mLanguageCode +" mNewLanguageCode " + mNewLanguageCode);

        // The locale is changed before setContentView so the layout and the strings fetched below
        // resolve in the chosen language; with an empty code the device locale stays in effect.
        if(DeviceUtils.checkNotNull(mNewLanguageCode)){
            Locale locNew = new Locale(mNewLanguageCode);
            Locale.setDefault(locNew);

            Configuration configNew = new Configuration();
            configNew.locale = locNew;
            getBaseContext().getResources().updateConfiguration(configNew, getBaseContext().getResources().getDisplayMetrics());

        }


        setContentView(R.layout.activity_my_info);
        // Keeps the soft keyboard closed when the screen opens even though the layout has edit
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        etName = findViewById(R.id.my_info_et_name);
        etWeight = findViewById(R.id.measurement_et_weight);
        etWaist = findViewById(R.id.measurement_et_waist);
        etHips = findViewById(R.id.measurement_et_hips);
        etChest = findViewById(R.id.measurement_et_chest);
        etAbdomen = findViewById(R.id.measurement_et_abdomen);
        etThighs = findViewById(R.id.measurement_et_thighs);
        etWeightHint = findViewById(R.id.measurement_et_weight_hint);
        // Tapping the unit label next to a field moves focus into that field and forces the
        // keyboard open; the five listeners below repeat this for their own fields.
        etWeightHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etWeight.requestFocus();
                etWeight.setFocusableInTouchMode(true);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etWeight, InputMethodManager.SHOW_FORCED);
            }
        });
        etWaistHint = findViewById(R.id.measurement_et_waist_hint);
        etWaistHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etWaist.requestFocus();
                etWaist.setFocusableInTouchMode(true);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etWaist, InputMethodManager.SHOW_FORCED);
            }
        });
        etHipsHint = findViewById(R.id.measurement_et_hips_hint);
        etHipsHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etHips.requestFocus();
                etHips.setFocusableInTouchMode(true);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etHips, InputMethodManager.SHOW_FORCED);
            }
        });
        etChestHint = findViewById(R.id.measurement_et_chest_hint);
        etChestHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etChest.requestFocus();
                etChest.setFocusableInTouchMode(true);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etChest, InputMethodManager.SHOW_FORCED);
            }
        });
        etAbdomenHint = findViewById(R.id.measurement_et_abdomen_hint);
        etAbdomenHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etAbdomen.requestFocus();
                etAbdomen.setFocusableInTouchMode(true);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etAbdomen, InputMethodManager.SHOW_FORCED);
            }
        });
        etThighsHint = findViewById(R.id.measurement_et_thighs_hint);
        etThighsHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etThighs.requestFocus();
                etThighs.setFocusableInTouchMode(true);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etThighs, InputMethodManager.SHOW_FORCED);
            }
        });

        tvDate = findViewById(R.id.my_info_tv_date);
        tvPhotos = findViewById(R.id.my_info_tv_photos);
        ivBack = findViewById(R.id.my_info_iv_back);
        ivLogo = findViewById(R.id.my_info_iv_logo);
        ivDate = findViewById(R.id.my_info_iv_date);

        rlDate = findViewById(R.id.my_info_rl_date);
        rlPhoto = findViewById(R.id.my_info_rl_photos);
        rlGoals = findViewById(R.id.my_info_rl_goals);
        rlDone = findViewById(R.id.my_info_rl_done);

        Intent myIntent = getIntent();
        // A caller can pass "alert" as true to show the reminder dialog as soon as the screen
        // opens; by default it is not shown.
        boolean bAlert = myIntent.getBooleanExtra("alert", false);
        Log_E("onCreate bAlert " + bAlert);

        if (bAlert) {
            myInfoAlert();
        }

        // The photos row label is built by joining three localized strings in order, with " / "
        // after the first and a space before the last.
        String strPhotos = getResources().getString(R.string.before)+" / "+getResources().getString(R.string.after)+" "+getResources().getString(R.string.photos);
        tvPhotos.setText(strPhotos);

        ivBack.setOnClickListener(this);
        ivLogo.setOnClickListener(this);
        rlDate.setOnClickListener(this);
        rlPhoto.setOnClickListener(this);
        rlGoals.setOnClickListener(this);
        rlDone.setOnClickListener(this);

        // Runs last because it writes into views and hint labels that must already be bound above.
        updateViews();

    }

    /**
     * Loads today's date values and the stored record into the form, attaches the decimal filters
     * and chooses the unit hints.
     */
    private void updateViews() {
        Calendar c = Calendar.getInstance();
        yearVal = c.get(Calendar.YEAR);
        monthVal = c.get(Calendar.MONTH);
        currentDay = c.get(Calendar.DATE);

        Log_E("updateViews currentDay " + currentDay + " month " + monthVal + " year " + yearVal);

        // maxDay is the number of days in the current month, computed from the 0-based month and
        // the year, and is passed on to the date picker.
        maxDay = HpApplication.getDaysOfMonth(monthVal, yearVal);

        // Reads the record stored under the same "Measurement" key that updateDbValues writes, so
        // the screen always edits a single record.
        Measure mMeasure = db.getMeasure("Measurement");
        Log_D("updateViews getMeasureId " + mMeasure.getMeasureId()
                + " getMeasureType " + mMeasure.getMeasureType()
                + " getMeasureDate " + mMeasure.getMeasureDate()
                + " getMeasureWeight " + mMeasure.getMeasureWeight()
                + " getMeasureWaist " + mMeasure.getMeasureWaist()
                + " getMeasureHips " + mMeasure.getMeasureHips()
                + " getMeasureChest " + mMeasure.getMeasureChest()
                + " getMeasureAbdomen " + mMeasure.getMeasureAbdomen()
                + " getMeasureNotes " + mMeasure.getMeasureNotes());

        // The date label and mSelectedDate are set only when a stored date exists; otherwise
        // nothing is saved until the user picks a date.
        if (DeviceUtils.checkNotNull(mMeasure.getMeasureDate())) {
            updateDateText(mMeasure.getMeasureDate());
        }
        etName.setText(mMeasure.getMeasureName());
        etWeight.setText(mMeasure.getMeasureWeight());
        etWaist.setText(mMeasure.getMeasureWaist());
        etHips.setText(mMeasure.getMeasureHips());
        etChest.setText(mMeasure.getMeasureChest());
        etAbdomen.setText(mMeasure.getMeasureAbdomen());
        etThighs.setText(mMeasure.getMeasureThighs());

        // The filters are attached after the setText calls, so the values loaded from the database
        // do not pass through them; only later typing does.
        etWeight.addTextChangedListener(new TextWatcherDecimalFilter(etWeight));
        etWaist.addTextChangedListener(new TextWatcherDecimalFilter(etWaist));
        etHips.addTextChangedListener(new TextWatcherDecimalFilter(etHips));
        etChest.addTextChangedListener(new TextWatcherDecimalFilter(etChest));
        etAbdomen.addTextChangedListener(new TextWatcherDecimalFilter(etAbdomen));
        etThighs.addTextChangedListener(new TextWatcherDecimalFilter(etThighs));


        // Only "S", in any letter case, selects pounds and inches; an empty value or any other
        // value falls back to kilograms and centimetres.
        if (DeviceUtils.checkNotNull(mHpMeasure)) {
            if (mHpMeasure.equalsIgnoreCase("S")) {
                displayUnits(true);
            } else {
                displayUnits(false);
            }
        } else {
            displayUnits(false);
        }
    }

    /**
     * Sets the unit hint on each label, then realigns the fields because the alignment depends on
     * the length of the hint text.
     */
    private void displayUnits(boolean bStandard) {
        if (bStandard) {
            etWeightHint.setHint(getResources().getString(R.string.lbs));
            etWaistHint.setHint(getResources().getString(R.string.inches));
            etHipsHint.setHint(getResources().getString(R.string.inches));
            etChestHint.setHint(getResources().getString(R.string.inches));
            etAbdomenHint.setHint(getResources().getString(R.string.inches));
            etThighsHint.setHint(getResources().getString(R.string.inches));
        } else {
            etWeightHint.setHint(getResources().getString(R.string.kg));
            etWaistHint.setHint(getResources().getString(R.string.cm));
            etHipsHint.setHint(getResources().getString(R.string.cm));
            etChestHint.setHint(getResources().getString(R.string.cm));
            etAbdomenHint.setHint(getResources().getString(R.string.cm));
            etThighsHint.setHint(getResources().getString(R.string.cm));
        }
        adjustEtGravity();
    }

    /**
     * A hint longer than 3 characters centres the value in its field, while one of 3 or fewer
     * aligns it to the end and centres it vertically; for example a 6-character hint centres the
     * field and a 2-character hint right-aligns it.
     */
    private void adjustEtGravity() {
        if (etWeightHint.getHint().length() > 3) {
            etWeight.setGravity(Gravity.CENTER);
        } else {
            etWeight.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }

        if (etWaistHint.getHint().length() > 3) {
            etWaist.setGravity(Gravity.CENTER);
        } else {
            etWaist.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }

        if (etHipsHint.getHint().length() > 3) {
            etHips.setGravity(Gravity.CENTER);
        } else {
            etHips.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }

        if (etChestHint.getHint().length() > 3) {
            etChest.setGravity(Gravity.CENTER);
        } else {
            etChest.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }

        if (etAbdomenHint.getHint().length() > 3) {
            etAbdomen.setGravity(Gravity.CENTER);
        } else {
            etAbdomen.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }

        if (etThighsHint.getHint().length() > 3) {
            etThighs.setGravity(Gravity.CENTER);
        } else {
            etThighs.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * Stores the date as given in mSelectedDate, while the label shows it converted with the
     * register's format, falling back to "yyyy-MM-dd" when that format is empty.
     */
    private void updateDateText(String mDateSubmit) {
        mSelectedDate = mDateSubmit;
        String checkDateFormat = "yyyy-MM-dd";
        if (DeviceUtils.checkNotNull(mDateFormat)) {
            checkDateFormat = mDateFormat;
        }
        String strDateText = HpApplication.getDateFormat(mDateSubmit, checkDateFormat);
        tvDate.setText(strDateText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_info_rl_done:
                // Values are trimmed, so a field holding only spaces counts as empty in the check
                // below.
                String editName = etName.getText().toString().trim();
                String editWeight = etWeight.getText().toString().trim();
                String editWaist = etWaist.getText().toString().trim();
                String editHips = etHips.getText().toString().trim();
                String editChest = etChest.getText().toString().trim();
                String editAbdomen = etAbdomen.getText().toString().trim();
                String editThighs = etThighs.getText().toString().trim();
                // Done saves and closes only when the name, the date and all six measurements are
                // non-empty; otherwise the reminder dialog appears and the screen stays open.
                if (DeviceUtils.checkNotNull(editName)
                        && DeviceUtils.checkNotNull(mSelectedDate)
                        && DeviceUtils.checkNotNull(editWeight)
                        && DeviceUtils.checkNotNull(editWaist)
                        && DeviceUtils.checkNotNull(editHips)
                        && DeviceUtils.checkNotNull(editChest)
                        && DeviceUtils.checkNotNull(editAbdomen)
                        && DeviceUtils.checkNotNull(editThighs)) {
                    backMethod();
                } else {
                    myInfoAlert();
                }
                break;
            // Back arrow and logo save and close without the completeness check that done applies.
            case R.id.my_info_iv_back:
            case R.id.my_info_iv_logo:
                backMethod();
                break;
            case R.id.my_info_rl_goals:
                // Saves before opening goals or photos so the next screen sees the current values;
                // this activity stays open underneath.
                updateDbValues();
                Intent mGoalsActivity = new Intent(this, GoalsActivity.class);
                startActivity(mGoalsActivity);
                break;
            case R.id.my_info_rl_photos:
                updateDbValues();
                Intent mAllPhotosActivity = new Intent(this, AllPhotosActivity.class);
                startActivity(mAllPhotosActivity);
                break;
            case R.id.my_info_rl_date:
                Log_D("onClick textView_date ");
                // The picker fragment gets today's 0-based month, year, day and the month's day
                // count through its arguments bundle.
                Bundle bundle = new Bundle();
                bundle.putInt("month", monthVal);
                bundle.putInt("year", yearVal);
                bundle.putInt("max_day", maxDay);
                bundle.putInt("current_day", currentDay);
                InfoDatePickerFragment date = new InfoDatePickerFragment();
                date.setArguments(bundle);
                date.show(getSupportFragmentManager(), "datePicker");
                break;
        }
    }

    /**
     * Builds a Measurement from the current form and inserts or updates it, then records the start
     * date and refreshes notifications; the whole step is skipped while no date has been chosen.
     */
    private void updateDbValues() {
        Log_D("updateDbValues mSelectedDate " + mSelectedDate);
        if (DeviceUtils.checkNotNull(mSelectedDate)) {
            // Argument order is type key, date, weight, waist, hips, chest, abdomen, an empty
            // notes value, name, thighs.
            Measure mMeasure = new Measure("Measurement", mSelectedDate,
                    etWeight.getText().toString().trim(),
                    etWaist.getText().toString().trim(),
                    etHips.getText().toString().trim(),
                    etChest.getText().toString().trim(),
                    etAbdomen.getText().toString().trim(),
                    "", etName.getText().toString()
                    .trim(), etThighs.getText().toString()
                    .trim());
            long insertRow = db.InsertUpdateMeasure(mMeasure);
            Log_D("updateDbValues insertRow " + insertRow);

            // A fixed time of day is appended to the date, so a value shaped "yyyy-MM-dd" is
            // stored as "yyyy-MM-ddT07:01:00".
            String mDateSubmit = mSelectedDate + "T07:01:00";
            HpApplication.putMyInfoStartDate(getApplicationContext(), mDateSubmit);
            HpApplication.getNotificationMessage(this);
            // The alarm service is started only when a program id exists and isAlarmSet
            // returns false.
            if (DeviceUtils.checkNotNull(mHPDMProgId)) {
                boolean bAlarmSession = HpApplication.isAlarmSet(this);
                Log_D("updateDbValues mHPDMProgId " + mHPDMProgId + " bAlarmSession " + bAlarmSession);
                if (!bAlarmSession) {
                    HpApplication.startAlarmService(this);
                }
            }
        }
    }

    /**
     * Shared exit path: saves first, then closes, so every way of leaving stores the form when a
     * date is set.
     */
    private void backMethod() {
        updateDbValues();
        finish();
    }

    @Override
    public void onBackPressed() {
        backMethod();
    }

    /**
     * Shows a non-cancelable message whose only button dismisses it, so the user must tap OK to
     * continue.
     */
    private void myInfoAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.my_info_alert))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // The picker's month is 0-based, so one is added and the month and day are zero-padded;
        // month index 2 and day 7 become "03" and "07", giving a date shaped yyyy-03-07.
        month = month + 1;
        String strMonth = month < 10 ? "0" + month : "" + month;
        String strDay = day < 10 ? "0" + day : "" + day;
        String strDate = year + "-" + strMonth + "-" + strDay;
        // The built string is passed through the shared date formatter with the "yyyy-MM-dd"
        // pattern, and its result becomes the stored and displayed date.
        String mDateSubmit = HpApplication.getDateFormat(strDate, "yyyy-MM-dd");
        Log_D("onDateSet mDateSubmit " + mDateSubmit);
        updateDateText(mDateSubmit);
    }

    /**
     * Debug log helper that prefixes every message with the class tag and logs under the app-wide
     * TAG.
     */
    public void Log_D(String log_value) {
        Log.d(TAG, LOGTAG + log_value);
    }

    /**
     * Error-level counterpart of Log_D with the same prefix and tag.
     */
    public void Log_E(String log_value) {
        Log.e(TAG, LOGTAG + log_value);
    }
}
