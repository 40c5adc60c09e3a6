/*
 * Two outcome callbacks, both passing a code, message code and description.
 */
package com.welrario.presenter.listener;

public interface UserAuthHPListener {
    void success(String code, String messageCode, String description);
    void failure(String code, String messageCode, String description);
}
