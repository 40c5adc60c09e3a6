package com.welrario.presenter.listener;

/**
 * Result callbacks for regular sync. On success a flag saying whether pack details must be
 * fetched, and the synced pack ids, are passed instead of a status and an error message.
 */
public interface HPRegularSyncListener {
    void success(String response, boolean bCallMpDetail, String packIds);
    void failure(String response, String status, String errorMessage);
}
