/*
 * Sends an activation code with an installation id and language code off the main thread, then
 * handles the reply on the main thread and reports to the calling Activity. On status HG01 it
 * stores the single returned media pack, with its item ids joined by commas, and tells the
 * listener to fetch item details for that pack id. HG02 to HG08 each show a toast built by
 * errorFoundInResponse. Each run ends with exactly one listener call.
 */
package com.welrario.apimethods;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.welrario.HpApplication;
import com.welrario.constants.ApiConstants;
import com.welrario.helper.DatabaseHelper;
import com.welrario.model.MediaPack;
import com.welrario.network.MyHttpConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class HpMpActCodeApi extends AsyncTask<String, Integer, String> {

    private static final String LOGTAG = "HpMpActCodeApi ";
    private static final String TAG = "WelraRio";

    String mInstallationId = "", mLangCode = "", mActivationCode = "";

    OnHpMpActCodeApi listener;
    Context mContext;
    DatabaseHelper db;

    /**
     * The Activity must implement OnHpMpActCodeApi, or the cast fails with ClassCastException
     * here. A NullPointerException while creating the database helper is logged and leaves db
     * null.
     */
    public HpMpActCodeApi(final Activity activity, String mInstallationId, String mLangCode, String mActivationCode) {
        listener = (OnHpMpActCodeApi) activity;
        mContext = activity;

        this.mInstallationId = mInstallationId;
        this.mLangCode = mLangCode;
        this.mActivationCode = mActivationCode;
        Log_D("HpMpActCodeApi mInstallationId " + mInstallationId + " mLangCode " + mLangCode);

        try {
            db = new DatabaseHelper(mContext);
        } catch (NullPointerException err) {
            Log_E("HpMpActCodeApi NullPointerException " + err);
        }
    }

    /**
     * Returns the raw reply from MyHttpConnection, or null if the call throws; parsing is left to
     * onPostExecute.
     */
    @Override
    protected String doInBackground(String... params) {
        MyHttpConnection conn = new MyHttpConnection(mContext);
        String strResponse = null;
        try {
            Log_E("doInBackground....... ");
            strResponse =
                    conn.hpMpActCode(ApiConstants.mainLiveURL + ApiConstants.HPMPActCode,
                            mInstallationId, mLangCode, mActivationCode);

        } catch (Exception err) {
            Log_E("doInBackground Exception " + err);
        }

        return strResponse;
    }

    /**
     * Cancellation reports the background result with an empty status, no item update and no pack
     * id.
     */
    @Override
    protected void onCancelled(String s) {
        listener.hpMpActCodeApiResponse(s, "", false, "");
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onProgressUpdate(Integer... values) {

    }

    /**
     * Unlike the master sync, the reply is passed to the listener unchanged, so a null reply
     * reaches the callback as null. The call sits outside the try block and runs even after a
     * parsing exception.
     */
    @Override
    public void onPostExecute(String mResponse) {
        String mStatus = "", mMpackId = "";
        boolean mUpdateItems = false;
        try {
            Log_D("onPostExecute mResponse " + mResponse);

            if (mResponse != null) {
                if (!mResponse.equalsIgnoreCase("IOException")) {
                    JSONObject jsonObject = new JSONObject(mResponse);
                    if (jsonObject.has("Status")) {
                        mStatus = jsonObject.getString("Status");
                        Log_D("onPostExecute mStatus " + mStatus);

                        // Only Status_HG01 stores anything, and it reads a single MPackDet object
                        // rather than a list. No stored packs or items are removed here.
                        if (mStatus.equalsIgnoreCase(ApiConstants.Status_HG01)) {
                            JSONObject mediaPackObject = jsonObject.getJSONObject("MPackDet");

                                String mMPackId = mediaPackObject.getString("MPackId");
                                String mPayMode = mediaPackObject.getString("PayMode");
                                String mDateCreated = mediaPackObject.getString("DateCreated");
                                String mMPImgUrl = mediaPackObject.getString("MPImgUrl");
                                String mMPSKU = mediaPackObject.getString("MPSKU");
                                String mCrAmt = mediaPackObject.getString("CrAmt");
                                String mMPTitle = mediaPackObject.getString("MPTitle");
                                String mMPDesc = mediaPackObject.getString("MPDesc");
                                String mMediaPackSortNum = mediaPackObject.getString("MediaPackSortNum");
                                String mLastUpdated = mediaPackObject.getString("LastUpdated");

                                JSONArray packItemsarray = mediaPackObject.getJSONArray("PackItems");

                                // Same joining rule as the master sync, so items "4" and "5" are
                                // stored as "4,5" on the pack row.
                                String mMpItem = "";
                                for (int j = 0; j < packItemsarray.length(); j++) {
                                    JSONObject mediaItemObject = packItemsarray.getJSONObject(j);
                                    String mLastUpdatedML = mediaItemObject.getString("LastUpdated");
                                    String mItemId = mediaItemObject.getString("ItemId");
                                    Log_D("onPostExecute pos j " + j + " mLastUpdatedML " + mLastUpdatedML + " mItemId " + mItemId);

                                    if (!mMpItem.equalsIgnoreCase("")) {
                                        mMpItem = mMpItem + "," + mItemId;
                                    } else {
                                        mMpItem = mItemId;
                                    }
                                }

                                long insertRow1 = db.InsertUpdateMediaPack(
                                        new MediaPack(mMPackId, mPayMode, mDateCreated, mLastUpdated,
                                                mMPImgUrl, mMPSKU, mCrAmt, mMPTitle,
                                                mMPDesc, "N", "", mMpItem, mMediaPackSortNum, ""));

                                Log_D("onPostExecute insertRow1 " + insertRow1 +
                                        " MPTitle " + mMPTitle
                                );

                            // Read again from the reply after the insert. A non-empty id marks
                            // that item details should be fetched for this one pack.
                            mMpackId = mediaPackObject.getString("MPackId");

                            if (!mMpackId.equalsIgnoreCase("")) {
                                Log_D("onPostExecute mUpdateItems is present call fetchMLItemDetails ");
                                mUpdateItems = true;
                            } else {
                                Log_E("onPostExecute mUpdateItems is not present load db ");
                            }
                        } else if (mStatus.equalsIgnoreCase(ApiConstants.Status_HG02)) {
                            DisplayToast(HpApplication.errorFoundInResponse(mContext, mStatus));
                        } else if (mStatus.equalsIgnoreCase(ApiConstants.Status_HG03)) {
                            DisplayToast(HpApplication.errorFoundInResponse(mContext, mStatus));
                        } else if (mStatus.equalsIgnoreCase(ApiConstants.Status_HG04)) {
                            DisplayToast(HpApplication.errorFoundInResponse(mContext, mStatus));
                        } else if (mStatus.equalsIgnoreCase(ApiConstants.Status_HG05)) {
                            DisplayToast(HpApplication.errorFoundInResponse(mContext, mStatus));
                        } else if (mStatus.equalsIgnoreCase(ApiConstants.Status_HG06)) {
                            DisplayToast(HpApplication.errorFoundInResponse(mContext, mStatus));
                        } else if (mStatus.equalsIgnoreCase(ApiConstants.Status_HG07)) {
                            DisplayToast(HpApplication.errorFoundInResponse(mContext, mStatus));
                        } else if (mStatus.equalsIgnoreCase(ApiConstants.Status_HG08)) {
                            DisplayToast(HpApplication.errorFoundInResponse(mContext, mStatus));
                        }
                    }
                }
            }
        } catch (Exception err) {
            Log_E("onPostExecute Exception " + err);
        }
        listener.hpMpActCodeApiResponse(mResponse, mStatus, mUpdateItems, mMpackId);
    }

    /**
     * Exceptions from showing the toast are swallowed so they cannot block the listener call.
     */
    public void DisplayToast(String mNotice) {
        try {
            Toast.makeText(mContext, mNotice, Toast.LENGTH_SHORT).show();
        } catch (Exception err) {
        }
    }

    /**
     * These helpers log through android.util.Log directly, with the class prefix added to each
     * message.
     */
    public void Log_D(String log_value) {
        Log.d(TAG , LOGTAG + log_value);
    }

    public void Log_E(String log_value) {
        Log.e(TAG , LOGTAG + log_value);
    }

    /**
     * Receives the raw reply (possibly null), the status, whether item details should be fetched,
     * and the activated pack id.
     */
    public interface OnHpMpActCodeApi {
        public void hpMpActCodeApiResponse(String response, String status, boolean mUpdateItems, String mMpackId);
    }
}
