/*
 * Builds each calendar decorator directly and asks shouldDecorate about chosen days, which day
 * creates as CalendarDay values from LocalDate.
 */
package com.welrario.calendar;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.welrario.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.LocalDate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The days each calendar decorator of the journal and the food log picks. */
@RunWith(RobolectricTestRunner.class)
public class DecoratorsTest {

    private static CalendarDay day(int year, int month, int day) {
        return CalendarDay.from(LocalDate.of(year, month, day));
    }

    @Test
    public void oneDayMarksOnlyItsDateAndDisableDaysTheDaysBeforeTheStart() {
        // A new OneDayDecorator marks nothing until setDate gives it a day. After that only an
        // exact year, month and day match counts; the same day number in another month or year
        // does not.
        OneDayDecorator stored = new OneDayDecorator(Device.context());
        assertFalse(stored.shouldDecorate(day(2026, 3, 15)));
        stored.setDate(LocalDate.of(2026, 3, 15));
        assertTrue(stored.shouldDecorate(day(2026, 3, 15)));
        assertFalse(stored.shouldDecorate(day(2026, 3, 16)));
        assertFalse(stored.shouldDecorate(day(2026, 4, 15)));
        assertFalse(stored.shouldDecorate(day(2025, 3, 15)));

        // The argument 15 is a day of the month. Days 1 to 14 are disabled, while day 15 and later
        // are not.
        DisableDaysDecorator beforeStart = new DisableDaysDecorator(15);
        assertTrue(beforeStart.shouldDecorate(day(2026, 3, 1)));
        assertTrue(beforeStart.shouldDecorate(day(2026, 3, 14)));
        assertFalse(beforeStart.shouldDecorate(day(2026, 3, 15)));
        assertFalse(beforeStart.shouldDecorate(day(2026, 3, 31)));
        // Takes no argument and still decorates the sampled day.
        assertTrue(new EnableDaysDecorator().shouldDecorate(day(2026, 3, 1)));
    }
}
