/*
 * Stand-in for com.prolificinteractive:material-calendarview 2.x (LocalDate based), not the real
 * library: only what DailyFoodActivity, TrackDetailActivity and their decorators call, written from
 * those callers.
 */
package com.prolificinteractive.materialcalendarview;

/**
 * date is the first day of the month now shown.
 */
public interface OnMonthChangedListener {
    void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
}
