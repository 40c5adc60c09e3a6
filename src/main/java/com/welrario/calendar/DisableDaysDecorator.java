package com.welrario.calendar;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Greys out the days of the month before dayStart, the day the measurements started. The caller
 * adds it only while the start month is shown.
 */
public class DisableDaysDecorator implements DayViewDecorator {
    private final int mDayStart;

    public DisableDaysDecorator(int dayStart) {
        mDayStart = dayStart;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return day.getDay() < mDayStart;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setDaysDisabled(true);
    }
}
