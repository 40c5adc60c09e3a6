/*
 * Holds one day's food record as five strings: an id, a date, carbs, fat and a timestamp. Each has
 * a getter and setter, and no value is parsed or checked.
 */
package com.welrario.model;

public class DailyFood {
    /**
     * Each field starts as an empty string, so an object built by the empty constructor returns ""
     * rather than null from every getter.
     */
    String _daily_food_id = "";
    String _daily_food_date = "";
    String _daily_food_carbs = "";
    String _daily_food_fat = "";
    String _time_stamp = "";

    public DailyFood() {
    }

    /**
     * Arguments are stored in the order id, date, carbs, fat, timestamp. All are String, so
     * swapping two of them compiles without any error.
     */
    public DailyFood(String daily_food_id, String daily_food_date, String daily_food_carbs, String daily_food_fat, String time_stamp) {
        this._daily_food_id = daily_food_id;
        this._daily_food_date = daily_food_date;
        this._daily_food_carbs = daily_food_carbs;
        this._daily_food_fat = daily_food_fat;
        this._time_stamp = time_stamp;
    }

    public String getDailyFoodId() {
        return _daily_food_id;
    }

    public void setDailyFoodId(String daily_food_id) {
        _daily_food_id = daily_food_id;
    }

    public String getDailyFoodDate() {
        return _daily_food_date;
    }

    public void setDailyFoodDate(String daily_food_date) {
        _daily_food_date = daily_food_date;
    }

    public String getDailyFoodCarbs() {
        return _daily_food_carbs;
    }

    public void setDailyFoodCarbs(String daily_food_carbs) {
        _daily_food_carbs = daily_food_carbs;
    }

    public String getDailyFoodFat() {
        return _daily_food_fat;
    }

    public void setDailyFoodFat(String daily_food_fat) {
        _daily_food_fat = daily_food_fat;
    }

    public String getTimeStamp() {
        return _time_stamp;
    }

    public void setTimeStamp(String time_stamp) {
        _time_stamp = time_stamp;
    }

}
