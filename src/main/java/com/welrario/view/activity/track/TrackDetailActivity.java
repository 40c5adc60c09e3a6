/*
 * Shows and edits one day's progress record: optional steps, water, net carbs and supplements
 * fields behind checkboxes, body measurements, notes, and read-only panels for the stored
 * "Measurement" and "Goals" rows. The date in mCurrentDate (yyyy-MM-dd) is the shared state. The
 * arrows, the calendar dialog and onDateSet each change it, reload mTrackProgress from
 * DatabaseHelper, then call updateViews, updateDateText and disablePrevNextIcon. Before the user
 * leaves a date or the screen, updateTrackData writes the form into the record for mSelectedDate.
 * updateViews also picks the net carbs value from either the progress record or the daily food
 * log, whichever carries the later timestamp.
 */
package com.welrario.view.activity.track;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.calendar.DisableDaysDecorator;
import com.welrario.calendar.EnableDaysDecorator;
import com.welrario.calendar.MySelectorDecorator;
import com.welrario.calendar.OneDayDecorator;
import com.welrario.helper.DatabaseHelper;
import com.welrario.model.CalendarValues;
import com.welrario.model.DailyFood;
import com.welrario.model.Measure;
import com.welrario.model.Register;
import com.welrario.model.TrackProgress;
import com.welrario.utilities.DeviceUtils;
import com.welrario.utilities.TextWatcherDecimalFilter;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.squareup.timessquare.CalendarPickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.threeten.bp.LocalDate;

/**
 * One activity handles every checkbox change and click through a switch on the view id. onDateSet
 * follows the same reload steps as setDateInView when a DatePickerDialog reports a date.
 */
public class TrackDetailActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener,
        DatePickerDialog.OnDateSetListener {
    /**
     * LOGTAG is prepended to every message by Log_D and Log_E, and TAG is the logcat tag. The
     * trailing space separates the prefix from the message.
     */
    private static final String LOGTAG =  "TrackDetailActivity ";
    private static final String TAG = "WelraRio";
    /**
     * Every read and write of track, food, measure and register rows goes through this helper, so
     * it must exist before any other setup step runs.
     */
    DatabaseHelper db;

    /**
     * Filled by getCurrentDate from the device clock. monthVal is 1-based, maxDay is the day count
     * of the current month, and all four set the upper bounds of the calendar dialogs.
     */
    int monthVal = 0, yearVal = 0, maxDay = 0, currentDay = 0;
    /**
     * monthStart is a 0-based month and dayStart a day of month, both taken from the measurement
     * start date. showCalendarDialog overwrites them, and its month-change listener reads them
     * later, so they must stay fields.
     */
    int monthStart = 0, dayStart = 1;

    Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbarLayout;

    RelativeLayout rlDate, rlDone;
    TextView tvDate, tvNetCarbsHint, tvWaterHint, tvGoalInfo,tvGoalTitle;
    TextView tvWeightInfo, tvWaistInfo, tvHipsInfo, tvChestInfo, tvAbdomenInfo, tvThighsInfo, tvWeightGoal, tvWaistGoal,
            tvHipsGoal, tvChestGoal, tvAbdomenGoal, tvThighsGoal;
    CheckBox cbSteps, cbWater, cbNetCarbs, cbSupplements;

    EditText etSteps, etWater, etNetCarbs, etWeight, etWeightHint, etWaist, etWaistHint, etHips, etHipsHint, etChest,
            etChestHint, etAbdomen, etAbdomenHint, etThighs, etThighsHint, etNotes, etSupplements;

    ImageView ivBack, ivLogo, ivLeft, ivRight, ivClear, ivShare;

    /**
     * mCurrentDate is the date whose record is shown and queried. mSelectedDate is set only by
     * updateDateText and is the date updateTrackData saves under. mDateFormat is the display
     * pattern and mHpMeasure the unit system, both read from the register.
     */
    String mCurrentDate = "", mTodaysDate = "", mDateFormat = "", mHpMeasure = "", mSelectedDate = "";
    /**
     * mDailyFoodCarbs holds the food log carbs for the shown date and is refreshed by each
     * updateViews. updateTrackData compares it with the net carbs field to decide whether the
     * saved record gets a timestamp.
     */
    String mDailyFoodCarbs = "", mTrackProgressFoodCarbs = "";
    /**
     * The record for the shown date. A lookup with no match still returns an object whose date is
     * empty, and every branch in this class tests that date. Its track id is saved along with the
     * form, so it must be reloaded whenever mCurrentDate changes.
     */
    TrackProgress mTrackProgress;
    String mLanguageCode = "";
    String mNewLanguageCode = "";

    /**
     * Every stored track record. The calendar dialogs mark each record's date, so the list is
     * reloaded just before the dialog opens.
     */
    List<TrackProgress> tProgressList = new ArrayList<TrackProgress>();

    /**
     * Latest "Measurement" row, loaded by updateMeasurement. The old calendar dialog also reads
     * its date as the earliest selectable day.
     */
    Measure measureInfo = new Measure();
    Measure measureGoal = new Measure();

    /**
     * All setup runs in initializeControls so that its steps keep one fixed order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeControls();
    }

    private TextWatcher CustomTextWatcher_notused = new TextWatcher() {
        public void afterTextChanged(Editable s) {}

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        public void onTextChanged(CharSequence s, int start, int before, int count) {}
    };

    /**
     * The order matters. The database and register come first because units and date format depend
     * on them. The locale must be set before setContentView so the layout inflates with the chosen
     * language. Views must be found before listeners attach, and listeners attach before
     * updateViews fills the form.
     */
    private void initializeControls(){
        try {
            db = new DatabaseHelper(this.getApplicationContext());
        } catch (NullPointerException e) {
            Log_E("initializeControls NullPointerException " + e);
        }

        // The register row supplies the display date pattern and the unit flag that
        // initializeViews and updateDateText use.
        Register registerObj = db.getRegister();
        mDateFormat = registerObj.getDateFormat();
        mHpMeasure = registerObj.getHpMeasure();
        Log_E("onCreate mDateFormat " + mDateFormat + " mHpMeasure " + mHpMeasure);

        mLanguageCode = HpApplication.getLanguageCode(getApplicationContext());
        mNewLanguageCode = HpApplication.getNewLangCode(mLanguageCode);
        Log.d(TAG, "initializeControls mLanguageCode " + mLanguageCode + " mNewLanguageCode " + mNewLanguageCode);
        // A locale is forced only when a language code came back; otherwise the device locale
        // stays in effect.
        if(DeviceUtils.checkNotNull(mNewLanguageCode)) {
            Locale myLocale = new Locale(mNewLanguageCode);
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }

        setContentView(R.layout.activity_track_detail);
        // Panning keeps the focused field visible above the keyboard without resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Listeners go on before updateViews, so its setChecked calls also run onCheckedChanged,
        // which applies the same visibility that updateViews sets.
        getProgressListDb();
        initializeViews();
        listeners();
        updateViews();

        // checkPrevRecord runs last because it reads mTrackProgress loaded in initializeViews and
        // may open a dialog over the finished screen.
        updateMeasurement();
        updateGoals();
        checkPrevRecord();

        // Setup the toolbar
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.daily_progress));
        toolbar.setTitleTextColor(getResources().getColor(R.color.text_blue_new));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back_black));
        toolbar.setNavigationContentDescription(getResources().getString(R.string.back));
        // The toolbar's back arrow saves through backMethod, just like the hardware back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v)
            {
                backMethod();
            }
        });
        // The collapsing layout's own title is turned off, so the toolbar title set by the offset
        // listener is the only title shown.
        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle("");
        collapsingToolbarLayout.setTitleEnabled(false);

        AppBarLayout appBarLayout = findViewById(R.id.app_bar_layout);
        // When collapsed, the absolute offset equals the total scroll range. For example, an
        // offset of -300 with a range of 300 gives 0, so the title shows; any partial offset such
        // as -120 clears it.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Show the title only when the app bar is fully collapsed
                if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
                    toolbar.setTitle(getResources().getString(R.string.daily_progress));
                } else {
                    toolbar.setTitle("");
                }
            }
        });
        // The layout's own back image is hidden because the toolbar navigation icon takes its
        // place; its click case still leads to backMethod.
        ivBack.setVisibility(View.GONE);
    }

    /**
     * Replaces the cached list with every track record. It runs at startup and again before the
     * calendar opens, so records saved in the meantime get marked.
     */
    private void getProgressListDb(){
        tProgressList = db.getTrackList();
        Log_D("getProgressListDb tProgressList size " + tProgressList.size());
    }

    private void initializeViews() {
        rlDate = findViewById(R.id.tr_rl_date);
        etSteps = findViewById(R.id.tr_editText_steps);
        etWater = findViewById(R.id.tr_editText_water);
        etNetCarbs = findViewById(R.id.tr_editText_net_carbs);
        etSupplements = findViewById(R.id.tr_editText_supplement);
        // A one-element array lets the anonymous watcher update the last accepted text while the
        // captured variable stays effectively final.
        final String[] lastText = {""}; // limits the multiline fields to 3 lines
        etSupplements.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Putting the previous text back runs afterTextChanged again. That second pass
                // finds three lines or fewer and stores the same text, so the loop stops.
                if (etSupplements.getLineCount() > 3) {
                    etSupplements.setText(lastText[0]);
                }
                else {

                    lastText[0] = etSupplements.getText().toString();
                }
            }
        });
        etWeight = findViewById(R.id.tr_et_weight);
        etWaist = findViewById(R.id.tr_et_waist);
        etHips = findViewById(R.id.tr_et_hips);
        etChest = findViewById(R.id.tr_et_chest);
        etAbdomen = findViewById(R.id.tr_et_abdomen);
        etThighs = findViewById(R.id.tr_et_thighs);
        etNotes = findViewById(R.id.tr_et_notes);
        final String[] lastNotes = {""};
        etNotes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same three-line limit as the supplements field, with its own last text.
                if (etNotes.getLineCount() > 3) {
                    etNotes.setText(lastNotes[0]);
                }
                else{
                    lastNotes[0] = etNotes.getText().toString();
                }
            }
        });
        tvWaterHint = findViewById(R.id.tr_tv_water_hint);
        tvNetCarbsHint= findViewById(R.id.tr_tv_net_carbs_hint);
        etWeightHint = findViewById(R.id.tr_et_weight_hint);
        etWaistHint = findViewById(R.id.tr_et_waist_hint);
        etHipsHint = findViewById(R.id.tr_et_hips_hint);
        etChestHint = findViewById(R.id.tr_et_chest_hint);
        etAbdomenHint = findViewById(R.id.tr_et_abdomen_hint);
        etThighsHint = findViewById(R.id.tr_et_thighs_hint);

        tvDate = findViewById(R.id.tr_tv_date);

        tvWeightInfo = findViewById(R.id.tr_tv_weight_info);
        tvWaistInfo = findViewById(R.id.tr_tv_waist_info);
        tvHipsInfo = findViewById(R.id.tr_tv_hips_info);
        tvChestInfo = findViewById(R.id.tr_tv_chest_info);
        tvAbdomenInfo = findViewById(R.id.tr_tv_abdomen_info);
        tvThighsInfo = findViewById(R.id.tr_tv_thighs_info);

        tvWeightGoal = findViewById(R.id.tr_tv_weight_goal);
        tvWaistGoal = findViewById(R.id.tr_tv_waist_goal);
        tvHipsGoal = findViewById(R.id.tr_tv_hips_goal);
        tvChestGoal = findViewById(R.id.tr_tv_chest_goal);
        tvAbdomenGoal = findViewById(R.id.tr_tv_abdomen_goal);
        tvThighsGoal = findViewById(R.id.tr_tv_thighs_goal);
        tvGoalTitle = findViewById(R.id.tr_tv_goals);
        tvGoalInfo = findViewById(R.id.tr_tv_goal_info);

        cbSteps = findViewById(R.id.tr_checkBox_steps);
        cbWater = findViewById(R.id.tr_checkBox_water);
        cbNetCarbs = findViewById(R.id.tr_checkBox_net_carbs);
        cbSupplements = findViewById(R.id.tr_checkBox_supplement);

        ivBack = findViewById(R.id.tr_iv_back);
        ivLogo = findViewById(R.id.tr_iv_logo);
        ivClear = findViewById(R.id.tr_iv_clear);
        ivLeft = findViewById(R.id.tr_iv_left_arrow);
        ivRight = findViewById(R.id.tr_iv_right_arrow);
        ivShare = findViewById(R.id.tr_iv_share);

        rlDone = findViewById(R.id.tr_rl_done);

        // Decimal filters go only on net carbs and the six measurements; steps, water and
        // supplements get none.
        etNetCarbs.addTextChangedListener(new TextWatcherDecimalFilter(etNetCarbs));
        etWeight.addTextChangedListener(new TextWatcherDecimalFilter(etWeight));
        etWaist.addTextChangedListener(new TextWatcherDecimalFilter(etWaist));
        etHips.addTextChangedListener(new TextWatcherDecimalFilter(etHips));
        etChest.addTextChangedListener(new TextWatcherDecimalFilter(etChest));
        etAbdomen.addTextChangedListener(new TextWatcherDecimalFilter(etAbdomen));
        etThighs.addTextChangedListener(new TextWatcherDecimalFilter(etThighs));

        // The form starts on today's date, where no later record is expected. disablePrevNextIcon
        // below still recomputes both arrows from the database.
        ivRight.setEnabled(false); // disable right arrow

        // getCurrentDate also sets yearVal, monthVal, currentDay and maxDay, which the calendar
        // dialogs later use as bounds.
        mTodaysDate = mCurrentDate = getCurrentDate();

        // Today's record; an empty date on it means nothing has been saved for today.
        mTrackProgress = db.getTrackProgressByDate("track_date='" + mCurrentDate + "'");
        // Captures the carbs value of today's record as loaded, before any food log
        // reconciliation.
        mTrackProgressFoodCarbs = mTrackProgress.getCarbsValue();
        Log_D("initializeViews mTrackProgress getTimeStamp " + mTrackProgress.getTimeStamp()
                + " mTrackProgress getCarbsValue " + mTrackProgress.getCarbsValue());
        // Arguments (0, 1) enable an arrow when at least one record lies on that side of
        // mCurrentDate.
        disablePrevNextIcon(0, 1);

        // Only the value "S", in any letter case, selects standard units. Any other value, or an
        // empty one, falls back to metric.
        if (DeviceUtils.checkNotNull(mHpMeasure)) {
            if (mHpMeasure.equalsIgnoreCase("S")) {
                displayUnits(true);
            }else{
                displayUnits(false);
            }

        }else{
            displayUnits(false); // metric
        }
    }

    /**
     * Sets unit hints for water, carbs and the six measurements. Net carbs reads grams in both
     * systems. The hint lengths then drive the text sizing in adjustHintTextSize.
     */
    private void displayUnits(boolean bStandard){ // water oz, Carbs gr, weight lbs, length in
        if(bStandard){
            tvWaterHint.setHint(getResources().getString(R.string.ounces));
            tvNetCarbsHint.setHint(getResources().getString(R.string.grams));
            etWeightHint.setHint(getResources().getString(R.string.lbs));
            etWaistHint.setHint(getResources().getString(R.string.inches));
            etHipsHint.setHint(getResources().getString(R.string.inches));
            etChestHint.setHint(getResources().getString(R.string.inches));
            etAbdomenHint.setHint(getResources().getString(R.string.inches));
            etThighsHint.setHint(getResources().getString(R.string.inches));
        }else{
            tvWaterHint.setHint(getResources().getString(R.string.liters));
            tvNetCarbsHint.setHint(getResources().getString(R.string.grams));
            etWeightHint.setHint(getResources().getString(R.string.kg));
            etWaistHint.setHint(getResources().getString(R.string.cm));
            etHipsHint.setHint(getResources().getString(R.string.cm));
            etChestHint.setHint(getResources().getString(R.string.cm));
            etAbdomenHint.setHint(getResources().getString(R.string.cm));
            etThighsHint.setHint(getResources().getString(R.string.cm));
        }
        // Must run after the hints are set, because it measures the hint text it finds.
        adjustHintTextSize();
    }

    /**
     * For each of the six measurement units, a hint longer than three characters is shrunk to
     * 10dip and its value field is aligned to the start. Otherwise the hint stays at 14dip with a
     * centered field. For example, "lbs" has 3 characters and stays 14dip, while "inches" has 6
     * and becomes 10dip. Localized strings can change either outcome.
     */
    private void adjustHintTextSize(){ // adjust long text unit.
        if(etWeightHint.getHint().length()>3){
            etWeightHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10f);
            etWeight.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }else{
            etWeightHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14f);
            etWeight.setGravity(Gravity.CENTER);
        }
        if(etWaistHint.getHint().length()>3){
            etWaistHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10f);
            etWaist.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }else{
            etWaistHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14f);
            etWaist.setGravity(Gravity.CENTER);
        }
        if(etHipsHint.getHint().length()>3){
            etHipsHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10f);
            etHips.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }else{
            etHipsHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14f);
            etHips.setGravity(Gravity.CENTER);
        }
        if(etChestHint.getHint().length()>3){
            etChestHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10f);
            etChest.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }else{
            etChestHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14f);
            etChest.setGravity(Gravity.CENTER);
        }
        if(etAbdomenHint.getHint().length()>3){
            etAbdomenHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10f);
            etAbdomen.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }else{
            etAbdomenHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14f);
            etAbdomen.setGravity(Gravity.CENTER);
        }
        if(etThighsHint.getHint().length()>3){
            etThighsHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10f);
            etThighs.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }else{
            etThighsHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14f);
            etThighs.setGravity(Gravity.CENTER);
        }
    }

    /**
     * TrTextWatcher instances are added on top of the decimal filters already attached in
     * initializeViews, so each measurement field has two watchers.
     */
    private void listeners() {
        etWeight.addTextChangedListener(new TrTextWatcher(etWeight));
        etWaist.addTextChangedListener(new TrTextWatcher(etWaist));
        etHips.addTextChangedListener(new TrTextWatcher(etHips));
        etChest.addTextChangedListener(new TrTextWatcher(etChest));
        etAbdomen.addTextChangedListener(new TrTextWatcher(etAbdomen));
        etThighs.addTextChangedListener(new TrTextWatcher(etThighs));

        // The checkboxes only toggle visibility in onCheckedChanged; their values are read when
        // updateTrackData saves.
        cbSteps.setOnCheckedChangeListener(this);
        cbWater.setOnCheckedChangeListener(this);
        cbNetCarbs.setOnCheckedChangeListener(this);
        cbSupplements.setOnCheckedChangeListener(this);

        ivBack.setOnClickListener(this);
        ivLogo.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        rlDate.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        rlDone.setOnClickListener(this);
    }

    /**
     * Offers to copy the latest earlier record, but only when an earlier record exists and the
     * shown date has no record of its own. Callers must load mTrackProgress for mCurrentDate
     * first, since its date is the test.
     */
    private void checkPrevRecord(){
        // getTrackProgressByDateCheck - check if a record exists before the current date
        int checkPrevVal = db.getTrackProgressByDateCheck("track_date< date('" + mCurrentDate +
                "') ORDER BY date(track_date) DESC LIMIT 1");
        Log_D("checkPrevRecord checkPrevVal " + checkPrevVal + " getDate " + mTrackProgress.getDate());
        if(checkPrevVal>0 && !DeviceUtils.checkNotNull(mTrackProgress.getDate())){
            copyPrevRecordDialog();
        }
    }
    /**
     * The dialog cannot be dismissed by tapping outside, so the user must answer yes or no.
     */
    private void copyPrevRecordDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage(getResources().getString(R.string.copy_prev_data))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Loads the newest record dated strictly before mCurrentDate, using the
                        // same query as the left arrow.
                        mTrackProgress = db.getTrackProgressByDate("track_date< date('" + mCurrentDate +
                                "') ORDER BY date(track_date) DESC LIMIT 1");
                        Log_D("copyPrevRecordDialog getDate " + mTrackProgress.getDate());
                        if (DeviceUtils.checkNotNull(mTrackProgress.getDate())) {
                            // Creates a record for mCurrentDate with id 0. Steps, water and carbs
                            // flags and values are left blank. Supplements, the six measurements,
                            // notes and the timestamp are carried over from the earlier record.
                            long insertRow = db.InsertUpdateTrack(new TrackProgress(0, mCurrentDate, "", "", "", "", "", "",
                                    mTrackProgress.getSupplement(),mTrackProgress.getSupplementValue(),
                                    mTrackProgress.getWeight(), mTrackProgress.getWaist(), mTrackProgress.getHips(), mTrackProgress.getChest(),
                                    mTrackProgress.getAbdomen(), mTrackProgress.getNotes(), mTrackProgress.getTimeStamp(),mTrackProgress.getThighs()));
                            Log_D("copyPrevRecordDialog insertRow " + insertRow);
                            // Reloading the new row gives mTrackProgress a date and id, so later
                            // saves from this screen update it instead of adding another.
                            mTrackProgress = db.getTrackProgressByDate("track_date='" + mCurrentDate + "'");
                            disablePrevNextIcon(0, 1);
                            updateViews();
                        }
                        dialog.cancel();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = dialogBuilder.create();
        alert.show();
    }
    /**
     * Builds year-month-day from the clock without zero padding, so day 5 of month 3 gives "-3-5".
     * The string is then re-rendered with the yyyy-MM-dd pattern, the same form the database
     * queries use.
     */
    private String getCurrentDate(){
        Calendar c = Calendar.getInstance();
        yearVal = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to get a 1-based month.
        monthVal = (c.get(Calendar.MONTH)+1);
        currentDay = c.get(Calendar.DAY_OF_MONTH);
        maxDay = HpApplication.getDaysOfMonth(monthVal,yearVal);
        Log_E("getCurrentDate currentDay " + currentDay + " month " + monthVal + " year " + yearVal + " maxDay " +maxDay);
        String mDateSubmit = "" + yearVal + "-" + (monthVal) + "-" + currentDay;
        mDateSubmit = getDateFormat(mDateSubmit);
        Log_D("getCurrentDate mDateSubmit " + mDateSubmit);
        return mDateSubmit;
    }

    /**
     * With a stored record, fills every field and sets each checkbox from its "True"/"False" flag.
     * Without one, clears the form and shows mCurrentDate. In both cases it then decides the net
     * carbs value against the food log for the same date.
     */
    private void updateViews(){
        if(DeviceUtils.checkNotNull(mTrackProgress.getDate())){
            etWeight.setText(mTrackProgress.getWeight());
            etWaist.setText(mTrackProgress.getWaist());
            etHips.setText(mTrackProgress.getHips());
            etChest.setText(mTrackProgress.getChest());
            etAbdomen.setText(mTrackProgress.getAbdomen());
            etThighs.setText(mTrackProgress.getThighs());
            etNotes.setText(mTrackProgress.getNotes());

            // The record's own date is shown, and updateDateText also makes it the date the next
            // save uses.
            String mDailyProgressDate = mTrackProgress.getDate();
            updateDateText(mDailyProgressDate);

            // The flags are the "True"/"False" strings written by updateTrackData. A checked flag
            // shows the value field; an unchecked one hides and clears it.
            boolean bCheckProgress = HpApplication.checkValueTrue(mTrackProgress.getSteps());
            if(bCheckProgress){
                cbSteps.setChecked(true);
                etSteps.setVisibility(View.VISIBLE);
                etSteps.setText(mTrackProgress.getStepsValue());
            }else{
                cbSteps.setChecked(false);
                etSteps.setVisibility(View.GONE);
                etSteps.setText("");
            }
            bCheckProgress = HpApplication.checkValueTrue(mTrackProgress.getWater());
            if(bCheckProgress){
                cbWater.setChecked(true);
                etWater.setVisibility(View.VISIBLE);
                etWater.setText(mTrackProgress.getWaterValue());
                tvWaterHint.setVisibility(View.VISIBLE);
            }else{
                cbWater.setChecked(false);
                etWater.setVisibility(View.GONE);
                etWater.setText("");
                tvWaterHint.setVisibility(View.GONE);
            }
            bCheckProgress = HpApplication.checkValueTrue(mTrackProgress.getCarbs());
            if(bCheckProgress){
                cbNetCarbs.setChecked(true);
                etNetCarbs.setVisibility(View.VISIBLE);
                etNetCarbs.setText(mTrackProgress.getCarbsValue());
                tvNetCarbsHint.setVisibility(View.VISIBLE);
            }else{
                cbNetCarbs.setChecked(false);
                etNetCarbs.setVisibility(View.GONE);
                tvNetCarbsHint.setVisibility(View.GONE);
            }

            bCheckProgress = HpApplication.checkValueTrue(mTrackProgress.getSupplement());
            if(bCheckProgress){
                cbSupplements.setChecked(true);
                etSupplements.setVisibility(View.VISIBLE);
                etSupplements.setText(mTrackProgress.getSupplementValue());
            }else{
                cbSupplements.setChecked(false);
                etSupplements.setVisibility(View.GONE);
                etSupplements.setText("");
            }
        }else{
            etWeight.setText("");
            etWaist.setText("");
            etHips.setText("");
            etChest.setText("");
            etAbdomen.setText("");
            etThighs.setText("");
            etNotes.setText("");

            updateDateText(mCurrentDate);

            etSteps.setText("");
            etWater.setText("");
            etNetCarbs.setText("");
            etSupplements.setText("");

            cbSteps.setChecked(false);
            cbWater.setChecked(false);
            cbNetCarbs.setChecked(false);
            cbSupplements.setChecked(false);
        }

        // Looks up the daily food entry for the same date string used for the track record.
        DailyFood dailyFood = db.getDailyFoodByDate("daily_food_date='" + mCurrentDate + "'");
        Log_D("updateViews getTimeStamp " + dailyFood.getTimeStamp() + " getDailyFoodCarbs "
                + dailyFood.getDailyFoodCarbs());

        // Stored for updateTrackData, which saves an empty timestamp when the carbs field still
        // equals this value.
        mDailyFoodCarbs = dailyFood.getDailyFoodCarbs();
        // The food log can replace the carbs field only when it has a carbs value. If both rows
        // carry timestamps, the newer one wins: a progress entry saved after the food entry keeps
        // its own carbs.
        if (DeviceUtils.checkNotNull(dailyFood.getDailyFoodCarbs())) {
            if (DeviceUtils.checkNotNull(mTrackProgress.getTimeStamp()) &&
                    DeviceUtils.checkNotNull(dailyFood.getTimeStamp())) {
                // The food log timestamp is the first argument and the progress timestamp the
                // second; a true result means the progress entry is strictly newer.
                boolean bDailyProgress = getLatestTimeStamp(dailyFood.getTimeStamp(), mTrackProgress.getTimeStamp());
                Log_D("updateViews bDailyProgress " + bDailyProgress);
                if (bDailyProgress) { // daily progress entry is newer than the food log entry
                    etNetCarbs.setText(mTrackProgress.getCarbsValue()); // update with Daily Progress Carbs
                } else {
                    etNetCarbs.setText(dailyFood.getDailyFoodCarbs());
                }

            } else { // get latest updated food log carbs value
                Log_D("updateViews daily progress time stamp is null update food log timestamp");
                etNetCarbs.setText(dailyFood.getDailyFoodCarbs());
            }
        }
    }


    /**
     * Parses both strings as yyyy-MM-dd HH:mm:ss and returns true only when the progress time is
     * strictly later. For example, progress 10:05:00 against food log 10:04:59 gives true. Equal
     * times, an earlier progress time, or a parse failure all return false.
     */
    public boolean getLatestTimeStamp(String mFoodLogTimeStamp, String mDailyProgressTimeStamp){
        boolean bDailyProgress = false;
        try{
            Log_D("getLatestTimeStamp mFoodLogTimeStamp " + mFoodLogTimeStamp
                    + " mDailyProgressTimeStamp " + mDailyProgressTimeStamp);
            Calendar c = Calendar.getInstance();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            try{
                Date dateDailyProgress = format.parse(mDailyProgressTimeStamp);
                Date dateFoodLog = format.parse(mFoodLogTimeStamp);
                Log_D("getLatestTimeStamp dateDailyProgress " + format.format(dateDailyProgress) +
                        " dateFoodLog " + format.format(dateFoodLog));

                if(dateDailyProgress.after(dateFoodLog)){
                    Log_D("getLatestTimeStamp dateDailyProgress's date is after dateFoodLog");
                    bDailyProgress = true;
                }
                else if(dateDailyProgress.before(dateFoodLog)){
                    Log_D("getLatestTimeStamp dateDailyProgress's date is before dateFoodLog");
                }
            }catch (ParseException e){
                Log_E("getLatestTimeStamp ParseException " + e);
            }
        }catch (Exception e){
            Log_E("getLatestTimeStamp Exception " + e);
        }
        return bDailyProgress;
    }
    /**
     * Sets mSelectedDate, the date updateTrackData saves under, and shows it using the register's
     * pattern. When the register has no pattern, yyyy-MM-dd is used.
     */
    private void updateDateText(String mDateSubmit){
        mSelectedDate = mDateSubmit;
        String sDateFormat =  DeviceUtils.checkNotNull(mDateFormat) ? mDateFormat : "yyyy-MM-dd";
        String sDateSelectedText = HpApplication.getDateFormat(mDateSubmit,sDateFormat);
        tvDate.setText(sDateSelectedText);
    }

    /**
     * Shows the stored measurement values as read-only text. Each empty value becomes an empty
     * string, so its view shows nothing.
     */
    private void updateMeasurement(){
        measureInfo = db.getMeasure("Measurement");
        Log_D("updateMeasurement getMeasureId " + measureInfo.getMeasureId()
                + " getMeasureType " + measureInfo.getMeasureType()
                + " getMeasureDate " + measureInfo.getMeasureDate()
                + " getMeasureWeight " + measureInfo.getMeasureWeight()
                + " getMeasureWaist " + measureInfo.getMeasureWaist()
                + " getMeasureHips " + measureInfo.getMeasureHips()
                + " getMeasureChest " + measureInfo.getMeasureChest()
                + " getMeasureAbdomen " + measureInfo.getMeasureAbdomen()
                + " getMeasureNotes " + measureInfo.getMeasureNotes()
        );

        String mWeight = "", mWaist = "", mHips = "", mChest = "", mAbdomen = "", mThighs = "";
        mWeight = DeviceUtils.checkNotNull(measureInfo.getMeasureWeight()) ? measureInfo.getMeasureWeight()+"" : "";
        mWaist = DeviceUtils.checkNotNull(measureInfo.getMeasureWaist()) ? measureInfo.getMeasureWaist()+"" : "";
        mHips = DeviceUtils.checkNotNull(measureInfo.getMeasureHips()) ? measureInfo.getMeasureHips()+"" : "";
        mChest = DeviceUtils.checkNotNull(measureInfo.getMeasureChest()) ? measureInfo.getMeasureChest()+"" : "";
        mAbdomen = DeviceUtils.checkNotNull(measureInfo.getMeasureAbdomen()) ? measureInfo.getMeasureAbdomen()+"" : "";
        mThighs = DeviceUtils.checkNotNull(measureInfo.getMeasureThighs()) ? measureInfo.getMeasureThighs()+"" : "";

        tvWeightInfo.setText(Html.fromHtml(mWeight));
        tvWaistInfo.setText(Html.fromHtml(mWaist));
        tvHipsInfo.setText(Html.fromHtml(mHips));
        tvChestInfo.setText(Html.fromHtml(mChest));
        tvAbdomenInfo.setText(Html.fromHtml(mAbdomen));
        tvThighsInfo.setText(Html.fromHtml(mThighs));
    }

    /**
     * Hides the goals title when weight, waist, hips, chest, abdomen, thighs and notes are all
     * empty. Otherwise it shows the title, each goal value, and a goal line built from the notes.
     */
    private void updateGoals(){
        measureGoal = db.getMeasure("Goals");
        Log_D("updateGoals getMeasureId " + measureGoal.getMeasureId()
                + " getMeasureType " + measureGoal.getMeasureType()
                + " getMeasureDate " + measureGoal.getMeasureDate()
                + " getMeasureWeight " + measureGoal.getMeasureWeight()
                + " getMeasureWaist " + measureGoal.getMeasureWaist()
                + " getMeasureHips " + measureGoal.getMeasureHips()
                + " getMeasureChest " + measureGoal.getMeasureChest()
                + " getMeasureAbdomen " + measureGoal.getMeasureAbdomen()
                + " getMeasureNotes " + measureGoal.getMeasureNotes()
        );

        // Hidden first, so the goal line stays hidden when there are no goals and the else branch
        // never runs.
        tvGoalInfo.setVisibility(View.GONE);
        // Hide Goals title and it's data
        if((!DeviceUtils.checkNotNull(measureGoal.getMeasureWeight()) &&
                !DeviceUtils.checkNotNull(measureGoal.getMeasureWaist()) &&
                !DeviceUtils.checkNotNull(measureGoal.getMeasureHips()) &&
                !DeviceUtils.checkNotNull(measureGoal.getMeasureChest()) &&
                !DeviceUtils.checkNotNull(measureGoal.getMeasureAbdomen()) &&
                !DeviceUtils.checkNotNull(measureGoal.getMeasureNotes()) && !DeviceUtils.checkNotNull(measureGoal.getMeasureThighs())) ){
            tvGoalTitle.setVisibility(View.GONE);
        }else {
            String mWeight = "", mWaist = "", mHips = "", mChest = "", mAbdomen = "", mNotes = "", mThighs = "";
            mWeight = DeviceUtils.checkNotNull(measureGoal.getMeasureWeight()) ? measureGoal.getMeasureWeight() + "" : "";
            mWaist = DeviceUtils.checkNotNull(measureGoal.getMeasureWaist()) ? measureGoal.getMeasureWaist() + "" : "";
            mHips = DeviceUtils.checkNotNull(measureGoal.getMeasureHips()) ? measureGoal.getMeasureHips() + "" : "";
            mChest = DeviceUtils.checkNotNull(measureGoal.getMeasureChest()) ? measureGoal.getMeasureChest() + "" : "";
            mAbdomen = DeviceUtils.checkNotNull(measureGoal.getMeasureAbdomen()) ? measureGoal.getMeasureAbdomen() + "" : "";
            mThighs = DeviceUtils.checkNotNull(measureGoal.getMeasureThighs()) ? measureGoal.getMeasureThighs() + "" : "";

            tvGoalTitle.setVisibility(View.VISIBLE); // Show Goals
            tvWeightGoal.setText(Html.fromHtml(mWeight));
            tvWaistGoal.setText(Html.fromHtml(mWaist));
            tvHipsGoal.setText(Html.fromHtml(mHips));
            tvChestGoal.setText(Html.fromHtml(mChest));
            tvAbdomenGoal.setText(Html.fromHtml(mAbdomen));
            tvThighsGoal.setText(Html.fromHtml(mThighs));

            // hide Goal and it's notes, if Goal description is null or empty
            if (DeviceUtils.checkNotNull(measureGoal.getMeasureNotes())){
                String mGoal = getResources().getString(R.string.goal);
                mNotes = measureGoal.getMeasureNotes();
                // The localized "goal" label is wrapped in a colored font tag, and the notes
                // follow it inside the same HTML string.
                tvGoalInfo.setText(Html.fromHtml("<font color='#14679c'>" + mGoal + "</font> " + mNotes));
                tvGoalInfo.setVisibility(View.VISIBLE);
            } else {
                tvGoalInfo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only changes visibility. Unchecking keeps the typed value in the hidden field, but
     * updateTrackData reads a value only when its box is checked, so hidden values are not saved.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.tr_checkBox_steps:
                if (isChecked) {
                    etSteps.setVisibility(View.VISIBLE);
                } else {
                    etSteps.setVisibility(View.GONE);
                }
                break;
            case R.id.tr_checkBox_water:
                if (isChecked) {
                    etWater.setVisibility(View.VISIBLE);
                    tvWaterHint.setVisibility(View.VISIBLE);
                } else {
                    etWater.setVisibility(View.GONE);
                    tvWaterHint.setVisibility(View.GONE);
                }
                break;
            case R.id.tr_checkBox_net_carbs:
                if (isChecked) {
                    etNetCarbs.setVisibility(View.VISIBLE);
                    tvNetCarbsHint.setVisibility(View.VISIBLE);
                } else {
                    etNetCarbs.setVisibility(View.GONE);
                    tvNetCarbsHint.setVisibility(View.GONE);
                }
                break;
            case R.id.tr_checkBox_supplement:
            if (isChecked) {
                etSupplements.setVisibility(View.VISIBLE);
            } else {
                etSupplements.setVisibility(View.GONE);
            }
            break;
        }
    }

    /**
     * Any action that leaves the shown date (arrows, calendar, share) first saves the form with
     * updateTrackData(false), so no toast appears and the action goes ahead even if saving is
     * refused.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back, logo and done all save and then finish, unless updateTrackData refuses because
            // no date is selected.
            case R.id.tr_iv_back:
            case R.id.tr_iv_logo:
            case R.id.tr_rl_done:
                backMethod();
                break;
            // Deletes only when a record exists for mCurrentDate. It then reloads the now-missing
            // record, so updateViews clears the form.
            case R.id.tr_iv_clear:
                Log_D("onClick tr_iv_clear mCurrentDate " + mCurrentDate);
                TrackProgress checkTrackProgress = db.getTrackProgressByDate("track_date='" + mCurrentDate + "'");
                if (DeviceUtils.checkNotNull(checkTrackProgress.getDate())) {
                    int iDelete = db.deleteTrackProgressByDate(mCurrentDate);
                    Log_D("onClick tr_iv_clear iDelete " + iDelete);
                    mTrackProgress = db.getTrackProgressByDate("track_date='" + mCurrentDate + "'");
                    updateViews();
                }
                break;
            // Saves first and reloads the record list, so the day just saved is marked in the
            // calendar.
            case R.id.tr_rl_date:
                Log_D("onClick rl_date ");
                updateTrackData(false);
                getProgressListDb();
                showCalendarDialog();
                break;
            // Moves to the newest record before mCurrentDate. When none is found, mCurrentDate
            // stays as it is and the left arrow is disabled. Either way the arrow states are then
            // recomputed from the database.
            case R.id.tr_iv_left_arrow:
                Log_D("onClick tr_iv_left_arrow ");
                updateTrackData(false);
                clearCheckboxes();
                Log_D("mCurrentDate " + mCurrentDate);
                mTrackProgress = db.getTrackProgressByDate("track_date< date('" + mCurrentDate +
                        "') ORDER BY date(track_date) DESC LIMIT 1");
                if(DeviceUtils.checkNotNull(mTrackProgress.getDate())){
                    mCurrentDate = mTrackProgress.getDate();
                    updateViews();
                    updateDateText(mCurrentDate);
                    Log_D("mCurrentDate " + mCurrentDate);
                }else{
                    ivLeft.setEnabled(false);
                }
                disablePrevNextIcon(0, 1);
                break;
            // Mirror of the left arrow: moves to the oldest record after mCurrentDate, in
            // ascending order, or disables the right arrow when there is none.
            case R.id.tr_iv_right_arrow:
                Log_D("onClick tr_iv_right_arrow ");
                updateTrackData(false);
                clearCheckboxes();
                Log_D("mCurrentDate " + mCurrentDate);
                mTrackProgress = db.getTrackProgressByDate("track_date> date('" + mCurrentDate +
                        "') ORDER BY date(track_date) ASC LIMIT 1");
                if(DeviceUtils.checkNotNull(mTrackProgress.getDate())){
                    mCurrentDate = mTrackProgress.getDate();
                    updateViews();
                    updateDateText(mCurrentDate);
                    Log_D("mCurrentDate " + mCurrentDate);
                }else{
                    ivRight.setEnabled(false);
                }
                disablePrevNextIcon(0, 1);
                break;
            // Saves first so the summary screen reads the current values. The extras carry a
            // progress flag and the shown date.
            case R.id.tr_iv_share:
                Log_D("onClick tr_iv_share ");
                updateTrackData(false);
                Intent intent = new Intent(TrackDetailActivity.this, TrackSummaryActivity.class);
                intent.putExtra("DailyProgress",true);
                intent.putExtra("Date",mCurrentDate);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds a multi-select date picker that runs from the measurement start date (default year
     * 2019, month index 0, day 1) to the last day of the current month. It preselects today and
     * every record date. Its local monthStart and dayStart shadow the fields and leave them
     * unchanged.
     */
    private void showCalendarDialogOld(){
        LayoutInflater factory = LayoutInflater.from(this);
        final View calendarDialogView = factory.inflate(R.layout.dialog_calendar_old, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(calendarDialogView);
        alertDialogBuilder.setCancelable(true);

        final AlertDialog alertDialogCalendar = alertDialogBuilder.create();
        final CalendarPickerView calendarPicker = calendarDialogView.findViewById(R.id.calendarPickerView);

        Measure measureStart = db.getMeasure("Measurement");
        int monthStart = 0, yearStart = 2019, dayStart = 1;

        if(DeviceUtils.checkNotNull(measureStart.getMeasureDate())) {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = simpleDateFormat.parse(measureStart.getMeasureDate());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                monthStart = calendar.get(Calendar.MONTH);
                dayStart = calendar.get(Calendar.DATE);
                yearStart = calendar.get(Calendar.YEAR);
            }catch(Exception ex){}
        }


        Calendar calendarStart = Calendar.getInstance();
        calendarStart.set(yearStart, monthStart, dayStart);
        Date dateStart = new Date();
        dateStart.setTime(calendarStart.getTimeInMillis());

        Calendar calendarLast = Calendar.getInstance();
        calendarLast.set(this.yearVal, this.monthVal-1, this.maxDay);
        Date lastDate = new Date();
        lastDate.setTime(calendarLast.getTimeInMillis());

        Calendar calendarToday = Calendar.getInstance();
        calendarToday.set(this.yearVal, this.monthVal-1, this.currentDay);
        Date todayDate = new Date();
        todayDate.setTime(calendarToday.getTimeInMillis());
        Log_E("showCalendarDialog dateToday " + todayDate.toString());
        Log_E("showCalendarDialog dateLast " + lastDate.toString());
        calendarPicker.init(dateStart, lastDate).inMode(CalendarPickerView.SelectionMode.MULTIPLE);
        try{
            calendarPicker.selectDate(todayDate);
            calendarPicker.selectDate(todayDate);
        }catch(Exception ex){
            Log_E("showCalendarDialog selectDate Exception " + ex);
        }

        for(int i=0; i< tProgressList.size(); i++) {
            try {
                Log_D("showCalendarDialog for i " + i + " " + tProgressList.get(i).getDate());
                CalendarValues calendarValues = HpApplication.parseDateValues(tProgressList.get(i).getDate());
                Log_D("showCalendarDialog for i " + i + " calendarValues " +
                        calendarValues.getYearValue() + " " + calendarValues.getMonthValue() + " " +
                        calendarValues.getDayValue());
                Calendar calendarSelect = Calendar.getInstance();
                // Parsed months are 1-based, and Calendar.set expects 0-based, hence the
                // subtraction.
                calendarSelect.set(calendarValues.getYearValue(), calendarValues.getMonthValue()-1, calendarValues.getDayValue());
                Date selectDate = new Date();
                selectDate.setTime(calendarSelect.getTimeInMillis());
                calendarPicker.selectDate(selectDate);
            }catch(Exception ex){
                Log_E("showCalendarDialog Exception " + ex);
            }
        }

        // In multiple mode, tapping a highlighted date unselects it. Both the select and unselect
        // callbacks close the dialog and navigate to that date.
        calendarPicker.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener()
                {
                    @Override
                    public void onDateSelected(Date date) {
                        alertDialogCalendar.dismiss();
                        Calendar c = Calendar.getInstance();
                        c.setTime(date);
                        int mnthVal = (c.get(Calendar.MONTH));
                        int yr = c.get(Calendar.YEAR);
                        int day = c.get(Calendar.DAY_OF_MONTH);

                        Log_D("OnDateSelectedListener onDateSelected year " + yr + " month " +
                                mnthVal + " dayOfMonth " + day);

                        setDateInView(yr, mnthVal, day);
                    }

                    @Override
                    public void onDateUnselected(Date date) {
                        alertDialogCalendar.dismiss();
                        Calendar c = Calendar.getInstance();
                        c.setTime(date);
                        int mnthVal = (c.get(Calendar.MONTH));
                        int yr = c.get(Calendar.YEAR);
                        int day = c.get(Calendar.DAY_OF_MONTH);

                        Log_D("OnDateSelectedListener onDateUnselected year " + yr + " month " +
                                mnthVal + " dayOfMonth " + day);

                        setDateInView(yr, mnthVal, day);
                    }
                });

        alertDialogCalendar.show();
    }
    /**
     * Opens a calendar that runs from the first day of the measurement start month to today, with
     * every record date decorated. Picking a day closes it and navigates there. The whole build is
     * inside one try, so any failure is only logged and no dialog is shown.
     */
    private void showCalendarDialog() {
        try {
            LayoutInflater factory = LayoutInflater.from(this);
            final View calendarDialogView = factory.inflate(R.layout.dialog_calendar, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setView(calendarDialogView);
            alertDialogBuilder.setCancelable(true);

            final AlertDialog alertDialogCalendar = alertDialogBuilder.create();
            final MaterialCalendarView mMaterialCalendarView = calendarDialogView.findViewById(R.id.materialCalendarView);
            LocalDate dateTodayInstance = LocalDate.now();
            mMaterialCalendarView.setSelectedDate(dateTodayInstance);

            // Without a measurement date, the year defaults to 2019, and monthStart and dayStart
            // keep whatever values the fields already hold.
            int yrStart = 2019;
            Measure measureStart = db.getMeasure("Measurement");
            if (DeviceUtils.checkNotNull(measureStart.getMeasureDate())) {
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = simpleDateFormat.parse(measureStart.getMeasureDate());
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    monthStart = calendar.get(Calendar.MONTH);
                    dayStart = calendar.get(Calendar.DATE);
                    yrStart = calendar.get(Calendar.YEAR);
                } catch (Exception ex) { }
            }
            // The minimum is the first of the start month, not the start day. Days before dayStart
            // in that month are greyed by DisableDaysDecorator instead. For example, a start at
            // month index 4, day 17 gives a minimum of month 5, day 1, with days 1 to 16 disabled.
            LocalDate localDateMin = LocalDate.of(yrStart, monthStart+1, 1);
            LocalDate localDateMax = LocalDate.of(this.yearVal, this.monthVal, this.currentDay);
            Log_D("showCalendarDialog min " + localDateMin + " max " + localDateMax);
            mMaterialCalendarView.state().edit().setMinimumDate(localDateMin).setMaximumDate(localDateMax).commit();

            // Today's month, 1-based, compared below with monthStart + 1 to choose the decorator
            // for the month shown first.
            int monthValueInstance = dateTodayInstance.getMonth().getValue();
            Log_E("showCalendarDialog monthValueInstance " + monthValueInstance);
            for (int i = 0; i < tProgressList.size(); i++) {
                try {
                    Log_D("showCalendarDialog for i " + i + " " + tProgressList.get(i).getDate());
                    CalendarValues calendarValues = HpApplication.parseDateValues(tProgressList.get(i).getDate());
                    Log_D("showCalendarDialog for i " + i + " calendarValues " +
                            calendarValues.getYearValue() + " " + calendarValues.getMonthValue() + " " +
                            calendarValues.getDayValue());
                    Calendar calendarInstance = Calendar.getInstance();
                    calendarInstance.set(calendarValues.getYearValue(), calendarValues.getMonthValue() - 1, calendarValues.getDayValue());
                    if (!Calendar.getInstance().equals(calendarInstance)) {
                        // Each record date adds its own OneDayDecorator plus a
                        // MySelectorDecorator, so the decorator count grows with the list size.
                        OneDayDecorator oneDayDecorator = new OneDayDecorator(this);
                        oneDayDecorator.setDate(LocalDate.of(calendarInstance.get(Calendar.YEAR), calendarInstance.get(Calendar.MONTH) + 1, calendarInstance.get(Calendar.DAY_OF_MONTH)));
                        mMaterialCalendarView.addDecorators(new MySelectorDecorator(this), oneDayDecorator);
                    }
                } catch (Exception ex) {
                    Log_E("showCalendarDialog Exception " + ex);
                }
            }

            // Days before dayStart are greyed only while the shown month is the measurement start
            // month of its start year; otherwise every day is enabled. onMonthChanged repeats this
            // check as the user pages through months.
            if(monthValueInstance==monthStart+1 && dateTodayInstance.getYear()==localDateMin.getYear()){
                mMaterialCalendarView.addDecorator(new DisableDaysDecorator(dayStart));
            }else{
                mMaterialCalendarView.addDecorator(new EnableDaysDecorator());
            }
            // The form was already saved by the click that opened this dialog. CalendarDay months
            // are 1-based here, so 1 is subtracted to match setDateInView's 0-based month.
            mMaterialCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
                @Override
                public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                    alertDialogCalendar.dismiss();

                    int yr = date.getYear();
                    int mnthVal = date.getMonth();
                    int day = date.getDay();

                    Log_D("onDateSelected onDateSelected year " + yr + " month " +
                            mnthVal + " dayOfMonth " + day);

                    setDateInView(yr, (mnthVal - 1), day); // on selected
                }
            });

            // Runs on each page change and adds another decorator each time; earlier decorators
            // are not removed.
            mMaterialCalendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
                @Override
                public void onMonthChanged(final MaterialCalendarView widget, CalendarDay date) {
                    Log_E("showCalendarDialog onMonthChanged date " + date);
                    if(date.getMonth()==monthStart+1 && date.getYear()==localDateMin.getYear()){
                        mMaterialCalendarView.addDecorator(new DisableDaysDecorator(dayStart));
                    }else{
                        mMaterialCalendarView.addDecorator(new EnableDaysDecorator());
                    }
                }
            });

            // The width is applied after show from a copy of the window's current attributes, so
            // the other attributes stay as they were.
            alertDialogCalendar.show();

            // Stretch the dialog to the full screen width
            DisplayMetrics displayMetrics = new DisplayMetrics();
            int deviceWidth = 0;
            Display display = getWindowManager().getDefaultDisplay();
            display.getMetrics(displayMetrics);
            deviceWidth = displayMetrics.widthPixels;

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(alertDialogCalendar.getWindow().getAttributes());
            // A factor of 1f makes the dialog as wide as the display's pixel width.
            lp.width = (int) (deviceWidth * 1f);
            alertDialogCalendar.getWindow().setAttributes(lp);

            alertDialogCalendar.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception ex) {
            Log_E("showCalendarDialog Exception " + ex);
        }
    }

    /**
     * Takes a 0-based month, zero-pads month and day, then reloads and shows that day. For
     * example, month 2 and day 7 become "-03-07". It does not save the current form; its callers
     * have already done that.
     */
    private void setDateInView(int year, int month, int day){
        String selectedMonth = "" + (month+1), selectedDay ="" + day;
        if((month+1) < 10){
            selectedMonth = "0" + (month+1);
        }
        if((day) < 10){
            selectedDay = "0" + (day);
        }
        mCurrentDate = year + "-" + selectedMonth + "-" + selectedDay;
        mCurrentDate = getDateFormat(mCurrentDate);
        Log_D("setDateInView mDateSubmit " + mCurrentDate);
        mTrackProgress = db.getTrackProgressByDate("track_date='" + mCurrentDate + "'");
        updateViews();
        updateDateText(mCurrentDate);
        disablePrevNextIcon(0, 1);
        // Runs after the reload, so the copy offer appears only when the newly chosen day has no
        // record.
        checkPrevRecord();
    }

    /**
     * DatePicker months are 0-based, so the padding and reload steps are the same as in
     * setDateInView.
     */
    @Override
    public void onDateSet(DatePicker view, int year,int month, int day) {
        String selectedMonth = "" + (month+1), selectedDay ="" + day;
        if((month+1) < 10){
            selectedMonth = "0" + (month+1);
        }
        if((day) < 10){
            selectedDay = "0" + (day);
        }
        mCurrentDate = year + "-" + selectedMonth + "-" + selectedDay;
        mCurrentDate = getDateFormat(mCurrentDate);
        Log_D("onDateSet mDateSubmit " + mCurrentDate);
        mTrackProgress = db.getTrackProgressByDate("track_date='" + mCurrentDate + "'");
        updateViews();
        updateDateText(mCurrentDate);
        disablePrevNextIcon(0, 1);
        checkPrevRecord();
    }
    /**
     * Enables each arrow when the count query for records before or after mCurrentDate returns
     * more than countVal. If either query throws, the arrows keep their previous state.
     */
    private void disablePrevNextIcon(int countVal, int limitVal){
        try {
            // disablePrevArrow - check if prev record exists and it's available or not
            int checkPrevVal = db.getTrackProgressByDateCheck("track_date< date('" + mCurrentDate +
                    "') ORDER BY date(track_date) DESC LIMIT " + limitVal);
            if (checkPrevVal > countVal) {
                ivLeft.setEnabled(true);
            } else {
                ivLeft.setEnabled(false);
            }

            // disableNextArrow - check if Next record exists and it's available or not
            int checkNextVal = db.getTrackProgressByDateCheck("track_date> date('" + mCurrentDate +
                    "') ORDER BY date(track_date) ASC LIMIT " + limitVal); // ASC means Ascending Order
            if (checkNextVal > countVal) {
                ivRight.setEnabled(true);
            } else {
                ivRight.setEnabled(false);
            }
        }catch(Exception ex){
            Log_E("disablePrevNextIcon Exception " + ex);
        }
    }
    /**
     * Unchecking fires onCheckedChanged, which hides each optional field after its text is
     * cleared.
     */
    private void clearCheckboxes(){
        etSteps.setText("");
        etWater.setText("");
        etNetCarbs.setText("");
        etSupplements.setText("");
        cbSteps.setChecked(false);
        cbWater.setChecked(false);
        cbNetCarbs.setChecked(false);
        cbSupplements.setChecked(false);
    }

    /**
     * Re-renders a date string with the yyyy-MM-dd pattern used in every track_date query.
     */
    private String getDateFormat(String sDate){
        return HpApplication.getDateFormat(sDate, "yyyy-MM-dd");
    }

    /**
     * Collects the form and saves it only if some measurement or note is non-empty or some
     * checkbox is checked; otherwise nothing is written. It returns false only when there is data
     * but mSelectedDate is empty, and it shows a toast only when bSubmit is true. For example,
     * with only water checked and "2" entered, it saves water "True" and value "2", the other
     * flags as "False" and everything else empty.
     */
    private boolean updateTrackData(boolean bSubmit){
        // Flags default to "False", the form updateViews reads back; values stay empty unless
        // their box is checked.
        String mSteps = "False", mWater = "False", mNetCarbs = "False", mSupplements = "False", mWeight = "", mWaist = "", mHips = "", mChest = "",
                mAbdomen = "", mThighs = "", mNotes = "";
        mWeight = etWeight.getText().toString().trim();
        mWaist = etWaist.getText().toString().trim();
        mHips = etHips.getText().toString().trim();
        mChest = etChest.getText().toString().trim();
        mAbdomen = etAbdomen.getText().toString().trim();
        mThighs = etThighs.getText().toString().trim();
        mNotes = etNotes.getText().toString().trim();

        String mStepsValue = "", mWaterValue = "", mNetCarbsValue = "", mSupplementsValue = "";

        if(cbSteps.isChecked()){
            mStepsValue = etSteps.getText().toString().trim();
            mSteps = "True";
        }
        if(cbWater.isChecked()){
            mWaterValue = etWater.getText().toString().trim();
            mWater = "True";
        }
        if(cbNetCarbs.isChecked()){
            mNetCarbsValue = etNetCarbs.getText().toString().trim();
            mNetCarbs = "True";
        }
        if(cbSupplements.isChecked()){
            mSupplementsValue = etSupplements.getText().toString().trim();
            mSupplements = "True";
        }

        if(mWeight.length()>0 || mWaist.length()>0 || mHips.length()>0 || mChest.length()>0 || mAbdomen.length()>0
                || mThighs.length()>0 || mNotes.length()>0 || mSteps.equalsIgnoreCase("True") || mWater.equalsIgnoreCase("True")
                || mNetCarbs.equalsIgnoreCase("True") || mSupplements.equalsIgnoreCase("True")){
            Log_D("updateTrackData mDateVal.length()>0|| if mSteps " + mSteps + " mWater " + mWater + " mNetCarbs " + mNetCarbs
                    + " mSupplements " + mSupplements);
            if(!DeviceUtils.checkNotNull(mSelectedDate)){
                if(bSubmit){
                    DisplayToast(getResources().getString(R.string.please_select_date));
                }
                return false;
            }
            // The id of the loaded record travels with the data, so the save targets the row for
            // the shown date.
            int mTrackId = mTrackProgress.getTrackId();
            Log_D("updateTrackData mDateVal!=null mTrackId " + mTrackId);

            SimpleDateFormat formatterSimple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            String mTimeStamp = formatterSimple.format(calendar.getTime());
            Log_D("updateTrackData mTimeStamp " + mTimeStamp);
            // If Daily Progress carbs(etNetCarbs) not same as dailyFood carbs, it need
            // to update time stamp for Daily Progress carb value
            mTimeStamp = mDailyFoodCarbs.equalsIgnoreCase(mNetCarbsValue) ? "" : mTimeStamp;

            // When the carbs field equals the food log value, the timestamp is saved empty and the
            // food log keeps priority. For example, food log "25" with field "25" gives an empty
            // timestamp, while field "30" stores the current time and then wins over older food
            // entries.
            long insertRow = db.InsertUpdateTrack(new TrackProgress(mTrackId, mSelectedDate, mSteps, mStepsValue, mWater, mWaterValue,
                    mNetCarbs, mNetCarbsValue, mSupplements, mSupplementsValue, mWeight, mWaist, mHips, mChest, mAbdomen, mNotes,mTimeStamp,mThighs));
            Log_D("updateTrackData bSubmit insertRow " + insertRow);
        }
        return true;
    }

    /**
     * Finishes only when the save did not refuse, so a missing date keeps the user on this screen
     * with the toast.
     */
    private void backMethod(){
        if(updateTrackData(true)){
            finish();
        }
    }

    /**
     * super is not called, so leaving the screen always goes through the save in backMethod.
     */
    @Override
    public void onBackPressed() {
        backMethod();
    }

    /**
     * Uses the application context; any exception from building or showing the toast is swallowed.
     */
    public void DisplayToast(String mNotice) {
        try{
            Toast.makeText(getApplicationContext(), mNotice, Toast.LENGTH_SHORT).show();
        }catch(Exception e){}
    }

    /**
     * Both helpers log under TAG with LOGTAG prepended, at debug and error level.
     */
    public void Log_D(String log_value) {
        Log.d(TAG,LOGTAG + log_value);
    }
    public void Log_E(String log_value) {
        Log.e(TAG,LOGTAG + log_value);
    }

    private void updateCompareGoal_notused(String mVal, int mFlag){
    }

    private void updateHtmlText(TextView tvCompare, String mText, String mVal, int mFlag){
    }

    /**
     * Keeps a reference to the field it watches. None of its callbacks change the text or any
     * activity state.
     */
    private class TrTextWatcher implements TextWatcher {
        private View view;
        EditText eText;
        public TrTextWatcher(EditText eText) {
            this.eText = eText;
            this.view = eText;
        }
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            s.toString().trim();
            view.getId();
        }
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {
        }
        public void afterTextChanged(Editable s) {
        }
    }
}
