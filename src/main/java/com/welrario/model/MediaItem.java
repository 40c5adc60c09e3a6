/*
 * Holds the full description of one media item as an int id and thirty-five strings covering
 * titles, keys, dates, flags, credits, licence details and a download path. One constructor fills
 * every string in a fixed order, while the int id is left to setMediaItemId. Every field also has
 * a getter and setter. No value is parsed or checked, so flags, counts and dates stay as text.
 */
package com.welrario.model;

import java.io.Serializable;

public class MediaItem implements Serializable {

    /**
     * Not among the constructor's arguments, so it stays 0 until setMediaItemId runs.
     */
    int _media_item_id = 0;
    /**
     * Most string fields default to null, so getters on an object from the empty constructor
     * return null for them.
     */
    String _last_uploaded = null;
    /**
     * Kept as a String, not a boolean, so any yes/no test on it is a text comparison made by the
     * caller.
     */
    String _bought = null;
    String _media_sku = null;
    String _duration = null;
    /**
     * A String, so ordering by it as text puts "10" before "9"; numeric sorting needs parsing
     * first.
     */
    String _sort_priority = null;
    String _media_key = null;
    String _date_created = null;
    String _last_file_updated = null;
    String _last_updated = null;
    String _item_id = null;
    String _media_cat_id = null;
    String _item_title = null;
    String _file_type = null;
    String _credits = null;
    String _item_desc = null;
    /**
     * Like the other flag-named fields, held as text rather than as a boolean.
     */
    String _is_active = null;
    String _file_ext = null;
    String _ms_credits = null;
    String _ms_enabled = null;
    String _ms_licensed = null;
    /**
     * Expiry and acquired dates, like every date here, are stored as text with no format check.
     */
    String _ms_expiry_date = null;
    String _media_uuid = null;
    String _bio_id = null;
    String _bio_name = null;
    /**
     * Held as a plain string, with no URL check done here.
     */
    String _ml_img_url = null;
    String _bought_date = null;
    String _ms_acquired_date = null;
    String _media_type = null;
    String _ml_enabled = null;
    /**
     * The same text-ordering caveat as _sort_priority applies when sorting on this value.
     */
    String _mp_item_sort_num = null;
    /**
     * These four start as empty strings rather than null, unlike the fields above, so getters on
     * an empty-constructed object return "" for them.
     */
    String _ml_payment_mode = "";
    String _ms_payment_mode = "";
    String _ms_type = "";
    String _ms_license_type = "";
    /**
     * Set by the constructor's last argument and by setDownPath.
     */
    String _down_path = null;

    /**
     * Leaves every field at its declared default: 0 for the id, "" for the four payment and type
     * fields, and null for the rest.
     */
    public MediaItem() {
    }

    /**
     * Takes thirty-five strings in field order, starting at _last_uploaded and ending at
     * _down_path. All share one type, so two swapped arguments compile without error.
     */
    public MediaItem(String last_uploaded, String bought, String media_sku, String duration, String sort_priority, String media_key, String date_created, String last_file_updated,
                     String last_updated, String item_id, String media_cat_id, String item_title, String file_type, String credits, String item_desc, String is_active, String file_ext,
                     String ms_credits, String ms_enabled, String ms_licensed, String ms_expiry_date, String media_uuid, String bio_id, String bio_name, String ml_img_url,
                     String bought_date, String ms_acquired_date, String media_type, String ml_enabled, String mp_item_sort_num, String ml_payment_mode, String ms_payment_mode,
                     String ms_type, String ms_license_type,
                     String down_path) {

        this._last_uploaded = last_uploaded;
        this._bought = bought;
        this._media_sku = media_sku;
        this._duration = duration;
        this._sort_priority = sort_priority;
        this._media_key = media_key;
        this._date_created = date_created;
        this._last_file_updated = last_file_updated;
        this._last_updated = last_updated;
        this._item_id = item_id;
        this._media_cat_id = media_cat_id;
        this._item_title = item_title;
        this._file_type = file_type;
        this._credits = credits;
        this._item_desc = item_desc;
        this._is_active = is_active;
        this._file_ext = file_ext;
        this._ms_credits = ms_credits;
        this._ms_enabled = ms_enabled;
        this._ms_licensed = ms_licensed;
        this._ms_expiry_date = ms_expiry_date;
        this._media_uuid = media_uuid;
        this._bio_id = bio_id;
        this._bio_name = bio_name;
        this._ml_img_url = ml_img_url;
        this._bought_date = bought_date;
        this._ms_acquired_date = ms_acquired_date;
        this._media_type = media_type;
        this._ml_enabled = ml_enabled;
        this._mp_item_sort_num = mp_item_sort_num;
        // Passing null here overrides the empty-string default, so these four getters can return
        // null after this constructor.
        this._ml_payment_mode = ml_payment_mode;
        this._ms_payment_mode = ms_payment_mode;
        this._ms_type = ms_type;
        this._ms_license_type = ms_license_type;
        this._down_path = down_path;
    }


    /**
     * Returns 0 for any object whose id was never set, since the constructor skips it.
     */
    public int getMediaItemId() {
        return _media_item_id;
    }

    /**
     * The only member of this class that gives the item a non-zero id.
     */
    public void setMediaItemId(int media_item_id) {
        _media_item_id = media_item_id;
    }

    public String getLastUploaded() {
        return _last_uploaded;
    }

    public void setLastUploaded(String last_uploaded) {
        _last_uploaded = last_uploaded;
    }

    public String getBought() {
        return _bought;
    }

    public void setBought(String bought) {
        _bought = bought;
    }

    public String getMediaSku() {
        return _media_sku;
    }

    public void setMediaSku(String media_sku) {
        _media_sku = media_sku;
    }

    /**
     * Duration comes back as text, with no unit or format applied here.
     */
    public String getDuration() {
        return _duration;
    }

    public void setDuration(String duration) {
        _duration = duration;
    }

    public String getSortPriority() {
        return _sort_priority;
    }

    public void setSortPriority(String sort_priority) {
        _sort_priority = sort_priority;
    }

    public String getMediaKey() {
        return _media_key;
    }

    public void setMediaKey(String media_key) {
        _media_key = media_key;
    }

    public String getDateCreated() {
        return _date_created;
    }

    public void setDateCreated(String date_created) {
        _date_created = date_created;
    }

    public String getLastFileUpdated() {
        return _last_file_updated;
    }

    public void setLastFileUpdated(String last_file_updated) {
        _last_file_updated = last_file_updated;
    }

    public String getLastUpdated() {
        return _last_updated;
    }

    public void setLastUpdated(String last_updated) {
        _last_updated = last_updated;
    }

    public String getItemId() {
        return _item_id;
    }

    public void setItemId(String item_id) {
        _item_id = item_id;
    }

    public String getMediaCatId() {
        return _media_cat_id;
    }

    public void setMediaCatId(String media_cat_id) {
        _media_cat_id = media_cat_id;
    }

    public String getItemTitle() {
        return _item_title;
    }

    public void setItemTitle(String item_title) {
        _item_title = item_title;
    }

    public String getFileType() {
        return _file_type;
    }

    public void setFileType(String file_type) {
        _file_type = file_type;
    }

    public String getCredits() {
        return _credits;
    }

    public void setCredits(String credits) {
        _credits = credits;
    }

    public String getItemDesc() {
        return _item_desc;
    }

    public void setItemDesc(String item_desc) {
        _item_desc = item_desc;
    }

    /**
     * Returns the stored text as is; no conversion to boolean happens here.
     */
    public String getIsActive() {
        return _is_active;
    }

    public void setIsActive(String is_active) {
        _is_active = is_active;
    }

    public String getFileExt() {
        return _file_ext;
    }

    public void setFileExt(String file_ext) {
        _file_ext = file_ext;
    }


    /**
     * Credits come back as text, so any arithmetic on them needs parsing first.
     */
    public String getMsCredits() {
        return _ms_credits;
    }

    public void setMsCredits(String ms_credits) {
        this._ms_credits = ms_credits;
    }

    public String getMsEnabled() {
        return _ms_enabled;
    }

    public void setMsEnabled(String ms_enabled) {
        this._ms_enabled = ms_enabled;
    }

    public String getMsLicensed() {
        return _ms_licensed;
    }

    public void setMsLicensed(String ms_licensed) {
        this._ms_licensed = ms_licensed;
    }

    /**
     * Returned as stored text with no date parsing, so the caller must parse it before any expiry
     * comparison.
     */
    public String getMsExpiryDate() {
        return _ms_expiry_date;
    }

    public void setMsExpiryDate(String ms_expiry_date) {
        this._ms_expiry_date = ms_expiry_date;
    }


    public String getMediaUUID() {
        return _media_uuid;
    }

    public void setMediaUUID(String media_uuid) {
        this._media_uuid = media_uuid;
    }

    public String getBioID() {
        return _bio_id;
    }

    public void setBioID(String bio_id) {
        this._bio_id = bio_id;
    }

    public String getBioName() {
        return _bio_name;
    }

    public void setBioName(String bio_name) {
        this._bio_name = bio_name;
    }

    public String getMlImgUrl() {
        return _ml_img_url;
    }

    public void setMlImgUrl(String ml_img_url) {
        this._ml_img_url = ml_img_url;
    }

    public String getBoughtDate() {
        return _bought_date;
    }

    public void setBoughtDate(String bought_date) {
        this._bought_date = bought_date;
    }

    public String getMsAcquiredDate() {
        return this._ms_acquired_date;
    }

    public void setMsAcquiredDate(String ms_acquired_date) {
        this._ms_acquired_date = ms_acquired_date;
    }

    public String getMediaType() {
        return this._media_type;
    }

    public void setMediaType(String media_type) {
        this._media_type = media_type;
    }

    public String getMlEnabled() {
        return this._ml_enabled;
    }

    public void setMlEnabled(String ml_enabled) {
        this._ml_enabled = ml_enabled;
    }

    /**
     * Returns the raw text, so ordering on it follows string order unless parsed.
     */
    public String getMpItemSortNum() {
        return this._mp_item_sort_num;
    }

    public void setMpItemSortNum(String mp_item_sort_num) {
        this._mp_item_sort_num = mp_item_sort_num;
    }

    /**
     * Returns "" by default, but returns null if the constructor was given null.
     */
    public String getMlPaymentMode() {
        return this._ml_payment_mode;
    }

    public void setMlPaymentMode(String ml_payment_mode) {
        this._ml_payment_mode = ml_payment_mode;
    }

    public String getMsPaymentMode() {
        return this._ms_payment_mode;
    }

    public void setMsPaymentMode(String ms_payment_mode) {
        this._ms_payment_mode = ms_payment_mode;
    }

    public String getMsType() {
        return this._ms_type;
    }

    public void setMsType(String ms_type) {
        this._ms_type = ms_type;
    }

    public String getMsLicenseType() {
        return this._ms_license_type;
    }

    public void setMsLicenseType(String ms_license_type) {
        this._ms_license_type = ms_license_type;
    }

    /**
     * Null unless set by the constructor or by setDownPath.
     */
    public String getDownPath() {
        return this._down_path;
    }

    /**
     * Accepts null, which getDownPath then returns.
     */
    public void setDownPath(String down_path) {
        this._down_path = down_path;
    }

}
