/*
 * Starts a UserAuthHP request. Each getUserAuthHP call builds a new UserAuthHPApi from the stored
 * listener, activity and installation id, and runs it with execute("").
 */
package com.welrario.presenter;

import android.app.Activity;

import com.welrario.apimethods.UserAuthHPApi;
import com.welrario.presenter.listener.UserAuthHPListener;

public class UserAuthHPPresenter {
    UserAuthHPListener listener;
    public UserAuthHPPresenter(UserAuthHPListener listener) {
        this.listener = listener;
    }
    public void getUserAuthHP(Activity mActivity, String installationId) {
        new UserAuthHPApi(listener, mActivity, installationId).execute("");
    }
}
