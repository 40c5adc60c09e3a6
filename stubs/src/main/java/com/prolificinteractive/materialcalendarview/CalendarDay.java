/*
 * Stand-in for com.prolificinteractive:material-calendarview 2.x (LocalDate based), not the real
 * library: only what DailyFoodActivity, TrackDetailActivity and their decorators call, written from
 * those callers.
 */
package com.prolificinteractive.materialcalendarview;

import org.threeten.bp.LocalDate;

/**
 * One day of the calendar. Months run from 1 to 12.
 */
public final class CalendarDay {
    private final LocalDate date;

    private CalendarDay(LocalDate date) {
        this.date = date;
    }

    public static CalendarDay from(LocalDate date) {
        return new CalendarDay(date);
    }

    public LocalDate getDate() {
        return date;
    }

    public int getYear() {
        return date.getYear();
    }

    public int getMonth() {
        return date.getMonthValue();
    }

    public int getDay() {
        return date.getDayOfMonth();
    }

    @Override
    public String toString() {
        return "CalendarDay{" + date + "}";
    }
}
