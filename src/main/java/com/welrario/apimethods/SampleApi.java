/*
 * Template AsyncTask whose background step returns null, so the callback receives null.
 */
package com.welrario.apimethods;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

public class SampleApi extends AsyncTask<String, Integer, String> {

    private static final String TAG = "WelraRio";
    private static final String LOGTAG = "SampleApi ";

    OnSampleApiCallback listener;
    Context mContext;

    public SampleApi(Activity mContext, String sampleText)
    {
        // The activity must implement OnSampleApiCallback, or construction throws
        // ClassCastException.
        listener = (OnSampleApiCallback) mContext;
        this.mContext = mContext;
    }

    @Override
    public void onPreExecute()
    {

    }

    @Override
    protected String doInBackground(String... strings) {
        return null;
    }

    @Override
    protected void onCancelled(String response)
    {
        // Cancellation and completion both deliver the result through the same callback.
        listener.sampleApiResponse(response);
    }

    @Override
    public void onProgressUpdate(Integer... progress)
    {

    }

    @Override
    public void onPostExecute(String response)
    {
        listener.sampleApiResponse(response);
    }

    public void Log_D(String log_value)
    {
        // Logs straight through android.util.Log, not through the app's logging helpers.
        Log.d(TAG, LOGTAG + log_value);
    }

    public void Log_E(String log_value)
    {
        Log.e(TAG, LOGTAG + log_value);
    }

    public interface OnSampleApiCallback
    {
        void sampleApiResponse(String result);
    }
}
