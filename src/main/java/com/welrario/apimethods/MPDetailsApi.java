/*
 * Fetches media pack details for one installation, language and set of pack ids on a background
 * thread, then, back on the main thread, stores the result locally. For each pack in the response
 * it upserts every pack item, keeping licensing, purchase and description fields already stored
 * for that item rather than taking them from the response. Before each item is overwritten, it
 * deletes that item's downloaded file if its upload or file timestamps changed. Each pack row is
 * then upserted with a comma-joined list of its item ids. Whatever happens, the activity, which
 * must implement MPDetailsApiListener, gets one callback with the raw response and the status.
 */
package com.welrario.apimethods;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.welrario.HpApplication;
import com.welrario.constants.ApiConstants;
import com.welrario.helper.DatabaseHelper;
import com.welrario.helper.Places;
import com.welrario.model.Downloads;
import com.welrario.model.MediaItem;
import com.welrario.model.MediaPack;
import com.welrario.network.MyHttpConnection;
import com.welrario.utilities.DeviceUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class MPDetailsApi extends AsyncTask<String, Integer, String> {

    private static final String TAG = "WelraRio";
    private static final String LOGTAG = "MPDetailsApi ";

    /**
     * The launching activity, cast to the listener. AsyncTask calls either onCancelled or
     * onPostExecute for a run, so the listener hears back once per execution.
     */
    MPDetailsApiListener caller;
    Context mContext;
    /**
     * Stays null when the constructor's NullPointerException is caught and logged.
     */
    DatabaseHelper db;

    /**
     * Request parameters, passed unchanged to the HTTP helper in doInBackground.
     */
    String mInstallationId = "";
    String mLangCode = "";
    String mMpIds = "";

    public MPDetailsApi(Activity activity, String mInstallationId, String mLangCode, String mMpIds) {

        // Throws ClassCastException at construction if the activity does not implement
        // MPDetailsApiListener.
        caller = (MPDetailsApi.MPDetailsApiListener) activity;
        mContext = activity;

        this.mInstallationId = mInstallationId;
        this.mLangCode = mLangCode;
        this.mMpIds = mMpIds;

        Log_D("MPDetailsApi mInstallationId " + mInstallationId + " mLangCode " + mLangCode + " mMpIds " + mMpIds);

        try {
            db = new DatabaseHelper(mContext);
        } catch (NullPointerException e) {
            Log_E("MPDetailsApi NullPointerException " + e);
        }
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    protected String doInBackground(String... strings) {

        // Runs off the main thread. Any exception is logged and leaves response null, which
        // onPostExecute then treats as no data.
        MyHttpConnection httpConnection = new MyHttpConnection(mContext);
        String response = null;
        try {
            Log_E("doInBackground....... ");
            // The endpoint URL is the live base URL with the media pack details path appended.
            response = httpConnection.mpDetails(ApiConstants.mainLiveURL + ApiConstants.MPDetails, mInstallationId, mLangCode, mMpIds);
        } catch (Exception e) {
            Log_E("doInBackground Exception " + e);
        }
        return response;
    }

    @Override
    protected void onCancelled(String result) {
        // Cancellation reports whatever result AsyncTask passes in, with an empty status, and
        // writes nothing to the database.
        caller.onMPDetailsResponse(result, "");
    }

    @Override
    public void onProgressUpdate(Integer... progress) {

    }

    @Override
    public void onPostExecute(String result) {

        // Stays empty unless the response parses as JSON and carries a Status key, so the listener
        // can tell those cases apart.
        String mStatus = "";

        try {
            Log_D("onPostExecute mResponse " + result);

            // A null response and the literal text "IOException" are both treated as a failed
            // request, and neither touches the database.
            if (result == null) {
            } else if (result.equalsIgnoreCase("IOException")) {

            } else {
                // Text that is not valid JSON throws here and falls through to the catch at the
                // end, so the listener still gets a call with an empty status.
                JSONObject jObj = new JSONObject(result);

                if (jObj.has("Status")) {
                    mStatus = jObj.getString("Status");
                    Log_D("onPostExecute status " + mStatus);

                    // Only this status leads to stored data. The other known statuses are only
                    // passed to the listener.
                    if (mStatus.equalsIgnoreCase(ApiConstants.Status_AM01)) {

                        // Any required key missing from a pack or item makes getString throw,
                        // which stops processing of all remaining items and packs. Rows already
                        // written stay in the database.
                        JSONArray jsonArray = jObj.getJSONArray("MPMast");
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject mediaPackObject = jsonArray.getJSONObject(i);
                            JSONArray packItemsArray = mediaPackObject.getJSONArray("PackItems");
                            // Collects this pack's item ids in response order. For example, ids 12
                            // then 15 end up as "12,15".
                            String mPackItems = "";
                            for (int m = 0; m < packItemsArray.length(); m++) {
                                JSONObject mediaItemObject = packItemsArray.getJSONObject(m);

                                boolean checkMediaItemByIdBool = db.checkMediaItemById(mediaItemObject.getString("ItemId"));
                                // These stay empty for an item not yet stored, so a new item gets
                                // empty local-only fields.
                                String mItemDescDb = "";
                                String mMsLicensedDb = "";
                                String mMsExpiryDateDb = "";
                                String mBoughtDateDb = "";
                                String mMsAcquiredDateDb = "";
                                String mMsLicenseTypeDb = "";
                                String mLastUploadedDb = "";
                                String mLastFileUpdatedDb = "";
                                String mItemTitleDb = "";
                                String mItemIdDb = "";

                                // For a known item, the description, licensing, expiry, bought,
                                // acquired and license-type values come from the stored row and
                                // survive the upsert below. The stored timestamps feed the
                                // stale-file check.
                                if (checkMediaItemByIdBool) {
                                    MediaItem mediaItem = db.getMediaItemById(mediaItemObject.getString("ItemId"));
                                    mItemDescDb = mediaItem.getItemDesc();
                                    mMsLicensedDb = mediaItem.getMsLicensed();
                                    mMsExpiryDateDb = mediaItem.getMsExpiryDate();
                                    mBoughtDateDb = mediaItem.getBoughtDate();
                                    mMsAcquiredDateDb = mediaItem.getMsAcquiredDate();
                                    mMsLicenseTypeDb = mediaItem.getMsLicenseType();
                                    mLastUploadedDb = mediaItem.getLastUploaded();
                                    mLastFileUpdatedDb = mediaItem.getLastFileUpdated();

                                    mItemTitleDb = mediaItem.getItemTitle();
                                    mItemIdDb = mediaItem.getItemId();
                                }

                                Log_E("onPostExecute i " + i + " mItemTitleDb " + mItemTitleDb);

                                // Runs before the upsert, using stored timestamps read above, so a
                                // changed item loses its old local file before the new row is
                                // written.
                                removeOldDownloadedFile(mLastUploadedDb, mLastFileUpdatedDb, mediaItemObject.getString("LastUploaded"), mediaItemObject.getString("LastFileUpdated"), mItemIdDb);

                                // Mixes response fields with stored ones. The "ML" literal and the
                                // trailing empty string are fixed for every item, and keys read
                                // through DeviceUtils.checkJson are the optional ones here.
                                MediaItem mediaItem = new MediaItem(mediaItemObject.getString("LastUploaded"),
                                        mediaItemObject.getString("Bought"),
                                        mediaItemObject.getString("MediaSKU"),
                                        mediaItemObject.getString("Duration"),
                                        mediaItemObject.getString("SortPriority"),
                                        mediaItemObject.getString("MediaKey"),
                                        mediaItemObject.getString("DateCreated"),
                                        mediaItemObject.getString("LastFileUpdated"),
                                        mediaItemObject.getString("LastUpdated"),
                                        mediaItemObject.getString("ItemId"),
                                        mediaItemObject.getString("MediaCatId"),
                                        mediaItemObject.getString("ItemTitle"),
                                        mediaItemObject.getString("FileType"),
                                        mediaItemObject.getString("credits"),
                                        mItemDescDb,
                                        mediaItemObject.getString("IsActive"),
                                        mediaItemObject.getString("FileExt"),
                                        mediaItemObject.getString("MSCredits"),
                                        mediaItemObject.getString("MSEnabled"),
                                        mMsLicensedDb,
                                        mMsExpiryDateDb,
                                        mediaItemObject.getString("MediaUUID"),
                                        mediaItemObject.getString("BioId"),
                                        mediaItemObject.getString("BioName"),
                                        mediaItemObject.getString("MLImgUrl"),
                                        mBoughtDateDb,
                                        mMsAcquiredDateDb,
                                        "ML",
                                        mediaItemObject.getString("MLEnabled"),
                                        mediaItemObject.getString("MPItemSortNum"),
                                        DeviceUtils.checkJson(mediaItemObject, "MLPaymentMode"),
                                        DeviceUtils.checkJson(mediaItemObject, "MSPaymentMode"),
                                        DeviceUtils.checkJson(mediaItemObject, "MSType"),
                                        mMsLicenseTypeDb, "");

                                // The returned row id is only logged.
                                long insertRow = db.InsertUpdateMediaItem(mediaItem);

                                if (mPackItems.equalsIgnoreCase("")) {
                                    mPackItems = mediaItemObject.getString("ItemId");
                                } else {
                                    mPackItems = mPackItems + "," + mediaItemObject.getString("ItemId");
                                }

                                Log_D("onPostExecute m " + m + " insertRow " + insertRow + " mItemTitle " + mediaItemObject.getString("ItemTitle") + " ItemId " + mediaItemObject.getString("ItemId") + " credits " + mediaItemObject.getString("credits") + " mPackItems " + mPackItems + " MPItemSortNum " + mediaItemObject.getString("MPItemSortNum"));

                                // Subtitles are optional. Each entry's label and path are read and
                                // logged, but nothing is stored.
                                JSONArray mJsonSubTitlesArr = DeviceUtils.checkJsonArray(mediaItemObject, "SubTitles");

                                if (mJsonSubTitlesArr != null) {
                                    Log_D("onPostExecute mJsonSubTitlesArr " + mJsonSubTitlesArr.toString());

                                    for (int s = 0; s < mJsonSubTitlesArr.length(); s++) {

                                        JSONObject jSubObj = mJsonSubTitlesArr.getJSONObject(s);
                                        final String mLabel = DeviceUtils.checkJson(jSubObj, "Label");
                                        final String mPath = DeviceUtils.checkJson(jSubObj, "Path");

                                        Log_D("onPostExecute mItemId " + mediaItemObject.getString("ItemId") + " mItemTitle " + mediaItemObject.getString("ItemTitle") + " mLabel " + mLabel + " mPath " + mPath);
                                    }
                                } else {
                                    Log_D("onPostExecute mJsonSubTitlesArr " + mJsonSubTitlesArr);
                                }
                            }

                            // Same element as mediaPackObject above, read again for the pack fields.
                            JSONObject jsonObjInsertRow = jsonArray.getJSONObject(i);

                            // The pack row gets the joined item id list built above, plus the
                            // fixed values "N" and "" in two of its fields.
                            MediaPack mediaPack = new MediaPack(jsonObjInsertRow.getString("MPackId"),
                                    jsonObjInsertRow.getString("PayMode"),
                                    jsonObjInsertRow.getString("DateCreated"),
                                    jsonObjInsertRow.getString("LastUpdated"),
                                    jsonObjInsertRow.getString("MPImgUrl"),
                                    jsonObjInsertRow.getString("MPSKU"),
                                    jsonObjInsertRow.getString("CrAmt"),
                                    jsonObjInsertRow.getString("MPTitle"),
                                    jsonObjInsertRow.getString("MPDesc"),
                                    "N",
                                    "",
                                    mPackItems,
                                    jsonObjInsertRow.getString("MediaPackSortNum"),
                                    "");

                            // As with items, the returned row id is only logged.
                            long insertRow2 = db.InsertUpdateMediaPack(mediaPack);

                            // Reads "Bought" only for this log line, but a missing key still
                            // throws and stops the loop.
                            Log_E("onPostExecute i " + i + " insertRow2 " + insertRow2 + " mMPTitle " + jsonObjInsertRow.getString("MPTitle") + " mPackItems " + mPackItems + " bought " + jsonObjInsertRow.getString("Bought") + " mMPackId " + jsonObjInsertRow.getString("MPackId"));
                        }
                    } else if (mStatus.equalsIgnoreCase(ApiConstants.Status_AM02)) {

                    } else if (mStatus.equalsIgnoreCase(ApiConstants.Status_AM03)) {

                    } else if (mStatus.equalsIgnoreCase(ApiConstants.Status_AM04)) {

                    } else if (mStatus.equalsIgnoreCase(ApiConstants.Status_AM05)) {

                    }
                }
            }
        } catch (Exception e) {
            Log_E("onPostExecute Exception " + e);
        }

        // Reached after success, an unknown status or a caught exception, so callers must check
        // the status themselves. It is empty whenever no Status was read.
        caller.onMPDetailsResponse(result, mStatus);
    }

    /**
     * Deletes the item's downloaded file when checkFileUpdated reports a timestamp change. The
     * file path is the media folder plus the relative path stored in the item's download record.
     */
    private void removeOldDownloadedFile(String mLastUploadedDb, String mLastFileUpdatedDb, String mLastUploadedApi, String mLastFileUpdatedApi, String mItemIdDb) {

        boolean bFileUpdated = checkFileUpdated(mLastUploadedDb, mLastFileUpdatedDb, mLastUploadedApi, mLastFileUpdatedApi);

        Log_D("removeOldDownloadedFile bFileUpdated " + bFileUpdated);

        if (bFileUpdated) {
            Downloads downloadsDb = db.getDownloadsById(mItemIdDb);

            // Assumes getDownloadsById returns a non-null record. A null record would throw here,
            // out of this method, and be caught in onPostExecute.
            Log_D("removeOldDownloadedFile getItemId " + downloadsDb.getItemId() + " getDownloadPath " + downloadsDb.getDownloadPath());

            // Nothing is deleted unless the download record has both an item id and a stored path.
            if (DeviceUtils.checkNotNull(downloadsDb.getItemId()) && DeviceUtils.checkNotNull(downloadsDb.getDownloadPath())) {

                File mediaFolder = Places.getMediaFolder(mContext);

                Log_D("removeOldDownloadedFile " + mediaFolder.toString());

                // Joins the folder and the stored relative path with "/". For example, a folder
                // ending in "media" and a path "a.mp4" give ".../media/a.mp4".
                String mFullFilePath = mediaFolder.toString() + "/" + downloadsDb.getDownloadPath();
                Log_D("removeOldDownloadedFile mFullFilePath " + mFullFilePath);

                File file = new File(mFullFilePath);
                if (file.exists()) {
                    // A failed delete is only logged, and processing continues with the next item.
                    boolean bDelete = file.delete();
                    Log_E("removeOldDownloadedFile file exists  bDelete " + bDelete);
                } else {
                    Log_E("removeOldDownloadedFile file not exists ");
                }
            }
        }
    }

    /**
     * Returns true if either stored timestamp differs from its response counterpart, ignoring
     * case. A pair is compared only when both values pass DeviceUtils.checkNotNull. For example,
     * "v1" against "V1" counts as unchanged, while "v1" against "v2" returns true.
     */
    public boolean checkFileUpdated(String mLastUploadedDb, String mLastFileUpdatedDb, String mLastUploadedApi, String mLastFileUpdatedApi) {

        boolean bFileUpdated = false;

        try {

            Log_D("checkFileUpdated mLastUploadedDb " + mLastUploadedDb + " mLastUploadedApi " + mLastUploadedApi);
            if (DeviceUtils.checkNotNull(mLastUploadedDb) && DeviceUtils.checkNotNull(mLastUploadedApi)) {
                if (!mLastUploadedDb.equalsIgnoreCase(mLastUploadedApi)) {
                    Log_E("checkFileUpdated mLastUploadedDb mLastUploadedApi mismatch");
                    bFileUpdated = true;
                }
            }

            Log_D("checkFileUpdated mLastFileUpdatedDb " + mLastFileUpdatedDb + " mLastFileUpdatedApi " + mLastFileUpdatedApi);

            if (DeviceUtils.checkNotNull(mLastFileUpdatedDb) && DeviceUtils.checkNotNull(mLastFileUpdatedApi)) {
                if (!mLastFileUpdatedDb.equalsIgnoreCase(mLastFileUpdatedApi)) {
                    Log_E("checkFileUpdated mLastFileUpdatedDb mLastFileUpdatedApi mismatch");
                    bFileUpdated = true;
                }
            }
        } catch (Exception e) {
            Log_E("checkFileUpdated Exception " + e);
        }

        return bFileUpdated;
    }

    public void Log_D(String log_value) {
        // Log lines are tagged with the shared app tag, and each message is prefixed with the
        // class name.
        HpApplication.HpLog_D(TAG, LOGTAG + log_value);
    }

    public void Log_E(String log_value) {
        HpApplication.HpLog_E(TAG, LOGTAG + log_value);
    }

    /**
     * Implemented by the activity passed to the constructor. status is empty unless the response
     * carried one.
     */
    public interface MPDetailsApiListener {
        public void onMPDetailsResponse(String result, String status);
    }
}
