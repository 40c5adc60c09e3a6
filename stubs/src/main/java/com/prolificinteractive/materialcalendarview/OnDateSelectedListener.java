/*
 * Stand-in for com.prolificinteractive:material-calendarview 2.x (LocalDate based), not the real
 * library: only what DailyFoodActivity, TrackDetailActivity and their decorators call, written from
 * those callers.
 */
package com.prolificinteractive.materialcalendarview;

public interface OnDateSelectedListener {
    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
