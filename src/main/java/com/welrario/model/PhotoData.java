/*
 * Holds a photo's position, type and path as strings fixed at construction, with getters only and
 * no setters; the no-argument constructor leaves all three null.
 */
package com.welrario.model;

import java.io.Serializable;

public class PhotoData implements Serializable {
	
	String _photo_position = null;
	String _photo_type = null;
	String _photo_path = null;
	
	public PhotoData() {
		
	}
	
	public PhotoData(String photo_position, String photo_type, String photo_path) {
		super();
		
		_photo_position = photo_position;
		_photo_type = photo_type;	
		_photo_path = photo_path;
		
	}

	public String getPhotoPosition() {
		return _photo_position;
	}

	public String getPhotoType() {
		return _photo_type;
	}
	
	public String getPhotoPath() {
		return _photo_path;
	}
	
}
