package com.welrario.calendar;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.welrario.R;

/**
 * Gives every day the app's selection background: a light tint of the app's blue, which keeps the
 * day's number readable.
 */
public class MySelectorDecorator implements DayViewDecorator {
    private final ColorDrawable mDrawable;

    public MySelectorDecorator(Activity context) {
        mDrawable = new ColorDrawable(ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.text_blue_new), 0x66));
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return true;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(mDrawable);
    }
}
