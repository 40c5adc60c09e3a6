/*
 * Builds the date picker for the personal info screen, with the host activity cast to
 * MyInfoActivity as the date-set listener; showing it from another activity throws
 * ClassCastException. The initial and latest dates come from the arguments, each defaulting to
 * today. The earliest date is always 30 days before the current date and ignores the arguments.
 */
package com.welrario.view.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.DialogFragment;

import com.welrario.view.activity.track.MyInfoActivity;

import java.util.Calendar;

public class InfoDatePickerFragment extends DialogFragment{
    private final static String TAG = "WelraRio";
    private final static String LOGTAG = "InfoDatePickerFragment ";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar cal = Calendar.getInstance();
        int mYear = cal.get(Calendar.YEAR);
        int mMonth = cal.get(Calendar.MONTH);
        int mDay = cal.get(Calendar.DAY_OF_MONTH);

        // These start as today's date so that, without arguments, the dialog opens on today and
        // today is the last pickable day.
        int mdYear = cal.get(Calendar.YEAR);
        int mdMonth = cal.get(Calendar.MONTH);
        int mdMaxDay = cal.get(Calendar.DAY_OF_MONTH);
        int mdCurrentDay = cal.get(Calendar.DAY_OF_MONTH);

        Bundle mArgs = getArguments();
        if(mArgs != null){
            mdYear = mArgs.getInt("year",mYear);
            // Unlike the food and track pickers, month is taken as a 0-based Calendar month and
            // passed on with no subtraction.
            mdMonth = mArgs.getInt("month",mMonth);
            mdMaxDay = mArgs.getInt("max_day",mDay);
            mdCurrentDay = mArgs.getInt("current_day",mDay);
        }

        Log_D("onCreateDialog getYear "+mdYear
                +" getMonth "+mdMonth
                +" getMaxDay "+mdMaxDay
                +" currentDay "+mdCurrentDay
        );

        DatePickerDialog datePickerDialog = new DatePickerDialog(
                getActivity(),
                (MyInfoActivity) getActivity(),
                mdYear,
                mdMonth,
                mdCurrentDay);

        //Earliest selectable date: 30 days before today
        Calendar today = Calendar.getInstance();
        int mdays = 30;
        // Adding a negative count of days crosses month and year bounds. Example: on January 10
        // this gives December 11 of the previous year.
        today.add(Calendar.DATE,-mdays);
        Log_D("onCreateDialog day "+today.get(Calendar.DAY_OF_MONTH)
                +" month "+today.get(Calendar.MONTH)
                +" year "+today.get(Calendar.YEAR));

        Calendar cal0 = Calendar.getInstance();
        // Only the date fields are copied, so cal0 keeps the current time of day from its own
        // getInstance call.
        cal0.set(Calendar.DAY_OF_MONTH,today.get(Calendar.DAY_OF_MONTH));
        cal0.set(Calendar.MONTH,today.get(Calendar.MONTH));
        cal0.set(Calendar.YEAR,today.get(Calendar.YEAR));


        datePickerDialog.getDatePicker().setMinDate(cal0.getTimeInMillis());

        Calendar cal1 = Calendar.getInstance();
        // The maximum equals the initial date, so the user can only move backward from the day the
        // dialog opens on.
        cal1.set(Calendar.DAY_OF_MONTH,mdCurrentDay);
        cal1.set(Calendar.MONTH,mdMonth);
        cal1.set(Calendar.YEAR,mdYear);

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
