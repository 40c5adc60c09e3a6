/*
 * Holds one media pack record as plain fields, with every value except the numeric id kept as a
 * string, so callers parse any date, amount or flag themselves. A record is filled either by one
 * of the two constructors or field by field through the setters, and each getter returns the
 * stored value unchanged. It implements Serializable, and every field is a String or an int, so a
 * whole record can be serialized as one value.
 */
package com.welrario.model;

import java.io.Serializable;

public class MediaPack implements Serializable {

	/**
	 * Stays 0 unless the fifteen-argument constructor or setMediaPackId sets it; the
	 * fourteen-argument constructor leaves it at 0.
	 */
	int _media_pack_id = 0;
	String _mpack_id = null;
	String _pay_mode = null;
	String _date_created = null;
	String _last_updated = null;
	String _mp_img_url = null;
	String _mp_sku = null;
	String _cr_amt = null;
	String _mp_title = null;
	String _mp_desc = null;
	String _bought = null;
	String _bought_date = null;
	String _mp_item = null;	
	String _mp_item_type_all = null;
	String _media_pack_sort_num = null;

	/**
	 * Leaves every field at its declared default, 0 for the id and null for each string, so values
	 * must then come through the setters.
	 */
	public MediaPack() {
	}

	/**
	 * Takes the sort number before the item type, the reverse of the field order above, so callers
	 * passing values by position must follow this parameter list rather than the field
	 * declarations.
	 */
	public MediaPack(int media_pack_id, String mpack_id, String pay_mode,
			String date_created, String last_updated, String mp_img_url,
			String mp_sku, String cr_amt, String mp_title, String mp_desc,
			String bought, String bought_date, String mp_item, String media_pack_sort_num, String mp_item_type_all) {
		super();
		_media_pack_id = media_pack_id;
		_mpack_id = mpack_id;
		_pay_mode = pay_mode;
		_date_created = date_created;
		_last_updated = last_updated;
		_mp_img_url = mp_img_url;
		_mp_sku = mp_sku;
		_cr_amt = cr_amt;
		_mp_title = mp_title;
		_mp_desc = mp_desc;
		_bought = bought;
		_bought_date = bought_date;
		_mp_item = mp_item;
		_media_pack_sort_num = media_pack_sort_num;
		_mp_item_type_all = mp_item_type_all;
	}

	/**
	 * Makes the same assignments as the constructor above except for the numeric id, which keeps
	 * its default of 0.
	 */
	public MediaPack(String mpack_id, String pay_mode, String date_created,
			String last_updated, String mp_img_url, String mp_sku,
			String cr_amt, String mp_title, String mp_desc, String bought,
			String bought_date, String mp_item, String media_pack_sort_num, String mp_item_type_all) {
		super();
		_mpack_id = mpack_id;
		_pay_mode = pay_mode;
		_date_created = date_created;
		_last_updated = last_updated;
		_mp_img_url = mp_img_url;
		_mp_sku = mp_sku;
		_cr_amt = cr_amt;
		_mp_title = mp_title;
		_mp_desc = mp_desc;
		_bought = bought;
		_bought_date = bought_date;
		_mp_item = mp_item;
		_media_pack_sort_num = media_pack_sort_num;
		_mp_item_type_all = mp_item_type_all;
	}

	public int getMediaPackId() {
		return _media_pack_id;
	}

	public void setMediaPackId(int media_pack_id) {
		this._media_pack_id = media_pack_id;
	}

	public String getMPackId() {
		return _mpack_id;
	}

	public void setMPackId(String mpack_id) {
		this._mpack_id = mpack_id;
	}

	public String getPayMode() {
		return _pay_mode;
	}

	public void setPayMode(String pay_mode) {
		this._pay_mode = pay_mode;
	}

	public String getDateCreated() {
		return _date_created;
	}

	public void setDateCreated(String date_created) {
		this._date_created = date_created;
	}

	public String getLastUpdated() {
		return _last_updated;
	}

	public void setLastUpdated(String last_updated) {
		this._last_updated = last_updated;
	}

	public String getMpImgUrl() {
		return _mp_img_url;
	}

	public void setMpImgUrl(String mp_img_url) {
		this._mp_img_url = mp_img_url;
	}

	public String getMpSku() {
		return _mp_sku;
	}

	public void setMpSku(String mp_sku) {
		this._mp_sku = mp_sku;
	}

	public String getCrAmt() {
		return _cr_amt;
	}

	public void setCrAmt(String cr_amt) {
		this._cr_amt = cr_amt;
	}

	public String getMpTitle() {
		return _mp_title;
	}

	public void setMpTitle(String mp_title) {
		this._mp_title = mp_title;
	}

	public String getMpDesc() {
		return _mp_desc;
	}

	public void setMpDesc(String mp_desc) {
		this._mp_desc = mp_desc;
	}

	public String getMpBought() {
		return _bought;
	}

	public void setMpBought(String bought) {
		this._bought = bought;
	}

	public String getMpBoughtDate() {
		return _bought_date;
	}

	public void setMpBoughtDate(String bought_date) {
		this._bought_date = bought_date;
	}

	public String getMpItem() {
		return _mp_item;
	}

	public void setMpItem(String mp_item) {
		this._mp_item = mp_item;
	}	

	public String getMediaPackSortNum() {
		return _media_pack_sort_num;
	}

	public void setMediaPackSortNum(String media_pack_sort_num) {
		this._media_pack_sort_num = media_pack_sort_num;
	}

	/**
	 * Returns the value set from the last constructor argument, mp_item_type_all.
	 */
	public String getItemTypeAll() {
		return _mp_item_type_all;
	}

	public void setItemTypeAll(String mp_item_type_all) {
		this._mp_item_type_all = mp_item_type_all;
	}
}
