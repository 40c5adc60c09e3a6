/*
 * Stand-in for com.prolificinteractive:material-calendarview 2.x (LocalDate based), not the real
 * library: only what DailyFoodActivity, TrackDetailActivity and their decorators call, written from
 * those callers.
 */
package com.prolificinteractive.materialcalendarview;

/**
 * Decorates the days it chooses. Decorators run in the order they were added, so a later one
 * overrides what an earlier one set.
 */
public interface DayViewDecorator {
    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
