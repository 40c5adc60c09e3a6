/*
 * Success and failure callbacks, each given a code, message code and description.
 */
package com.welrario.presenter.listener;

public interface HPACRenewalListener {
    void success(String code, String messageCode, String description);
    void failure(String code, String messageCode, String description);
}
