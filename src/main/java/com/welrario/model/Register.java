/*
 * Carries one user's registration details as strings, all set at once by the sixteen-argument
 * constructor and read back through getters. Only the measure and fat values have setters, so they
 * are the only fields that can change after construction. The no-argument constructor leaves every
 * field null, and such an object can afterwards gain values only in those two fields.
 */
package com.welrario.model;

public class Register {
	
	String _first_name = null;
	String _last_name = null;
	String _email = null;
	String _mobile = null;
	String _acti_code =null;
	String _ccode = null;
	String _country_name = null;
	String _lang_code=null;
	String _reg_id=null;
	String _installation_id=null;
	String _user_id=null;
	String _hp_measure=null;
	String _date_registered = null;
	String _expiry_date = null;
	String _date_format = null;
	String _hp_fat = null;

	public Register() {
	}
	
	/**
	 * Maps the arguments one-to-one onto the fields in declaration order, with hp_fat last; none
	 * is checked for null or empty.
	 */
	public Register(String first_name, String last_name, String email,
			String mobile, String acti_code, String ccode, String country_name, String lang_code,
			String reg_id, String installation_id, String user_id, String hp_measure, String date_registered, String expiry_date, String date_format, String hp_fat) {
		super();
		_first_name = first_name;
		_last_name = last_name;
		_email = email;
		_mobile = mobile;
		_acti_code = acti_code;
		_ccode = ccode;
		_country_name = country_name;
		_lang_code = lang_code;
		_reg_id = reg_id;
		_installation_id = installation_id;
		_user_id = user_id;
		_hp_measure = hp_measure;
		_date_registered = date_registered;
		_expiry_date = expiry_date;
		_date_format = date_format;
		_hp_fat = hp_fat;
				
	}

	public String getFirstName() {
		return _first_name;
	}

	public String getLastName() {
		return _last_name;
	}

	public String getEmail() {
		return _email;
	}

	public String getMobile() {
		return _mobile;
	}
	
	public String getActiCode() {
		return _acti_code;
	}
	
	public String getCCode() {
		return _ccode;
	}
	
	public String getCountryName() {
		return _country_name;
	}

	public String getLangCode() {
		return _lang_code;
	}
	
	public String getRegId() {
		return _reg_id;
	}

	public String getInstallationId() {
		return _installation_id;
	}
	
	public String getUserId() {
		return _user_id;
	}
	
	public String getHpMeasure() {
		return _hp_measure;
	}
	
	/**
	 * Replaces the measure in place, so any caller holding this same object sees the new value.
	 */
	public void setHpMeasure(String hp_measure) {
		this._hp_measure = hp_measure;
	}
	
	public String getDateRegistered() {
		return _date_registered;
	}
	
	public String getExpiryDate() {
		return _expiry_date;
	}
	
	public String getDateFormat() {
		return _date_format;
	}
	
	public String getHpFat() {
		return _hp_fat;
	}
	
	public void setHpFat(String hp_fat) {
		this._hp_fat = hp_fat;
	}

}
