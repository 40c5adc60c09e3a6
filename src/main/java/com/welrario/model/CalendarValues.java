/*
 * Holds a year, month and day as plain ints set by the constructor and read back by getters. No
 * value is range-checked, and the empty constructor leaves all three at 0.
 */
package com.welrario.model;

public class CalendarValues {

    int _year = 0;
    int _month = 0;
    int _day = 0;

    public CalendarValues() { }

    public CalendarValues(int year, int month, int day) {
        this._year = year;
        this._month = month;
        this._day = day;
    }

    public int getYearValue() {
        return this._year;
    }

    public int getMonthValue() {
        return this._month;
    }

    public int getDayValue() {
        return this._day;
    }


}
