/*
 * Carries one message record as seven strings set by the constructor and read through getters. No
 * setter exists, so a built object's values change only through package-level field access.
 */
package com.welrario.model;

import java.io.Serializable;

/**
 * Implements Serializable with only String fields, so default Java serialization covers every
 * field. With no serialVersionUID declared, the id is computed from the class shape.
 */
public class DailyMessage implements Serializable {

    String _daily_message_id = "";
    String _daily_message_title = "";
    String _daily_message_msg_id = "";
    String _daily_message_last_updated = "";
    String _daily_message_day_num = "";
    String _daily_message = "";
    String _daily_message_status = "";

    public DailyMessage() {
    }

    /**
     * Every argument is a String, including the day number, so callers must keep the order: id,
     * title, msg id, last updated, day number, message, status.
     */
    public DailyMessage(String daily_message_id, String daily_message_title, String daily_message_msg_id, String daily_message_last_updated, String daily_message_day_num,
                        String daily_message, String daily_message_status) {
        this._daily_message_id = daily_message_id;
        this._daily_message_title = daily_message_title;
        this._daily_message_msg_id = daily_message_msg_id;
        this._daily_message_last_updated = daily_message_last_updated;
        this._daily_message_day_num = daily_message_day_num;
        this._daily_message = daily_message;
        this._daily_message_status = daily_message_status;
    }

    public String getDailyMessageId() {
        return _daily_message_id;
    }

    public String getDailyMessageTitle() {
        return _daily_message_title;
    }

    public String getDailyMessageMsgId() {
        return _daily_message_msg_id;
    }

    public String getDailyMessageLastUpdated() {
        return _daily_message_last_updated;
    }

    public String getDailyMessageDayNum() {
        return _daily_message_day_num;
    }

    public String getDailyMessage() {
        return _daily_message;
    }

    public String getDailyMessageStatus() {
        return _daily_message_status;
    }

}
