/*
 * Describes one download as an int id plus seven strings: title, item id, media key, category,
 * path, date added and status, each with a getter and setter. The two constructors differ only in
 * whether the id is supplied.
 */
package com.welrario.model;

public class Downloads {
    /**
     * Stays 0 unless set by the eight-argument constructor or by setDownloadId.
     */
    int _download_id = 0;
    /**
     * The string fields default to null, not to empty strings, so callers reading an object from
     * the empty constructor must handle null.
     */
    String _download_title = null;
    String _item_id = null;
    String _media_key = null;
    String _download_category = null;
    String _download_path = null;
    String _date_added = null;
    String _download_status = null;

    public Downloads() {
    }

    /**
     * Takes the id first, then the seven strings in the same order as the fields.
     */
    public Downloads(int download_id, String download_title, String item_id, String media_key, String download_category, String download_path, String date_added, String download_status) {
        this._download_id = download_id;
        this._download_title = download_title;
        this._item_id = item_id;
        this._media_key = media_key;
        this._download_category = download_category;
        this._download_path = download_path;
        this._date_added = date_added;
        this._download_status = download_status;
    }

    /**
     * Same as the eight-argument form minus the id, which is left at 0; setDownloadId can assign
     * it afterwards.
     */
    public Downloads(String download_title, String item_id, String media_key, String download_category, String download_path, String date_added, String download_status) {
        this._download_title = download_title;
        this._item_id = item_id;
        this._media_key = media_key;
        this._download_category = download_category;
        this._download_path = download_path;
        this._date_added = date_added;
        this._download_status = download_status;
    }

    public int getDownloadId() {
        return _download_id;
    }

    public void setDownloadId(int download_id) {
        this._download_id = download_id;
    }

    public String getDownloadTitle() {
        return _download_title;
    }

    public void setDownloadTitle(String download_title) {
        this._download_title = download_title;
    }

    public String getItemId() {
        return _item_id;
    }

    public void setItemId(String item_id) {
        this._item_id = item_id;
    }

    public String getMediaKey() {
        return _media_key;
    }

    public void setMediaKey(String media_key) {
        this._media_key = media_key;
    }

    public String getDownloadCategory() {
        return _download_category;
    }

    public void setDownloadCategory(String download_category) {
        this._download_category = download_category;
    }

    public String getDownloadPath() {
        return _download_path;
    }

    public void setDownloadPath(String download_path) {
        this._download_path = download_path;
    }

    public String getDateAdded() {
        return _date_added;
    }

    public void setDateAdded(String date_added) {
        this._date_added = date_added;
    }

    public String getDownloadStatus() {
        return _download_status;
    }

    public void setDownloadStatus(String download_status) {
        this._download_status = download_status;
    }



}
