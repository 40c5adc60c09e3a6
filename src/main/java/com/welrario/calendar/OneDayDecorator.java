/*
 * Highlights one chosen date in the calendar with bold text in the app's orange colour. The colour
 * is looked up once, at construction. The date can be changed later through setDate.
 * shouldDecorate compares each day with that date, and decorate adds two spans to the day that
 * matches.
 */
package com.welrario.calendar;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.welrario.R;

import org.threeten.bp.LocalDate;

/**
 * Marks the one day given by setDate, a day that holds an entry, in bold orange.
 */
public class OneDayDecorator implements DayViewDecorator {
    private final int mColor;
    /**
     * Null until setDate is called, and LocalDate.equals(null) is false, so no day matches before
     * then.
     */
    private LocalDate mDate;

    public OneDayDecorator(Context context) {
        mColor = ContextCompat.getColor(context, R.color.orange);
    }

    public void setDate(LocalDate date) {
        mDate = date;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Compares by value, so any CalendarDay with the same year, month and day matches, even if
        // it is a different object.
        return day.getDate().equals(mDate);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new StyleSpan(Typeface.BOLD));
        view.addSpan(new ForegroundColorSpan(mColor));
    }
}
