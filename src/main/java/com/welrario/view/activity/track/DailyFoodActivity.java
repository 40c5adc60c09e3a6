/*
 * Shows and navigates one day of a food log kept in a local database. Settings from the register
 * row pick the fat display, the measure flag, the date format and the UI language, and the
 * language is applied before the layout is inflated. The field mCurrentDate holds the day on
 * screen and feeds every query. The arrows, the calendar dialogs and onDateSet each change it,
 * reload mDailyFood and then redraw the 18-row FoodAdapter list, the date text, the totals and the
 * arrow states. FoodAdapter calls OnUpdateTotalCarbs back to refresh the totals line.
 */
package com.welrario.view.activity.track;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.calendar.DisableDaysDecorator;
import com.welrario.calendar.EnableDaysDecorator;
import com.welrario.calendar.MySelectorDecorator;
import com.welrario.calendar.OneDayDecorator;
import com.welrario.helper.DatabaseHelper;
import com.welrario.model.CalendarValues;
import com.welrario.model.DailyFood;
import com.welrario.model.FoodData;
import com.welrario.model.FoodDataAllList;
import com.welrario.model.Measure;
import com.welrario.model.Register;
import com.welrario.utilities.DeviceUtils;
import com.welrario.view.activity.HomeActivity;
import com.welrario.view.adapter.FoodAdapter;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.squareup.timessquare.CalendarPickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.threeten.bp.LocalDate;

/**
 * Acts as the FoodAdapter callback for total changes and as a DatePickerDialog date listener, so
 * both routes end in the same refresh steps.
 */
public class DailyFoodActivity extends AppCompatActivity implements
        FoodAdapter.OnUpdateTotalCarbsCallback,
        DatePickerDialog.OnDateSetListener {
    /**
     * TAG is the log tag, and LOGTAG is put in front of every message by Log_D and Log_E.
     */
    private static final String TAG = "WelraRio";
    private static final String LOGTAG = "DailyFoodActivity ";
    @BindView(R.id.df_tv_date)
    TextView tvDate;
    @BindView(R.id.df_tv_total_carbs)
    TextView tvTotalCarbs;
    @BindView(R.id.df_iv_right_arrow)
    ImageView ivRight;
    @BindView(R.id.df_iv_left_arrow)
    ImageView ivLeft;
    @BindView(R.id.df_listView)
    ListView listView;
    @BindView(R.id.df_iv_share)
    ImageView ivShare;

    /**
     * monthVal is 1-based (Calendar.MONTH + 1), and currentDay and maxDay come from the same
     * getCurrentDate call. monthStart is 0-based like Calendar.MONTH.
     */
    int monthVal = 0;
    int yearVal = 0;
    int maxDay = 0;
    int currentDay = 0;
    int monthStart = 0;
    /**
     * dayStart is set only when a measurement date parses; showCalendarDialog never resets it, so
     * it keeps the last value it got.
     */
    int dayStart = 1;
    /**
     * Date on screen in the form returned by getDateFormat; it is placed straight into the SQL
     * conditions below.
     */
    String mCurrentDate = "";
    String mTodaysDate = "";
    String mDateFormat = "";
    String mHpMeasure = "";
    String mHpFat = "";
    String mLanguageCode = "";
    String mNewLanguageCode = "";

    /**
     * bHpFat follows mHpFat "Y" and bHpMeasure follows mHpMeasure "S". The decimal flags decide
     * whether totals show a dot or a comma.
     */
    boolean bHpFat = false, bHpMeasure = false, bDecimalCarbs = false, bDecimalFat = false;

    List<DailyFood> dailyFoodList = new ArrayList<>();
    DailyFood mDailyFood = new DailyFood();
    DatabaseHelper db;
    List<FoodData> arrFoodData = new ArrayList<>();
    FoodAdapter foodAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup, including setContentView, runs from here in one pass.
        initializeControls();
    }

    private void initializeControls() {

        try {
            db = new DatabaseHelper(getApplicationContext());
        } catch (NullPointerException e) {
            Log_E("initializeControls NullPointerException " + e);
        }
        // Date format, fat and measure settings are read once for the activity's lifetime.
        Register register = db.getRegister();
        mDateFormat = register.getDateFormat();
        mHpFat = register.getHpFat();
        mHpMeasure = register.getHpMeasure();

        Log_E("onCreate mDateFormat " + mDateFormat + " mHpFat " + mHpFat + " mHpMeasure " + mHpMeasure);

        Log_E("onCreate mHpFat " + mHpFat);

        // bHpMeasure is true only for "S" in either case, so "s" counts too; an empty value or any
        // other value gives false.
        if (DeviceUtils.checkNotNull(mHpMeasure)) {
            if (mHpMeasure.equalsIgnoreCase("S")) {
                bHpMeasure = true;
            } else {
                bHpMeasure = false;
            }
        } else {
            bHpMeasure = false;
        }

        mLanguageCode = HpApplication.getLanguageCode(getApplicationContext());

        mNewLanguageCode = HpApplication.getNewLangCode(mLanguageCode);

        Log.d(TAG, "initializeControls mLanguageCode " + mLanguageCode + " mNewLanguageCode " + mNewLanguageCode);

        // The locale is updated before setContentView, so the inflated layout and getString calls
        // resolve in that language. Locale.setDefault also changes the default for later
        // formatting.
        if (DeviceUtils.checkNotNull(mNewLanguageCode)) {

            Locale locale = new Locale(mNewLanguageCode);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        }


        setContentView(R.layout.activity_daily_food_new);

        // Must follow setContentView, since the @BindView ids are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Order matters: initializeViews creates foodAdapter, and clearViews calls
        // notifyDataSetChanged on it, so clearViews cannot run first.
        getDailyFoodListDb();
        initializeViews();
        clearViews();
        updateViews();
    }

    private void getDailyFoodListDb() {
        // Reloaded before each calendar dialog so its marks include days logged since.
        dailyFoodList = db.getDailyFoodList();
        Log_D("getDailyFoodListDb dailyFoodList size " + dailyFoodList.size());
    }

    private void initializeViews() {
        // The view opens on today, so there is no later day yet; disablePrevNextIcon below
        // recomputes both arrows from the database.
        ivRight.setEnabled(false);
        mTodaysDate = mCurrentDate = getCurrentDate();
        // Exact text match on today's formatted date; when no row exists, the date read from
        // mDailyFood is empty and updateViews shows mCurrentDate instead.
        mDailyFood = db.getDailyFoodByDate("daily_food_date" + "=" + "'" + mCurrentDate + "'");
        disablePrevNextIcon(0, 1);
        arrFoodData = new ArrayList<>();

        // Runs for i = 1 to 18, giving one blank row per slot.
        for (int i = 1; i < 19; i++) {
            arrFoodData.add(new FoodData("", mCurrentDate, "", "", "", "", ""));
        }
        // bHpFat is only ever set true, here, so it is not cleared during the activity's life.
        if (mHpFat.equalsIgnoreCase("Y")) {
            bHpFat = true;
        }

        foodAdapter = new FoodAdapter(DailyFoodActivity.this, arrFoodData, mCurrentDate, bHpFat, bHpMeasure);
        listView.setAdapter(foodAdapter);

        foodAdapter.notifyDataSetChanged();
    }

    /**
     * Fills yearVal, monthVal, currentDay and maxDay as a side effect, and the calendar dialogs
     * rely on them later.
     */
    private String getCurrentDate() {
        String mCurrentDate = "";
        Calendar calendar = Calendar.getInstance();
        yearVal = calendar.get(Calendar.YEAR);
        monthVal = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        maxDay = HpApplication.getDaysOfMonth(monthVal, yearVal);
        Log_E("getCurrentDate currentDay " + currentDay + " month " + monthVal + " year " + yearVal + " maxDay " + maxDay);
        // Parts are joined without zero padding, so the fourth month gives "4", not "04". The
        // joined text then goes through getDateFormat.
        mCurrentDate = getDateFormat(yearVal + "-" + monthVal + "-" + currentDay);
        Log_D("getCurrentDate mDateSubmit " + mCurrentDate);
        return mCurrentDate;
    }

    private String getDateFormat(String mDateVal) {
        // Passes the pattern "yyyy-MM-dd" to HpApplication.getDateFormat together with the raw
        // date text.
        return HpApplication.getDateFormat(mDateVal, "yyyy-MM-dd");
    }

    /**
     * Sets each arrow by comparing a database check result with countVal. Every caller passes 0
     * and 1, so an arrow is enabled when the check for the nearest earlier or later entry returns
     * more than zero.
     */
    private void disablePrevNextIcon(int countVal, int limitVal) {

        try {
            // The column text is compared with SQLite date() of mCurrentDate. The ORDER BY and
            // LIMIT clauses are appended to the same condition string.
            int checkPrevVal = db.getDailyFoodByDateCheck("daily_food_date" + "<" + " date('" + mCurrentDate + "')" + " ORDER BY date(daily_food_date) DESC LIMIT " + limitVal);
            if (checkPrevVal > countVal) {
                ivLeft.setEnabled(true);
            } else {
                ivLeft.setEnabled(false);
            }
            int checkNextVal = db.getDailyFoodByDateCheck("daily_food_date" + ">" + " date('" + mCurrentDate + "')" + " ORDER BY date(daily_food_date) ASC LIMIT " + limitVal);
            if (checkNextVal > countVal) {
                ivRight.setEnabled(true);
            } else {
                ivRight.setEnabled(false);
            }
        } catch (Exception e) {
            Log_E("disablePrevNextIcon Exception " + e);
        }
    }

    private void updateViews() {
        // clearViews runs again here even when the caller just did, so the list is blanked before
        // the new day's rows load.
        clearViews();
        bDecimalCarbs = false;
        bDecimalFat = false;
        // Must run before updateTotalCarbs, because the decimal flags it sets choose the separator
        // in the totals. The date may be empty when the day has no row.
        updateEntries(mDailyFood.getDailyFoodDate(), true);
        if (DeviceUtils.checkNotNull(mDailyFood.getDailyFoodDate())) {
            updateDateText(mDailyFood.getDailyFoodDate());
            updateTotalCarbs(mDailyFood.getDailyFoodCarbs(), mDailyFood.getDailyFoodFat());
            tvTotalCarbs.setVisibility(View.VISIBLE);
        } else {
            updateDateText(mCurrentDate);
            tvTotalCarbs.setVisibility(View.GONE);
        }
    }

    /**
     * When no row of the day holds a dot, the totals switch to a comma. With carbs "12.5" and no
     * dotted row, "12,5" is shown; if any row holds "3.5", "12.5" stays as is.
     */
    private void updateTotalCarbs(String mTotalCarbs, String mTotalFat) {

        if (!bDecimalCarbs) {
            mTotalCarbs = mTotalCarbs.replace(".", ",");
        }
        if (!bDecimalFat) {
            mTotalFat = mTotalFat.replace(".", ",");
        }

        String mResult = "", mSetdata = "";
        // Two-line text with carbs and fat, shown only when mHpFat is "Y". mResult holds carbs
        // alone.
        mSetdata = getResources().getString(R.string.total_carbs) + ": " + mTotalCarbs + " " + "\n " + getResources().getString(R.string.total_fat) + ": " + mTotalFat;
        mResult = getResources().getString(R.string.total_carbs) + ": " + mTotalCarbs;

        // A carbs value that checkNotNull rejects hides the totals line completely.
        if (DeviceUtils.checkNotNull(mTotalCarbs)) {
            if (mHpFat.equalsIgnoreCase("Y")) {
                if (HpApplication.checkNotNull(mHpFat)) {
                    tvTotalCarbs.setText(mSetdata);
                } else {
                    tvTotalCarbs.setText(mResult);
                }
            } else {
                tvTotalCarbs.setText(mResult);
            }
            tvTotalCarbs.setVisibility(View.VISIBLE);
        } else {
            tvTotalCarbs.setVisibility(View.GONE);
        }
    }

    private void updateDateText(String mDateSubmit) {
        // The user's date format is used for display, with "yyyy-MM-dd" when none is stored.
        String mDateFrom = DeviceUtils.checkNotNull(mDateFormat) ? mDateFormat : "yyyy-MM-dd";

        String mStringdate = HpApplication.getDateFormat(mDateSubmit, mDateFrom);

        tvDate.setText(mStringdate);
    }

    /**
     * Builds 18 slots, where slot i takes the FoodData at the index of the string "i" in
     * foodEntryList. The two lists are read as parallel. With entries ["3","7"] and data [a,b],
     * slot 3 gets a, slot 7 gets b and the other 16 are blank.
     */
    private void updateEntries(String mDailyFoodDate, boolean bUpdate) {
        FoodDataAllList foodDataAllList = db.getFoodDataList(mDailyFoodDate);
        List<FoodData> foodDataList = foodDataAllList.getFoodDataList();
        List<String> foodEntryList = foodDataAllList.getFoodEntryList();

        arrFoodData = new ArrayList<>();
        for (int i = 1; i < 19; i++) {
            int entryValue = -1;
            // An empty entry list leaves entryValue at -1, so every slot becomes a blank row.
            if (foodEntryList.size() > 0) {
                entryValue = foodEntryList.indexOf("" + i);
            }
            if (entryValue == -1) {
                arrFoodData.add(new FoodData("", mDailyFoodDate, "", "", "", "", ""));
            } else {
                // Guards against an entry list longer than the data list; an index past the end
                // gives a blank row instead of an exception.
                if (entryValue < foodDataList.size()) {
                    FoodData foodData = foodDataList.get(entryValue);
                    arrFoodData.add(foodData);
                } else {
                    arrFoodData.add(new FoodData("", mDailyFoodDate, "", "", "", "", ""));
                }
            }
        }

        // These loops only ever set the decimal flags to true. Their callers, updateViews and
        // OnUpdateTotalCarbs, clear them first, so they come from the rows of one day.
        for (int i = 0; i < arrFoodData.size(); i++) {
            Log_D("updateEntries pos " + i + " " + arrFoodData.get(i).getFoodDataEntry() + " " + arrFoodData.get(i).getFoodDataValue() + " Entry " + arrFoodData.get(i).getFoodDataEntry() + " carbs " + arrFoodData.get(i).getFoodDataCarbs() + " Fat " + arrFoodData.get(i).getFoodDataFat());
            if (DeviceUtils.checkNotNull(arrFoodData.get(i).getFoodDataCarbs())) {
                if (arrFoodData.get(i).getFoodDataCarbs().contains(".")) {
                    bDecimalCarbs = true;
                }
            }
            if (DeviceUtils.checkNotNull(arrFoodData.get(i).getFoodDataFat())) {
                if (arrFoodData.get(i).getFoodDataFat().contains(".")) {
                    bDecimalFat = true;
                }
            }
        }

        // With bUpdate false, as from OnUpdateTotalCarbs, only the decimal flags are recomputed.
        // The ListView keeps its current adapter even though arrFoodData is replaced.
        if (bUpdate) {
            foodAdapter = new FoodAdapter(DailyFoodActivity.this, arrFoodData, mCurrentDate, bHpFat, bHpMeasure);
            listView.setAdapter(foodAdapter);

            foodAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills value, time and carbs texts, then makes time and carbs as tall as the laid-out value
     * text so the three columns line up.
     */
    private void updateLineEntry(final TextView tvValue, final TextView tvTime, final TextView tvCarbs, FoodData foodDataTemp) {

        if (HpApplication.checkNotNull(foodDataTemp.getFoodDataValue())) {
            tvValue.setText(foodDataTemp.getFoodDataValue());
        } else {
            tvValue.setText("");
        }

        tvValue.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on the first layout so heights are set once.
                        // removeOnGlobalLayoutListener exists only from API 16, so older devices
                        // use the deprecated name.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            tvValue.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            tvValue.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        // The measured height is read after layout, so it includes any line
                        // wrapping of the value text.
                        int tvValueHeight = tvValue.getMeasuredHeight();

                        ViewGroup.LayoutParams params = tvTime.getLayoutParams();
                        params.height = tvValueHeight;
                        tvTime.setLayoutParams(params);

                        ViewGroup.LayoutParams params1 = tvCarbs.getLayoutParams();
                        params1.height = tvValueHeight;
                        tvCarbs.setLayoutParams(params1);


                    }
                });

        if (HpApplication.checkNotNull(foodDataTemp.getFoodDataTime())) {
            tvTime.setText(foodDataTemp.getFoodDataTime());
        } else {
            tvTime.setText("");
        }

        if (HpApplication.checkNotNull(foodDataTemp.getFoodDataCarbs())) {
            tvCarbs.setText(foodDataTemp.getFoodDataCarbs());
        } else {
            tvCarbs.setText("");
        }
    }

    /**
     * Needs foodAdapter to be non-null. The blank rows carry mCurrentDate as it is at call time,
     * so in the arrow handlers they carry the old date, since it changes only afterwards.
     */
    private void clearViews() {
        arrFoodData = new ArrayList<>();

        for (int i = 1; i < 19; i++) {
            arrFoodData.add(new FoodData("", mCurrentDate, "", "", "", "", ""));
        }

        foodAdapter.notifyDataSetChanged();
    }

    /**
     * One handler for all six clickable views, dispatched on the view id.
     */
    @OnClick({R.id.df_iv_back, R.id.df_iv_share, R.id.df_iv_logo, R.id.df_iv_left_arrow, R.id.df_iv_right_arrow, R.id.df_rl_date})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.df_iv_back:
                Log_D("onClick back ");
                backMethod();
                break;
            case R.id.df_iv_logo:
                Log_D("onClick df_iv_logo ");
                Intent intentHome = new Intent(DailyFoodActivity.this,
                        HomeActivity.class);
                // NEW_TASK with CLEAR_TASK drops the current task's activities, leaving
                // HomeActivity as the only one.
                intentHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intentHome);
                break;
            case R.id.df_iv_share:

                updateDailyFoodDb();
                clearViews();
                Log_D("df_iv_share ");
                Intent myIntent = new Intent(
                        DailyFoodActivity.this,
                        TrackSummaryActivity.class);
                // The summary screen gets the day on screen, with DailyProgress false.
                myIntent.putExtra("DailyProgress", false);
                myIntent.putExtra("Date", mCurrentDate);
                startActivity(myIntent);

                break;
            case R.id.df_iv_left_arrow:

                updateDailyFoodDb();
                clearViews();

                Log_D("mCurrentDate " + mCurrentDate);

                // DESC with LIMIT 1 picks the nearest logged day before mCurrentDate.
                mDailyFood = db.getDailyFoodByDate("daily_food_date" + "<" + " date('" + mCurrentDate + "')" + " ORDER BY date(daily_food_date) DESC LIMIT 1");
                // When there is no earlier day, mCurrentDate stays and only the left arrow is
                // disabled.
                if (DeviceUtils.checkNotNull(mDailyFood.getDailyFoodDate())) {
                    mCurrentDate = mDailyFood.getDailyFoodDate();

                    updateViews();
                    // Sets the same text that updateViews just set from mDailyFood's date, which
                    // is now equal to mCurrentDate.
                    updateDateText(mCurrentDate);

                    Log_D("mCurrentDate " + mCurrentDate);

                } else {
                    ivLeft.setEnabled(false);
                }
                // Both arrows are recomputed for the new day, since moving back can make a later
                // day available.
                disablePrevNextIcon(0, 1);


                break;
            case R.id.df_iv_right_arrow:

                updateDailyFoodDb();
                clearViews();

                Log_D("mCurrentDate " + mCurrentDate);

                // ASC with LIMIT 1 picks the nearest logged day after mCurrentDate.
                mDailyFood = db.getDailyFoodByDate("daily_food_date" + ">" + " date('" + mCurrentDate + "')" + " ORDER BY date(daily_food_date) ASC LIMIT 1");
                if (DeviceUtils.checkNotNull(mDailyFood.getDailyFoodDate())) {
                    mCurrentDate = mDailyFood.getDailyFoodDate();

                    updateViews();
                    updateDateText(mCurrentDate);

                    Log_D("mCurrentDate " + mCurrentDate);

                } else {
                    ivRight.setEnabled(false);
                }
                disablePrevNextIcon(0, 1);


                break;

            case R.id.df_rl_date:
                // Refreshes dailyFoodList first, because the dialog marks only the dates in that
                // list.
                getDailyFoodListDb();
                showCalendarDialog();
                break;
        }
    }

    private void updateDailyFoodDb() {

    }

    /**
     * Shows a times-square picker from the measurement date to the last day of the current month,
     * with today and every logged day selected. Picking or unpicking a day jumps to it.
     */
    private void showCalendarDialogOld() {
        LayoutInflater inflaterCalendar = LayoutInflater.from(DailyFoodActivity.this);
        final View view = inflaterCalendar.inflate(R.layout.dialog_calendar_old, null);
        AlertDialog.Builder builderCalendar = new AlertDialog.Builder(DailyFoodActivity.this);
        builderCalendar.setView(view);
        builderCalendar.setCancelable(true);
        final AlertDialog alertDialogCalendar = builderCalendar.create();

        CalendarPickerView calendar_view = view.findViewById(R.id.calendarPickerView);

        String formatDate = "yyyy-MM-dd";
        // These locals shadow the fields of the same names, so this dialog leaves monthStart and
        // dayStart untouched.
        int monthStart = 0;
        int dayStart = 1;
        int yearStart = 2019;
        // The measurement date is parsed as yyyy-MM-dd. On a parse failure the catch is empty and
        // the default start date stays.
        Measure measure = db.getMeasure("Measurement");
        if (DeviceUtils.checkNotNull(measure.getMeasureDate())) {
            SimpleDateFormat formatterHandling = new SimpleDateFormat(formatDate);

            try {
                Date dateSelect = formatterHandling.parse(measure.getMeasureDate());

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dateSelect);
                monthStart = calendar.get(Calendar.MONTH);
                dayStart = calendar.get(Calendar.DAY_OF_MONTH);
                yearStart = calendar.get(Calendar.YEAR);

            } catch (Exception e) {
            }
        }

        Calendar calendarFirst = Calendar.getInstance();
        // Calendar.set takes a 0-based month, and monthStart already came from Calendar.MONTH.
        calendarFirst.set(yearStart, monthStart, dayStart);//Year, month and date
        Date dateFirst = new Date();
        dateFirst.setTime(calendarFirst.getTimeInMillis());

        Calendar calendarMax = Calendar.getInstance();
        // monthVal - 1 turns the stored 1-based month back into Calendar's 0-based form.
        calendarMax.set(yearVal, monthVal - 1, maxDay);//Year, month and date
        Date dateLast = new Date();
        dateLast.setTime(calendarMax.getTimeInMillis());

        Calendar calendar = Calendar.getInstance();
        calendar.set(yearVal, monthVal - 1, currentDay);//Year, month and date
        Date dateToday = new Date();
        dateToday.setTime(calendar.getTimeInMillis());

        Log_E("showCalendarDialog dateToday " + dateToday.toString());

        Log_E("showCalendarDialog dateLast " + dateLast.toString());

        // MULTIPLE mode lets today and all logged days be highlighted together.
        calendar_view.init(dateFirst, dateLast)
                .inMode(CalendarPickerView.SelectionMode.MULTIPLE);

        try {
            // Selecting today here is wrapped so a date the picker rejects does not stop the
            // dialog.
            calendar_view.selectDate(dateToday);
            calendar_view.selectDate(dateToday);
        } catch (Exception e) {
            Log_E("showCalendarDialog selectDate Exception " + e);
        }

        for (int i = 0; i < dailyFoodList.size(); i++) {
            try {
                Log_D("showCalendarDialog for i " + i + " " + dailyFoodList.get(i).getDailyFoodDate());

                // The parsed month is 1-based, as the - 1 below shows. A date that fails is logged
                // and skipped, and the loop goes on.
                CalendarValues calendarValues = HpApplication.parseDateValues(dailyFoodList.get(i).getDailyFoodDate());

                Log_D("showCalendarDialog for i " + i + " calendarValues " + calendarValues.getYearValue() + " " + calendarValues.getMonthValue() + " " + calendarValues.getDayValue());

                Calendar calendarSelected = Calendar.getInstance();
                calendarSelected.set(calendarValues.getYearValue(), calendarValues.getMonthValue() - 1, calendarValues.getDayValue());//Year, month and date
                Date dateSelected = new Date();
                dateSelected.setTime(calendarSelected.getTimeInMillis());

                calendar_view.selectDate(dateSelected);
            } catch (Exception e) {
                Log_E("showCalendarDialog Exception " + e);
            }
        }

        calendar_view.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {

                alertDialogCalendar.dismiss();

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int year = calendar.get(Calendar.YEAR);
                // The month from Calendar is 0-based and goes straight to setDateInView, which
                // adds 1.
                int month = calendar.get(Calendar.MONTH);
                int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

                Log_D("OnDateSelectedListener onDateSelected year " + year + " month " + month + " dayOfMonth " + dayOfMonth);

                setDateInView(year, month, dayOfMonth);

            }

            @Override
            public void onDateUnselected(Date date) {
                alertDialogCalendar.dismiss();

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

                Log_D("OnDateSelectedListener onDateUnselected year " + year + " month " + month + " dayOfMonth " + dayOfMonth);

                setDateInView(year, month, dayOfMonth);

            }
        });
        alertDialogCalendar.show();
    }

    /**
     * Shows a MaterialCalendarView limited to the span from the measurement month to today. Logged
     * days are decorated and day-of-month decorators are switched by month; picking a day opens
     * it.
     */
    private void showCalendarDialog() {

        try {
            LayoutInflater inflaterCalendar = LayoutInflater.from(DailyFoodActivity.this);
            final View view = inflaterCalendar.inflate(R.layout.dialog_calendar, null);
            AlertDialog.Builder builderCalendar = new AlertDialog.Builder(new ContextThemeWrapper(DailyFoodActivity.this, R.style.MyAlertDialogStyle_calendar));
            builderCalendar.setView(view);
            builderCalendar.setCancelable(true);
            final AlertDialog alertDialogCalendar = builderCalendar.create();

            MaterialCalendarView mMaterialCalendarView = view.findViewById(R.id.materialCalendarView);

            // Today is preselected; LocalDate months run 1 to 12.
            LocalDate mSelectedDate = LocalDate.now();
            mMaterialCalendarView.setSelectedDate(mSelectedDate);

            String formatDate = "yyyy-MM-dd";
            int yearStart = 2019;
            // The field is reset, and onMonthChanged reads the field later, so it must hold this
            // dialog's value.
            monthStart = 0;

            Measure measure = db.getMeasure("Measurement");
            if (DeviceUtils.checkNotNull(measure.getMeasureDate())) {
                SimpleDateFormat formatterHandling = new SimpleDateFormat(formatDate);

                try {
                    Date dateSelect = formatterHandling.parse(measure.getMeasureDate());

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(dateSelect);
                    monthStart = calendar.get(Calendar.MONTH); //JAN is 0, FEB is 1
                    dayStart = calendar.get(Calendar.DAY_OF_MONTH);
                    yearStart = calendar.get(Calendar.YEAR);

                } catch (Exception e) {
                }
            }

            // The lower bound is day 1 of the start month. If the measurement date parses to
            // Calendar month 2, LocalDate month 3 is used here.
            LocalDate mMinDate = LocalDate.of(yearStart, monthStart + 1, 1);

            // Upper bound is today; monthVal is already 1-based, so no shift is needed.
            LocalDate mMaxDate = LocalDate.of(yearVal, monthVal, currentDay);

            Log_D("showCalendarDialog min " + mMinDate + " max " + mMaxDate);

            // Both bounds are applied together in one state edit.
            mMaterialCalendarView.state()
                    .edit()
                    .setMinimumDate(mMinDate)
                    .setMaximumDate(mMaxDate)
                    .commit();

            Log_D("showCalendarDialog yearStart " + yearStart + " monthStart " + monthStart + " dayStart " + dayStart);

            // Today's month (1 to 12), compared below with monthStart + 1.
            int monthValueInstance = mSelectedDate.getMonth().getValue();

            Log_E("showCalendarDialog monthValueInstance " + monthValueInstance);

            for (int i = 0; i < dailyFoodList.size(); i++) {
                try {
                    Log_D("showCalendarDialog for i " + i + " " + dailyFoodList.get(i).getDailyFoodDate());

                    CalendarValues calendarValues = HpApplication.parseDateValues(dailyFoodList.get(i).getDailyFoodDate());

                    Log_D("showCalendarDialog for i " + i + " calendarValues " + calendarValues.getYearValue() + " " + calendarValues.getMonthValue() + " " + calendarValues.getDayValue());

                    Calendar calendarSelected = Calendar.getInstance();
                    calendarSelected.set(calendarValues.getYearValue(), calendarValues.getMonthValue() - 1, calendarValues.getDayValue());//Year, month and date

                    Calendar calendarInstance = Calendar.getInstance();

                    if (!calendarInstance.equals(calendarSelected)) {
                        // Each logged day gets its own OneDayDecorator set to that date, plus a
                        // MySelectorDecorator.
                        OneDayDecorator oneDayDecorator = new OneDayDecorator(this);
                        // The month from Calendar is 0-based, so 1 is added for LocalDate.of.
                        oneDayDecorator.setDate(LocalDate.of(calendarSelected.get(Calendar.YEAR), (calendarSelected.get(Calendar.MONTH)) + 1, calendarSelected.get(Calendar.DAY_OF_MONTH)));

                        mMaterialCalendarView.addDecorators(
                                new MySelectorDecorator(this), oneDayDecorator);
                    }
                } catch (Exception e) {
                    // A bad date is logged and skipped, so the other dates are still decorated.
                    Log_E("showCalendarDialog Exception2 " + e);
                }
            }


            // DisableDaysDecorator with dayStart is added only when today's month equals the start
            // month of the start year. Any other month gets EnableDaysDecorator. onMonthChanged
            // repeats the same test as the user pages through months.
            if (monthValueInstance == monthStart + 1 && mSelectedDate.getYear() == mMinDate.getYear()) {
                mMaterialCalendarView.addDecorator(new DisableDaysDecorator(dayStart));
            } else {
                mMaterialCalendarView.addDecorator(new EnableDaysDecorator());
            }

            mMaterialCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
                @Override
                public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                    // CalendarDay months count from 1 here, as with LocalDate.of above, so month -
                    // 1 gives setDateInView the 0-based month it expects.
                    alertDialogCalendar.dismiss();

                    int year = date.getYear();
                    int month = date.getMonth();
                    int dayOfMonth = date.getDay();

                    Log_D("onDateSelected onDateSelected year " + year + " month " + month + " dayOfMonth " + dayOfMonth);

                    setDateInView(year, month-1, dayOfMonth);
                }
            });

            mMaterialCalendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
                @Override
                public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {

                    Log_E("showCalendarDialog onMonthChanged date " + date);
                    // Reads the monthStart and dayStart fields when called, not when the listener
                    // was made, and adds a new decorator on each month change.
                    if (date.getMonth() == monthStart + 1 && date.getYear() == mMinDate.getYear()) {
                        mMaterialCalendarView.addDecorator(new DisableDaysDecorator(dayStart));
                    }
                    else
                        mMaterialCalendarView.addDecorator(new EnableDaysDecorator());
                }
            });

            // The window attributes are changed after show(): the width is set to the full screen
            // width and the default dialog background is replaced with transparent.
            alertDialogCalendar.show();

            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int width = displaymetrics.widthPixels;

            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(alertDialogCalendar.getWindow().getAttributes());
            layoutParams.width = (int) (width * 1.0f);
            alertDialogCalendar.getWindow().setAttributes(layoutParams);
            alertDialogCalendar.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        } catch (Exception e) {
            // Any failure while building the dialog is logged and no dialog is shown.
            Log_E("showCalendarDialog Exception " + e);
        }
    }

    /**
     * Takes a 0-based month and zero-pads month and day, so month 2 and day 5 become "03" and
     * "05". The day is then reloaded by exact match, and the list, the date text and the arrows
     * are refreshed in that order.
     */
    private void setDateInView(int year, int month, int dayOfMonth) {
        String monthValue = "";
        if ((month + 1) < 10) {
            monthValue = "0" + (month + 1);
        } else {
            monthValue = "" + (month + 1);
        }

        String dayValue = "";
        if (dayOfMonth < 10) {
            dayValue = "0" + (dayOfMonth);
        } else {
            dayValue = "" + (dayOfMonth);
        }

        String mDateSubmit = getDateFormat(year + "-" + monthValue + "-" + dayValue);
        Log_D("setDateInView mDateSubmit " + mDateSubmit);
        mCurrentDate = mDateSubmit;

        // An exact text match, so the stored date must be formatted the same way as mDateSubmit.
        mDailyFood = db.getDailyFoodByDate("daily_food_date" + "=" + "'" + mCurrentDate + "'");

        clearViews();
        updateViews();
        updateDateText(mDateSubmit);
        // Runs after mCurrentDate changes, so the arrows reflect the new day.
        disablePrevNextIcon(0, 1);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

        String monthValue = "";
        if ((month + 1) < 10) {
            monthValue = "0" + (month + 1);
        } else {
            monthValue = "" + (month + 1);
        }

        String dayValue = "";
        if (dayOfMonth < 10) {
            dayValue = "0" + (dayOfMonth);
        } else {
            dayValue = "" + (dayOfMonth);
        }

        String mDateSubmit = getDateFormat(year + "-" + monthValue + "-" + dayValue);
        Log_D("onDateSet mDateSubmit " + mDateSubmit);
        mCurrentDate = mDateSubmit;

        mDailyFood = db.getDailyFoodByDate("daily_food_date" + "=" + "'" + mCurrentDate + "'");

        clearViews();
        updateViews();
        updateDateText(mDateSubmit);
        disablePrevNextIcon(0, 1);
    }

    @Override
    public void OnUpdateTotalCarbs(String mTotalCarbs, String mTotalFatSign) {
        bDecimalCarbs = false;
        bDecimalFat = false;
        updateEntries(mCurrentDate, false);
        updateTotalCarbs(mTotalCarbs, mTotalFatSign);
    }

    private void backMethod() {

        // The back icon and the system back key both end here, so both close the activity the same
        // way.
        DailyFoodActivity.this.finish();
    }

    @Override
    public void onBackPressed() { // if user presses the back key

        backMethod();
    }

    public void DisplayToast(String mNotice) {

        // Any exception from showing the toast is swallowed.
        try {
            Toast.makeText(getApplicationContext(), mNotice,

                    Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    public void Log_D(String log_value) {

        // Debug level; Log_E below logs at error level with the same prefix.
        Log.d(TAG, LOGTAG + log_value);
    }

    public void Log_E(String log_value) {

        Log.e(TAG, LOGTAG + log_value);
    }

}
