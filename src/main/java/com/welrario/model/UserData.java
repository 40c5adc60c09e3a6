package com.welrario.model;

/**
 * One name/value row of the user_data table. Name and value default to empty strings.
 */
public class UserData {
    int _id = 0;
    String _name = "";
    String _value = "";

    public UserData() {
    }

    public UserData(String name, String value) {
        this._name = name;
        this._value = value;
    }

    public void setID(int id) {
        _id = id;
    }

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
    }

    public String getValue() {
        return _value;
    }

    public void setValue(String value) {
        _value = value;
    }
}
