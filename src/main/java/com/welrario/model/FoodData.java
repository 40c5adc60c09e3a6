/*
 * Holds one food entry as seven strings: id, the date it belongs to, entry text, value, time,
 * carbs and fat. Every value is kept as text with no parsing, and each has a getter and setter.
 */
package com.welrario.model;

public class FoodData {
    String _food_data_id = "";
    /**
     * Read through getDailyFoodDate, the same getter name that DailyFood uses for its date.
     */
    String _daily_food_date = "";
    String _food_data_entry = "";
    String _food_data_value = "";
    String _food_data_time = "";
    String _food_data_carbs = "";
    /**
     * Carbs and fat are strings here, as in DailyFood, so any sum across entries needs each value
     * parsed first; "2" + "3" concatenates to "23".
     */
    String _food_data_fat = "";

    public FoodData() {
    }

    /**
     * Arguments follow field order, with the date second and carbs and fat last. All are String,
     * so a swap compiles unnoticed.
     */
    public FoodData(String food_data_id, String daily_food_date, String food_data_entry, String food_data_value, String food_data_time, String food_data_carbs, String food_data_fat) {
        this._food_data_id = food_data_id;
        this._daily_food_date = daily_food_date;
        this._food_data_entry = food_data_entry;
        this._food_data_value = food_data_value;
        this._food_data_time = food_data_time;
        this._food_data_carbs = food_data_carbs;
        this._food_data_fat = food_data_fat;
    }

    public String getFoodDataId() {
        return _food_data_id;
    }

    public void setFoodDataId(String food_data_id) {
        _food_data_id = food_data_id;
    }

    public String getDailyFoodDate() {
        return _daily_food_date;
    }

    public void setDailyFoodDate(String daily_food_date) {
        _daily_food_date = daily_food_date;
    }

    public String getFoodDataEntry() {
        return _food_data_entry;
    }

    public void setFoodDataEntry(String food_data_entry) {
        _food_data_entry = food_data_entry;
    }

    public String getFoodDataValue() {
        return _food_data_value;
    }

    public void setFoodDataValue(String food_data_value) {
        _food_data_value = food_data_value;
    }

    public String getFoodDataTime() {
        return _food_data_time;
    }

    public void setFoodDataTime(String food_data_time) {
        _food_data_time = food_data_time;
    }

    public String getFoodDataCarbs() {
        return _food_data_carbs;
    }

    public void setFoodDataCarbs(String food_data_carbs) {
        _food_data_carbs = food_data_carbs;
    }

    public String getFoodDataFat() {
        return _food_data_fat;
    }

    public void setFoodDataFat(String food_data_fat) {
        _food_data_fat = food_data_fat;
    }

}
