/*
 * Stand-in for com.prolificinteractive:material-calendarview 2.x (LocalDate based), not the real
 * library: only what DailyFoodActivity, TrackDetailActivity and their decorators call, written from
 * those callers.
 */
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.YearMonth;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.TextStyle;
import org.threeten.bp.temporal.WeekFields;

/**
 * A month of day cells under a header with the month's name and arrows to the months before and
 * after. Each day's cell shows what the decorators set for it. A tap on an enabled day within the
 * minimum and maximum dates selects it and tells the date listener; the arrows change the month,
 * staying within those dates, and tell the month listener. Each day cell's content description is
 * its ISO date.
 */
public class MaterialCalendarView extends LinearLayout {
    private final DayOfWeek firstDayOfWeek = WeekFields.of(Locale.getDefault()).getFirstDayOfWeek();
    private final TextView title;
    private final TextView previous;
    private final TextView next;
    private final LinearLayout days;
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private State state = new State(null, null);
    private YearMonth month = YearMonth.now();
    private LocalDate selectedDate;
    private OnDateSelectedListener onDateSelectedListener;
    private OnMonthChangedListener onMonthChangedListener;

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        previous = cell("<");
        title = cell("");
        next = cell(">");
        header.addView(previous, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5f));
        header.addView(next, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(header);
        LinearLayout weekDays = new LinearLayout(context);
        for (int i = 0; i < 7; i++) {
            weekDays.addView(cell(firstDayOfWeek.plus(i).getDisplayName(TextStyle.SHORT, Locale.getDefault())),
                    new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(weekDays);
        days = new LinearLayout(context);
        days.setOrientation(VERTICAL);
        addView(days);
        // Months change here only through these arrows, whereas the library's calendar also pages
        // to the months before and after when swiped.
        previous.setOnClickListener(v -> changeMonth(-1));
        next.setOnClickListener(v -> changeMonth(1));
        render();
    }

    public State state() {
        return state;
    }

    /**
     * Selects the day without telling the listener, as a tap would.
     */
    public void setSelectedDate(LocalDate date) {
        selectedDate = date;
        render();
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        render();
    }

    public void addDecorators(DayViewDecorator... decorators) {
        this.decorators.addAll(Arrays.asList(decorators));
        render();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        onDateSelectedListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        onMonthChangedListener = listener;
    }

    private void changeMonth(int months) {
        YearMonth target = month.plusMonths(months);
        if (!inRange(target)) {
            return;
        }
        month = target;
        render();
        if (onMonthChangedListener != null) {
            onMonthChangedListener.onMonthChanged(this, CalendarDay.from(month.atDay(1)));
        }
    }

    private void select(LocalDate date) {
        selectedDate = date;
        render();
        if (onDateSelectedListener != null) {
            onDateSelectedListener.onDateSelected(this, CalendarDay.from(date), true);
        }
    }

    private boolean inRange(YearMonth target) {
        return (state.minimumDate == null || !target.isBefore(YearMonth.from(state.minimumDate)))
                && (state.maximumDate == null || !target.isAfter(YearMonth.from(state.maximumDate)));
    }

    private boolean inRange(LocalDate date) {
        return (state.minimumDate == null || !date.isBefore(state.minimumDate))
                && (state.maximumDate == null || !date.isAfter(state.maximumDate));
    }

    private TextView cell(CharSequence text) {
        TextView cell = new TextView(getContext());
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        cell.setPadding(padding, padding, padding, padding);
        cell.setGravity(Gravity.CENTER);
        cell.setText(text);
        return cell;
    }

    private void render() {
        title.setText(month.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.getDefault())));
        previous.setEnabled(inRange(month.minusMonths(1)));
        next.setEnabled(inRange(month.plusMonths(1)));
        days.removeAllViews();
        LocalDate first = month.atDay(1);
        int offset = (first.getDayOfWeek().getValue() - firstDayOfWeek.getValue() + 7) % 7;
        int cells = (offset + month.lengthOfMonth() + 6) / 7 * 7;
        LinearLayout week = null;
        for (int i = 0; i < cells; i++) {
            if (i % 7 == 0) {
                week = new LinearLayout(getContext());
                days.addView(week);
            }
            TextView cell = cell("");
            week.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            if (i >= offset && i < offset + month.lengthOfMonth()) {
                showDay(cell, first.plusDays(i - offset));
            }
        }
    }

    private void showDay(TextView cell, final LocalDate date) {
        DayViewFacade facade = new DayViewFacade();
        CalendarDay day = CalendarDay.from(date);
        for (DayViewDecorator decorator : decorators) {
            if (decorator.shouldDecorate(day)) {
                decorator.decorate(facade);
            }
        }
        SpannableString text = new SpannableString(String.valueOf(date.getDayOfMonth()));
        for (Object span : facade.spans) {
            text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        cell.setText(text);
        cell.setContentDescription(date.toString());
        boolean enabled = !facade.daysDisabled && inRange(date);
        cell.setEnabled(enabled);
        cell.setAlpha(enabled ? 1f : 0.4f);
        if (date.equals(selectedDate)) {
            // Without a selection drawable from a decorator, the selected day here gets a plain
            // light grey background, whereas the library draws a circle in the theme's accent
            // colour.
            cell.setBackground(facade.selectionDrawable != null ? facade.selectionDrawable : new ColorDrawable(Color.LTGRAY));
        }
        if (enabled) {
            cell.setOnClickListener(v -> select(date));
        }
    }

    /**
     * The minimum and maximum dates that can be shown and selected; null means no limit.
     */
    public class State {
        private final LocalDate minimumDate;
        private final LocalDate maximumDate;

        private State(LocalDate minimumDate, LocalDate maximumDate) {
            this.minimumDate = minimumDate;
            this.maximumDate = maximumDate;
        }

        public StateBuilder edit() {
            return new StateBuilder(minimumDate, maximumDate);
        }
    }

    public class StateBuilder {
        private LocalDate minimumDate;
        private LocalDate maximumDate;

        private StateBuilder(LocalDate minimumDate, LocalDate maximumDate) {
            this.minimumDate = minimumDate;
            this.maximumDate = maximumDate;
        }

        public StateBuilder setMinimumDate(LocalDate date) {
            minimumDate = date;
            return this;
        }

        public StateBuilder setMaximumDate(LocalDate date) {
            maximumDate = date;
            return this;
        }

        /**
         * Applies the dates, moving the shown month into them if it lies outside.
         */
        public void commit() {
            state = new State(minimumDate, maximumDate);
            if (minimumDate != null && month.isBefore(YearMonth.from(minimumDate))) {
                month = YearMonth.from(minimumDate);
            }
            if (maximumDate != null && month.isAfter(YearMonth.from(maximumDate))) {
                month = YearMonth.from(maximumDate);
            }
            render();
        }
    }
}
