/*
 * Holds one body-measurement record: an int id plus ten strings for type, date, weight, waist,
 * hips, chest, abdomen, notes, name and thighs. Values are set only through the constructors and
 * read through getters, with no setters and no parsing.
 */
package com.welrario.model;

public class Measure {
    /**
     * Starts at -1 rather than 0. The empty and ten-argument constructors leave it there, and
     * among this class's members only the eleven-argument constructor sets another id.
     */
    int _measure_id = -1;
    /**
     * The strings default to null, so a record from the empty constructor returns null from every
     * getter except getMeasureId.
     */
    String _measure_type = null;
    String _measure_date = null;
    String _measure_weight = null;
    String _measure_waist = null;
    String _measure_hips = null;
    String _measure_chest = null;
    String _measure_abdomen = null;
    String _measure_notes = null;
    String _measure_name = null;
    String _measure_thighs = null;

    public Measure() {
    }

    /**
     * Order matters here: notes and name follow abdomen, and thighs comes last rather than beside
     * hips.
     */
    public Measure(int measure_id, String measure_type, String measure_date, String measure_weight, String measure_waist, String measure_hips, String measure_chest, String measure_abdomen,
                   String measure_notes, String measure_name, String measure_thighs) {
        this._measure_id = measure_id;
        this._measure_type = measure_type;
        this._measure_date = measure_date;
        this._measure_weight = measure_weight;
        this._measure_waist = measure_waist;
        this._measure_hips = measure_hips;
        this._measure_chest = measure_chest;
        this._measure_abdomen = measure_abdomen;
        this._measure_notes = measure_notes;
        this._measure_name = measure_name;
        this._measure_thighs = measure_thighs;
    }

    /**
     * Matches the eleven-argument form without the id, so getMeasureId returns -1 for records
     * built this way.
     */
    public Measure(String measure_type, String measure_date, String measure_weight, String measure_waist, String measure_hips, String measure_chest, String measure_abdomen, String measure_notes, String measure_name, String measure_thighs) {
        this._measure_type = measure_type;
        this._measure_date = measure_date;
        this._measure_weight = measure_weight;
        this._measure_waist = measure_waist;
        this._measure_hips = measure_hips;
        this._measure_chest = measure_chest;
        this._measure_abdomen = measure_abdomen;
        this._measure_notes = measure_notes;
        this._measure_name = measure_name;
        this._measure_thighs = measure_thighs;
    }


    public int getMeasureId() {
        return _measure_id;
    }

    public String getMeasureType() {
        return _measure_type;
    }

    public String getMeasureDate() {
        return _measure_date;
    }

    public String getMeasureWeight() {
        return _measure_weight;
    }

    public String getMeasureWaist() {
        return _measure_waist;
    }

    public String getMeasureHips() {
        return _measure_hips;
    }

    public String getMeasureChest() {
        return _measure_chest;
    }

    public String getMeasureAbdomen() {
        return _measure_abdomen;
    }

    public String getMeasureNotes() {
        return _measure_notes;
    }

    public String getMeasureName() {
        return _measure_name;
    }

    public String getMeasureThighs() {
        return _measure_thighs;
    }


}
