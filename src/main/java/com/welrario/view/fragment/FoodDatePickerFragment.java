/*
 * Builds the date picker for the daily food screen, taking the selectable range and the starting
 * date from the fragment arguments. The host activity is cast to DailyFoodActivity and used as the
 * date-set listener, so it must be shown from that activity or the cast throws ClassCastException.
 * month_first is used as a 0-based Calendar month, while month_last is 1-based and has 1
 * subtracted before use.
 */
package com.welrario.view.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.DialogFragment;

import com.welrario.view.activity.track.DailyFoodActivity;

import java.util.Calendar;

public class FoodDatePickerFragment extends DialogFragment{
    private final static String TAG = "WelraRio";
    private final static String LOGTAG = "FoodDatePickerFragment ";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar cal = Calendar.getInstance();
        int mYear = cal.get(Calendar.YEAR);
        int mMonth = cal.get(Calendar.MONTH);
        int mDay = cal.get(Calendar.DAY_OF_MONTH);
        int mYearFirst = 2019;
        int mMonthFirst = 0;
        int mDayFirst = 1;
        int mYearLast = 0;
        int mMonthLast = 0;
        int mDayLast = 0;
        int mCurrentDay = 0;

        Bundle mArgs = getArguments();
        if(mArgs != null){
            mYearFirst = mArgs.getInt("year_first",2019);
            mMonthFirst = mArgs.getInt("month_first",0);
            mDayFirst = mArgs.getInt("day_first",1);

            // The default is today's 0-based month plus one, so that after the later subtraction
            // it lands back on today's month. Example: in March MONTH is 2, the default is 3, and
            // the dialog gets 2.
            mYearLast = mArgs.getInt("year_last",mYear);
            mMonthLast = mArgs.getInt("month_last",mMonth + 1);
            mDayLast = mArgs.getInt("day_last",mDay);

            // current_day sets both the day the dialog opens on and the last day that can be
            // picked.
            mCurrentDay = mArgs.getInt("current_day",mDay);

        }
        Log_D("onCreateDialog mYear "+mYearLast
                +" mMonth "+mMonthLast
                +" mDayLast "+mDayLast
                +" mYearFirst "+mYearFirst
                +" mMonthFirst "+mMonthFirst
                +" mDayFirst "+mDayFirst
                +" mCurrentDay "+mCurrentDay
        );

        DatePickerDialog datePickerDialog = new DatePickerDialog(
                getActivity(),
                (DailyFoodActivity) getActivity(),
                mYearLast,
                mMonthLast -1,
                mCurrentDay);

        // cal0 starts from the current instant, so the minimum date keeps today's time of day with
        // only its date fields replaced.
        Calendar cal0 = Calendar.getInstance();
        cal0.set(Calendar.DAY_OF_MONTH,mDayFirst);
        cal0.set(Calendar.MONTH,mMonthFirst);
        cal0.set(Calendar.YEAR,mYearFirst);
        datePickerDialog.getDatePicker().setMinDate(cal0.getTimeInMillis());

        Calendar cal1 = Calendar.getInstance();
        // The maximum is built from year_last, month_last minus one and current_day, the same
        // values the dialog opens on.
        cal1.set(Calendar.DAY_OF_MONTH,mCurrentDay);
        cal1.set(Calendar.MONTH,mMonthLast -1);
        cal1.set(Calendar.YEAR,mYearLast);

        datePickerDialog.getDatePicker().setMaxDate(cal1.getTimeInMillis());

        return datePickerDialog;
    }

    /**
     * Both log helpers prefix messages with LOGTAG under the shared TAG.
     */
    public void Log_D(String log_value){
        Log.d(TAG,LOGTAG+log_value);
    }

    public void Log_E(String log_value){
        Log.e(TAG,LOGTAG+log_value);
    }
}
