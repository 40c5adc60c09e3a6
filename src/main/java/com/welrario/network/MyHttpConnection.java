/*
 * Sends JSON requests by HTTPS POST to caller-given URLs and hands back the response body as a
 * string. Each endpoint method except countriesDet packs its arguments into a JSONObject, either
 * directly or through the varargs postJson. The JSONObject postJson then opens the connection,
 * adds HTTP Basic credentials from ApiConstants, writes the body, and reads the reply when the
 * status is 200. countriesDet follows the same steps but writes no body. Network and JSON failures
 * are logged and reported through the returned string, "IOException" or "", and every call blocks
 * for at most 30 seconds each to connect and to read.
 */
package com.welrario.network;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.welrario.constants.ApiConstants;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

public class MyHttpConnection {

	final Context context;

	/**
	 * Tag for every log line this class writes, including those written through Log_D and Log_E.
	 */
	private static final String TAG = "networkInfo";

	public static final int GET = 1;

	public static final int POST = 2;

	public MyHttpConnection(Context context) {
		this.context = context;
	}

	// ---checks that TLSv1.2 is available---
	public void initializeSSLContext() {
		try {
			// The returned context is not kept; the only effect is the error log when TLSv1.2 is
			// missing, and requests go ahead either way.
			SSLContext.getInstance("TLSv1.2");

		} catch (NoSuchAlgorithmException e) {
			Log.e(TAG, "initializeSSLContext NoSuchAlgorithmException "+e);
		}
	}

	/**
	 * Unlike the methods below, builds its eight-key body itself and first logs every argument at
	 * verbose level; the request then follows the same postJson path and return contract.
	 */
	public String hpACValidation(String strUrl, String mActiCode,
			String mDeviceID, String mDeviceOS, String mDeviceModelName,
			String mRegId, String mVersionNumber, String mDeviceOSVersion, String mOldDeviceID) {

		Log.v(TAG, "HPACValidation strUrl " + strUrl + " mActiCode "
				+ mActiCode + " mDeviceID " + mDeviceID + " mDeviceOS "
				+ mDeviceOS + " mDeviceModelName " + mDeviceModelName
				+ " mRegId " + mRegId + " mVersionNumber " + mVersionNumber +  " mDeviceOSVersion " + mDeviceOSVersion +  " mOldDeviceID " + mOldDeviceID);

		JSONObject jsonParam = new JSONObject();

		try {

			// In org.json a null value removes its key, so a null argument is left out of the body
			// rather than sent as null.
			jsonParam.put("ActiCode", mActiCode);
			jsonParam.put("DeviceID", mDeviceID);
			jsonParam.put("DeviceOS", mDeviceOS);
			jsonParam.put("DeviceModelName", mDeviceModelName);
			jsonParam.put("RegId", mRegId);
			jsonParam.put("VersionNumber", mVersionNumber);
			jsonParam.put("DeviceOSVersion", mDeviceOSVersion);
			jsonParam.put("OldDeviceID", mOldDeviceID);

		} catch (JSONException e) {

			Log.e(TAG, "HPACValidation JSONException "+e);

		}

		return postJson("HPACValidation", strUrl, jsonParam);
	}

	// Each call below posts its arguments under the names shown, with the same return contract.
	public String hpACRenewal(String strUrl, String mInstallationID, String mActiCode) {
		return postJson("HPACRenewal", strUrl, "InstallationID", mInstallationID, "ActiCode", mActiCode);
	}

	public String hpMasterSync(String strUrl, String mInstallationID, String mLangCode) {
		return postJson("HPMasterSync", strUrl, "InstallationID", mInstallationID, "LangCode", mLangCode);
	}

	public String hpRegularSync(String strUrl, String mInstallationID, String mLangCode, String mLastUpdDate) {
		return postJson("HPRegularSync", strUrl, "InstallationID", mInstallationID, "LangCode", mLangCode, "LastUpdDate", mLastUpdDate);
	}

	public String mpDetails(String strUrl, String mInstallationID, String mLangCode, String mMpIds) {
		return postJson("MPDetails", strUrl, "InstallationID", mInstallationID, "LangCode", mLangCode, "MpIds", mMpIds);
	}

	public String resetMasterSyncFlag(String strUrl, String mInstallationID) {
		return postJson("ResetMasterSyncFlag", strUrl, "InstallationID", mInstallationID);
	}

	public String getHPFAQ(String strUrl, String mInstallationID, String mLangCode, String mLastUpdDate) {
		return postJson("HPFAQ", strUrl, "InstallationID", mInstallationID, "LangCode", mLangCode, "LastUpdDate", mLastUpdDate);
	}

	public String hpDailyMsg(String strUrl, String mInstallationID, String mHPDMProgId, String mLangCode, String mMsgDays, String mLastUpdDate) {
		return postJson("HPDailyMsg", strUrl, "InstallationID", mInstallationID, "HPDMProgId", mHPDMProgId, "LangCode", mLangCode, "MsgDays", mMsgDays, "LastUpdDate", mLastUpdDate);
	}

	public String hpMpActCode(String strUrl, String mInstallationID, String mLangCode, String mActiCode) {
		return postJson("HPMPActCode", strUrl, "InstallationID", mInstallationID, "LangCode", mLangCode, "ActiCode", mActiCode);
	}

	public String getSignedUrl(String strUrl, String mInstallationID, String mMediaUUID, String mItemType, String mFileExt, String mDownType, String mQuality) {
		return postJson("SignedUrl", strUrl, "InstallationID", mInstallationID, "MediaUUID", mMediaUUID, "ItemType", mItemType, "FileExt", mFileExt, "DownType", mDownType, "Quality", mQuality);
	}

	public String getSSOSign(String strUrl, String mInstallationID) {
		return postJson("SSOSign", strUrl, "InstallationID", mInstallationID);
	}

	public String userAuthHP(String strUrl, String mInstallationID) {
		return postJson("UserAuthHP", strUrl, "InstallationID", mInstallationID);
	}

	public String hpRegistration(String strUrl, String mActiCode, String mDeviceID, String mFName, String mLName, String mEmailId, String mPhone, String mCCode, String mLangCode, String mRegId, String mMemMPCounIds) {
		return postJson("HPRegistration", strUrl, "ActiCode", mActiCode, "DeviceID", mDeviceID, "FName", mFName, "LName", mLName, "EmailId", mEmailId, "Phone", mPhone, "CCode", mCCode, "LangCode", mLangCode, "RegId", mRegId, "MemMPCounIds", mMemMPCounIds);
	}

	// No arguments: the body is an empty JSON object.
	public String hpNonActiveWatch(String strUrl) {
		return postJson("HPNonActiveWatch", strUrl);
	}

	/**
	 * Posts the keys and values, given in turn, as one JSON object, as postJson below.
	 */
	private String postJson(String name, String strUrl, String... keysAndValues) {

		// Keys and values must alternate and come in an even number, because the loop reads index
		// i + 1 for every even i; a trailing key with no value throws
		// ArrayIndexOutOfBoundsException.
		JSONObject jsonParam = new JSONObject();

		try {

			// Example: ("InstallationID", "abc", "LangCode", "en") runs with i = 0 and i = 2 and
			// yields {"InstallationID":"abc","LangCode":"en"}; a null value drops its key, as in
			// hpACValidation.
			for (int i = 0; i < keysAndValues.length; i += 2) {
				jsonParam.put(keysAndValues[i], keysAndValues[i + 1]);
			}

		} catch (JSONException e) {

			// A JSONException is only logged, and the request still goes out with the pairs that
			// were added before the failure.
			Log.e(TAG, name + " JSONException "+e);

		}

		return postJson(name, strUrl, jsonParam);
	}

	/**
	 * Posts jsonParam to strUrl. Returns the body on HTTP 200. Returns "" when the body was
	 * written but the status is not 200. Returns "IOException" when writing failed, or when
	 * connecting or reading throws.
	 */
	private String postJson(String name, String strUrl, JSONObject jsonParam) {

		// response changes from "IOException" to "" only once the body has been written; value is
		// returned whenever no 200 body is read, and it takes response's value in the non-200
		// branch.
		String response = "IOException";
		String value = "IOException";

		try {

			URL url = null;

			HttpsURLConnection urlConnection = null;

			url = new URL(strUrl);

			urlConnection = (HttpsURLConnection) url.openConnection();

			// Connect and read each get 30000 ms, so a stalled server makes the call return
			// "IOException" after that long through the outer catch instead of hanging.
			urlConnection.setConnectTimeout(30000);

			urlConnection.setReadTimeout(30000);

			String user_pass = "";

			user_pass = ApiConstants.Username
					+ ":" + ApiConstants.Password;

			// Credentials are joined as "user:password" for HTTP Basic auth. NO_WRAP keeps the
			// line break out of the header value.
			urlConnection.setRequestProperty(
					"Authorization",
					"Basic "
							+ new String(Base64.encode(user_pass.getBytes(),
									Base64.NO_WRAP)));

			urlConnection.setRequestMethod("POST");

			urlConnection.setRequestProperty("Cache-Control", "no-cache");

			urlConnection.setRequestProperty("Content-Type", "application/json");

			urlConnection.setRequestProperty("Accept", "application/json");

			urlConnection.setDoOutput(true);

			urlConnection.setDoInput(true);

			try {

				initializeSSLContext();

				// Passing null key and trust managers makes init use the platform defaults; if
				// this block fails, the connection keeps its own default socket factory and the
				// request still proceeds.
				SSLContext sc = SSLContext.getInstance("TLS");
				sc.init(null, null, new java.security.SecureRandom());
				urlConnection.setSSLSocketFactory(sc.getSocketFactory());

			} catch (KeyManagementException e) {

				Log.e(TAG, name + " KeyManagementException "+e);
			} catch (NoSuchAlgorithmException e) {

				Log.e(TAG, name + " NoSuchAlgorithmException "+e);
			}

			try {

				Log.e(TAG, name + " jsonParam " + jsonParam.toString());

				DataOutputStream writer = new DataOutputStream(
						urlConnection.getOutputStream());

				BufferedWriter out = new BufferedWriter(
						new OutputStreamWriter(writer, "UTF-8"));

				out.write(jsonParam.toString());

				// Closing the BufferedWriter flushes the buffered JSON text through the stream to
				// the connection before the status is read.
				out.close();

				writer.close();
				
				response = "";

			} catch (IOException e) {

				Log.e(TAG, name + " IOException "+e);

			}

			// Reading the status completes the request; an IOException here jumps to the outer
			// catch, and the method returns "IOException".
			int responseCode = urlConnection.getResponseCode();

			Log.d(TAG, name + " responseCode " + responseCode);

			if (responseCode == HttpURLConnection.HTTP_OK) { // 200

				InputStream in = urlConnection.getInputStream();

				ByteArrayOutputStream bo = new ByteArrayOutputStream();

				int i = 0;

				byte[] buffer = new byte[1024];

				// Copies the reply in 1024-byte chunks until read returns -1 at end of stream, so
				// a reply of any length is collected whole.
				while ((i = in.read(buffer, 0, buffer.length)) != -1) {

					bo.write(buffer, 0, i);
				}

				byte[] data = bo.toByteArray();

				if (data != null) {

					// Decodes the bytes with the platform default charset, which is UTF-8 on
					// Android.
					final String jsonstring = new String(data);

					Log.d(TAG, name + " response = " + jsonstring);

					return jsonstring;
				}

			} else {

				// Example: a 404 after a successful write returns "", while a 404 after a failed
				// write returns "IOException".
				value = response;

			}

		} catch (IOException e) {

			Log.e(TAG, name + " IOException2 "+e);

		}

		return value;
	}


	/**
	 * Fetches the country details from strUrl with the same headers and TLS setup as postJson, but
	 * never opens the output stream, so the POST goes out without a JSON body.
	 */
	public String countriesDet(String strUrl) {

		// Starts at "" rather than "IOException", so any non-200 status returns "", while an
		// exception during connecting or reading returns "IOException".
		String response = "";
		String value = "IOException";

		Log_D("countriesDet strUrl " + strUrl);

		try {

			URL url = null;

			HttpsURLConnection urlConnection = null;

			url = new URL(strUrl);

			urlConnection = (HttpsURLConnection) url.openConnection();

			urlConnection.setConnectTimeout(30000);

			urlConnection.setReadTimeout(30000);

			String user_pass = "";

			user_pass = ApiConstants.Username
					+ ":" + ApiConstants.Password;

			urlConnection.setRequestProperty(
					"Authorization",
					"Basic "
							+ new String(Base64.encode(user_pass.getBytes(),
							Base64.DEFAULT)));

			urlConnection.setRequestMethod("POST");

			urlConnection.setRequestProperty("Cache-Control", "no-cache");

			urlConnection.setRequestProperty("Content-Type", "application/json");

			urlConnection.setRequestProperty("Accept", "application/json");

			urlConnection.setDoOutput(true);

			urlConnection.setDoInput(true);

			try {

				initializeSSLContext();

				SSLContext sc = SSLContext.getInstance("TLS");
				sc.init(null, null, new java.security.SecureRandom());
				urlConnection.setSSLSocketFactory(sc.getSocketFactory());

			} catch (KeyManagementException e) {

				Log_E("countriesDet KeyManagementException " + e);

			} catch (NoSuchAlgorithmException e) {

				Log_E("countriesDet NoSuchAlgorithmException " + e);
			}

			// With nothing written beforehand, this call itself sends the request and waits for
			// the status.
			int responseCode = urlConnection.getResponseCode();

			Log_D("countriesDet responseCode " + responseCode);

			if (responseCode == HttpURLConnection.HTTP_OK) { // 200

				InputStream in = urlConnection.getInputStream();

				ByteArrayOutputStream bo = new ByteArrayOutputStream();

				int i = 0;

				byte[] buffer = new byte[1024];

				while ((i = in.read(buffer, 0, buffer.length)) != -1) {

					bo.write(buffer, 0, i);
				}

				byte[] data = bo.toByteArray();

				if (data != null) {

					String jsonstring = new String(data);

					Log_D("countriesDet response = " + jsonstring);

					return jsonstring;
				}

			} else {

				value = response;

			}

		} catch (IOException e) {

			Log_E("countriesDet IOException2 "+e);

		}

		return value;
	}

	/**
	 * Logs at debug level under TAG; countriesDet reports through this helper and Log_E, while the
	 * other methods call Log directly.
	 */
	public void Log_D(String log_value) {

		Log.d(TAG, log_value);
	}

	public void Log_E(String log_value) {

		Log.e(TAG, log_value);
	}
}
