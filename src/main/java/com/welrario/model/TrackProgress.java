/*
 * Records one dated progress entry: step, water, carb and supplement entries, each paired with a
 * value string, plus body measurements, notes and a time stamp. All values arrive through the
 * eighteen-argument constructor, and only the time stamp and thighs have setters afterwards. It
 * implements Serializable, so an entry can be serialized whole.
 */
package com.welrario.model;

import java.io.Serializable;

public class TrackProgress implements Serializable {
	
	/**
	 * Stays -1 when the no-argument constructor is used; the full constructor always overwrites
	 * it.
	 */
	int _track_id = -1;
	String _date = null;
	String _steps = null;
	/**
	 * Each value field defaults to an empty string while its paired field defaults to null, so
	 * after the no-argument constructor getStepsValue returns "" but getSteps returns null; the
	 * same holds for water, carbs and supplement.
	 */
	String _steps_value = "";
	String _water = null;
	String _water_value = "";
	String _carbs = null;
	String _carbs_value = "";
	String _supplement = null;
	String _supplement_value = "";
	String _weight = null;
	String _waist = null;
	String _hips = null;
	String _chest = null;
	String _abdomen = null;
	String _notes = null;
	/**
	 * The time stamp and thighs also default to "" rather than null.
	 */
	String _time_stamp = "";
	String _thighs = "";
	
	public TrackProgress() {
		
	}
	
	public TrackProgress(int track_id, String date, String steps, String steps_value, String water, String water_value,
			String carbs, String carbs_value, String supplement, String supplement_value, String weight, String waist, String hips,
			String chest, String abdomen, String notes, String time_stamp, String thighs) {
		super();		
		
		_track_id = track_id;
		_date = date;
		_steps = steps;
		_steps_value = steps_value;
		_water = water;
		_water_value = water_value;
		_carbs = carbs;
		_carbs_value = carbs_value;
		_supplement = supplement;
		_supplement_value = supplement_value;
		_weight = weight;
		_waist = waist;
		_hips = hips;
		_chest = chest;
		_abdomen = abdomen;
		_notes = notes;
		_time_stamp = time_stamp;
		_thighs = thighs;		
	}

	public int getTrackId() {
		return _track_id;
	}	
	
	public String getDate() {
		return _date;
	}

	public String getSteps() {
		return _steps;
	}
	
	public String getStepsValue() {
		return _steps_value;
	}
	
	public String getWater() {
		return _water;
	}
	
	public String getWaterValue() {
		return _water_value;
	}

	public String getCarbs() {
		return _carbs;
	}
	
	public String getCarbsValue() {
		return _carbs_value;
	}
	
	public String getSupplement() {
		return _supplement;
	}
	
	public String getSupplementValue() {
		return _supplement_value;
	}
	
	public String getWeight() {
		return _weight;
	}
	
	public String getWaist() {
		return _waist;
	}
	
	public String getHips() {
		return _hips;
	}
	
	public String getChest() {
		return _chest;
	}
	
	public String getAbdomen() {
		return _abdomen;
	}
	
	public String getNotes() {
		return _notes;
	}
	
	
	public String getTimeStamp() {
		return _time_stamp;
	}
	
	public void setTimeStamp(String time_stamp) {
		this._time_stamp = time_stamp;
	}
	
	public String getThighs() {
		return _thighs;
	}
	
	public void setThighs(String thighs) {
		this._thighs = thighs;
	}
	
}
