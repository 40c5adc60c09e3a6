/*
 * Asks the server to reset the master sync flag for one installation on a background thread, then
 * reports back on the main thread through a ResetMasterSyncFlagListener. Only a response whose
 * Status equals the BE01 constant counts as success. A timeout, unreadable JSON, a missing status
 * and any other status all go to failure, with an error message only in the timeout case.
 */
package com.welrario.apimethods;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.constants.ApiConstants;
import com.welrario.network.MyHttpConnection;
import com.welrario.presenter.listener.ResetMasterSyncFlagListener;

import org.json.JSONObject;

public class ResetMasterSyncFlagApi extends AsyncTask<String, Integer, String> {

    private static final String TAG = "WelraRio";
    private static final String LOGTAG = "ResetMasterSyncFlagApi ";

    ResetMasterSyncFlagListener listener;
    Context mContext;

    String mInstallationID = "";

    public ResetMasterSyncFlagApi(ResetMasterSyncFlagListener listener, Activity activity, String mInstallationID)
    {
        this.listener = listener;
        mContext = activity;

        this.mInstallationID = mInstallationID;

        Log_D("ResetMasterSyncFlagApi mInstallationID "+mInstallationID);
    }

    @Override
    public void onPreExecute()
    {

    }

    @Override
    protected String doInBackground(String... strings)
    {
        // Any exception is logged and leaves response null, which onPostExecute reports as an
        // internet timeout.
        MyHttpConnection httpConnection = new MyHttpConnection(mContext);
        String response = null;
        try
        {
            Log_E("doInBackground....... ");
            response = httpConnection.resetMasterSyncFlag(ApiConstants.mainLiveURL+ApiConstants.ResetMasterSyncFlag, mInstallationID);
        }
        catch (Exception e)
        {
            Log_E("doInBackground Exception "+e);
        }
        return response;
    }

    @Override
    protected void onCancelled(String result)
    {
        // Cancellation always goes to failure, with empty result and status and the generic error
        // text.
        String errorMsg = mContext.getResources().getString(R.string.some_error_occurred);
        listener.failure("", "", errorMsg);
    }

    @Override
    public void onProgressUpdate(Integer... progress)
    {

    }

    @Override
    public void onPostExecute(String result)
    {
        String errorMsg = "";
        String mStatus = "";
        try
        {
            Log_D("onPostExecute mResponse "+result);

            // Both a null response and the literal "IOException" map to the timeout message.
            if(result == null)
            {
                errorMsg = mContext.getResources().getString(R.string.internet_timeout);
            }
            else if(result.equalsIgnoreCase("IOException"))
            {
                errorMsg = mContext.getResources().getString(R.string.internet_timeout);
            }
            else
            {
                // Unparsable text throws here. The exception is caught below, and the empty status
                // then leads to failure with an empty error message.
                JSONObject jObj = new JSONObject(result);

                if(jObj.has("Status"))
                {
                    mStatus = jObj.getString("Status");
                    Log_D("onPostExecute mStatus "+mStatus);
                }
            }
        }
        catch (Exception e)
        {
            Log_E("onPostExecute Exception "+e);
        }

        // Compared case-insensitively. For example, a status of "be01" also counts as success.
        if(mStatus.equalsIgnoreCase(ApiConstants.Status_BE01))
        {
            listener.success(result, mStatus);
        }
        else
        {
            listener.failure(result, mStatus, errorMsg);
        }
    }

    public void Log_D(String log_value)
    {
        HpApplication.HpLog_D(TAG, LOGTAG + log_value);
    }

    public void Log_E(String log_value)
    {
        HpApplication.HpLog_E(TAG, LOGTAG + log_value);
    }
}
