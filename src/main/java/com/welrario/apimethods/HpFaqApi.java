/*
 * Fetches the FAQ list off the main thread and, when the status is HF01, stores each FAQ through
 * DatabaseHelper. Afterwards it passes the raw response and the status text to the hosting
 * Activity through OnHpFaqApiCallback. Any other status, or a response that yields no status,
 * writes nothing and only reaches the callback.
 */
package com.welrario.apimethods;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.welrario.HpApplication;
import com.welrario.constants.ApiConstants;
import com.welrario.helper.DatabaseHelper;
import com.welrario.model.Faqs;
import com.welrario.network.MyHttpConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class HpFaqApi extends AsyncTask<String, Integer, String> {

    private static final String LOGTAG = "HpFaqApi ";
    private static final String TAG = "WelraRio";
    String mInstallationId = "";
    String mLangCode = "";
    String mLastUpdDate = "";
    Context mContext;
    DatabaseHelper db;
    OnHpFaqApiCallback listener;

    public HpFaqApi(Activity activity, String mInstallationId, String mLangCode, String mLastUpdDate) {
        // The activity must implement OnHpFaqApiCallback, or this cast throws ClassCastException
        // when the task is created.
        this.listener = (OnHpFaqApiCallback) activity;
        this.mContext = activity;
        this.mInstallationId = mInstallationId;
        this.mLangCode = mLangCode;
        this.mLastUpdDate = mLastUpdDate;
        Log_D("HpFaqApi mInstallationId " + mInstallationId + " mLangCode " + mLangCode + " mLastUpdDate " + mLastUpdDate);
        try {
            db = new DatabaseHelper(mContext);
        } catch (NullPointerException e) {
            Log_E("HpFaqApi NullPointerException " + e);
        }
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    protected String doInBackground(String... unused) {
        MyHttpConnection myHttpConnection = new MyHttpConnection(mContext);
        String mResponse = null;
        try {
            Log_E("doInBackground....... ");
            // Any exception from the request is logged and leaves a null result for onPostExecute.
            mResponse = myHttpConnection.getHPFAQ(ApiConstants.mainLiveURL + ApiConstants.HPFAQ, mInstallationId, mLangCode, mLastUpdDate);
        } catch (Exception e) {
            Log_E("doInBackground Exception " + e);
        }
        return mResponse;
    }

    @Override
    public void onProgressUpdate(Integer... values) {
    }

    public interface OnHpFaqApiCallback {
        void hpFaqApiResponse(String mResponse, String mStatus);
    }

    @Override
    protected void onCancelled(String mResponse) {
        // Cancellation reports the result with an empty status; onPostExecute does not run after
        // it.
        listener.hpFaqApiResponse(mResponse, "");
    }

    @Override
    public void onPostExecute(String mResponse) {
        String mStatus = "";
        try {
            Log_D("onPostExecute mResponse " + mResponse);
            // A null or IOException response writes nothing and reports an empty status.
            if (mResponse == null) {
            } else if (mResponse.equalsIgnoreCase("IOException")) {

            } else {
                JSONObject jsonObject = new JSONObject(mResponse);
                if (jsonObject.has("Status")) {
                    mStatus = jsonObject.getString("Status");
                    Log_D("onPostExecute mStatus " + mStatus);
                    long insertRow = 0;
                    // Only HF01 writes to the database; the FAQs are stored in response order.
                    if (mStatus.equalsIgnoreCase(ApiConstants.Status_HF01)) {
                        JSONArray jsonArray = jsonObject.getJSONArray("FAQList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            // Each FAQ is built the same way as in HPRegularSyncApi, with false as
                            // its last argument.
                            insertRow = db.InsertUpdateFaqs(new Faqs(obj.getString("FaqAns"), obj.getString("LastUpdDate"), obj.getString("FaqTransId"), obj.getString("FaqQuest"), false));
                            Log_D("onPostExecute insertRow " + insertRow + " pos " + i + " mFaqQuest " + obj.getString("FaqAns"));
                        }
                    } else if (mStatus.equalsIgnoreCase(ApiConstants.Status_HF02)) {

                    } else if (mStatus.equalsIgnoreCase(ApiConstants.Status_HF03)) {

                    } else if (mStatus.equalsIgnoreCase(ApiConstants.Status_HF04)) {

                    } else if (mStatus.equalsIgnoreCase(ApiConstants.Status_HF05)) {

                    }
                }
            }
        } catch (Exception e) {
            // The status is kept after an error, so a failure partway through the list still
            // reports HF01 with the earlier FAQs already stored.
            Log_E("onPostExecute Exception " + e);
        }
        // Runs after every completed task, including one where parsing failed.
        listener.hpFaqApiResponse(mResponse, mStatus);
    }


    /**
     * The log helpers put the class prefix before the text and use the shared app tag.
     */
    public void Log_D(String log_value) {
        HpApplication.HpLog_D(TAG, LOGTAG + log_value);
    }

    public void Log_E(String log_value) {
        HpApplication.HpLog_E(TAG, LOGTAG + log_value);
    }
}
