/*
 * Fetches the daily messages for a program off the main thread and stores the total day count and
 * each message in the local database when the status is HH01. The hosting Activity is the listener
 * and receives the raw response and the status text after each completed or cancelled run. An
 * empty status means none was read. The error statuses HH02 to HH06 also show a toast with the
 * message from errorFoundInResponse.
 */
package com.welrario.apimethods;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.welrario.HpApplication;
import com.welrario.constants.ApiConstants;
import com.welrario.helper.DatabaseHelper;
import com.welrario.helper.DbConstants;
import com.welrario.model.DailyMessage;
import com.welrario.model.UserData;
import com.welrario.network.MyHttpConnection;
import com.welrario.utilities.DeviceUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class HpDailyMsgApi extends AsyncTask<String, Integer, String> {

    private static final String LOGTAG = "HpDailyMsgApi ";
    private static final String TAG = "WelraRio";
    String mInstallationId = "";
    String mHPDMProgId = "";
    String mLangCode = "";
    String mMsgDays = "";
    String mLastUpdDate = "";
    Context mContext;
    DatabaseHelper db;
    OnHpDailyMsgApiListener listener;

    public HpDailyMsgApi(Activity activity, String mInstallationId, String mHPDMProgId, String mLangCode, String mMsgDays, String mLastUpdDate) {
        // The activity must implement OnHpDailyMsgApiListener, or this cast throws
        // ClassCastException when the task is created.
        this.listener = (OnHpDailyMsgApiListener) activity;
        this.mContext = activity;
        this.mInstallationId = mInstallationId;
        this.mHPDMProgId = mHPDMProgId;
        this.mLangCode = mLangCode;
        this.mMsgDays = mMsgDays;
        this.mLastUpdDate = mLastUpdDate;
        Log_D("HpDailyMsgApi mInstallationId " + mInstallationId + " mHPDMProgId " + mHPDMProgId + " mLangCode " + mLangCode + " mMsgDays " + mMsgDays + " mLastUpdDate " + mLastUpdDate);
        try {
            db = new DatabaseHelper(mContext);
        } catch (NullPointerException e) {
            Log_E("HpDailyMsgApi NullPointerException " + e);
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
            // All five stored values are sent as request fields on the live base URL plus the
            // daily message path.
            mResponse = myHttpConnection.hpDailyMsg(ApiConstants.mainLiveURL + ApiConstants.HPDailyMsg, mInstallationId, mHPDMProgId, mLangCode, mMsgDays, mLastUpdDate);
        } catch (Exception e) {
            Log_E("doInBackground Exception " + e);
        }
        return mResponse;
    }

    @Override
    public void onProgressUpdate(Integer... values) {
    }

    /**
     * The status argument is empty when none was read: after cancellation, a null or IOException
     * response, a missing Status key, or a parse error before Status.
     */
    public interface OnHpDailyMsgApiListener {
        void hpDailyMsgApiResponse(String mResponse, String mStatus);
    }

    @Override
    protected void onCancelled(String mResponse) {
        // Reports whatever result the task had, with an empty status.
        listener.hpDailyMsgApiResponse(mResponse, "");
    }

    @Override
    public void onPostExecute(String mResponse) {
        String mStatus = "";
        try {
            Log_D("onPostExecute mResponse " + mResponse);
            // Both branches write nothing and leave the status empty for the listener.
            if (mResponse == null) {
            } else if (mResponse.equalsIgnoreCase("IOException")) {

            } else {
                JSONObject jsonObject = new JSONObject(mResponse);
                if (jsonObject.has("Status")) {
                    mStatus = jsonObject.getString("Status");
                    Log_D("onPostExecute mStatus " + mStatus);
                    long insertRow3 = 0;
                    if (mStatus.equalsIgnoreCase(ApiConstants.Status_HH01)) {
                        String mTotalMsgDays = jsonObject.getString("TotalMsgDays");
                        Log_D("onPostExecute mTotalMsgDays " + mTotalMsgDays);
                        // TotalMsgDays overwrites the same MsgDays UserData row that
                        // HPRegularSyncApi writes from DailyMsgList.
                        db.InsertUpdateUserData(new UserData(DbConstants.COL_VALUE_MsgDays, mTotalMsgDays));

                        JSONArray jsonArray = jsonObject.getJSONArray("DMList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            // The existing status of this message id is kept; "False" is used when
                            // checkNotNull rejects it.
                            DailyMessage dailyMessage = db.getDailyMessageByMsgId(obj.getString("MsgId"));
                            String mDailyMessageStatus = "False";
                            if (DeviceUtils.checkNotNull(dailyMessage.getDailyMessageStatus())) {
                                mDailyMessageStatus = dailyMessage.getDailyMessageStatus();
                            }
                            insertRow3 = db.InsertUpdateDailyMessage(new DailyMessage("", obj.getString("Title"), obj.getString("MsgId"),
                                    obj.getString("LastUpdated"), obj.getString("DayNum"), obj.getString("Message"),
                                    mDailyMessageStatus));
                            Log_D("onPostExecute insertRow3 " + insertRow3 + " pos " + i + " Title " + obj.getString("Title") + " mDailyMessageStatus " + mDailyMessageStatus);
                        }
                    } else if (mStatus.equalsIgnoreCase(ApiConstants.Status_HH02)) {
                        // The toast only informs the user; the status is still passed to the
                        // listener so the caller can act on it.
                        DisplayToast(HpApplication.errorFoundInResponse(mContext, mStatus));
                    } else if (mStatus.equalsIgnoreCase(ApiConstants.Status_HH03)) {
                        DisplayToast(HpApplication.errorFoundInResponse(mContext, mStatus));
                    } else if (mStatus.equalsIgnoreCase(ApiConstants.Status_HH04)) {
                        DisplayToast(HpApplication.errorFoundInResponse(mContext, mStatus));
                    } else if (mStatus.equalsIgnoreCase(ApiConstants.Status_HH05)) {
                        DisplayToast(HpApplication.errorFoundInResponse(mContext, mStatus));
                    } else if (mStatus.equalsIgnoreCase(ApiConstants.Status_HH06)) {
                        DisplayToast(HpApplication.errorFoundInResponse(mContext, mStatus));
                    }
                }
            }
        } catch (Exception e) {
            // Unlike HPRegularSyncApi, mStatus is not cleared here. An error after Status was read
            // still reports the status that was read, and any messages stored before the error
            // remain.
            Log_E("onPostExecute Exception " + e);
        }
        listener.hpDailyMsgApiResponse(mResponse, mStatus);
    }


    /**
     * Exceptions from showing the toast are swallowed, so onPostExecute still reaches the listener
     * call.
     */
    public void DisplayToast(String mNotice) {
        try {
            Toast.makeText(mContext, mNotice, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    public void Log_D(String log_value) {
        HpApplication.HpLog_D(TAG, LOGTAG + log_value);
    }

    public void Log_E(String log_value) {
        HpApplication.HpLog_E(TAG, LOGTAG + log_value);
    }
}
