/*
 * Lists media items as PDF rows in a RecyclerView and ties each row to the locally downloaded
 * copy, if one exists. The constructor loads the media-library download records once through
 * getDownloads. While binding, updateDownloads looks up each item's id in those records. On a
 * match it replaces the entry in the caller's list with a copy that carries the local file path,
 * and it shows the delete icon. Tapping a row opens PdfActivity and tells it whether the file
 * still has to be downloaded; a download requires the device to be online. The delete icon asks
 * for confirmation, removes the record and possibly the file, reloads the records, rebinds the
 * list and calls the Context's OnRefreshCallback.
 */
package com.welrario.view.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.downloader.DownloadConstants;
import com.welrario.helper.DatabaseHelper;
import com.welrario.helper.Places;
import com.welrario.model.DownloadIdList;
import com.welrario.model.Downloads;
import com.welrario.model.MediaItem;
import com.welrario.view.activity.media.PdfActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PdfAdapter extends RecyclerView.Adapter<PdfAdapter.ViewHolder> {
    private static final String TAG = "WelraRio";
    private static final String LOGTAG = "PdfAdapter ";
    Context mContext;
    DatabaseHelper db;
    /**
     * The caller's list object itself, not a copy, so entries replaced here are visible to the
     * caller too.
     */
    private List<MediaItem> mediaItemListDb;
    /**
     * Forwarded unchanged to PdfActivity in the launch bundle.
     */
    private String mInstallationId = "";

    /**
     * Parallel lists filled together. An index found in downIdListML is used to read the same
     * index in downListML.
     */
    private List<Downloads> downListML = new ArrayList<>();
    private List<String> downIdListML = new ArrayList<>();

    OnRefreshCallback caller;

    public interface OnRefreshCallback {
        void OnRefreshList();
    }

    public PdfAdapter(Context mContext, List<MediaItem> mediaItemList, String mInstallationId) {
        // The Context must implement OnRefreshCallback, or construction fails with
        // ClassCastException.
        caller = (OnRefreshCallback) mContext;

        this.mContext = mContext;
        this.mediaItemListDb = mediaItemList;
        this.mInstallationId = mInstallationId;

        try {
            // If this throws NullPointerException, db stays null. A later delete then fails inside
            // deleteDialog's catch block, which shows an error toast.
            db = new DatabaseHelper(mContext);
        } catch (NullPointerException e) {
            Log_E(LOGTAG + "NullPointerException " + e);
        }
        // Must run before any bind, because updateDownloads and getDownloadStatus read both lists.
        getDownloads();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_pdf, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        MediaItem objItem = mediaItemListDb.get(position);
        viewHolder.tvTitle.setText(objItem.getItemTitle());
        // Decides delete-icon visibility and may replace the list entry at this position.
        updateDownloads(objItem.getItemId(), position, viewHolder.ivDelete);
        viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time. Both listeners use it to index
                // mediaItemListDb when tapped.
                deleteDialog(position);
            }
        });
        viewHolder.rlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkOnlineViewer(position, mediaItemListDb.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mediaItemListDb.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public ImageView ivDelete;
        public RelativeLayout rlMain;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.row_pdf_tv);
            ivDelete = itemView.findViewById(R.id.row_pdf_iv_delete);
            rlMain = itemView.findViewById(R.id.row_pdf_rl_main);
        }
    }

    private void getDownloads() {
        DownloadIdList objDownloadIdList = HpApplication.getDownloadList(mContext, DownloadConstants.DownCategory_MediaLib);
        downListML = objDownloadIdList.getDownloadList();
        downIdListML = objDownloadIdList.getIdList();
        Log_E("getDownloads downListML size " + downListML.size() + " " + downIdListML.size() + " " + downIdListML);
    }

    /**
     * Example: with downIdListML ["a","b"] and an item id "b", pos is 1, so the path becomes the
     * media folder, then "/", then downListML.get(1).getDownloadPath(). An empty id list or no
     * match hides the icon.
     */
    private void updateDownloads(String mItemIdTemp, int position, ImageView ivDelete) {
        if (downIdListML.size() > 0) {
            int pos = downIdListML.indexOf(mItemIdTemp);
            if (pos != -1) {
                Log_E("updateDownloads matched at array " + pos + " position " + position + " value " + downIdListML.get(pos) + " mItemIdTemp " + mItemIdTemp);
                File file = Places.getMediaFolder(mContext);
                String mMediaFilePath = file.toString() + "/" + downListML.get(pos).getDownloadPath();
                Log.i(TAG, LOGTAG + "updateDownloads mMediaFilePath  " + mMediaFilePath);

                // Rebuilds the item from all of its own getters, with the computed local path as
                // the final constructor argument. The result replaces the entry in the shared
                // list.
                mediaItemListDb.set(position, new MediaItem(mediaItemListDb.get(position).getLastUploaded(),
                        mediaItemListDb.get(position).getBought(), mediaItemListDb.get(position).getMediaSku(), mediaItemListDb.get(position).getDuration(),
                        mediaItemListDb.get(position).getSortPriority(), mediaItemListDb.get(position).getMediaKey(), mediaItemListDb.get(position).getDateCreated(),
                        mediaItemListDb.get(position).getLastFileUpdated(), mediaItemListDb.get(position).getLastUpdated(), mediaItemListDb.get(position).getItemId(),
                        mediaItemListDb.get(position).getMediaCatId(), mediaItemListDb.get(position).getItemTitle(), mediaItemListDb.get(position).getFileType(),
                        mediaItemListDb.get(position).getCredits(), mediaItemListDb.get(position).getItemDesc(), mediaItemListDb.get(position).getIsActive(),
                        mediaItemListDb.get(position).getFileExt(), mediaItemListDb.get(position).getMsCredits(), mediaItemListDb.get(position).getMsEnabled(),
                        mediaItemListDb.get(position).getMsLicensed(), mediaItemListDb.get(position).getMsExpiryDate(), mediaItemListDb.get(position).getMediaUUID(),
                        mediaItemListDb.get(position).getBioID(), mediaItemListDb.get(position).getBioName(), mediaItemListDb.get(position).getMlImgUrl(),
                        mediaItemListDb.get(position).getBoughtDate(), mediaItemListDb.get(position).getMsAcquiredDate(), mediaItemListDb.get(position).getMediaType(),
                        mediaItemListDb.get(position).getMlEnabled(), mediaItemListDb.get(position).getMpItemSortNum(),
                        mediaItemListDb.get(position).getMlPaymentMode(), mediaItemListDb.get(position).getMsPaymentMode(),
                        mediaItemListDb.get(position).getMsType(), mediaItemListDb.get(position).getMsLicenseType(), mMediaFilePath));
                Log.i(TAG, LOGTAG + "updateDownloads match and updated arrlist value " + mediaItemListDb.get(position));

                // Only items with a download record can be deleted. Any other row hides the icon
                // so it takes no space.
                ivDelete.setVisibility(View.VISIBLE);
            } else {
                ivDelete.setVisibility(View.GONE);
            }
        } else {
            ivDelete.setVisibility(View.GONE);
        }
    }

    /**
     * A true status means no local copy was found, so the viewer must fetch the file and a
     * connection is checked first. A local copy opens offline.
     */
    private void checkOnlineViewer(int position, MediaItem objMediaItem) {
        boolean downloadStatus = getDownloadStatus(objMediaItem.getItemId(), position);
        if (downloadStatus) {
            if (HpApplication.isOnline(mContext)) {
                callPdfViewer(position, objMediaItem, downloadStatus);
            } else {
                DisplayToast(mContext.getResources().getString(R.string.check_internet));
            }
        } else {
            callPdfViewer(position, objMediaItem, downloadStatus);
        }
    }

    private boolean getDownloadStatus(String mItemIdTemp, int position) {
        // Starts as true, so an empty record list or a missing id both report that a download is
        // needed.
        boolean download = true;
        if (downIdListML.size() > 0) {
            int pos = downIdListML.indexOf(mItemIdTemp);
            if (pos != -1) {
                Log.e(TAG, LOGTAG + "getDownloadStatus matched at array " + pos + " position " + position + " value " + downIdListML.get(pos) + " mItemIdTemp " + mItemIdTemp);
                File file = Places.getMediaFolder(mContext);
                String mMediaFilePath = file.toString() + "/" + downListML.get(pos).getDownloadPath();
                Log.i(TAG, LOGTAG + "getDownloadStatus mMediaFilePath  " + mMediaFilePath);

                // Same rebuild as in updateDownloads. It runs again so the path is current before
                // callPdfViewer reads getDownPath at this position.
                mediaItemListDb.set(position, new MediaItem(mediaItemListDb.get(position).getLastUploaded(),
                        mediaItemListDb.get(position).getBought(), mediaItemListDb.get(position).getMediaSku(), mediaItemListDb.get(position).getDuration(),
                        mediaItemListDb.get(position).getSortPriority(), mediaItemListDb.get(position).getMediaKey(), mediaItemListDb.get(position).getDateCreated(),
                        mediaItemListDb.get(position).getLastFileUpdated(), mediaItemListDb.get(position).getLastUpdated(), mediaItemListDb.get(position).getItemId(),
                        mediaItemListDb.get(position).getMediaCatId(), mediaItemListDb.get(position).getItemTitle(), mediaItemListDb.get(position).getFileType(),
                        mediaItemListDb.get(position).getCredits(), mediaItemListDb.get(position).getItemDesc(), mediaItemListDb.get(position).getIsActive(),
                        mediaItemListDb.get(position).getFileExt(), mediaItemListDb.get(position).getMsCredits(), mediaItemListDb.get(position).getMsEnabled(),
                        mediaItemListDb.get(position).getMsLicensed(), mediaItemListDb.get(position).getMsExpiryDate(), mediaItemListDb.get(position).getMediaUUID(),
                        mediaItemListDb.get(position).getBioID(), mediaItemListDb.get(position).getBioName(), mediaItemListDb.get(position).getMlImgUrl(),
                        mediaItemListDb.get(position).getBoughtDate(), mediaItemListDb.get(position).getMsAcquiredDate(), mediaItemListDb.get(position).getMediaType(),
                        mediaItemListDb.get(position).getMlEnabled(), mediaItemListDb.get(position).getMpItemSortNum(),
                        mediaItemListDb.get(position).getMlPaymentMode(), mediaItemListDb.get(position).getMsPaymentMode(),
                        mediaItemListDb.get(position).getMsType(), mediaItemListDb.get(position).getMsLicenseType(), mMediaFilePath));
                Log.i(TAG, LOGTAG + "getDownloadStatus match and updated arrlist value " + mediaItemListDb.get(position));
                download = false;
            }
        }
        return download;
    }

    private void deleteDialog(final int position) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        alert.setTitle(mContext.getResources().getString(R.string.delete));
        alert.setMessage(mContext.getResources().getString(R.string.delete_confirm_text)).setCancelable(false)
                .setPositiveButton(mContext.getResources().getString(R.string.delete), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            int mediaCount, iDelete;
                            boolean isDelete;
                            // Counts the download records sharing this item's media key. Example:
                            // two items with one key give 2, so only this item's record is removed
                            // and the shared file is kept; when the last one is deleted the count
                            // is 1, and the file goes too.
                            mediaCount = db.getDownloadsByMedia(mediaItemListDb.get(position).getMediaKey()).getMediaCount();
                            Log_D("deleteDialog mediaCount " + mediaCount);
                            if (mediaCount > 1) {
                                iDelete = db.deleteField("my_downloads", "item_id", mediaItemListDb.get(position).getItemId());
                                Log_D("deleteDialog iDelete " + iDelete);
                                if (iDelete > 0) {
                                    isDelete = true;
                                } else {
                                    isDelete = false;
                                }
                            } else {
                                Log_E("deleteDialog data to delete " + mediaItemListDb.get(position).getDownPath());
                                File file = new File(mediaItemListDb.get(position).getDownPath());
                                // The outcome is only logged. The record is deleted next even if
                                // the file removal failed.
                                boolean fileDeleted = file.delete();
                                Log_E("deleteDialog fileDeleted boolean " + fileDeleted);

                                // deleteField returns the number of rows removed. Anything above
                                // zero counts as success.
                                iDelete = db.deleteField("my_downloads", "item_id", mediaItemListDb.get(position).getItemId());
                                Log_D("deleteDialog iDelete " + iDelete);
                                if (iDelete > 0) {
                                    isDelete = true;
                                } else {
                                    isDelete = false;
                                }
                            }
                            if (isDelete) {
                                // Reloads the download records first so the rebind sees the
                                // removal. Then the list is redrawn and the host is told to
                                // refresh.
                                getDownloads();
                                notifyDataSetChanged();
                                caller.OnRefreshList();
                            } else {
                                Log_E("deleteDialog not deleted ");
                            }
                        } catch (Exception e) {
                            // Any failure, including a null db or a bad position, is logged and
                            // shown. The dialog closes without a refresh.
                            Log_E("deleteDialog imagevDelete on click " + e);
                            DisplayToast(mContext.getResources().getString(R.string.some_error_occurred));
                        }
                    }
                })
                .setNegativeButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Closes the dialog without touching the data.
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    private void callPdfViewer(int position, MediaItem objMediaItem, boolean download) {
        Bundle bundle = new Bundle();
        bundle.putString("InstallationID", mInstallationId);
        // Reads the path from the list entry, which the bind or getDownloadStatus may have just
        // rebuilt with the local file path.
        bundle.putString("DownFilePath", mediaItemListDb.get(position).getDownPath());
        // True tells PdfActivity that the file is not stored locally yet.
        bundle.putBoolean("Download", download);
        bundle.putBoolean("HomeNA", false);
        Intent intent = new Intent(mContext, PdfActivity.class);
        intent.putExtra("ItemDetail", objMediaItem);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Any exception from showing the toast is swallowed, so a failed notice never interrupts the
     * caller.
     */
    public void DisplayToast(String mNotice) {
        try {
            Toast.makeText(mContext, mNotice, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    /**
     * Every log line gets the class prefix after the shared tag.
     */
    public void Log_D(String log_value) {
        HpApplication.HpLog_D(TAG, LOGTAG + log_value);
    }

    public void Log_E(String log_value) {
        HpApplication.HpLog_E(TAG, LOGTAG + log_value);
    }
}
