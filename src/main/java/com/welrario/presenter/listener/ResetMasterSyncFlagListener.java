package com.welrario.presenter.listener;

/**
 * Result callbacks for resetting the master sync flag. On success there is no message code.
 */
public interface ResetMasterSyncFlagListener {
	void success(String code, String description);
	void failure(String code, String messageCode, String description);
}
