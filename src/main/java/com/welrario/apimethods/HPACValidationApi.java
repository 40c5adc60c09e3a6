/*
 * Validates an activation code with the server in the background, then on the UI thread stores
 * what the reply contains and tells the calling activity which screen comes next. doInBackground
 * sends the code, the registration ID and device details (ID, model, OS release, app version).
 * onPostExecute parses the JSON and, for Status_HA01, either restores an existing user's
 * registration, settings and languages into DatabaseHelper, or stores the offered countries for a
 * new user. Its result is callNextScreen: 0 on any failure, 1 by default, 2 for a restored user,
 * and 3 when the user still has to pick a country or language.
 */
package com.welrario.apimethods;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.welrario.HpApplication;
import com.welrario.constants.ApiConstants;
import com.welrario.helper.DatabaseHelper;
import com.welrario.helper.DbConstants;
import com.welrario.model.Countries;
import com.welrario.model.Languages;
import com.welrario.model.Register;
import com.welrario.model.UserData;
import com.welrario.network.MyHttpConnection;
import com.welrario.utilities.DeviceUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HPACValidationApi extends AsyncTask<String, Integer, String>{

	private static final String LOGTAG = "HPACValidationApi ";
	private static final String TAG = "WelraRio";
	HPACValidationListener listener;
	Context mContext;
	String mActivationCode = "", mRegistrationId = "";
	DatabaseHelper db;
	
	@Override
	public void onPreExecute() {}
	@Override
	public void onProgressUpdate(Integer... progress) {}

	public interface HPACValidationListener {
		public void hpACValidationResponse(String msgString, String mStatus, int callNextScreen);
	}

	public HPACValidationApi(Activity activity, String mActivationCodeTemp, String mRegistrationIdTemp) {
		// The activity must implement HPACValidationListener; otherwise this cast throws
		// ClassCastException while the task is being built.
		listener = (HPACValidationListener) activity;
		mContext = activity;
		mActivationCode = mActivationCodeTemp;
		mRegistrationId = mRegistrationIdTemp;

		Log_D("HPACValidationApi mActivationCode " + mActivationCode +" mRegistrationId "+mRegistrationId);
		try {
			// If this throws NullPointerException, db stays null, and the first database write in
			// onPostExecute throws into that method's catch.
			db = new DatabaseHelper(mContext);
		} catch (NullPointerException e) {Log_E("HPACValidationApi NullPointerException " + e);}
	}

	@Override
	protected String doInBackground(String... arg0) {
		String mResponse = null;
		MyHttpConnection httpConnection = new MyHttpConnection(mContext);
		try {Log_E("doInBackground....... ");
			String hpACValidationURL = ApiConstants.mainLiveURL + ApiConstants.HPACValidation;
			String mDeviceID = HpApplication.getDeviceId(mContext);
			String mDeviceModel = Build.MODEL;
			String mDeviceOSVersion = Build.VERSION.RELEASE;
			String mDeviceType = "android";

			Log_D("doInBackground mDeviceID " + mDeviceID +" mOldDeviceID "+ " mOldDeviceIdAPI "+ " mDeviceModel " + mDeviceModel +" mDeviceOSVersion "+ mDeviceOSVersion +" mRegistrationId "+mRegistrationId);
			// The final argument is always an empty string here.
			mResponse = httpConnection.hpACValidation(hpACValidationURL, mActivationCode, mDeviceID, mDeviceType, mDeviceModel, mRegistrationId, HpApplication.VersionNumber, mDeviceOSVersion,"");
		} catch (Exception e) {Log_E("doInBackground Exception " + e);}
		return mResponse;
	}

	@Override
	protected void onCancelled(String mResponse) {
		// A cancelled task always reports screen 0, with whatever result it has, which may be
		// null.
		listener.hpACValidationResponse(mResponse, "", 0);
	}

	@Override
	public void onPostExecute(String mResponse) {
		String mStatus = "";
		// 1 survives only for a new user who is offered no country, or one country with zero or
		// one language. Example: one country with one language is saved automatically and the
		// screen stays 1.
		int callNextScreen = 1;
		// once set, an exception keeps the screen chosen so far instead of resetting it to 0
		boolean keepScreenOnError = false;
		try {Log_D("acValidationApi onPostExecute mResponse " + mResponse);
			// Null, or the literal "IOException" in any case, means the request never got a reply.
			if (mResponse == null || mResponse.equalsIgnoreCase("IOException"))
				callNextScreen = 0;
			else {Log_D("acValidationApi onPostExecute msgString else ");
				JSONObject myJson = new JSONObject(mResponse);
				if(myJson.has("Status")) {
					mStatus = myJson.getString("Status");Log_D("acValidationApi onPostExecute mStatus " + mStatus);
					if (mStatus.equalsIgnoreCase(ApiConstants.Status_HA01)) {
						// getString throws when NewUser is missing; keepScreenOnError is still
						// false, so the catch sets screen 0.
						String mNewUser = myJson.getString("NewUser");
						if (mNewUser.equalsIgnoreCase("N")) {Log_E("acValidationApi onPostExecute old user ");
							//Save the data into the DB
							String mInstallationID = myJson.getString("InstallationID");
							String mHPMeasure = myJson.getString("HPMeasure");
							String mDateFormat = myJson.getString("DateFormat");
							String mHPFat = DeviceUtils.checkJson(myJson, "HPFat");
							String mCCode = myJson.getString("CCode");
							String mCountryName = myJson.getString("CountryName");

							JSONObject myJsonUserInfo = myJson.getJSONObject("UserInfo");
							String mPhone = myJsonUserInfo.getString("Phone");
							String mEmailId = myJsonUserInfo.getString("EmailId");
							String mFName = myJsonUserInfo.getString("FName");
							String mLangCodeTemp1 = myJsonUserInfo.getString("LangCode");
							String mDateRegistered = myJsonUserInfo.getString("DateRegistered");
							String mExpiryDate = myJsonUserInfo.getString("ExpiryDate");
							String mLName = myJsonUserInfo.getString("LName");
							String mUserId = myJsonUserInfo.getString("UserId");

							Log_E("acValidationApi onPostExecute mNewUser " + mNewUser +" mInstallationID "+ mInstallationID +" mUserId "+ mUserId +" mHPMeasure "+ mHPMeasure +" mDateFormat "+ mDateFormat +" mCCode "+ mCCode +" mCountryName "+ mCountryName +" mLangCodeTemp1 "+ mLangCodeTemp1 +" mHPFat "+ mHPFat);
							// The activation code and registration ID come from this task; every
							// other field comes from the reply.
							Register registerTemp1 = new Register(mFName, mLName, mEmailId, mPhone, mActivationCode, mCCode, mCountryName, mLangCodeTemp1, mRegistrationId, mInstallationID, mUserId, mHPMeasure, mDateRegistered, mExpiryDate, mDateFormat, mHPFat);
							// The return value is only logged and does not affect the chosen
							// screen.
							long mRetValue = db.InsertUpdateRegister(registerTemp1);
							// The language code is passed as both the second and the third
							// argument.
							String mLangNameTemp1 = HpApplication.checkLanguageNameByCode(mContext, mLangCodeTemp1, mLangCodeTemp1);
							db.InsertUpdateUserData(new UserData(DbConstants.COL_VALUE_LANGUAGE_CODE, mLangCodeTemp1));
							db.InsertUpdateUserData(new UserData(DbConstants.COL_VALUE_LANGUAGE_NAME, mLangNameTemp1));
							db.InsertUpdateUserData(new UserData(DbConstants.COL_VALUE_COUNTRY_CODE, mCCode));
							db.InsertUpdateUserData(new UserData(DbConstants.COL_VALUE_COUNTRY_NAME, mCountryName));
							Log_E("acValidationApi onPostExecute mRetValue " + mRetValue);

							// Languages is required. For an existing user, keepScreenOnError is
							// still false here, so a missing array gives screen 0 even though the
							// registration and settings above are already written.
							JSONArray myJSONArray = myJson.getJSONArray("Languages");
							for (int i = 0; i < myJSONArray.length(); i++) {
								JSONObject json = myJSONArray.getJSONObject(i);
								String mLangName = json.getString("LangName");
								String mLangCodeTemp2 = json.getString("LangCode");
								Log_E("acValidationApi onPostExecute pos i " + i +" mLangName "+ mLangName +" mLangCodeTemp2 "+ mLangCodeTemp2);

								//Save the data into the LANGUAGES table
								Languages languagesTemp = new Languages(mLangCodeTemp2, mLangName);
								db.InsertUpdateLanguages(languagesTemp);
							}
							
							// 2 marks a user whose data has been restored from the server.
							callNextScreen = 2;
						} else {Log_E("acValidationApi onPostExecute new user ");
							// This is set before Countries is read, so if Countries is missing or
							// unparsable the catch keeps the default 1 rather than 0.
							keepScreenOnError = true;
							//Country details are returned.
							JSONArray countryArray = myJson.getJSONArray("Countries");
							// The whole countries array is stored as raw JSON text under
							// COL_VALUE_COUN_LANG for later use.
							db.InsertUpdateUserData(new UserData(DbConstants.COL_VALUE_COUN_LANG, countryArray.toString()));
							
							List<Countries> countryTemp = HpApplication.getCountryListDB(countryArray.toString());
							Log_E("acValidationApi onPostExecute countryListDB size " + countryTemp.size());
							// One country is selected automatically, more than one needs a choice
							// (screen 3), and none leaves the screen at 1.
							if (countryTemp.size() == 1) {
								db.InsertUpdateUserData(new UserData(DbConstants.COL_VALUE_COUNTRY_CODE, countryTemp.get(0).getCCode()));
								db.InsertUpdateUserData(new UserData(DbConstants.COL_VALUE_COUNTRY_NAME, countryTemp.get(0).getCountryName()));
								
								List<Languages> languageTemp = countryTemp.get(0).getLanguages();
								Log_E("acValidationApi onPostExecute languageListDB size " + languageTemp.size());
								// Zero languages stores no language setting but still leaves the
								// screen at 1.
								if (languageTemp.size() == 1) {
									db.InsertUpdateUserData(new UserData(DbConstants.COL_VALUE_LANGUAGE_CODE, countryTemp.get(0).getLanguages().get(0).getLangCode()));
									db.InsertUpdateUserData(new UserData(DbConstants.COL_VALUE_LANGUAGE_NAME, countryTemp.get(0).getLanguages().get(0).getLangName()));
								} else if (languageTemp.size() > 1) {
									callNextScreen = 3;
								}
							} else if (countryTemp.size() > 1) {
								callNextScreen = 3;
							}
							Log_E("acValidationApi onPostExecute callNextScreen " + callNextScreen);
						}
						// Both branches reach this point, so once either one succeeds, an
						// exception in saving the activation code keeps the screen already chosen.
						keepScreenOnError = true;
						db.InsertUpdateUserData(new UserData(DbConstants.COL_VALUE_ACTIVATION_CODE, mActivationCode));
					} else if (mStatus.equalsIgnoreCase(ApiConstants.Status_HA02)) {
						// HA02, HA03, HA04 and any other status give the same result: screen 0,
						// with the status passed on so the caller can tell them apart.
						callNextScreen = 0;
					} else if (mStatus.equalsIgnoreCase(ApiConstants.Status_HA03)) {
						callNextScreen = 0;
					} else if (mStatus.equalsIgnoreCase(ApiConstants.Status_HA04)) {
						callNextScreen = 0;
					} else
						callNextScreen = 0;
				} else {
					// A reply without Status is a failure; mStatus stays empty.
					callNextScreen = 0;
				}
				Log_D("acValidationApi if(myJson.has Status ");
			}
		} catch (Exception e) {Log_E("onPostExecute Exception " + e);
			if (!keepScreenOnError)
				callNextScreen = 0;
		}
		// Called exactly once, outside the try, with the raw response, the status (empty if none
		// was read) and the chosen screen.
		listener.hpACValidationResponse(mResponse, mStatus, callNextScreen);
	}

	public void Log_D(String log_value) {
		HpApplication.HpLog_D(TAG, LOGTAG + log_value);
	}

	public void Log_E(String log_value) {
		HpApplication.HpLog_E(TAG, LOGTAG + log_value);
	}
}
