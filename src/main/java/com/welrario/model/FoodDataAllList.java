/*
 * Pairs a list of FoodData with a list of entry strings, held by reference in final fields. The
 * lists stay mutable, and nothing links their sizes.
 */
package com.welrario.model;

import java.util.List;

public class FoodDataAllList {
    private final List<FoodData> _arrFoodData;
    private final List<String> _arrFoodEntry;

    public FoodDataAllList(List<FoodData> _arrFoodData, List<String> _arrFoodEntry) {
        this._arrFoodData = _arrFoodData;
        this._arrFoodEntry = _arrFoodEntry;
    }

    public List<FoodData> getFoodDataList() {
        return this._arrFoodData;
    }

    public List<String> getFoodEntryList() {
        return this._arrFoodEntry;
    }
}
