package com.welrario.presenter.listener;

/**
 * Result callbacks for resetting the master sync flag. On success there is no error message.
 */
public interface ResetMasterSyncFlagListener {
	void success(String response, String status);
	void failure(String response, String status, String errorMessage);
}
