/*
 * Groups a country name and code with a list of Languages and a list of OptMPacks, each readable
 * and replaceable through a getter and setter pair.
 */
package com.welrario.model;

import java.util.ArrayList;
import java.util.List;

public class Countries {
    String mCountryName;
    String mCCode;
    List<Languages> mLanguages;
    List<OptMPacks> mOptMPacks;

    /**
     * Starts with empty strings and fresh empty lists, so the getters return non-null values until
     * a setter or the other constructor supplies null.
     */
    public Countries() {
        this.mCountryName = "";
        this.mCCode = "";
        this.mLanguages = new ArrayList<>();
        this.mOptMPacks = new ArrayList<>();
    }

    /**
     * Keeps the given lists by reference, so later changes the caller makes to them show through
     * getLanguages and getOptMPacks.
     */
    public Countries(String _countryName, String _cCode, List<Languages> _language, List<OptMPacks> _optmPacks) {
        this.mCountryName = _countryName;
        this.mCCode = _cCode;
        this.mLanguages = _language;
        this.mOptMPacks = _optmPacks;
    }

    public String getCountryName() {
        return mCountryName;
    }

    public void setCountryName(String _countryName) {
        this.mCountryName = _countryName;
    }

    public String getCCode() {
        return mCCode;
    }

    public void setCCode(String _cCode) {
        this.mCCode = _cCode;
    }

    /**
     * Returns the stored list itself, so adding to it changes this object's contents.
     */
    public List<Languages> getLanguages() {
        return mLanguages;
    }

    public void setLanguages(List<Languages> _language) {
        this.mLanguages = _language;
    }

    public List<OptMPacks> getOptMPacks() {
        return mOptMPacks;
    }

    public void setOptMPacks(List<OptMPacks> _optmPacks) {
        this.mOptMPacks = _optmPacks;
    }



}
