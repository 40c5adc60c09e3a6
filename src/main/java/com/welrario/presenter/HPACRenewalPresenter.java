/*
 * Starts an HPACRenewal request. Each getHPACRenewal call builds a new HPACRenewalApi from the
 * stored listener, the activity, the installation id and mActiCode, and runs it with execute("").
 */
package com.welrario.presenter;

import android.app.Activity;

import com.welrario.apimethods.HPACRenewalApi;
import com.welrario.presenter.listener.HPACRenewalListener;

public class HPACRenewalPresenter {
    HPACRenewalListener listener;
    public HPACRenewalPresenter(HPACRenewalListener listener){
        this.listener = listener;
    }
    public void getHPACRenewal(Activity mActivity, String mInstallationID, String mActiCode) {
        new HPACRenewalApi(listener, mActivity, mInstallationID, mActiCode).execute("");
    }
}
