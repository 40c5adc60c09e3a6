/*
 * Runs one regular sync request off the main thread, then writes the returned media packs, FAQs
 * and daily messages into the local database on the UI thread. After that it reports to an
 * HPRegularSyncListener. doInBackground sends the installation id, language code and last update
 * date through MyHttpConnection and hands the raw response string to onPostExecute. onPostExecute
 * parses it and, for the HI01 status, writes every section through the one DatabaseHelper built in
 * the constructor. It then calls success with the comma-joined ids of the packs received; any
 * other outcome goes to failure with a message looked up from string resources.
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
import com.welrario.model.DailyMessage;
import com.welrario.model.Faqs;
import com.welrario.model.MediaPack;
import com.welrario.model.UserData;
import com.welrario.network.MyHttpConnection;
import com.welrario.presenter.listener.HPRegularSyncListener;
import com.welrario.utilities.DeviceUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The String params are ignored and progress is never published; the result is the raw response
 * text, or null when the request threw.
 */
public class HPRegularSyncApi extends AsyncTask<String, Integer, String> {

    private static final String LOGTAG = "HPRegularSyncApi ";
    private static final String TAG = "WelraRio";
    Context mContext;
    DatabaseHelper db;
    /**
     * These three values start empty and are replaced by the constructor; doInBackground sends
     * them unchanged as request fields.
     */
    String mInstallationID = "";
    String mLangCode = "";
    String mLastUpdDate = "";
    HPRegularSyncListener listener;

    /**
     * The activity serves as the Context for resources, the HTTP connection and the database, so
     * it is used both in the background call and on the UI thread afterwards.
     */
    public HPRegularSyncApi(HPRegularSyncListener listener, Activity activity, String mInstallationID, String mLangCode, String mLastUpdDate) {
        this.listener = listener;
        this.mContext = activity;
        this.mInstallationID = mInstallationID;
        this.mLangCode = mLangCode;
        this.mLastUpdDate = mLastUpdDate;
        Log_D("HPRegularSyncApi mInstallationID " + mInstallationID + " mLangCode " + mLangCode + " mLastUpdDate " + mLastUpdDate);
        try {
            db = new DatabaseHelper(mContext);
        } catch (NullPointerException e) {
            Log_E("HPRegularSyncApi NullPointerException " + e);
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
            // The endpoint is the live base URL followed by the regular sync path constant.
            mResponse = myHttpConnection.hpRegularSync(ApiConstants.mainLiveURL + ApiConstants.HPRegularSync, mInstallationID, mLangCode, mLastUpdDate);
        } catch (Exception e) {
            Log_E("doInBackground Exception " + e);
        }
        return mResponse;
    }

    @Override
    public void onProgressUpdate(Integer... values) {
    }

    @Override
    protected void onCancelled(String mResponse) {
        String mMessage = mContext.getResources().getString(R.string.some_error_occurred);
        listener.failure("", "", mMessage);
    }

    @Override
    public void onPostExecute(String mResponse) {
        String mStatus = "";
        String mMessage = "";
        String mUpdateMLList = "";
        boolean mFetchMLItemDetails = false;

        try {
            Log_D("onPostExecute mResponse " + mResponse);
            // A null result and a response equal to the text IOException, ignoring case, both end
            // as failure with the timeout message and an empty status.
            if (mResponse == null) {
                mMessage = mContext.getResources().getString(R.string.internet_timeout);
            } else if (mResponse.equalsIgnoreCase("IOException")) {
                mMessage = mContext.getResources().getString(R.string.internet_timeout);
            } else {
                JSONObject jsonObject = new JSONObject(mResponse);
                // Without a Status key mStatus stays empty, so the listener gets failure with an
                // empty message.
                if (jsonObject.has("Status")) {
                    mStatus = jsonObject.getString("Status");

                    Log_D("onPostExecute mStatus " + mStatus);
                    // The row values returned by the inserts are only logged and never checked.
                    long insertRow1 = 0;
                    long insertRow2 = 0;
                    long insertRow3 = 0;


                    // The sections are read in a fixed order: MPList, FAQList, DailyMsgList, then
                    // UTCDateTime. A missing key makes getJSONArray or getJSONObject throw, and
                    // the jump to the catch leaves earlier sections already written.
                    if (mStatus.equalsIgnoreCase(ApiConstants.Status_HI01)) {
                        JSONArray jsonArray = jsonObject.getJSONArray("MPList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            // Each pack's own item ids
                            String mMediaItemIds = "";
                            // Item ids are joined with commas in response order; items 7 then 9
                            // give "7,9". The first id is added without a leading comma.
                            JSONArray packItemsArray = obj.getJSONArray("PackItems");
                            for (int j = 0; j < packItemsArray.length(); j++) {
                                JSONObject mediaItemObject = packItemsArray.getJSONObject(j);
                                // The item's LastUpdated value is only logged; only the item ids
                                // reach the database.
                                String mLastUpdatedML = mediaItemObject.getString("LastUpdated");
                                String mItemId = mediaItemObject.getString("ItemId");
                                Log_D("onPostExecute pos j " + j + " mLastUpdatedML " + mLastUpdatedML + " mItemId " + mItemId);
                                if (mMediaItemIds.equalsIgnoreCase("")) {
                                    mMediaItemIds = mItemId;
                                } else {
                                    mMediaItemIds += "," + mItemId;
                                }
                            }
                            // The pack row gets the joined item ids. The literal "N" and empty
                            // strings fill the arguments that are not taken from the response.
                            insertRow1 = db.InsertUpdateMediaPack(new MediaPack(obj.getString("MPackId"), obj.getString("PayMode"), obj.getString("DateCreated"), obj.getString("LastUpdated"), obj.getString("MPImgUrl"),
                                    obj.getString("MPSKU"), obj.getString("CrAmt"), obj.getString("MPTitle"), obj.getString("MPDesc"), "N", "", mMediaItemIds, obj.getString("MediaPackSortNum"), ""));
                            Log_D("onPostExecute insertRow1 " + insertRow1 + " AvailableList " + i + " MPTitle " + obj.getString("MPTitle"));
                            // Pack ids are collected the same way across all packs; packs A and B
                            // give "A,B". This list is handed to the listener on success.
                            String mPackId = obj.getString("MPackId");
                            if (mUpdateMLList.equalsIgnoreCase("")) {
                                mUpdateMLList = mPackId;
                            } else {
                                mUpdateMLList += "," + mPackId;
                            }
                        }

                        jsonArray = jsonObject.getJSONArray("FAQList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            // Each FAQ is built with false as its last argument, the same way
                            // HpFaqApi builds it.
                            insertRow2 = db.InsertUpdateFaqs(new Faqs(obj.getString("FaqAns"), obj.getString("LastUpdDate"), obj.getString("FaqTransId"), obj.getString("FaqQuest"), false));
                            Log_D("onPostExecute insertRow2 " + insertRow2 + " pos " + i + " mFaqQuest " + obj.getString("FaqAns"));
                        }

                        JSONObject dailyMsgListObject = jsonObject.getJSONObject("DailyMsgList");
                        String mMsgDays = DeviceUtils.checkJson(dailyMsgListObject, "MsgDays");
                        String mHPDMProgId = DeviceUtils.checkJson(dailyMsgListObject, "HPDMProgId");
                        JSONArray dailyMsgArray = DeviceUtils.checkJsonArray(dailyMsgListObject, "DMsg");
                        Log_D("onPostExecute mMsgDays " + mMsgDays + " mHPDMProgId " + mHPDMProgId);
                        // The message day count and program id are stored as UserData rows under
                        // DbConstants keys before the messages themselves.
                        db.InsertUpdateUserData(new UserData(DbConstants.COL_VALUE_MsgDays, mMsgDays));
                        db.InsertUpdateUserData(new UserData(DbConstants.COL_VALUE_HPDMProgId, mHPDMProgId));
                        for (int i = 0; i < dailyMsgArray.length(); i++) {
                            JSONObject obj = dailyMsgArray.getJSONObject(i);
                            // The stored row for this message id is read first, so its status
                            // survives a re-sync. When checkNotNull rejects that status, "False"
                            // is written instead.
                            DailyMessage  dailyMessage = db.getDailyMessageByMsgId(obj.getString("MsgId"));
                            String mDailyMessageStatus = "False";
                            if(DeviceUtils.checkNotNull(dailyMessage.getDailyMessageStatus())){
                                mDailyMessageStatus = dailyMessage.getDailyMessageStatus();
                            }
                            // Unlike HpDailyMsgApi, the fourth argument is left empty rather than
                            // taken from a LastUpdated field.
                            insertRow3 = db.InsertUpdateDailyMessage(new DailyMessage("", obj.getString("Title"), obj.getString("MsgId"),
                                    "", obj.getString("DayNum"), obj.getString("Message"),
                                    mDailyMessageStatus));
                            Log_D("onPostExecute insertRow3 " + insertRow3 + " pos " + i + " Title " + obj.getString("Title") + " mDailyMessageStatus " + mDailyMessageStatus);
                        }

                        // The server time is stored only after all three sections were written. If
                        // UTCDateTime is missing, the sections stay written but the catch turns
                        // the result into failure.
                        String mMasterSyncDate = jsonObject.getString("UTCDateTime");
                        Log_E("onPostExecute mMasterSyncDate " + mMasterSyncDate);
                        db.InsertUpdateUserData(new UserData(DbConstants.COL_VALUE_MasterSyncDate, mMasterSyncDate));

                        // The fetch flag is true whenever at least one pack arrived, because only
                        // then is mUpdateMLList non-empty.
                        if (!mUpdateMLList.equalsIgnoreCase("")) {
                            Log_D("onPostExecute mUpdateItems is present call fetchMLItemDetails ");
                            mFetchMLItemDetails = true;
                        } else {
                            Log_E("onPostExecute mUpdateItems is not present load db ");
                            mFetchMLItemDetails = false;
                        }
                        // Called only on the HI01 path, after every write above has succeeded.
                        HpApplication.changeMpSession(mContext, true);
                    } else if (mStatus.equalsIgnoreCase(ApiConstants.Status_HI02)) {
                        // Each other known status gets its message from errorFoundInResponse; an
                        // unrecognised status leaves mMessage empty.
                        mMessage = HpApplication.errorFoundInResponse(mContext, mStatus);
                    } else if (mStatus.equalsIgnoreCase(ApiConstants.Status_HI03)) {
                        mMessage = HpApplication.errorFoundInResponse(mContext, mStatus);
                    } else if (mStatus.equalsIgnoreCase(ApiConstants.Status_HI04)) {
                        mMessage = HpApplication.errorFoundInResponse(mContext, mStatus);
                    } else if (mStatus.equalsIgnoreCase(ApiConstants.Status_HI05)) {
                        mMessage = HpApplication.errorFoundInResponse(mContext, mStatus);
                    }
                }
            }
        } catch (Exception e) {
            Log_E("onPostExecute Exception " + e);
            // Clearing the status means that a parse error after HI01 was read sends failure, not
            // success, even though earlier rows are already stored.
            mStatus = "";
        }
        // This check sits outside the try, so every completed task reaches the listener exactly
        // once. The listener gets success only when the status text matches HI01, ignoring case,
        // and every section was written. A null or unparsable response, a section that fails to
        // parse, a missing Status key or an unknown status goes to failure, and the message may be
        // empty.
        if (mStatus.equalsIgnoreCase(ApiConstants.Status_HI01)) {
            // success receives the raw response, whether any packs arrived, and their comma-joined
            // ids.
            listener.success(mResponse, mFetchMLItemDetails, mUpdateMLList);
        } else {
            // failure receives the raw response, which may be null, the status text, which may be
            // empty, and the message.
            listener.failure(mResponse, mStatus, mMessage);
        }
    }

    private void removeOldMediaPackAndItems(List<String> arrMediaPackId, List<String> arrItemId) {
        int delMediaPack;
        int delMediaItem;
        int delMyDownload;
        List<MediaPack> arrMediaPackTable = db.getMediaPackList();
        List<String> arrItemIdTable = db.getMediaItemIdList();
        Log_E("removeOldMediaPackAndItems arrMediaPackTable " + arrMediaPackTable.size() + " arrItemIdTable " + arrItemIdTable.size());
        for (int i = 0; i < arrMediaPackTable.size(); i++) {
            int tempPosVal = arrMediaPackId.indexOf(arrMediaPackTable.get(i).getMPackId());
            if (tempPosVal == -1) {
                Log_D("removeOldMediaPackAndItems arrMediaPackTable position " + i + " tempPosVal " + tempPosVal + " not present  getMPackId " + arrMediaPackTable.get(i).getMPackId() + " getMpItem " + arrMediaPackTable.get(i).getMpItem());
                String[] mediaIds = arrMediaPackTable.get(i).getMpItem().split(",");
                for (int j = 0; j < mediaIds.length; j++) {
                    if (arrItemId.indexOf(mediaIds[j]) != -1) {
                        continue;
                    }
                    delMediaItem = db.deleteField("media_item", "item_id", mediaIds[j]);
                    delMyDownload = db.deleteField("my_downloads", "item_id", mediaIds[j]);
                    Log_D("removeOldMediaPackAndItems arrMediaPackTable delMediaItem " + delMediaItem + " delMyDownload " + delMyDownload);
                }
                delMediaPack = db.deleteField("media_pack", "mpack_id", arrMediaPackTable.get(i).getMPackId());
                Log_D("removeOldMediaPackAndItems arrMediaPackTable delMediaPack " + delMediaPack);
            }
        }

        for (int i = 0; i < arrItemIdTable.size(); i++) {
            int tempPosVal = arrItemId.indexOf(arrItemIdTable.get(i));
            if (tempPosVal == -1) {
                Log_D("removeOldMediaPackAndItems arrItemIdTable position " + i + " tempPosVal " + tempPosVal + " not present arrItemIdTable " + arrItemIdTable.get(i));
                delMediaItem = db.deleteField("media_item", "item_id", arrItemIdTable.get(i));
                delMyDownload = db.deleteField("my_downloads", "item_id", arrItemIdTable.get(i));
                Log_D("removeOldMediaPackAndItems arrItemIdTable delMediaItem " + delMediaItem + " delMyDownload " + delMyDownload);
            }
        }


    }

    /**
     * Both log helpers put the class prefix before the text and use the shared app tag, so all
     * three API classes log under one tag.
     */
    public void Log_D(String log_value) {
        HpApplication.HpLog_D(TAG, LOGTAG + log_value);
    }

    public void Log_E(String log_value) {
        HpApplication.HpLog_E(TAG, LOGTAG + log_value);
    }
}
