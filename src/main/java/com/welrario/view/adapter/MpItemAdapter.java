/*
 * Binds a media pack screen: row 0 shows the pack header and each other row shows one MediaItem
 * with play, download and delete controls. A row's download state comes from stored downloads
 * fetched through HpApplication and from the static in-progress lists in DownloadConstants, which
 * DownloadService also reads. A confirmed download tap either reuses an existing file record or
 * fetches a signed URL on a worker thread, then queues the file and starts DownloadService on the
 * main thread. A static Timer polls each second for finished or cancelled files and posts list
 * refreshes back through timerHandler.
 */
package com.welrario.view.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.constants.ApiConstants;
import com.welrario.constants.AppConstants;
import com.welrario.downloader.DownloadConstants;
import com.welrario.downloader.DownloadService;
import com.welrario.helper.DatabaseHelper;
import com.welrario.helper.Places;
import com.welrario.model.DownloadIdList;
import com.welrario.model.DownloadMedia;
import com.welrario.model.Downloads;
import com.welrario.model.MediaItem;
import com.welrario.model.MediaPack;
import com.welrario.network.MyHttpConnection;
import com.welrario.view.activity.media.JwAudioActivity;
import com.welrario.view.activity.media.JwVideoActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MpItemAdapter extends RecyclerView.Adapter<MpItemAdapter.ViewHolder> {
    /**
     * Prefix put in front of this adapter's log messages. The trailing space keeps it apart from
     * the text that follows.
     */
    private static final String LOGTAG = "MpItemAdapter ";
    private static final String TAG = "WelraRio";
    /**
     * Used to inflate nothing but to build dialogs, toasts and intents and to reach HpApplication
     * helpers. The constructor also casts this same object to OnRefreshCallback.
     */
    Context mContext;
    /**
     * Only row 0 reads this pack, for its title, HTML description, item type list and thumbnail
     * URL.
     */
    private MediaPack mediaPack;
    /**
     * Holds the very list object the caller passed in, so the set() calls in updateDownloads and
     * getDownloadStatus replace entries the caller's list also holds.
     */
    private List<MediaItem> mediaItemList;
    /**
     * Shown when a signed-URL request begins and hidden again by every outcome of the handler in
     * downFileHandler.
     */
    private final ProgressBar progressBar;
    /**
     * Read only inside the download and delete dialogs, to look up and remove download rows by
     * media key or item id.
     */
    DatabaseHelper db;
    /**
     * When true, each bind ends by cancelling the shared timer, so no polling survives a bind on
     * this adapter.
     */
    private boolean bStopTimer = false;
    /**
     * Sent with each signed-URL request as the installation identifier.
     */
    private String mInstallationId = "";
    private static final String TAG_TIMER = "timer";
    /**
     * Static, so one Timer is shared by every instance of this adapter. A null value means no
     * polling is running; startTimer is only reached when it is null.
     */
    static Timer timer;
    /**
     * Index-aligned with downIdListML: entry i here is the stored download whose id is entry i
     * there. getDownloads replaces both lists together to keep that pairing.
     */
    private List<Downloads> downListML = new ArrayList<>();
    private List<String> downIdListML = new ArrayList<>();
    /**
     * The host context, cast in the constructor; told to reload its list after a download is
     * deleted.
     */
    OnRefreshCallback caller;
    /**
     * Parallel to arrDownloadingID: entry i holds the maps "id", "status" and "cancel" for the id
     * at index i. Entries are added and removed in pairs so the indexes stay matched.
     */
    private List<HashMap<String, String>> arrDownloadingHashMapID = new ArrayList<>();
    /**
     * Ids of rows this adapter has seen animating. The timer walks this list each tick to spot
     * completed or cancelled files.
     */
    private List<String> arrDownloadingID = new ArrayList<>();

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter. The
     * timer's background thread posts myRunnable and myRunnableLast through it, so
     * notifyDataSetChanged runs on that thread and not on the timer thread.
     */
    final Handler timerHandler = new Handler();
    /**
     * Starts true so the first download tap is accepted.
     */
    boolean downActive = true;
    /**
     * Overwritten on every item bind with whether the download service is running.
     */
    boolean bDownloadStatus = false;

    public MpItemAdapter(Context context, List<MediaItem> mediaItemList, MediaPack mp,
                         String installation_Id, ProgressBar progressBar, boolean stopTimer) {
        // The cast throws ClassCastException unless the context implements OnRefreshCallback, so
        // the host must implement it before creating this adapter.
        this.caller = (OnRefreshCallback) context;
        this.mContext = context;
        this.mediaItemList = mediaItemList;
        this.mediaPack = mp;
        this.mInstallationId = installation_Id;
        this.progressBar = progressBar;
        this.bStopTimer = stopTimer;
        // A NullPointerException from DatabaseHelper is logged and db stays null; the adapter is
        // still built.
        try {
            db = new DatabaseHelper(context);
        } catch (NullPointerException e) {
            Log_E(LOGTAG + "NullPointerException " + e);
        }
        // Loads stored downloads before the first bind so updateDownloads can match rows at once.
        getDownloads();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every row inflates the same layout; it holds both the header section and the item
        // section, and onBindViewHolder picks one by visibility.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_mpitem, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Row 0 draws from mediaPack, not from mediaItemList, so the list entry at index 0 never
        // appears as an item row.
        if (position == 0) {
            updateMpViews(viewHolder.tvTitleMp, viewHolder.tvDescMp, mediaPack);
            updateItemTypeAll(viewHolder.ivVideoMp, viewHolder.ivAudioMp, viewHolder.tvVideoMp,
                    viewHolder.tvAudioMp, mediaPack.getItemTypeAll(), position);
            updateThumbnail(viewHolder.ivMediaMp, position);
            viewHolder.rlMp.setVisibility(View.VISIBLE);
            viewHolder.rlList.setVisibility(View.GONE);
        } else {
            viewHolder.rlMp.setVisibility(View.GONE);
            viewHolder.rlList.setVisibility(View.VISIBLE);
            MediaItem mi = mediaItemList.get(position);
            // updateDownloads runs before updateDownloading: the first sets which of ivDown and
            // ivDelete is visible and may write the local path into the list entry, then the
            // second sets ivDown's image or starts its animation.
            updateItemViews(viewHolder.tvTitle, viewHolder.tvDuration, viewHolder.ivType, mi);
            updateThumbnail(viewHolder.ivMedia, position);
            updateDownloads(mi.getItemId(), position, viewHolder.ivDown, viewHolder.ivDelete);
            updateDownloading(mi.getItemId(), position, viewHolder.ivDown);
        }
        // Runs after updateDownloading, so with bStopTimer true a timer started during this same
        // bind is cancelled at once. Example: a downloading row binds, startTimer creates the
        // timer, then stopTimer cancels it and sets it back to null.
        if (bStopTimer) {
            stopTimer();
        }
        // Each listener captures the position from this bind. notifyDataSetChanged rebinds the
        // rows, which sets fresh listeners with current positions.
        viewHolder.ivDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadClick(position);
                Log_D( "onClick ");
            }
        });
        viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog(position);
            }
        });
        viewHolder.rlPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log_D( "onClick ");
                // mediaItemList.get(position) is read at click time, so the item passed in is
                // whatever entry the list holds when the row is tapped.
                checkOnlinePlayer(position, mediaItemList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is the list size, not size plus one, because row 0 takes the place of list
        // entry 0.
        return mediaItemList.size();
    }

    private void getDownloads() {
        // Only downloads of the media library category are fetched, so files stored for other
        // categories do not mark rows here as downloaded.
        DownloadIdList dlistAll = HpApplication.getDownloadList(mContext, DownloadConstants.DownCategory_MediaLib);
        downListML = dlistAll.getDownloadList();
        downIdListML = dlistAll.getIdList();
        // Both lists are replaced together; callers depend on index i meaning the same download in
        // each.
        Log_E("getDownloads downListML size " + downListML.size() + " " + downIdListML.size() + " " + downIdListML);
    }

    private void updateMpViews(TextView title, TextView desc, MediaPack mp) {
        title.setText(mp.getMpTitle());
        // From API 24 the two-argument fromHtml with compact mode is used; older releases fall
        // back to the one-argument form. trim() strips the leading and trailing whitespace that
        // block tags such as paragraphs leave in the converted text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            desc.setText(Html.fromHtml(mp.getMpDesc(), Html.FROM_HTML_MODE_COMPACT).toString().trim());
        } else {
            desc.setText(Html.fromHtml(mp.getMpDesc()).toString().trim());
        }
    }

    /**
     * Despite its name this returns the characters from start inclusive to end exclusive and
     * strips no whitespace. Example: trim("abcdef", 1, 4) gives "bcd".
     */
    public static CharSequence trim(CharSequence s, int start, int end) {
        return s.subSequence(start, end);
    }

    private void updateThumbnail(ImageView image, int position) {
        String img_url;
        // Row 0 builds its thumbnail from the pack's image URL; other rows use their own item's
        // URL. Both go through getMpThumbnailUrl.
        if (position == 0) {
            img_url = HpApplication.getMpThumbnailUrl(mediaPack.getMpImgUrl());
        } else {
            img_url = HpApplication.getMpThumbnailUrl(mediaItemList.get(position).getMlImgUrl());
        }
        // DiskCacheStrategy.ALL keeps both the source image and the resized result on disk. The
        // placeholder shows while loading, and override(500, 500) decodes at most that size before
        // fitCenter scales it into the view.
        Glide.with(mContext).load(img_url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_media_img)
                .fitCenter()
                .override(500, 500)
                .into(image);
    }

    private void updateItemTypeAll(ImageView videoIcon, ImageView audioIcon, TextView videoItem,
                                   TextView audioItem, String item_types, int position) {
        try {
            // item_types is a comma-separated list of codes. Example: "a,v,a" counts audio 2 and
            // video 1, shown as "02" and "01". Tokens are not trimmed, so "a, v" counts only the
            // "a", and codes other than a or v are skipped.
            String[] itemTypes = item_types.split(",");
            int audioCount = 0;
            int videoCount = 0;
            for (int i = 0; i < itemTypes.length; i++) {
                String itemType = itemTypes[i];
                if (itemType.equalsIgnoreCase("a")) {
                    audioCount += 1;
                } else if (itemType.equalsIgnoreCase("v")) {
                    videoCount += 1;
                }
            }
            Log_E("updateItemTypeAll............... position " + position + " a " + audioCount + " v " + videoCount);
            // A type with no items hides both its icon and its count, so a pack of only video
            // shows no audio badge.
            if (videoCount > 0) {
                videoItem.setText(getRoundOffValue(videoCount));
                videoIcon.setVisibility(View.VISIBLE);
                videoItem.setVisibility(View.VISIBLE);
            } else {
                videoIcon.setVisibility(View.GONE);
                videoItem.setVisibility(View.GONE);
            }
            if (audioCount > 0) {
                audioItem.setText(getRoundOffValue(audioCount));
                audioIcon.setVisibility(View.VISIBLE);
                audioItem.setVisibility(View.VISIBLE);
            } else {
                audioIcon.setVisibility(View.GONE);
                audioItem.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            Log_E("updateItemTypeAll " + "Exception " + e);
        }
    }

    public String getRoundOffValue(int temp) {
        // Counts below 10 are padded to two digits: 7 becomes "07", while 12 stays "12".
        if (temp < 10) {
            return String.format("%02d", temp);
        } else {
            return temp + "";
        }
    }

    private void updateItemViews(TextView title, TextView duration, ImageView type, MediaItem mi) {
        title.setText(mi.getItemTitle());
        duration.setText(mi.getDuration());
        // Only an .mp4 extension, in any case, gets the video icon; every other extension, .mp3
        // included, gets the audio icon.
        if (mi.getFileExt().equalsIgnoreCase(".mp4") || mi.getFileExt().equalsIgnoreCase(".MP4")) {
            type.setImageResource(R.drawable.video_icon);
        } else {
            type.setImageResource(R.drawable.audio_icon);
        }
    }

    private void updateDownloads(String itemId, int position, ImageView image, ImageView imageDelete) {
        // With no recorded downloads at all, the row shows the download icon.
        if (downIdListML.size() > 0) {
            // indexOf finds the first stored download with this item id; -1 means the row has no
            // stored file.
            int downExistPos = downIdListML.indexOf(itemId);
            if (downExistPos != -1) {
                Log_E("updateDownloads matched" + " at array " + downExistPos + " position " + position
                        + " value " + downIdListML.get(downExistPos) + " mItemIdTemp " + itemId);
                // The stored download path is relative to the app media folder. Example: folder
                // "/m" and path "a.mp4" give "/m/a.mp4" as the local file.
                File mMediaFilePath = Places.getMediaFolder(mContext);
                Log.i(TAG, LOGTAG + "updateDownloads " + "mMediaFilePath  " + mMediaFilePath.toString()
                        + "/" + downListML.get(downExistPos).getDownloadPath());
                // Rebuilds the MediaItem with every field copied and the local file path as the
                // last argument, then writes it back at this position. callPlayer and deleteDialog
                // read getDownPath from the list, so this write supplies their path. The same
                // argument order appears in getDownloadStatus, so a change to the MediaItem
                // constructor must be made in both places.
                mediaItemList.set(position, new MediaItem(mediaItemList.get(position).getLastUploaded(),
                        mediaItemList.get(position).getBought(), mediaItemList.get(position).getMediaSku(),
                        mediaItemList.get(position).getDuration(), mediaItemList.get(position).getSortPriority(),
                        mediaItemList.get(position).getMediaKey(), mediaItemList.get(position).getDateCreated(),
                        mediaItemList.get(position).getLastFileUpdated(), mediaItemList.get(position).getLastUpdated(),
                        mediaItemList.get(position).getItemId(), mediaItemList.get(position).getMediaCatId(),
                        mediaItemList.get(position).getItemTitle(), mediaItemList.get(position).getFileType(),
                        mediaItemList.get(position).getCredits(), mediaItemList.get(position).getItemDesc(),
                        mediaItemList.get(position).getIsActive(), mediaItemList.get(position).getFileExt(),
                        mediaItemList.get(position).getMsCredits(), mediaItemList.get(position).getMsEnabled(),
                        mediaItemList.get(position).getMsLicensed(), mediaItemList.get(position).getMsExpiryDate(),
                        mediaItemList.get(position).getMediaUUID(), mediaItemList.get(position).getBioID(),
                        mediaItemList.get(position).getBioName(), mediaItemList.get(position).getMlImgUrl(),
                        mediaItemList.get(position).getBoughtDate(), mediaItemList.get(position).getMsAcquiredDate(),
                        mediaItemList.get(position).getMediaType(), mediaItemList.get(position).getMlEnabled(),
                        mediaItemList.get(position).getMpItemSortNum(), mediaItemList.get(position).getMlPaymentMode(),
                        mediaItemList.get(position).getMsPaymentMode(), mediaItemList.get(position).getMsType(),
                        mediaItemList.get(position).getMsLicenseType(), mMediaFilePath.toString() + "/"
                        + downListML.get(downExistPos).getDownloadPath()));
                Log.i(TAG, LOGTAG + "updateDownloads match" + " and updated arrlist value "
                        + mediaItemList.get(position));
                // A downloaded row shows delete in place of download. INVISIBLE keeps the download
                // icon's layout space, so the row does not shift.
                imageDelete.setVisibility(View.VISIBLE);
                image.setVisibility(View.INVISIBLE);
            } else {
                imageDelete.setVisibility(View.INVISIBLE);
                image.setVisibility(View.VISIBLE);
            }
        } else {
            imageDelete.setVisibility(View.INVISIBLE);
            image.setVisibility(View.VISIBLE);
        }
    }

    private void updateDownloading(String itemId, int position, ImageView image) {
        String category = DownloadConstants.DownCategory_MediaLib;
        // Nothing is animated unless the download service reports running; otherwise the static
        // lists are ignored and the plain icon is shown.
        bDownloadStatus = HpApplication.isDownloadServiceRunning(mContext);
        if (bDownloadStatus) {//check if service is running
            // With the service running but downList null, none of the branches below run and
            // ivDown keeps whatever image the recycled view already had.
            if (DownloadConstants.downList != null) {
                // downCepIdList and downList are index-aligned, so the position found here selects
                // the queued file's map in downList.
                int currentDownPos = DownloadConstants.downCepIdList.indexOf(itemId);
                Log.i(TAG, LOGTAG + "updateDownloading check  MyAppInfo.downCepIdList values \n"
                        + DownloadConstants.downCepIdList);
                if (currentDownPos != -1) {
                    // The queued file must belong to the media library category. A file with the
                    // same id queued from another category gets the plain icon here instead of the
                    // animation.
                    if (category.equalsIgnoreCase(DownloadConstants.downList
                            .get(currentDownPos).get("Category"))) {
                        // The image source is cleared to transparent so the animated background
                        // drawable is what shows.
                        image.setImageResource(android.R.color.transparent);
                        image.setBackgroundResource(R.drawable.download_animation_list);
                        AnimationDrawable frameAnimation = (AnimationDrawable) image.getBackground();
                        frameAnimation.start();
                        // Both branches add the id only if it is not already tracked, so rebinding
                        // the same row each second never adds duplicates to the two parallel
                        // lists.
                        if (arrDownloadingID.size() > 0) {
                            int downExistPos = arrDownloadingID.indexOf(itemId);
                            if (downExistPos == -1) {
                                HashMap<String, String> list = new HashMap<>();
                                list.put("id", itemId);
                                list.put("status", "false");
                                list.put("cancel", "false");
                                arrDownloadingHashMapID.add(list);
                                arrDownloadingID.add(itemId);
                                Log.i(TAG, LOGTAG + "updateDownloading adding to arrDownloadingID at position "
                                        + position + " as more " + "downExistPos " + downExistPos + " arr sizes "
                                        + arrDownloadingHashMapID.size() + " " + arrDownloadingID.size());
                            }
                        } else {
                            HashMap<String, String> list = new HashMap<>();
                            list.put("id", itemId);
                            list.put("status", "false");
                            list.put("cancel", "false");
                            arrDownloadingHashMapID.add(list);
                            arrDownloadingID.add(itemId);
                            Log.i(TAG, LOGTAG + "updateDownloading adding to arrDownloadingID at position "
                                    + position + " as first ");
                        }
                        // Starts polling only if no timer exists yet, since the static timer
                        // serves all tracked rows.
                        if (timer == null) {
                            startTimer();
                        }
                    } else {
                        Log_E("updateDownloading not match MyAppInfo.downCepIdList values in Category "
                                + DownloadConstants.downCepIdList);
                        image.setImageResource(R.drawable.download_offline_icon);
                        image.setBackgroundResource(0);
                    }
                } else {
                    Log.d(TAG, LOGTAG + "updateDownloading not matched currentDownPos at position " + position);
                    Log.d(TAG, LOGTAG + "updateDownloading not match MyAppInfo.downCepIdList values "
                            + DownloadConstants.downCepIdList);
                    image.setImageResource(R.drawable.download_offline_icon);
                    image.setBackgroundResource(0);
                }
            }
        } else {
            // Without a running service every row shows the plain download icon and any old
            // animation background is removed.
            image.setImageResource(R.drawable.download_offline_icon);
            image.setBackgroundResource(0);
            Log.e(TAG_TIMER, LOGTAG + "updateDownloading downloading false");
        }
    }

    /**
     * Returns true when the item has no stored file and must be streamed, false when a local copy
     * exists. When it returns false it also writes the local path into the list entry, exactly as
     * updateDownloads does.
     */
    private boolean getDownloadStatus(String id, int position) {
        boolean isDownload = true;
        if (downIdListML.size() > 0) {
            int downExistPos = downIdListML.indexOf(id);
            if (downExistPos != -1) {
                Log.e(TAG, LOGTAG + "getDownloadStatus matched" + " at array " + downExistPos +
                        " position " + position + " value " + downIdListML.get(downExistPos) + " mItemIdTemp " + id);
                File mMediaFilePath = Places.getMediaFolder(mContext);
                Log.i(TAG, LOGTAG + "getDownloadStatus " + "mMediaFilePath  " + mMediaFilePath.toString() +
                        "/" + downListML.get(downExistPos).getDownloadPath());
                mediaItemList.set(position, new MediaItem(mediaItemList.get(position).getLastUploaded(),
                        mediaItemList.get(position).getBought(), mediaItemList.get(position).getMediaSku(), mediaItemList.get(position).getDuration(),
                        mediaItemList.get(position).getSortPriority(), mediaItemList.get(position).getMediaKey(),
                        mediaItemList.get(position).getDateCreated(), mediaItemList.get(position).getLastFileUpdated(),
                        mediaItemList.get(position).getLastUpdated(), mediaItemList.get(position).getItemId(),
                        mediaItemList.get(position).getMediaCatId(), mediaItemList.get(position).getItemTitle(), mediaItemList.get(position).getFileType(),
                        mediaItemList.get(position).getCredits(), mediaItemList.get(position).getItemDesc(), mediaItemList.get(position).getIsActive(),
                        mediaItemList.get(position).getFileExt(), mediaItemList.get(position).getMsCredits(), mediaItemList.get(position).getMsEnabled(),
                        mediaItemList.get(position).getMsLicensed(), mediaItemList.get(position).getMsExpiryDate(), mediaItemList.get(position).getMediaUUID(),
                        mediaItemList.get(position).getBioID(), mediaItemList.get(position).getBioName(), mediaItemList.get(position).getMlImgUrl(), mediaItemList.get(position).getBoughtDate(),
                        mediaItemList.get(position).getMsAcquiredDate(), mediaItemList.get(position).getMediaType(), mediaItemList.get(position).getMlEnabled(),
                        mediaItemList.get(position).getMpItemSortNum(), mediaItemList.get(position).getMlPaymentMode(), mediaItemList.get(position).getMsPaymentMode(),
                        mediaItemList.get(position).getMsType(), mediaItemList.get(position).getMsLicenseType(),
                        mMediaFilePath.toString() + "/" + downListML.get(downExistPos).getDownloadPath()));
                Log.i(TAG, LOGTAG + "getDownloadStatus match" + " and updated arrlist value "
                        + mediaItemList.get(position));
                isDownload = false;
            }
        }
        return isDownload;
    }

    // Video or audio player
    private void checkOnlinePlayer(int position, MediaItem mi) {
        // getDownloadStatus runs first because it writes the local path that callPlayer reads from
        // the list. Streaming needs a connection, so only the true case checks isOnline; a local
        // file plays offline.
        boolean download = getDownloadStatus(mi.getItemId(), position);
        if (download) {
            if (HpApplication.isOnline(mContext)) {
                callPlayer(position, mi, download);
            } else {
                DisplayToast(mContext.getResources().getString(R.string.check_internet));
            }
        } else {
            callPlayer(position, mi, download);
        }
    }

    private void callPlayer(int position, MediaItem mi, boolean download) {
        // "Download" true tells the player to stream, false to play the local file; the path is
        // read from the list entry, which getDownloadStatus may have just replaced. The mi passed
        // here was read before that replacement, so the fresh path comes from the list, not from
        // mi.
        Bundle bundle = new Bundle();
        bundle.putBoolean("Download", download);
        bundle.putBoolean("NA",false);
        bundle.putString(AppConstants.DownFilePath, mediaItemList.get(position).getDownPath());
        // Only .mp4 opens the video player and only .mp3 opens the audio player; any other
        // extension starts no activity.
        if (mi.getFileExt().equalsIgnoreCase(".mp4") || mi.getFileExt().equalsIgnoreCase(".MP4")) {
            Intent i = new Intent(mContext, JwVideoActivity.class);
            i.putExtra("ItemDetail", mi);
            i.putExtras(bundle);
            mContext.startActivity(i);
        } else if (mi.getFileExt().equalsIgnoreCase(".mp3") || mi.getFileExt().equalsIgnoreCase(".MP3")) {
            // Before the audio player opens, stopOldPlayer is given this item's id so any earlier
            // playback can be stopped.
            HpApplication.stopOldPlayer(mContext,mi.getItemId());
            Intent i = new Intent(mContext, JwAudioActivity.class);
            i.putExtra("ItemDetail", mi);
            i.putExtras(bundle);
            mContext.startActivity(i);
        }
    }

    // Download
    private void downloadClick(int position) {
        // downActive blocks repeat taps while a confirmation dialog or signed-URL request is
        // outstanding. It is set back to true by the dialog's cancel button, by the
        // already-downloaded path, and by every outcome of the handler.
        if (downActive) {
            // Every download path needs a connection, even the one that later reuses an existing
            // file.
            if (HpApplication.isOnline(mContext)) {
                if (DownloadConstants.downList != null) {//download file if downList is there
                    //Check if the same file id is downloading
                    if (DownloadConstants.downCepIdList.
                            indexOf(mediaItemList.get(position).getItemId()) != -1) {
                        //File is downloading
                        Log.d(TAG, LOGTAG + "downloadClick match R.drawable.download_animation_list "
                                + position);
                        DisplayToast(mContext.getResources().getString(R.string.file_download_progress));
                    } else {
                        // Below the download limit the tap closes the gate and opens the
                        // confirmation dialog; at the limit no dialog opens and downActive stays
                        // true.
                        boolean maxDownload = HpApplication.isUnderDownloadLimit(mContext);
                        if (maxDownload) {//download limit not reached
                            Log.d(TAG, LOGTAG + "downloadClick not matched R.drawable.file_download " + position);
                            downActive = false;
                            dialogMethod(position);
                        } else {//download limit reached so no download service calling
                            SharedPreferences mPrefs = mContext.getSharedPreferences("WelraRioPrefs",
                                    Context.MODE_PRIVATE);
                            // The limit shown falls back to 3 both when the key is absent and as
                            // getInt's default.
                            int downLimitVal = 3;
                            if (mPrefs.contains("Download_Limit")) {
                                downLimitVal = mPrefs.getInt("Download_Limit", 3);
                                Log_E("downloadClick else downLimitVal " + downLimitVal);
                            }
                            // A limit of 1 uses the singular message with replaceDownloadLimit1;
                            // any other value uses the plural message. Example: limit 3 fills
                            // download_limit_exceeds through replaceDownloadLimit5.
                            if (downLimitVal == 1) {
                                String format = mContext.getResources().getString(
                                        R.string.download_limit_exceeds1);
                                format = HpApplication.replaceDownloadLimit1(format, downLimitVal);

                                DisplayToast(format);
                            } else {
                                String format = mContext.getResources().getString(R.string.download_limit_exceeds);
                                format = HpApplication.replaceDownloadLimit5(format, downLimitVal);
                                DisplayToast(format);
                            }
                        }
                    }
                } else {//ask for download if downList is null
                    // With no queue yet there is nothing in progress to match and no limit check,
                    // so the dialog opens directly.
                    downActive = false;
                    dialogMethod(position);
                }
            } else {
                DisplayToast(mContext.getResources().getString(R.string.check_internet));
            }
        } else {
            Log.d(TAG_TIMER, LOGTAG + "downloadClick downActive = false ");
        }
    }

    public void dialogMethod(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getResources().getString(R.string.download));
        // setCancelable(false) means back or an outside tap cannot close the dialog, so one of the
        // two buttons runs and the positive path or cancel resets downActive.
        builder.setMessage(mContext.getResources().getString(R.string.download_confirm))
                .setCancelable(false)
                .setPositiveButton(mContext.getResources().getString(R.string.download), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        DownloadMedia downloadMedia = db.getDownloadsByMedia(
                                mediaItemList.get(position).getMediaKey());
                        int mediaCount = downloadMedia.getMediaCount();
                        Log_D("dialogMethod " + "mediaCount " + mediaCount);
                        // A positive count means a record for this media key already exists, for
                        // example a file stored under another category. Its path is reused with a
                        // new row for this item, stamped with the current local time as
                        // yyyy-MM-dd'T'HH:mm:ss and flag "true", and no network request is made.
                        if (mediaCount > 0) {
                            Downloads download = downloadMedia.getDownload();
                            Calendar c = Calendar.getInstance();
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                            String formattedDate = df.format(c.getTime());
                            HpApplication.InsertOrUpdateDownDB(mContext,mediaItemList.get(position).getItemTitle(),
                                    mediaItemList.get(position).getItemId(),mediaItemList.get(position).getMediaKey(),
                                    DownloadConstants.DownCategory_MediaLib,download.getDownloadPath(),
                                    formattedDate,"true");
                            UpdateUIList();
                            downActive = true;
                        } else {
                            DisplayToast(mContext.getResources().getString(R.string.download_notification));
                            progressBar.setVisibility(View.VISIBLE);
                            // downActive stays false here; the handler in downFileHandler sets it
                            // back when the request finishes.
                            downFileHandler(position);
                        }
                    }
                })
                .setNegativeButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        downActive = true;
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @SuppressLint("HandlerLeak")
    protected void downFileHandler(final int position) {// Create anonymous Handler objects
        // The no-argument Handler is created on the thread running the dialog click, so
        // handleMessage runs there and may touch views, while the network call below runs on the
        // worker thread.
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                String strFileUrl = (String) msg.obj;
                String tempStatus;
                try {
                    // "IOException" is the string getSignedUrl hands back when the request could
                    // not be made. A null result, from an exception in the background thread, goes
                    // to the NullPointerException catch below, which hides the spinner too.
                    if (strFileUrl.equalsIgnoreCase("IOException")) {//No internet available
                        DisplayToast(mContext.getResources().getString(R.string.check_internet));
                        progressBar.setVisibility(View.INVISIBLE);
                        downActive = true;
                    } else {//Response received
                        try {
                            JSONObject objResult = new JSONObject(strFileUrl);
                            // A JSON reply without a Status key shows no toast; the lines after
                            // the status checks still reset downActive and hide the spinner.
                            if (objResult.has("Status")) {
                                tempStatus = objResult.getString("Status");
                                Log.d(TAG, LOGTAG + "downFileHandler status " + tempStatus);
                                // Only the Status_AD01 reply carries a FileUrl and queues a
                                // download; each other known status shows its own toast, and an
                                // unknown status shows none.
                                if (tempStatus.equalsIgnoreCase(ApiConstants.Status_AD01)) {
                                    strFileUrl = objResult.getString("FileUrl");
                                    Log.d(TAG, LOGTAG + "downFileHandler strFileUrl " + strFileUrl);
                                    String itemId = mediaItemList.get(position).getItemId();
                                    String mediaKey = mediaItemList.get(position).getMediaKey();
                                    // One map describes the queued file. Progress, Position and
                                    // Notification start at "0" and Status at "false", and
                                    // Category lets updateDownloading tell this screen's downloads
                                    // from others.
                                    HashMap<String, String> downInfo = new HashMap<>();
                                    downInfo.put("FileID", itemId);
                                    downInfo.put("MediaKey", mediaKey);
                                    downInfo.put("Category", DownloadConstants.DownCategory_MediaLib);
                                    downInfo.put("FileUrl", strFileUrl);
                                    downInfo.put("Title", mediaItemList.get(position).getItemTitle());
                                    downInfo.put("Progress", "0");
                                    downInfo.put("Position", "0");
                                    downInfo.put("Notification", "0");
                                    downInfo.put("Status", "false");
                                    // The three shared lists are created together and kept
                                    // index-aligned: entry i of downList, downCepIdList and
                                    // downTrueList all describe the same file. downComplete is
                                    // reset to 0 on both branches.
                                    if (DownloadConstants.downList == null) {
                                        DownloadConstants.downList = new ArrayList<>();
                                        DownloadConstants.downList.add(downInfo);
                                        DownloadConstants.downComplete = 0;
                                        DownloadConstants.downCepIdList = new ArrayList<>();
                                        DownloadConstants.downCepIdList.add(itemId);
                                        DownloadConstants.downTrueList = new ArrayList<>();
                                        DownloadConstants.downTrueList.add(false);
                                        Log_E("downFileHandler creating new MyAppInfo.downList " + downInfo);
                                    } else {//Adding data to existing MyAppInfo.downList
                                        DownloadConstants.downList.add(downInfo);
                                        DownloadConstants.downCepIdList.add(itemId);
                                        DownloadConstants.downTrueList.add(false);
                                        DownloadConstants.downComplete = 0;
                                        Log_E("downFileHandler adding to old MyAppInfo.downList " + downInfo);
                                    }
                                    Log.d(TAG, LOGTAG + "downFileHandler download title & Url " +
                                            "description " + downInfo);
                                    // The new file's index in the shared queue. Example: with two
                                    // files already queued, the new entry sits at 2 and is sent as
                                    // downList_position.
                                    int downPosition = DownloadConstants.downList.size() - 1;
                                    Log_E(" MyAppInfo.downList downPosition " + downPosition + " "
                                            + DownloadConstants.downList.size());
                                    final Intent i = new Intent(mContext, DownloadService.class);
                                    i.putExtra(DownloadConstants.ACTION_START, true);
                                    i.putExtra("downList_position", downPosition);
                                    // From API 26 a service started this way must go through
                                    // startForegroundService; older releases use startService.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Check SDK Version
                                        mContext.startForegroundService(i);
                                    } else {
                                        mContext.startService(i);
                                    }

                                    if (DownloadConstants.downList != null) {
                                        Log.e(TAG_TIMER, LOGTAG + " MyAppInfo.downList!=null ");
                                        Log_E("start timer ");
                                        if (timer == null) {
                                            startTimer();
                                        }
                                    }
                                    // Rebinding lets updateDownloading find the new id in
                                    // downCepIdList and start the row's animation, provided the
                                    // service already reports running.
                                    notifyDataSetChanged();
                                } else if (tempStatus.equalsIgnoreCase(ApiConstants.Status_AD02)) {
                                    DisplayToast(mContext.getResources().getString(R.string.invalid_input_parameters));
                                } else if (tempStatus.equalsIgnoreCase(ApiConstants.Status_AD03)) {
                                    DisplayToast(mContext.getResources().getString(R.string.invalid_installation_id));
                                } else if (tempStatus.equalsIgnoreCase(ApiConstants.Status_AD04)) {
                                    DisplayToast(mContext.getResources().getString(R.string.some_error_occurred));
                                } else if (tempStatus.equalsIgnoreCase(ApiConstants.Status_AD05)) {
                                    DisplayToast(mContext.getResources().getString(R.string.item_id_not_exist));
                                } else if (tempStatus.equalsIgnoreCase(ApiConstants.Status_AD06)) {
                                    DisplayToast(mContext.getResources().getString(R.string.invalid_item_type));
                                } else if (tempStatus.equalsIgnoreCase(ApiConstants.Status_AD07)) {
                                    DisplayToast(mContext.getResources().getString(R.string.invalid_file_extension));
                                } else if (tempStatus.equalsIgnoreCase(ApiConstants.Status_AD08)) {
                                    DisplayToast(mContext.getResources().getString(R.string.some_error_occurred) + " "
                                            + ApiConstants.Status_AD08);
                                }
                            }
                            // Reached after any status, including those with no toast, so the gate
                            // reopens and the spinner hides.
                            downActive = true;
                            progressBar.setVisibility(View.INVISIBLE);
                        } catch (JSONException e) {
                            Log.d(TAG, LOGTAG + "downFileHandler " + " JSONException " + e);
                            progressBar.setVisibility(View.INVISIBLE);
                            downActive = true;
                        }
                    }
                } catch (NullPointerException e) {
                    Log_E("downFileHandler " + " NullPointerException " + e);
                    progressBar.setVisibility(View.INVISIBLE);
                    downActive = true;
                }
            }
        };// Start lengthy operation in a background thread
        new Thread() {
            public void run() {
                // Stays null if the request throws; the message below is still sent, so the
                // handler runs on every outcome.
                String mDownFileUrl = null;
                MyHttpConnection httpConnection = new MyHttpConnection(mContext);
                try {
                    String url = ApiConstants.mainLiveURL + ApiConstants.SignedUrl;
                    String mFileMediaUUID = mediaItemList.get(position).getMediaUUID();
                    String mExtension = mediaItemList.get(position).getFileExt();
                    String mCategory = "ML";
                    String mFileStatus = "D";
                    String mQuality = HpApplication.getDownloadQuality(mContext);
                    Log.d(TAG, LOGTAG + "downFileHandler " + "mQuality " + mQuality
                            + " mFileMediaUUID " + mFileMediaUUID);
                    mDownFileUrl = httpConnection.getSignedUrl(url, mInstallationId, mFileMediaUUID,
                            mCategory, mExtension, mFileStatus, mQuality);
                } catch (Exception e) {
                    Log_E("downFileHandler thread Exception " + e);
                }
                // The what value 1 is not read by handleMessage; only obj, the reply text or null,
                // is used.
                Message msg = handler.obtainMessage(1, mDownFileUrl);
                handler.sendMessage(msg);
            }
        }.start();
    }

    private void deleteDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getResources().getString(R.string.delete));
        builder.setMessage(mContext.getResources().getString(R.string.delete_confirm_text)).
                setCancelable(false).setPositiveButton(mContext.getResources().getString(R.string.delete),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            boolean onDelete = false;
                            DownloadMedia downloadMedia = db.getDownloadsByMedia(mediaItemList.
                                    get(position).getMediaKey());
                            int mediaCount = downloadMedia.getMediaCount();
                            Log_D("deleteDialog " + "mediaCount " + mediaCount);
                            // A count above 1 means other rows share this media key's file, so
                            // only this item's row is removed and the file stays on disk.
                            // Otherwise the file at getDownPath is deleted before its row.
                            if (mediaCount > 1) {
                                int iDelete =
                                        db.deleteField("my_downloads", "item_id",
                                                mediaItemList.get(position).getItemId());
                                Log_D("deleteDialog " + "iDelete " + iDelete);
                                // A positive return from deleteField is taken as success; zero
                                // leaves the list untouched.
                                if (iDelete > 0) {
                                    onDelete = true;
                                }
                            } else {
                                Log_E("deleteDialog " + "data to delete " + mediaItemList.get(position).getDownPath());
                                File fileDelete = new File(mediaItemList.get(position).getDownPath());
                                boolean fileDeleted = fileDelete.delete();
                                Log_E("deleteDialog " + "fileDeleted boolean " + fileDeleted);
                                int iDelete =
                                        db.deleteField("my_downloads", "item_id",
                                                mediaItemList.get(position).getItemId());
                                Log_D("deleteDialog " + "iDelete " + iDelete);
                                if (iDelete > 0) {
                                    onDelete = true;
                                }
                            }
                            // After a delete, stored downloads are reloaded so the row shows the
                            // download icon again, the rows are rebound, and the host is asked to
                            // reload its data.
                            if (onDelete) {
                                getDownloads();
                                notifyDataSetChanged();
                                caller.OnRefreshList();
                            } else {
                                Log_E("deleteDialog " + "not deleted ");
                            }
                        } catch (Exception e) {
                            Log_E("deleteDialog " + "imagevDelete on click");
                        }
                    }
                }).setNegativeButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    // Timer
    private void startTimer() {
        // A cancelled java.util.Timer cannot schedule again, which is why every stop path sets the
        // static field back to null before a new one is made here.
        if (timer == null) {
            timer = new Timer();
            Log.e(TAG_TIMER, LOGTAG + "startTimer " + "timer is null creating new timer");
        } else {
            Log.e(TAG_TIMER, LOGTAG + "startTimer " + "timer is not null run old timer");
        }
        TimerTask timerTask = new TimerTask() {
            public void run() {
                // A non-null downCepIdList means downloads are still tracked; once it becomes null
                // the else branch ends polling.
                if (DownloadConstants.downCepIdList != null) {
                    for (int i = 0; i < arrDownloadingID.size(); i++) {
                        if (DownloadConstants.downCompletedIdList != null) {
                            if (DownloadConstants.downCompletedIdList.size() > 0) {
                                int tempPos = DownloadConstants.downCompletedIdList.
                                        indexOf(arrDownloadingID.get(i));
                                if (tempPos != -1) {
                                    Log.i(TAG_TIMER, LOGTAG + "MyAppInfo.downCompletedIdList "
                                            + i + " tempPos " + tempPos + " item id is present "
                                            + arrDownloadingID.get(i));//arrList contains the id
                                    String statusFlag = arrDownloadingHashMapID.get(i).get("status");
                                    // Status "false" means this completion has not been seen yet.
                                    // Flipping it to "true" makes the refresh post happen once per
                                    // file instead of every second.
                                    if (statusFlag.equalsIgnoreCase("false")) {
                                        Log.e(TAG_TIMER, LOGTAG + "status " + statusFlag
                                                + " updating " + i + " arrDownloadingHashMapID and UI");
                                        String itemId = arrDownloadingHashMapID.get(i).get("id");
                                        HashMap<String, String> list = new HashMap<>();
                                        list.put("id", itemId);
                                        list.put("status", "true");
                                        list.put("cancel", "false");
                                        arrDownloadingHashMapID.set(i, list);
                                        UpdateUIList();
                                    } else {
                                        Log.e(TAG_TIMER, LOGTAG + "status " + statusFlag
                                                + " not updating " + i + " item id " + arrDownloadingID.get(i));//arrList contains the id
                                    }
                                } else {
                                    Log.d(TAG_TIMER, LOGTAG + "MyAppInfo.downCompletedIdList "
                                            + i + " not matched list tempPos " + tempPos);
                                }
                            }
                        }
                        // This lookup does not depend on i, so it runs once per tracked id on each
                        // tick. After the first match cancelFileStatus is set to false, and later
                        // passes in the same tick only log.
                        int canPos = arrDownloadingID.indexOf(DownloadService.cancelFileId);
                        if (canPos != -1) {
                            Log.i(TAG_TIMER, LOGTAG + "DownloadService.cancelFileId " + i + " canPos " + canPos
                                    + " item id is present " + arrDownloadingID.get(canPos));
                            if (DownloadService.cancelFileStatus) {
                                String cancelFlag = arrDownloadingHashMapID.get(canPos).get("cancel");
                                // A cancel flag of "false" means this cancel has not been handled;
                                // the pair is then dropped from both tracking lists so the id is
                                // no longer polled.
                                if (cancelFlag.equalsIgnoreCase("false")) {
                                    Log.e(TAG_TIMER, LOGTAG + "cancel " + cancelFlag + " " +
                                            "updating " + canPos + " arrDownloadingHashMapID and UI");
                                    String itemId = arrDownloadingHashMapID.get(canPos).get("id");
                                    HashMap<String, String> list = new HashMap<>();
                                    list.put("id", itemId);
                                    list.put("status", "false");
                                    list.put("cancel", "true");
                                    arrDownloadingHashMapID.set(canPos, list);
                                    UpdateUIList();
                                    if (canPos >= 0 && canPos < (arrDownloadingID.size())) {
                                        Log.i(TAG_TIMER, LOGTAG + "cancel " +
                                                "arrDownloadingHashMapID before size " +
                                                arrDownloadingHashMapID.size());
                                        arrDownloadingHashMapID.remove(canPos);
                                        arrDownloadingID.remove(canPos);
                                        Log.i(TAG_TIMER, LOGTAG + "cancel " +
                                                "arrDownloadingHashMapID after size " +
                                                arrDownloadingHashMapID.size());
                                    }
                                } else {
                                    Log.e(TAG_TIMER, LOGTAG + "cancel " + cancelFlag +
                                            " not updating " + canPos + " item id " +
                                            arrDownloadingID.get(canPos));
                                }
                                // Reset so one cancel from DownloadService is handled once.
                                DownloadService.cancelFileStatus = false;
                            } else {
                                Log.e(TAG_TIMER, LOGTAG + "cancel DownloadService.cancelFileStatus = false ");
                            }
                        }
                    }
                } else {
                    // All three downComplete branches do the same thing: cancel the timer, null
                    // the static field and post a final refresh. Only the log text differs.
                    if (DownloadConstants.downComplete == 2) {
                        Log.d(TAG_TIMER, LOGTAG + "MyAppInfo.downCepIdList==null " +
                                "MyAppInfo.downComplete 2 success");
                        // Cancelling from inside the task stops later runs; the current run
                        // finishes.
                        timer.cancel();
                        timer = null;
                        UpdateUIListLast();
                        Log.d(TAG_TIMER, LOGTAG + " timer.cancel() update ui after down success");
                    } else if (DownloadConstants.downComplete == 1) {
                        Log.d(TAG_TIMER, LOGTAG + "MyAppInfo.downCepIdList==null " +
                                "MyAppInfo.downComplete 1 error");
                        timer.cancel();
                        timer = null;
                        UpdateUIListLast();
                        Log.e(TAG_TIMER, LOGTAG + " timer.cancel() update ui after down error");
                    } else {
                        Log.d(TAG_TIMER, LOGTAG + "MyAppInfo.downCepIdList==null MyAppInfo.downComplete 0");
                        Log.e(TAG_TIMER, LOGTAG + " timer.cancel() without completion at " +
                                "MyAppInfo.downComplete 0 ");
                        timer.cancel();
                        timer = null;
                        UpdateUIListLast();
                    }
                }
            }
        };
        // The task runs on the Timer's own background thread, first 100 ms after scheduling and
        // then every 1000 ms.
        timer.schedule(timerTask, 100, 1000);
    }

    // Refresh the list on the UI thread
    private void UpdateUIList() {
        // Posting the same Runnable several times queues several runs; each reloads downloads and
        // rebinds.
        timerHandler.post(myRunnable);
    }

    final Runnable myRunnable = new Runnable() {
        public void run() {
            try {
                Log.d(TAG_TIMER, LOGTAG + "UpdateUIList " + "myRunnable");
                // Reloading stored downloads before rebinding lets a finished file show the delete
                // icon instead of the download icon.
                getDownloads();
                notifyDataSetChanged();

            } catch (NullPointerException e) {
                Log.e(TAG_TIMER, LOGTAG + "UpdateUIListLast " + "myRunnable NullPointerException");
            }
        }
    };

    private void UpdateUIListLast() {
        // Posted once when polling ends, so the final state of the queue is drawn.
        timerHandler.post(myRunnableLast);
    }

    final Runnable myRunnableLast = new Runnable() {
        public void run() {
            Log.d(TAG_TIMER, LOGTAG + "UpdateUIListLast " + "myRunnableLast");
            try {
                getDownloads();
                notifyDataSetChanged();

            } catch (NullPointerException e) {
                Log.e(TAG_TIMER, LOGTAG + "UpdateUIListLast " + "myRunnableLast NullPointerException");
            }
        }
    };

    private void stopTimer() {
        Log_E("stopTimer ");
        // The timer is static, so this stops polling for every adapter instance; setting null lets
        // updateDownloading or downFileHandler start a new one later.
        if (timer != null) {
            Log_E("stopTimer backMethod " + "timer cancelled  ");
            Log.e(TAG_TIMER, LOGTAG + "stopTimer backMethod " + "timer cancelled ");
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Holds both the header views, used only at row 0, and the item views, used at every other
     * row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitleMp, tvDescMp, tvVideoMp, tvAudioMp;
        public ImageView ivMediaMp, ivVideoMp, ivAudioMp;
        public TextView tvTitle, tvDuration;
        public ImageView ivMedia, ivType, ivDown, ivDelete;
        public ImageView ivPlay;
        public RelativeLayout rlMp, rlList;
        public RelativeLayout rlPlay;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rlMp = (RelativeLayout) itemView.findViewById(R.id.row_mpitem_rl_mp);
            rlList = (RelativeLayout) itemView.findViewById(R.id.row_mpitem_rl_list);
            rlPlay = (RelativeLayout) itemView.findViewById(R.id.row_mpitem_rl_left);
            //For MP View
            tvTitleMp = (TextView) itemView.findViewById(R.id.row_mpitem_tv_title_mp);
            tvDescMp = (TextView) itemView.findViewById(R.id.row_mpitem_tv_desc);
            tvVideoMp = (TextView) itemView.findViewById(R.id.row_mpitem_tv_video_mp);
            tvAudioMp = (TextView) itemView.findViewById(R.id.row_mpitem_tv_audio_mp);
            ivMediaMp = (ImageView) itemView.findViewById(R.id.row_mpitem_iv_media_mp);
            ivVideoMp = (ImageView) itemView.findViewById(R.id.row_mpitem_iv_video_mp);
            ivAudioMp = (ImageView) itemView.findViewById(R.id.row_mpitem_iv_audio_mp);
            //For List View
            tvTitle = (TextView) itemView.findViewById(R.id.row_mpitem_tv_title);
            tvDuration = (TextView) itemView.findViewById(R.id.row_mpitem_tv_duration);
            ivMedia = (ImageView) itemView.findViewById(R.id.row_mpitem_iv_media);
            ivType = (ImageView) itemView.findViewById(R.id.row_mpitem_iv_media_type);
            ivDown = (ImageView) itemView.findViewById(R.id.row_mpitem_iv_download);
            ivDelete = (ImageView) itemView.findViewById(R.id.row_mpitem_iv_delete);
            ivPlay = (ImageView) itemView.findViewById(R.id.row_mpitem_iv_play);
        }
    }

    public interface OnRefreshCallback {
        /**
         * Called by the delete dialog after a row is removed successfully.
         */
        void OnRefreshList();
    }

    public void DisplayToast(String strMessage) {
        // Any exception from building or showing the toast is swallowed, so callers such as the
        // download handler still go on to reset their state.
        try {
            Toast.makeText(mContext, strMessage, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    // Logs
    public void Log_D(String value) {
        // Sends debug text through HpApplication with the shared TAG and this adapter's prefix.
        HpApplication.HpLog_D(TAG, LOGTAG + value);
    }

    public void Log_E(String value) {
        // Sends error-level text through HpApplication with the shared TAG and this adapter's
        // prefix.
        HpApplication.HpLog_E(TAG, LOGTAG + value);
    }
}
