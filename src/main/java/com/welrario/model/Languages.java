/*
 * Holds a language code and a language name as strings, both empty by default.
 */
package com.welrario.model;

public class Languages {
    String _lang_code = "";
    String _lang_name = "";

    public Languages() {
    }

    /**
     * Takes the code first and the name second, though the getters list the name before the code.
     */
    public Languages(String lang_code, String lang_name) {
        this._lang_code = lang_code;
        this._lang_name = lang_name;
    }

    public String getLangName() {
        return _lang_name;
    }

    public void setLangName(String lang_name) {
        _lang_name = lang_name;
    }

    public String getLangCode() {
        return _lang_code;
    }

    public void setLangCode(String lang_code) {
        _lang_code = lang_code;
    }

}
