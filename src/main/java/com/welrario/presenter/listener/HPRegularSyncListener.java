package com.welrario.presenter.listener;

/**
 * Result callbacks for regular sync. On success a boolean flag is passed instead of a message
 * code.
 */
public interface HPRegularSyncListener {
    void success(String code, boolean successType, String description);
    void failure(String code, String messageCode, String description);
}
