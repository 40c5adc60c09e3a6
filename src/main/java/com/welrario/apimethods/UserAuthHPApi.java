/*
 * Posts the installation ID on a background thread, then reads the reply on the UI thread. The
 * constructor stores the listener, context and installation ID and opens the DatabaseHelper that
 * onPostExecute later uses for the register and user-data writes. doInBackground only fetches the
 * raw reply text. onPostExecute parses it, updates the database and then calls exactly one of
 * success or failure. A cancelled task skips parsing and reports failure.
 */
package com.welrario.apimethods;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.constants.ApiConstants;
import com.welrario.helper.DatabaseHelper;
import com.welrario.helper.DbConstants;
import com.welrario.model.UserData;
import com.welrario.network.MyHttpConnection;
import com.welrario.presenter.listener.UserAuthHPListener;
import com.welrario.utilities.DeviceUtils;

import org.json.JSONObject;

/**
 * Posts the installation ID to the user-auth endpoint. HJ01 is success: a new ExpiryDate is
 * written to the register and RequiresMasterSync goes to the listener. Any other answer goes to
 * failure. After HJ01 or a blocking status (HJ04 to HJ06) the sync date is stored, so HomeActivity
 * asks again only after 24 hours and acts on the stored status until then.
 */
public class UserAuthHPApi extends AsyncTask<String, Integer, String> {

	private static final String LOGTAG = "UserAuthHPApi ";
	private static final String TAG = "WelraRio";
	UserAuthHPListener listener;
	Context mContext;
	String mInstallationID = "";
	DatabaseHelper db;

	@Override
	public void onPreExecute() {}
	@Override
	public void onProgressUpdate(Integer... progress) {}

	/**
	 * The listener receives the results, while the activity only serves as the Context for the
	 * connection, strings and database.
	 */
	public UserAuthHPApi(UserAuthHPListener act, Activity activity, String mInstallationIDTemp) {
		listener = act;
		mContext = activity;
		mInstallationID = mInstallationIDTemp;
		Log_D("UserAuthHPApi mInstallationID " + mInstallationIDTemp);
		try {
			db = new DatabaseHelper(mContext);
		} catch (NullPointerException e) {Log_E("UserAuthHPApi NullPointerException " + e);}
	}

	@Override
	protected String doInBackground(String... arg0) {
		String mResponse = null;
		MyHttpConnection httpConnection = new MyHttpConnection(mContext);
		// Any exception leaves mResponse null, and onPostExecute then sends the internet-timeout
		// message to failure.
		try {Log_E("doInBackground....... ");
				mResponse = httpConnection.userAuthHP(ApiConstants.mainLiveURL + ApiConstants.UserAuthHP, mInstallationID);
		} catch (Exception e) {Log_E("doInBackground Exception " + e);}
		return mResponse;
	}

	@Override
	protected void onCancelled(String mResponse) {
		// Cancellation reports empty response and status text with the generic error message.
		String mMessage = mContext.getResources().getString(R.string.some_error_occurred);
		listener.failure("", "", mMessage);
	}

	@Override
	public void onPostExecute(String mResponse) {
		String mStatus = "";
		String mMessage = "";
		String mRequiresMasterSync = "";
		try {
			Log_D("onPostExecute mResponse " + mResponse);
			// The literal reply "IOException" is treated the same as no reply.
			if (mResponse == null || mResponse.equalsIgnoreCase("IOException")) {
				mMessage = mContext.getResources().getString(R.string.internet_timeout);
			} else {
				JSONObject myJson = new JSONObject(mResponse);
				if (myJson.has("Status")) {
					mStatus = myJson.getString("Status");
					Log_D("onPostExecute mStatus " + mStatus);
					if (mStatus.equalsIgnoreCase(ApiConstants.Status_HJ01)) {
						// optString gives "" when the key is absent, so the listener then receives
						// an empty RequiresMasterSync.
						mRequiresMasterSync = myJson.optString("RequiresMasterSync");
						String mExpiryDate = myJson.optString("ExpiryDate");
						// An empty or missing ExpiryDate keeps the stored expiry; the update
						// targets the stored register's user ID.
						if (DeviceUtils.checkNotNull(mExpiryDate)) {
							db.updateRegisterColumn(db.getRegister().getUserId(), "expiry_date", mExpiryDate);
						}
					} else {
						// For example, HJ05 maps to memb_expired, and an unknown status maps to
						// some_error_occurred.
						mMessage = HpApplication.errorFoundInResponse(mContext, mStatus);
					}
					if (mStatus.equalsIgnoreCase(ApiConstants.Status_HJ01) || mStatus.equalsIgnoreCase(ApiConstants.Status_HJ04)
							|| mStatus.equalsIgnoreCase(ApiConstants.Status_HJ05) || mStatus.equalsIgnoreCase(ApiConstants.Status_HJ06)) {
						// Other statuses leave the previous sync date untouched.
						db.InsertUpdateUserData(new UserData(DbConstants.COL_VALUE_UserAuth_SYNC_DATE, HpApplication.getCurrentDate()));
					}
				}
			}
		} catch (Exception e) {Log_E("onPostExecute Exception " + e);}

		// Only HJ01 is success. Anything else, including no answer, goes to failure.
		if (mStatus.equalsIgnoreCase(ApiConstants.Status_HJ01)) {
			// mStatus is set before the database writes, so HJ01 still reaches success if a later
			// write throws.
			listener.success(mResponse, mStatus, mRequiresMasterSync);
		} else {
			// A reply without a Status key reaches here with an empty status and an empty message.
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
