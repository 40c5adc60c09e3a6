/*
 * Starts a reset of the master sync flag. Each call builds a new ResetMasterSyncFlagApi from the
 * stored listener, activity and installation id, and runs it with execute("").
 */
package com.welrario.presenter;

import android.app.Activity;

import com.welrario.apimethods.ResetMasterSyncFlagApi;
import com.welrario.presenter.listener.ResetMasterSyncFlagListener;

public class MasterSyncPresenter {
    ResetMasterSyncFlagListener listener;
    public MasterSyncPresenter(ResetMasterSyncFlagListener listener){
        this.listener = listener;
    }
    public void getResetMasterSyncFlag(Activity mActivity, String mInstallationID) {
        new ResetMasterSyncFlagApi(listener, mActivity, mInstallationID).execute("");
    }
}
