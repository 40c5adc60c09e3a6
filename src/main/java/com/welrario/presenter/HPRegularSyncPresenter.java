/*
 * Starts a regular sync. Each getHPRegularSync call builds a new HPRegularSyncApi from the stored
 * listener, activity, installation id, language and last-updated date, and runs it with
 * execute("").
 */
package com.welrario.presenter;

import android.app.Activity;

import com.welrario.apimethods.HPRegularSyncApi;
import com.welrario.presenter.listener.HPRegularSyncListener;

public class HPRegularSyncPresenter {
    HPRegularSyncListener listener;
    public HPRegularSyncPresenter(HPRegularSyncListener listener){
        this.listener = listener;
    }
    public void getHPRegularSync(Activity mActivity, String mInstallationID, String mLanguage, String mLastUpdatedDate) {
        new HPRegularSyncApi(listener, mActivity, mInstallationID, mLanguage, mLastUpdatedDate).execute("");
    }
}
