/*
 * Describes one subtitle track for an item: a numeric id, the item id, a label, a file path and a
 * category, each with a getter and a setter. The id starts at -1, and the no-argument and
 * four-argument constructors keep that value until setSubTitlesId is called.
 */
package com.welrario.model;

public class SubTitles {

	int _subtitles_id = -1;
	String _item_id = null;	
	String _subtitles_label = null;
	String _subtitles_path = null;	
	String _category = null;

	public SubTitles() {
	}	
	
	public SubTitles(int subtitles_id, String item_id, String subtitles_label,
			String subtitles_path, String category) {
		super();
		_subtitles_id = subtitles_id;
		_item_id = item_id;		
		_subtitles_label = subtitles_label;
		_subtitles_path = subtitles_path;
		_category = category;		
	}	
	
	/**
	 * Makes the same assignments as the five-argument constructor but without the id, so
	 * getSubTitlesId returns -1 for the result.
	 */
	public SubTitles(String item_id, String subtitles_label,
			String subtitles_path, String category) {
		super();		
		_item_id = item_id;		
		_subtitles_label = subtitles_label;
		_subtitles_path = subtitles_path;
		_category = category;		
	}

	public int getSubTitlesId() {
		return _subtitles_id;
	}

	public void setSubTitlesId(int subtitles_id) {
		this._subtitles_id = subtitles_id;
	}

	public String getItemId() {
		return _item_id;
	}

	public void setItemId(String item_id) {
		this._item_id = item_id;
	}
	
	public String getSubTitlesLabel() {
		return _subtitles_label;
	}

	public void setSubTitlesLabel(String subtitles_label) {
		this._subtitles_label = subtitles_label;
	}

	public String getSubTitlesPath() {
		return _subtitles_path;
	}

	public void setSubTitlesPath(String subtitles_path) {
		this._subtitles_path = subtitles_path;
	}

	public String getCategory() {
		return _category;
	}

	public void setCategory(String category) {
		this._category = category;
	}	
	
}
