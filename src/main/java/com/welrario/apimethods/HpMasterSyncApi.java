/*
 * Runs one master-sync request for an installation and language code off the main thread, then
 * writes the reply into the local database on the main thread and reports back to the calling
 * Activity. doInBackground only fetches the raw reply. onPostExecute parses it and saves media
 * packs and their item lists, deletes stored packs and items the reply no longer lists, and
 * replaces FAQs. It also saves daily messages and several user-data values, and updates the
 * register's measure and fat values. Every run ends with exactly one callback, from onCancelled or
 * from onPostExecute.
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
import com.welrario.model.Faqs;
import com.welrario.model.MediaPack;
import com.welrario.model.Register;
import com.welrario.model.UserData;
import com.welrario.network.MyHttpConnection;
import com.welrario.utilities.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HpMasterSyncApi extends AsyncTask<String, Integer, String> {

    private static final String LOGTAG = "HpMasterSyncApi ";
    private static final String TAG = "WelraRio";

    /**
     * Set once in the constructor and sent unchanged with the request made in doInBackground.
     */
    String mInstallationId = "", mLangCode = "";

    /**
     * The Activity that created the task, cast to the callback interface; it receives the single
     * result call at the end of each run.
     */
    OnMasterSyncCallback listener;
    Context mContext;
    /**
     * Used only from onPostExecute and removeOldMediaPackAndItems, so every database write happens
     * on the main thread after the network call returns.
     */
    DatabaseHelper db;

    /**
     * The Activity must implement OnMasterSyncCallback, otherwise the cast throws
     * ClassCastException here, before the task can be executed.
     */
    public HpMasterSyncApi(final Activity activity, String mInstallationId, String mLangCode) {
        listener = (OnMasterSyncCallback) activity;
        mContext = activity;

        this.mInstallationId = mInstallationId;
        this.mLangCode = mLangCode;
        Log_D("hpMasterSync mInstallationId " + mInstallationId + " mLangCode " + mLangCode);

        // A NullPointerException while building the helper is only logged, and db then stays null
        // for the rest of the task.
        try {
            db = new DatabaseHelper(mContext);
        } catch (NullPointerException err) {
            Log_E("HpMasterSyncApi NullPointerException " + err);
        }
    }

    @Override
    public void onPreExecute() {

    }

    /**
     * Returns the raw reply text from MyHttpConnection, or null when the call throws; every kind
     * of result is left to onPostExecute to interpret.
     */
    @Override
    protected String doInBackground(String... params) {
        MyHttpConnection conn = new MyHttpConnection(mContext);
        String strResponse = null;
        try {
            Log_E("doInBackground....... ");
            strResponse =
                conn.hpMasterSync(ApiConstants.mainLiveURL + ApiConstants.HPMasterSync,
                    mInstallationId, mLangCode);

        } catch (Exception err) {
            Log_E("doInBackground Exception " + err);
        }

        return strResponse;
    }

    /**
     * On cancellation the listener gets the background result with an empty status, no pending
     * item update and no pack ids, so the caller still hears back exactly once.
     */
    @Override
    protected void onCancelled(String s) {
        Log_E("onCancelled....... ");
        listener.hpMasterSyncResponse(s, "", false, "");
    }

    @Override
    public void onProgressUpdate(Integer... values) {

    }

    /**
     * Parses the reply and persists it in a fixed order: packs, then stale-data removal, FAQs,
     * daily messages, sync date and register values. The listener is called after the try block,
     * so it runs even when parsing fails part-way. In that case the writes already made stay in
     * the database, and the status and pack ids reflect only what was reached.
     */
    @Override
    public void onPostExecute(String mResponse) {
        String mStatus = "", mMpackId = "";
        boolean mUpdateItems = false;
        try {
            Log_D("onPostExecute mResponse " + mResponse);

            List<String> arrMediaPackId = new ArrayList<>();
            List<String> arrItemId = new ArrayList<>();

            if (mResponse != null){
                // A reply equal to the text "IOException", in any case, is treated like no reply
                // and skips all parsing.
                if (!mResponse.equalsIgnoreCase("IOException")) {
                    JSONObject jsonObject = new JSONObject(mResponse);
                    if (jsonObject.has("Status")) {
                        mStatus = jsonObject.getString("Status");
                        Log_D("onPostExecute mStatus " + mStatus);

                        // Only Status_HE01 leads to parsing and storing. HE02 to HE05 each show a
                        // toast built by errorFoundInResponse, and any other status only passes
                        // through to the listener.
                        if (mStatus.equalsIgnoreCase(ApiConstants.Status_HE01)) {
                            JSONArray mediaPackArray = jsonObject.getJSONArray("MPList");
                            for (int i = 0; i < mediaPackArray.length(); i++) {

                                JSONObject mediaPackObject = mediaPackArray.getJSONObject(i);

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

                                // Item ids of one pack are joined with commas in reply order, so
                                // items "7", "9", "12" give "7,9,12". This string is stored with
                                // the pack and is later split again in removeOldMediaPackAndItems.
                                String mMpItem = "";
                                for (int j = 0; j < packItemsarray.length(); j++) {
                                    JSONObject mediaItemObject = packItemsarray.getJSONObject(j);
                                    String mLastUpdatedML = mediaItemObject.getString("LastUpdated");
                                    String mItemId = mediaItemObject.getString("ItemId");
                                    Log_D("onPostExecute pos j " + j + " mLastUpdatedML " + mLastUpdatedML + " mItemId " + mItemId);

                                    // Collects item ids across all packs, so an item listed under
                                    // any pack in the reply counts as still present during
                                    // removal.
                                    arrItemId.add(mItemId);
                                    if (!mMpItem.equalsIgnoreCase("")) {
                                        mMpItem = mMpItem + "," + mItemId;
                                    }else{
                                        mMpItem = mItemId;
                                    }
                                }

                                long insertRow1 = db.InsertUpdateMediaPack(
                                        new MediaPack(mMPackId, mPayMode, mDateCreated, mLastUpdated,
                                                mMPImgUrl, mMPSKU, mCrAmt, mMPTitle,
                                                mMPDesc, "N", "", mMpItem, mMediaPackSortNum, ""));

                                Log_D("onPostExecute insertRow1 " + insertRow1 + " AvailableList " + i +
                                        " MPTitle " + mMPTitle
                                );

                                arrMediaPackId.add(mMPackId);
                                // Builds the comma-joined pack id list sent to the listener, for
                                // example "P1,P2" for two packs.
                                if (!mMpackId.equalsIgnoreCase("")) {
                                    mMpackId = mMpackId + "," + mMPackId;
                                } else {
                                    mMpackId = mMPackId;
                                }
                            }

                            // Must run after every pack in the reply is inserted, because it
                            // compares the stored tables against the complete arrMediaPackId and
                            // arrItemId lists. Packs just inserted are in those lists and are
                            // kept.
                            removeOldMediaPackAndItems(arrMediaPackId, arrItemId);

                            JSONArray faqList = jsonObject.getJSONArray("FAQList");

                            // Stored FAQs are wiped only when the reply brings at least one FAQ,
                            // so an empty FAQList keeps the current ones.
                            if (faqList.length() > 0) {
                                db.DeleteAllFaqs();
                            }
                            for (int pos = 0; pos < faqList.length(); pos++) {

                                JSONObject faqObject = faqList.getJSONObject(pos);

                                String mFaqAns = faqObject.getString("FaqAns");
                                String mLastUpdDate = faqObject.getString("LastUpdDate");
                                String mFaqTransId = faqObject.getString("FaqTransId");
                                String mFaqQuest = faqObject.getString("FaqQuest");

                                Faqs mFaqs = new Faqs(mFaqAns, mLastUpdDate, mFaqTransId, mFaqQuest, false);

                                long insertRow2 = db.InsertUpdateFaqs(mFaqs);

                                Log_D("onPostExecute insertRow2 " + insertRow2 + " pos " + pos + " mFaqQuest " + faqObject.getString("FaqAns"));
                            }

                            // Reads MsgDays, HPDMProgId and the DMsg array through
                            // DeviceUtils.checkJson and checkJsonArray, while the message fields
                            // inside the loop use getString. A missing field there throws and ends
                            // parsing.
                            JSONObject dailyMessObject = jsonObject.getJSONObject("DailyMsgList");

                            String mMsgDays = DeviceUtils.checkJson(dailyMessObject, "MsgDays");
                            String mHPDMProgId = DeviceUtils.checkJson(dailyMessObject, "HPDMProgId");

                            JSONArray dailyMsgArray = DeviceUtils.checkJsonArray(dailyMessObject, "DMsg");

                            Log_D("onPostExecute mMsgDays "+ mMsgDays +" mHPDMProgId " + mHPDMProgId);

                            // Both values are saved under fixed user-data keys before the messages
                            // are written, even if the message loop later fails.
                            db.InsertUpdateUserData(new UserData(DbConstants.COL_VALUE_MsgDays, mMsgDays));

                            db.InsertUpdateUserData(new UserData(DbConstants.COL_VALUE_HPDMProgId, mHPDMProgId));

                            for (int pos = 0; pos < dailyMsgArray.length(); pos++) {

                                JSONObject dailyMsgObject = dailyMsgArray.getJSONObject(pos);

                                String mTitle = dailyMsgObject.getString("Title");
                                String mMsgId = dailyMsgObject.getString("MsgId");
                                String mDayNum = dailyMsgObject.getString("DayNum");
                                String mMessage = dailyMsgObject.getString("Message");

                                // The stored status for the same MsgId is carried over when
                                // checkNotNull accepts it, so re-syncing a message keeps its saved
                                // status. A message not seen before gets "False".
                                String mDailyMessageStatus = "False";
                                DailyMessage tempDailyMessage = db.getDailyMessageByMsgId(mMsgId);
                                if (DeviceUtils.checkNotNull(tempDailyMessage.getDailyMessageStatus())){
                                    mDailyMessageStatus = tempDailyMessage.getDailyMessageStatus();
                                }

                                long insertRow3 = db.InsertUpdateDailyMessage(
                                        new DailyMessage("", mTitle, mMsgId, "", mDayNum, mMessage, mDailyMessageStatus));

                                Log_D("onPostExecute insertRow3 " + insertRow3 + " pos " + pos + " Title " + dailyMsgObject.getString("Title") +
                                " mDailyMessageStatus " + mDailyMessageStatus);

                            }
                            // HPMeasure, HPFat and UTCDateTime are read only after packs, FAQs and
                            // messages are saved. If one of them is missing, the sync date and
                            // register values are not updated.
                            String mHPMeasure = jsonObject.getString("HPMeasure");
                            String mHPFat = jsonObject.getString("HPFat");
                            String mMasterSyncDate = jsonObject.getString("UTCDateTime");
                            Log_E("onPostExecute mMasterSyncDate " + mMasterSyncDate + " mHPMeasure " + mHPMeasure + " mHPFat " + mHPFat);

                            db.InsertUpdateUserData(new UserData(DbConstants.COL_VALUE_MasterSyncDate, mMasterSyncDate));

                            Register register = db.getRegister();

                            Log_E("onPostExecute register getHpMeasure "+ register.getHpMeasure() +" getHpFat " + register.getHpFat());
                            // Overwrites the measure and fat values on the register row of the
                            // stored user, found through getRegister.
                            boolean bRegisterUpdate = db.updateRegisterHpFatMeasure(register.getUserId(), mHPMeasure, mHPFat);

                            Log_E("onPostExecute bRegisterUpdate " + bRegisterUpdate);

                            // The listener is told to fetch item details whenever at least one
                            // pack id was collected.
                            if (!mMpackId.equalsIgnoreCase("")) {
                                Log_D("onPostExecute mUpdateItems is present call fetchMLItemDetails ");
                                mUpdateItems = true;
                            } else {
                                Log_E("onPostExecute mUpdateItems is not present load db ");
                            }
                        } else if (mStatus.equalsIgnoreCase(ApiConstants.Status_HE02)) {
                            DisplayToast(HpApplication.errorFoundInResponse(mContext, mStatus));
                        } else if (mStatus.equalsIgnoreCase(ApiConstants.Status_HE03)) {
                            DisplayToast(HpApplication.errorFoundInResponse(mContext, mStatus));
                        } else if (mStatus.equalsIgnoreCase(ApiConstants.Status_HE04)) {
                            DisplayToast(HpApplication.errorFoundInResponse(mContext, mStatus));
                        } else if (mStatus.equalsIgnoreCase(ApiConstants.Status_HE05)) {
                            DisplayToast(HpApplication.errorFoundInResponse(mContext, mStatus));
                        }
                    }
                }
            }
        } catch (Exception err) {
            // Any JSON or database exception is only logged; execution falls through to the single
            // listener call below.
            Log_E("onPostExecute Exception " + err);
        }
        // A missing response is reported to the listener as an empty string
        listener.hpMasterSyncResponse(mResponse == null ? "" : mResponse, mStatus, mUpdateItems, mMpackId);
    }

    /**
     * Deletes local data the latest reply no longer lists, in two passes. For example, stored pack
     * P1 holds "1,2", and the reply lists only P2 with items 2 and 3. Pass one deletes item 1 and
     * then the P1 row, but keeps item 2. Pass two then removes any stored item id that is absent
     * from the reply, whatever pack it belonged to.
     */
    private void removeOldMediaPackAndItems(List<String> arrMediaPackId, List<String> arrItemId) {
        List<MediaPack> arrMediaPackTable = db.getMediaPackList();

        List<String> arrItemIdTable = db.getMediaItemIdList();

        Log_E("removeOldMediaPackAndItems arrMediaPackTable " + arrMediaPackTable.size() +
        " arrItemIdTable " + arrItemIdTable.size());
        // Pass one goes over stored packs; a pack whose id is missing from arrMediaPackId is
        // removed together with its items.
        for (int i = 0 ; i < arrMediaPackTable.size(); i++){
            int tempPosVal = arrMediaPackId.indexOf(arrMediaPackTable.get(i).getMPackId());
            if (tempPosVal == -1){
                Log_D("removeOldMediaPackAndItems arrMediaPackTable position " + i + " tempPosVal " + tempPosVal +
                        " not present  getMPackId " + arrMediaPackTable.get(i).getMPackId() +
                " getMpItem " + arrMediaPackTable.get(i).getMpItem());
                String[] arrItem = arrMediaPackTable.get(i).getMpItem().split(",");
                // Each item is removed from both media_item and my_downloads before the pack row
                // itself, unless the response still lists it under another pack.
                for (int j = 0 ; j < arrItem.length; j++){
                    if (arrItemId.indexOf(arrItem[j]) != -1){
                        continue;
                    }
                    int delMediaItem = db.deleteField("media_item", "item_id", arrItem[j]);
                    int delMyDownload = db.deleteField("my_downloads", "item_id", arrItem[j]);
                    Log_D("removeOldMediaPackAndItems arrMediaPackTable " +
                            "delMediaItem " + delMediaItem + " delMyDownload " + delMyDownload);
                }
                // The pack row is deleted after its items, using the pack's own id.
                int delMediaPack = db.deleteField("media_pack", "mpack_id",arrMediaPackTable.get(i).getMPackId());
                Log_D("removeOldMediaPackAndItems arrMediaPackTable delMediaPack " + delMediaPack);
            }
        }

        // Pass two catches items that no removed pack referenced but that the reply no longer
        // lists anywhere.
        for (int i = 0 ; i < arrItemIdTable.size(); i++){
            int tempPosVal = arrItemId.indexOf(arrItemIdTable.get(i));
            if (tempPosVal == -1){
                Log_D("removeOldMediaPackAndItems arrItemIdTable position " + i + " tempPosVal " + tempPosVal +
                        " not present arrItemIdTable " + arrItemIdTable.get(i));
                int delMediaItem = db.deleteField("media_item", "item_id", arrItemIdTable.get(i));
                int delMyDownload = db.deleteField("my_downloads", "item_id", arrItemIdTable.get(i));
                Log_D("removeOldMediaPackAndItems arrItemIdTable " + "delMediaItem " + delMediaItem +
                " delMyDownload " + delMyDownload);
            }
        }
    }

    /**
     * Any exception from building or showing the toast is swallowed, so a failed notice never
     * interrupts parsing.
     */
    public void DisplayToast(String mNotice) {
        try {
            Toast.makeText(mContext, mNotice, Toast.LENGTH_SHORT).show();
        } catch (Exception err) {
        }
    }

    /**
     * Both log helpers prefix the class tag and go through HpApplication rather than
     * android.util.Log directly.
     */
    public void Log_D(String log_value) {
        HpApplication.HpLog_D(TAG, LOGTAG + log_value);
    }

    public void Log_E(String log_value) {
        HpApplication.HpLog_E(TAG, LOGTAG + log_value);
    }

    /**
     * Receives the reply text (empty when null), the status, whether item details should be
     * fetched, and the comma-joined pack ids.
     */
    public interface OnMasterSyncCallback {
        public void hpMasterSyncResponse(String response, String status, boolean mUpdateItems, String mMpackId);
    }
}
