/*
 * Holds one question-and-answer entry as four strings plus a boolean marking whether the answer is
 * hidden, each with a getter and setter.
 */
package com.welrario.model;

public class Faqs {
    String _faq_ans = "";
    String _last_upd_date = "";
    String _faq_trans_id = "";
    String _faq_quest = "";
    /**
     * Starts false, so an entry from the empty constructor reports its answer as not hidden;
     * setHideAnswer changes it per entry.
     */
    boolean _hide_answer = false;

    public Faqs() {
    }

    /**
     * The answer comes first and the question fourth, so a caller passing question then answer
     * would swap them without a compile error.
     */
    public Faqs(String faq_ans, String last_upd_date, String faq_trans_id, String faq_quest, boolean hide_answer) {
        this._faq_ans = faq_ans;
        this._last_upd_date = last_upd_date;
        this._faq_trans_id = faq_trans_id;
        this._faq_quest = faq_quest;
        this._hide_answer = hide_answer;
    }

    public String getFaqAns() {
        return _faq_ans;
    }

    public void setFaqAns(String faq_ans) {
        _faq_ans = faq_ans;
    }

    public String getFaqLastUpdDate() {
        return _last_upd_date;
    }

    public void setFaqLastUpdDate(String last_upd_date) {
        _last_upd_date = last_upd_date;
    }

    public String getFaqTransId() {
        return _faq_trans_id;
    }

    public void setFaqTransId(String faq_trans_id) {
        _faq_trans_id = faq_trans_id;
    }

    public String getFaqQuest() {
        return _faq_quest;
    }

    public void setFaqQuest(String faq_quest) {
        _faq_quest = faq_quest;
    }

    public boolean getHideAnswer() {
        return _hide_answer;
    }

    public void setHideAnswer(boolean hide_answer) {
        _hide_answer = hide_answer;
    }

}
