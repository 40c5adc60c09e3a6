/*
 * Sends a renewal request for an installation in the background and reports the outcome to an
 * HPACRenewalListener on the UI thread. The constructor captures the installation ID and code,
 * doInBackground posts them to the renewal endpoint through MyHttpConnection, and onPostExecute
 * turns the reply into exactly one success or failure callback. Only a JSON reply whose Status
 * equals Status_HK01, ignoring case, counts as success, and its Expirydate is passed along.
 * Cancellation also ends in failure, with a generic error message.
 */
package com.welrario.apimethods;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.constants.ApiConstants;
import com.welrario.network.MyHttpConnection;
import com.welrario.presenter.listener.HPACRenewalListener;

import org.json.JSONObject;

public class HPACRenewalApi extends AsyncTask<String, Integer, String> {

	private static final String LOGTAG = "HPACRenewalApi ";
	private static final String TAG = "WelraRio";
	HPACRenewalListener listener;
	Context mContext;
	String mInstallationID = "";
	String mActiCode = "";

	@Override
	public void onPreExecute() {}
	@Override
	public void onProgressUpdate(Integer... progress) {}

	public HPACRenewalApi(HPACRenewalListener act, Activity activity, String mInstallationIDTemp, String mActiCodeTemp) {
		listener = act;
		mContext = activity;
		mInstallationID = mInstallationIDTemp;
		mActiCode = mActiCodeTemp;
		Log_D("HPACRenewalApi mInstallationID " + mInstallationIDTemp);
	}

	@Override
	protected String doInBackground(String... arg0) {
		String mResponse = null;
		MyHttpConnection httpConnection = new MyHttpConnection(mContext);
		try {Log_E("doInBackground....... ");
				// Any exception here is only logged, so mResponse stays null and onPostExecute
				// reports it as a timeout.
				mResponse = httpConnection.hpACRenewal(ApiConstants.mainLiveURL + ApiConstants.HPACRenewal, mInstallationID, mActiCode);
		} catch (Exception e) {Log_E("doInBackground Exception " + e);}
		return mResponse;
	}

	@Override
	protected void onCancelled(String mResponse) {
		String mMessage = mContext.getResources().getString(R.string.some_error_occurred);
		// Response and status are empty strings here because a cancelled task has no usable reply.
		listener.failure("", "", mMessage);
	}

	@Override
	public void onPostExecute(String mResponse) {
		String mStatus = "";
		String mMessage = "";
		String mExpirydate = "";
		try {
			Log_D("onPostExecute mResponse " + mResponse);
			// A null result or the literal text "IOException" (any case) both map to the timeout
			// message and leave mStatus empty, so failure is reported.
			if (mResponse == null) {
				mMessage = mContext.getResources().getString(R.string.internet_timeout);
			} else if (mResponse.equalsIgnoreCase("IOException")) {
				mMessage = mContext.getResources().getString(R.string.internet_timeout);
			} else {
				// Invalid JSON throws into the catch below, which leaves mStatus and mMessage
				// empty, so failure is called with an empty message.
				JSONObject myJson = new JSONObject(mResponse);
				if (myJson.has("Status")) {
					mStatus = myJson.getString("Status");
					Log_D("onPostExecute mStatus " + mStatus);
					if (mStatus.equalsIgnoreCase(ApiConstants.Status_HK01)) {
						// optString gives an empty string when Expirydate is absent, so success
						// can still be reported without a date.
						mExpirydate = myJson.optString("Expirydate");
					}
				}
			}
		} catch (Exception e) {Log_E("onPostExecute Exception " + e);}

		// The decision sits outside the try, so the listener is called even when parsing failed
		// part way.
		if (mStatus.equalsIgnoreCase(ApiConstants.Status_HK01)) {
			listener.success(mResponse, mStatus, mExpirydate);
		} else {
			listener.failure(mResponse, mStatus, mMessage);
		}
	}

	public void Log_D(String log_value) {
		HpApplication.HpLog_D(TAG, LOGTAG + log_value);
	}

	public void Log_E(String log_value) {
		HpApplication.HpLog_E(TAG, LOGTAG + log_value);
	}
}
