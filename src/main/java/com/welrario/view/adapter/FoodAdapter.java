/*
 * Shows a day's food log as list rows grouped into breakfast, lunch and dinner sections, and lets
 * the user edit each row in a dialog. getView lays out each row by its position and fills it
 * through updateText. Tapping a row opens dialogEditFoodEntryTime, which validates the input and
 * hands it to updateData. updateData replaces the list entry, redraws, writes the entry and the
 * day's recomputed carb and fat totals through DatabaseHelper, then reports the totals to the host
 * through OnUpdateTotalCarbsCallback. The list passed in is shared with the caller and changed in
 * place.
 */
package com.welrario.view.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.text.Html;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.helper.DatabaseHelper;
import com.welrario.model.DailyFood;
import com.welrario.model.FoodData;
import com.welrario.utilities.DeviceUtils;
import com.welrario.utilities.TextWatcherTwoDecimalFilter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Row meaning comes from fixed positions: 0-5 form the breakfast section, 6-11 lunch and 12-17
 * dinner, and 3-5, 9-11 and 15-17 are the protein snack rows inside those sections.
 */
public class FoodAdapter extends BaseAdapter {
    private static final String TAG = "WelraRio";
    private static final String LOG_TAG = "FoodAdapter ";

    Context mContext;
    private LayoutInflater inflater = null;

    /**
     * The constructor stores the caller's list reference, so the entries that updateData
     * overwrites are visible to the caller too.
     */
    List<FoodData> arrFoodData = new ArrayList<FoodData>();
    /**
     * Date key written into every FoodData and DailyFood record; it is used exactly as the caller
     * passes it.
     */
    String mCurrentDate = "";
    /**
     * When false, the fat column, its divider lines and the dialog's fat field are hidden, and a
     * save does not require fat and stores it as empty.
     */
    private boolean bHpFat = false;
    private boolean bHpMeasure = false;

    /**
     * Stays null if its constructor throws NullPointerException, which is only logged.
     */
    DatabaseHelper db;

    OnUpdateTotalCarbsCallback callback;

    public interface OnUpdateTotalCarbsCallback {
        /**
         * Receives the day's totals as two-decimal strings with a dot separator, e.g. "42.50",
         * after every save or delete.
         */
        public void OnUpdateTotalCarbs(String mTotalCarbs, String mTotalFat);
    }

    public FoodAdapter(Context context, List<FoodData> arrFoodData, String mCurrentDate, boolean bHpFat, boolean bHpMeasure) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The context must implement OnUpdateTotalCarbsCallback; any other context makes this cast
        // throw ClassCastException.
        callback = (OnUpdateTotalCarbsCallback) context;
        mContext = context;
        this.arrFoodData = arrFoodData;
        this.mCurrentDate = mCurrentDate;
        this.bHpFat = bHpFat;
        this.bHpMeasure = bHpMeasure;

        try{
            db = new DatabaseHelper(mContext);
        }catch(NullPointerException ex){
            Log_E(LOG_TAG +"NullPointerException " +ex);
        }

    }

    @Override
    public int getCount() {
        return arrFoodData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as an Integer, not the FoodData; code that needs the entry
        // must read arrFoodData.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // Rows are recycled, so every visibility, hint and background below is set on each call to
        // overwrite whatever the previous position left on the view.
        if (convertView == null)
            vi = inflater.inflate(R.layout.row_food, null);

        RelativeLayout rlTitle = vi.findViewById(R.id.row_food_rl_title);
        RelativeLayout rlData = vi.findViewById(R.id.row_food_rl_data);

        TextView tvTitle1 = vi.findViewById(R.id.row_food_tv_title1);
        TextView tvTitle3 = vi.findViewById(R.id.row_food_tv_title3);
        TextView tvTitle4 = vi.findViewById(R.id.row_food_tv_title4);
        TextView tvData = vi.findViewById(R.id.row_food_tv_data);
        TextView tvTime = vi.findViewById(R.id.row_food_tv_time);
        TextView tvCarbs = vi.findViewById(R.id.row_food_tv_carbs);
        TextView tvFat = vi.findViewById(R.id.row_food_tv_fat);

        View vEmpty = vi.findViewById(R.id.row_food_view_empty);
        View vLine31 = vi.findViewById(R.id.row_food_view_line_31);
        View vLine32 = vi.findViewById(R.id.row_food_view_line_32);
        View vLine33 = vi.findViewById(R.id.row_food_view_line_33);

        // The fat title, the fat value and the three divider lines are shown or hidden together.
        if(bHpFat){
            tvTitle4.setVisibility(View.VISIBLE);
            tvFat.setVisibility(View.VISIBLE);
            vLine31.setVisibility(View.VISIBLE);
            vLine32.setVisibility(View.VISIBLE);
            vLine33.setVisibility(View.VISIBLE);
        }else{
            tvTitle4.setVisibility(View.GONE);
            tvFat.setVisibility(View.GONE);
            vLine31.setVisibility(View.GONE);
            vLine32.setVisibility(View.GONE);
            vLine33.setVisibility(View.GONE);
        }

        String mStrGrams = mContext.getResources().getString(R.string.grams);

        String mCarbs = mContext.getResources().getString(R.string.carbs)+"("+mStrGrams+")";
        String mFat = mContext.getResources().getString(R.string.fat)+"("+mStrGrams+")";

        tvTitle3.setText(mCarbs);
        tvTitle4.setText(mFat);

        // Positions 0, 6 and 12 open the breakfast, lunch and dinner sections and show the section
        // header. All other rows hide it.
        if(position == 0 || position == 6 || position == 12) {
            rlTitle.setVisibility(View.VISIBLE);
            if(position == 0){
                tvTitle1.setText(mContext.getResources().getString(R.string.breakfast));
            }else if(position == 6){
                tvTitle1.setText(mContext.getResources().getString(R.string.lunch));
            }else{
                tvTitle1.setText(mContext.getResources().getString(R.string.dinner));
            }
            tvData.setHint("");
        }else {
            rlTitle.setVisibility(View.GONE);
            // The else branches clear the hint because a recycled view may still carry the snack
            // hint.
            if(position == 3 || position == 4 || position == 5 || position == 9 || position == 10  || position == 11  || position == 15  || position == 16  || position == 17 )
            {
                tvData.setHint(mContext.getString(R.string.protein_snacks));
            }else{
                tvData.setHint("");
            }
        }

        // Rows 5 and 11 close the first two sections with a rounded bottom and a spacer before the
        // next header. Row 17 closes the last section without a spacer.
        if(position == 5 || position == 11){
            rlData.setBackgroundResource(R.drawable.round_border_full_white_bottom_5);
            vEmpty.setVisibility(View.VISIBLE);
        }else if(position == 17){
            rlData.setBackgroundResource(R.drawable.round_border_full_white_bottom_5);
            vEmpty.setVisibility(View.GONE);
        }else{
            rlData.setBackgroundResource(R.drawable.square_border_white_bottom);
            vEmpty.setVisibility(View.GONE);
        }

        updateText(position, tvData, tvTime, tvCarbs, tvFat);

        // A new listener is set on every bind so that a recycled row opens the dialog for its
        // current position.
        rlData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogEditFoodEntryTime(position);
            }
        });

        return vi;
    }

    public void updateText(int position, TextView tvData, TextView tvTime, TextView tvCarbs, TextView tvFat){
        // Time is first shown as stored. When it parses as "hh:mm a", it is replaced below by the
        // same time with a smaller AM/PM marker. A parse failure keeps the raw text and is logged.
        tvData.setText(arrFoodData.get(position).getFoodDataValue());
        tvTime.setText(arrFoodData.get(position).getFoodDataTime());

        tvCarbs.setText(arrFoodData.get(position).getFoodDataCarbs());
        tvFat.setText(arrFoodData.get(position).getFoodDataFat());

        Calendar mCalCurrent = Calendar.getInstance();
        if(DeviceUtils.checkNotNull(arrFoodData.get(position).getFoodDataTime())){
            // No locale is given, so the AM/PM marker is parsed with the device's default locale.
            SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a");
            try {
                Date mDate = formatter.parse(arrFoodData.get(position).getFoodDataTime());
                mCalCurrent = Calendar.getInstance();
                mCalCurrent.setTime(mDate);

                String mAMPM = "AM";
                if(mCalCurrent.get(Calendar.AM_PM) == Calendar.PM){
                    mAMPM = "PM";
                }

                // Calendar.HOUR runs 0-11, so noon and midnight give 0. When roundOffValue yields
                // "00" it is shown as 12. Example: "12:30 PM" parses to HOUR 0 with PM and is
                // shown as 12:30 with a small PM.
                String mHour = DeviceUtils.roundOffValue(mCalCurrent.get(Calendar.HOUR));
                String mMinute = DeviceUtils.roundOffValue(mCalCurrent.get(Calendar.MINUTE));

                if(mHour.equalsIgnoreCase("00")){
                    mHour = "12";
                }

                String mSelectedTime = mHour + ":" + mMinute;
                String mStrTime = mSelectedTime+ " <small>"+mAMPM+"</small>";

                // The two-argument fromHtml with mode flags exists from API 24, so older versions
                // fall back to the single-argument overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tvTime.setText(Html.fromHtml(mStrTime, Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_MODE_LEGACY));//requires API 24(Android 7.0) or later
                }else{
                    tvTime.setText(Html.fromHtml(mStrTime));
                }

            }catch(Exception ex){
                Log_E("updateText parse Exception1 " + ex);
            }
        }


    }

    protected void dialogEditFoodEntry_notused(int position){
    }

    // Dialog to edit a food entry together with its time
    protected void dialogEditFoodEntryTime(final int position){
        AlertDialog.Builder alert = new AlertDialog.Builder(
                new ContextThemeWrapper(mContext, R.style.MyAlertDialogStyle));

        final String mStrGrams = mContext.getResources().getString(R.string.grams);

        LayoutInflater layoutInflater =  LayoutInflater.from(mContext);
        View dialogView = layoutInflater.inflate ( R.layout.dialog_add_food_time, null );
        alert.setView(dialogView);

        final TimePicker timePicker1 = dialogView.findViewById(R.id.dialog_food_timePicker1);

        EditText etFood = dialogView.findViewById(R.id.dialog_food_etValue);
        EditText etCarbs = dialogView.findViewById(R.id.dialog_food_etCarbs);
        final TextView tvCarbs = dialogView.findViewById(R.id.dialog_food_etCarbs_hint);
        EditText etFat = dialogView.findViewById(R.id.dialog_food_etFat);
        final TextView tvFat = dialogView.findViewById(R.id.dialog_food_etFat_hint);

        // A one-element array lets the anonymous time listener replace the chosen time. It holds
        // the time string that OK saves.
        final String[] mTimeSelected = {""};

        // Set the maximum number of decimal places to 2 and set the hint to display the unit
        etCarbs.addTextChangedListener(new TextWatcherTwoDecimalFilter(etCarbs, tvCarbs, mStrGrams));
        etFat.addTextChangedListener(new TextWatcherTwoDecimalFilter(etFat, tvFat, mStrGrams));

        // The food hint follows the row's section, with the snack rows checked first so they get
        // the protein snack hint.
        if(position == 3 || position == 4 || position == 5 || position == 9 || position == 10 || position == 11 || position == 15 || position == 16 || position == 17 ){
            etFood.setHint(mContext.getString(R.string.enter_protein_snacks));
        }else if(position == 0 || position == 1 || position == 2){
            etFood.setHint(mContext.getString(R.string.enter_breakfast));
        }else if(position == 6 || position == 7 || position == 8){
            etFood.setHint(mContext.getString(R.string.enter_lunch));
        }else if(position == 12 || position == 13 || position == 14){
            etFood.setHint(mContext.getString(R.string.enter_dinner));
        }

        // The fields are prefilled from the stored entry, so the dialog edits rather than adds.
        etFood.setText(arrFoodData.get(position).getFoodDataValue());

        etCarbs.setText(arrFoodData.get(position).getFoodDataCarbs());
        // The unit label beside the field starts with grams only when a carb value is already
        // stored.
        if(DeviceUtils.checkNotNull(arrFoodData.get(position).getFoodDataCarbs())){
            tvCarbs.setHint(mStrGrams);
        }else{
            tvCarbs.setHint("");
        }
        // A unit label longer than three characters gets 10dp text instead of 14dp.
        if(mStrGrams.length() > 3){
            tvCarbs.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0F);
        }else{
            tvCarbs.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        }

        etFat.setText(arrFoodData.get(position).getFoodDataFat());
        if(DeviceUtils.checkNotNull(arrFoodData.get(position).getFoodDataFat())){
            tvFat.setHint(mStrGrams);
        }else{
            tvFat.setHint("");
        }
        if(mStrGrams.length() > 3){
            tvFat.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0F);
        }else{
            tvFat.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        }

        if(bHpFat){
            etFat.setVisibility(View.VISIBLE);
            tvFat.setVisibility(View.VISIBLE);
        }else{
            etFat.setVisibility(View.GONE);
            tvFat.setVisibility(View.GONE);
        }

        String mStrCarbs = mContext.getResources().getString(R.string.carbs)+"("+mStrGrams+")";
        String mStrFat = mContext.getResources().getString(R.string.fat)+"("+mStrGrams+")";
        etCarbs.setHint(mStrCarbs);
        etFat.setHint(mStrFat);

        // Starts at the current time and is replaced by the stored time when that parses. A
        // missing or unparsable time leaves the picker at now.
        Calendar mCalCurrent = Calendar.getInstance();
        if(DeviceUtils.checkNotNull(arrFoodData.get(position).getFoodDataTime())){
            SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a");
            try {
                Date mDate = formatter.parse(arrFoodData.get(position).getFoodDataTime());
                mCalCurrent = Calendar.getInstance();
                mCalCurrent.setTime(mDate);

            }catch(Exception ex){
                Log_E("timePicker parse Exception1 " + ex);
            }
        }
        try {
            // HOUR_OF_DAY gives the 0-23 hour the picker takes. The minute is passed as an index
            // of 5-minute steps, e.g. 37 → 7, which shows as 35 once the interval below is
            // applied.
            timePicker1.setCurrentHour(mCalCurrent.get(Calendar.HOUR_OF_DAY));
            timePicker1.setCurrentMinute(mCalCurrent.get(Calendar.MINUTE) / 5);

            // The initial saved string uses the exact minute, so OK without touching the picker
            // keeps 37 rather than 35. The AM/PM text here comes from string resources.
            String mHour = DeviceUtils.roundOffValue(mCalCurrent.get(Calendar.HOUR));
            String mMinute = DeviceUtils.roundOffValue(mCalCurrent.get(Calendar.MINUTE));

            if(mHour.equalsIgnoreCase("00")){
                mHour = "12";
            }

            String mAM = mContext.getResources().getString(R.string.am);
            String mAMPM = mContext.getResources().getString(R.string.pm);//PM
            if(mCalCurrent.get(Calendar.AM_PM) != Calendar.PM){
                //AM
                mAMPM = mAM;
            }

            mTimeSelected[0] = mHour + ":" + mMinute + " " + mAMPM;

        }catch(Exception ex){
            Log_E("timePicker parse Exception2 " + ex) ;
        }
        // The minute picker now holds indexes 0-11, which onTimeChanged turns back into minutes;
        // the 5 here must match the factor used there and the divisor of the starting minute.
        setTimePickerInterval(timePicker1, 5);
        // Turns the picker's 24-hour value into 12-hour form: 0 becomes 12 AM, 12 stays as 12 PM,
        // and 13-23 drop by 12 as PM. Example: hour 15 with minute index 9 gives "3:45 PM". The
        // hour is not zero-padded and the markers are the literals AM/PM.
        timePicker1.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            public void onTimeChanged(TimePicker view, int hour, int minute) {

                String am_pm = "AM";
                if (hour == 0){
                    hour+=12;
                }else if (hour == 12){
                    am_pm = "PM";
                }else if (hour > 12){
                    hour-=12;
                    am_pm = "PM";
                }

                // the minute picker shows 5 minute steps
                minute = minute * 5;
                String minutes = "";
                // Pads minutes below 10, e.g. index 1 → 5 → "05".
                minutes = (minute < 10)? "0"+ minute : String.valueOf(minute) ;

                mTimeSelected[0] = hour +":" + minutes + " "+ am_pm;
            }
        });

        // The listener is null here and the real handler is attached after show(), because a
        // builder listener dismisses the dialog on every click, even when validation fails.
        alert.setPositiveButton(mContext.getResources().getString(R.string.ok), null);

        alert.setNegativeButton(mContext.getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        dialog.dismiss();
                    }
                });

        // Delete appears only for an entry that already has food text. It saves empty strings in
        // all four fields, so the totals no longer count the row.
        if(DeviceUtils.checkNotNull(arrFoodData.get(position).getFoodDataValue())){

            alert.setNeutralButton(mContext.getResources().getString(R.string.delete),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int whichButton) {

                            updateData(position, "", "","", "");

                            dialog.dismiss();
                        }
                    });

        }

        final AlertDialog alertDialog = alert.create();

        try {
            // The button colours are set in onShow because the button views are available only
            // once the dialog is shown.
            alertDialog.setOnShowListener( new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(mContext.getResources().getColor(R.color.orange));
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(mContext.getResources().getColor(R.color.orange));
                    alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(mContext.getResources().getColor(R.color.orange));
                }
            });
        } catch (Exception e) {
        }
        alertDialog.show();
        // This must follow show(), since getButton returns no button before that. Replacing the
        // click handler keeps the dialog open until the input passes validation.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mFood = etFood.getEditableText().toString().trim();
                String mCarbs = etCarbs.getEditableText().toString().trim();
                String mFat = etFat.getEditableText().toString().trim();

                Log_E("onClick mTimeSelected " +mTimeSelected[0]);

                // Food and carbs are required. Fat is required only when bHpFat is set, and is
                // otherwise saved as empty. Each failed check shows a toast and leaves the dialog
                // open.
                if(DeviceUtils.checkNotNull(mFood)){
                    if(DeviceUtils.checkNotNull(mCarbs)){
                        if(bHpFat == false){
                            updateData(position, mFood, mTimeSelected[0], mCarbs, "");
                            alertDialog.dismiss();
                        }else if(DeviceUtils.checkNotNull(mFat)){
                            updateData(position, mFood, mTimeSelected[0], mCarbs, mFat);
                            alertDialog.dismiss();
                        }else{
                            DisplayToast(mContext.getResources().getString(R.string.please_enter_fat));
                        }

                    }else{
                        DisplayToast(mContext.getResources().getString(R.string.please_enter_carbs));
                    }

                }else{

                    // The missing-food toast names the meal of the row. Positions outside 0-17 get
                    // no toast.
                    if(position == 0 || position == 1 || position == 2){
                        DisplayToast(mContext.getResources().getString(R.string.please_enter_breakfast));

                    }else if(position == 3 || position == 4 || position == 5 || position == 9 || position == 10  || position == 11  || position == 15  || position == 16  || position == 17 ){
                        DisplayToast(mContext.getResources().getString(R.string.please_enter_protein));

                    }else if(position == 6 || position == 7 || position == 8){
                        DisplayToast(mContext.getResources().getString(R.string.please_enter_lunch));

                    }else if(position == 12 || position == 13 || position == 14){
                        DisplayToast(mContext.getResources().getString(R.string.please_enter_dinner));

                    }
                }
            }
        });

    }

    // Limits the minute picker to steps of the given number of minutes
    private void setTimePickerInterval(TimePicker timePicker, int minuteStep) {
        try {
            // Looks up the platform's minute NumberPicker by its id name inside the TimePicker. If
            // no such view is found, the null result throws, and the exception is caught and
            // logged, so the minutes are not stepped.
            NumberPicker minutePicker = timePicker.findViewById(Resources.getSystem().getIdentifier("minute", "id", "android"));
            //set interval values
            minutePicker.setMinValue(0);
            // minuteStep must divide 60 evenly for the labels to line up. With 5 the range is
            // 0-11, labelled 00, 05, ... 55. A value of 0 throws ArithmeticException, which is
            // caught and logged below.
            minutePicker.setMaxValue((60 / minuteStep) - 1);
            List<String> displayedValues = new ArrayList<String>();
            // Builds one label per step: with 5 that is 60 / 5 = 12 labels, "00" to "55", matching
            // the maximum value of 11.
            for (int i = 0; i < 60; i += minuteStep) {
                displayedValues.add(String.format("%02d", i));
            }
            minutePicker.setDisplayedValues(displayedValues.toArray(new String[0]));

        } catch (Exception e) {
            Log_E("setTimePickerInterval Exception: " + e);
        }
    }

    private void updateData(int entry, String mFood, String mTimeSelected, String mCarbs, String mFat){
        // The list entry keeps the zero-based position as its number, while the database copy
        // below uses position + 1. Updating the list first lets the totals include this edit.
        arrFoodData.set(entry, new FoodData("", mCurrentDate, entry+"", mFood, mTimeSelected, mCarbs, mFat));
        notifyDataSetChanged();

        // database entries are numbered from 1
        db.InsertUpdateFoodData(new FoodData("", mCurrentDate, (entry + 1) + "", mFood, mTimeSelected, mCarbs, mFat));

        // The totals are summed over every row of arrFoodData, which already holds the new values.
        double mGetTotalCarbs = getTotalCarbs();
        double mGetTotalFat = getTotalFat();
        // The 24-hour timestamp uses the default locale and is stored with the daily totals.
        final String mTimeStamp = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
        Log_D("onClick mTimeStamp " + mTimeStamp);

        // Default-locale symbols with the separator forced to '.' keep totals dot-separated in
        // every locale. "0.00" always prints two decimals: 12.5 + 30 → "42.50".
        Locale locale = Locale.getDefault();
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(locale);
        symbols.setDecimalSeparator('.');
        DecimalFormat df = new DecimalFormat("0.00", symbols);

        String mCarbs2Decimal = df.format(mGetTotalCarbs);    //show 2 decimals
        String mFat2Decimal = df.format(mGetTotalFat);    //show 2 decimals

        // The daily totals record is written after the entry, and the host then receives the same
        // two strings.
        db.InsertUpdateDailyFood(new DailyFood("", mCurrentDate, mCarbs2Decimal, mFat2Decimal, mTimeStamp));

        // pass the new totals to the host
        callback.OnUpdateTotalCarbs(mCarbs2Decimal, mFat2Decimal);
    }


    /**
     * Pads a whole number below 10 with a leading zero: "7" → "07", while "15" stays "15". Input
     * rejected by checkNotNull gives "". Non-integer text makes parseInt throw
     * NumberFormatException, which is not caught here.
     */
    private String getRoundOffValue(String mParseValue){
        String mRoundOff = "";

        if(DeviceUtils.checkNotNull(mParseValue)){

            int mInt = Integer.parseInt(mParseValue);
            if(mInt < 10){
                mRoundOff = "0" + mInt;
            }else{
                mRoundOff = mInt + "";
            }
        }

        return mRoundOff;
    }

    /**
     * Commas become dots before parsing, so "12,5" counts as 12.5. A value that is not above zero,
     * NaN included, counts as 0. Unparsable text is logged and also counts as 0.
     */
    private double getTotalCarbs(){
        double mTotalCarbs = 0;
        for(int i=0;i<arrFoodData.size();i++){
            double mCarbs = 0;

            try{
                if(DeviceUtils.checkNotNull(arrFoodData.get(i).getFoodDataCarbs())){
                    mCarbs = Double.parseDouble(arrFoodData.get(i).getFoodDataCarbs().replace(",","."));
                    if(!(mCarbs > 0)){
                        mCarbs = 0;
                    }
                }

            }catch(Exception ex){
                Log_E("getTotalCarbs Exception " +ex);
            }

            mTotalCarbs+= mCarbs;
        }
        return mTotalCarbs;
    }

    /**
     * Uses the same rules as getTotalCarbs on the fat field, so rows saved without fat add
     * nothing.
     */
    private double getTotalFat(){
        double mTotalFat = 0;
        for(int i=0;i<arrFoodData.size();i++){
            double mFat = 0;

            try{
                if(DeviceUtils.checkNotNull(arrFoodData.get(i).getFoodDataFat())){
                    mFat = Double.parseDouble(arrFoodData.get(i).getFoodDataFat().replace(",","."));
                    if(!(mFat > 0)){
                        mFat = 0;
                    }
                }

            }catch(Exception ex){
                Log_E("getTotalFat Exception " +ex);
            }

            mTotalFat+= mFat;
        }
        return mTotalFat;
    }

    // Send Toast notice
    public void DisplayToast(String mNotice) {
        try {
            // Any exception from building or showing the toast is ignored.
            Toast.makeText(mContext, mNotice, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    // Displays debug message to the device LOG
    public void Log_D(String log_value) {
        // Prefixes the message with LOG_TAG and hands it to HpApplication under TAG. Log_E below
        // does the same for errors.
        HpApplication.HpLog_D(TAG, LOG_TAG + log_value);
    }

    // Displays error message to the device LOG
    public void Log_E(String log_value) {
        HpApplication.HpLog_E(TAG, LOG_TAG +log_value);
    }
}
