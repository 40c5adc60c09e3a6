package com.welrario.apimethods;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.welrario.HpApplication;
import com.welrario.constants.ApiConstants;
import com.welrario.helper.DatabaseHelper;
import com.welrario.helper.DbConstants;
import com.welrario.model.Countries;
import com.welrario.model.Languages;
import com.welrario.model.Register;
import com.welrario.network.MyHttpConnection;
import com.welrario.utilities.DeviceUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * Registers a new user with the activation code, the user's details and the chosen country,
 * language and option pack, saves the returned register row locally, and tells the activity
 * whether registration succeeded.
 */
public class HPRegistrationApi extends AsyncTask<String, Integer, String>{

	private static final String LOGTAG = "HPRegistrationApi ";
	private static final String TAG = "WelraRio";
	HPRegistrationListener listener;
	Context mContext;
	String mActiCode = "", mFName = "", mLName = "", mEmailId = "", mPhone = "", mCCode = "", mLangCode = "",
			mRegId = "", mMemMPCounIds = "";
	DatabaseHelper db;

	@Override
	public void onPreExecute() {}
	@Override
	public void onProgressUpdate(Integer... progress) {}

	public interface HPRegistrationListener {
		public void hpRegistrationResponse(String msgString, String mStatus, boolean bRegistered);
	}

	public HPRegistrationApi(Activity activity, String mActiCode, String mFName, String mLName, String mEmailId, String mPhone,
							 String mCCode, String mLangCode, String mRegId, String mMemMPCounIds) {
		// The activity must implement HPRegistrationListener, or this cast throws
		// ClassCastException.
		listener = (HPRegistrationListener) activity;
		mContext = activity;
		this.mActiCode = mActiCode;
		this.mFName = mFName;
		this.mLName = mLName;
		this.mEmailId = mEmailId;
		this.mPhone = mPhone;
		this.mCCode = mCCode;
		this.mLangCode = mLangCode;
		this.mRegId = mRegId;
		this.mMemMPCounIds = mMemMPCounIds;

		Log_D("HPRegistrationApi mCCode " + mCCode + " mLangCode " + mLangCode + " mMemMPCounIds " + mMemMPCounIds);
		try {
			db = new DatabaseHelper(mContext);
		} catch (NullPointerException e) {Log_E("HPRegistrationApi NullPointerException " + e);}
	}

	@Override
	protected String doInBackground(String... arg0) {
		String mResponse = null;
		MyHttpConnection httpConnection = new MyHttpConnection(mContext);
		// Any exception leaves mResponse null, which the activity shows as an internet timeout.
		try {Log_E("doInBackground....... ");
			mResponse = httpConnection.hpRegistration(ApiConstants.mainLiveURL + ApiConstants.HPRegistration, mActiCode,
					HpApplication.getDeviceId(mContext), mFName, mLName, mEmailId, mPhone, mCCode, mLangCode, mRegId, mMemMPCounIds);
		} catch (Exception e) {Log_E("doInBackground Exception " + e);}
		return mResponse;
	}

	@Override
	protected void onCancelled(String mResponse) {
		listener.hpRegistrationResponse(mResponse, "", false);
	}

	@Override
	public void onPostExecute(String mResponse) {
		String mStatus = "";
		boolean bRegistered = false;
		try {Log_D("onPostExecute mResponse " + mResponse);
			if (mResponse != null && !mResponse.equalsIgnoreCase("IOException")) {
				JSONObject myJson = new JSONObject(mResponse);
				if (myJson.has("Status")) {
					mStatus = myJson.getString("Status");Log_D("onPostExecute mStatus " + mStatus);
					// HB01 is success; the failure statuses carry no data.
					if (mStatus.equalsIgnoreCase(ApiConstants.Status_HB01)) {
						//Save the data into the DB, with the same keys as an existing user's activation
						String mInstallationID = myJson.getString("InstallationID");
						String mHPMeasure = myJson.getString("HPMeasure");
						String mDateFormat = myJson.getString("DateFormat");
						String mHPFat = DeviceUtils.checkJson(myJson, "HPFat");
						String mCCodeTemp = myJson.getString("CCode");
						String mCountryName = myJson.getString("CountryName");

						JSONObject myJsonUserInfo = myJson.getJSONObject("UserInfo");
						String mPhoneTemp = myJsonUserInfo.getString("Phone");
						String mEmailIdTemp = myJsonUserInfo.getString("EmailId");
						String mFNameTemp = myJsonUserInfo.getString("FName");
						String mLangCodeTemp = myJsonUserInfo.getString("LangCode");
						String mDateRegistered = myJsonUserInfo.getString("DateRegistered");
						String mExpiryDate = myJsonUserInfo.getString("ExpiryDate");
						String mLNameTemp = myJsonUserInfo.getString("LName");
						String mUserId = myJsonUserInfo.getString("UserId");

						Log_E("onPostExecute mInstallationID " + mInstallationID + " mUserId " + mUserId + " mHPMeasure " + mHPMeasure + " mDateFormat " + mDateFormat + " mCCode " + mCCodeTemp + " mLangCode " + mLangCodeTemp + " mHPFat " + mHPFat);
						Register registerTemp = new Register(mFNameTemp, mLNameTemp, mEmailIdTemp, mPhoneTemp, mActiCode, mCCodeTemp, mCountryName, mLangCodeTemp, mRegId, mInstallationID, mUserId, mHPMeasure, mDateRegistered, mExpiryDate, mDateFormat, mHPFat);
						long mRetValue = db.InsertUpdateRegister(registerTemp);
						Log_E("onPostExecute mRetValue " + mRetValue);
						// The user is registered once the register row is saved.
						bRegistered = true;

						// The answer has no language list, so the languages of the stored country
						// fill the LANGUAGES table that an existing user gets from activation.
						List<Countries> countryTemp = HpApplication.getCountryListDB(db.getUserData(DbConstants.COL_VALUE_COUN_LANG).getValue());
						for (Countries country : countryTemp) {
							if (country.getCCode().equalsIgnoreCase(mCCode)) {
								for (Languages languages : country.getLanguages()) {
									db.InsertUpdateLanguages(languages);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {Log_E("onPostExecute Exception " + e);}
		listener.hpRegistrationResponse(mResponse, mStatus, bRegistered);
	}

	public void Log_D(String log_value) {
		HpApplication.HpLog_D(TAG, LOGTAG + log_value);
	}

	public void Log_E(String log_value) {
		HpApplication.HpLog_E(TAG, LOGTAG + log_value);
	}
}
