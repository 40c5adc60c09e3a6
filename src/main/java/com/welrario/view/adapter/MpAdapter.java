/*
 * Binds a list of MediaPack entries to RecyclerView rows built from row_mp, showing each pack's
 * title, a Glide-loaded thumbnail and per-type item counts parsed from the pack's comma-separated
 * type string. The bMedia flag fixed at construction selects one of two modes throughout: in media
 * mode rows show video and audio counts and a tap opens MpItemActivity; otherwise only the pdf
 * count shows and a tap opens MpPdfActivity. On a tap the pack's items are loaded through
 * DatabaseHelper, and both the pack and that item list are passed to the opened activity as intent
 * extras.
 */
package com.welrario.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.helper.DatabaseHelper;
import com.welrario.model.MediaItem;
import com.welrario.model.MediaPack;
import com.welrario.view.activity.media.MpItemActivity;
import com.welrario.view.activity.media.MpPdfActivity;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

public class MpAdapter extends RecyclerView.Adapter<MpAdapter.ViewHolder> {
    private static final String TAG = "WelraRio";
    private static final String LOGTAG = "MpAdapter ";

    Context mContext;
    DatabaseHelper db;

    private List<MediaPack> mediaPackListDb;
    /**
     * Mode switch: true shows video and audio counts and opens MpItemActivity, false shows the pdf
     * count and opens MpPdfActivity; it also goes to the database query for a pack's items.
     */
    private boolean bMedia = true;

    private String mInstallationId = "";

    public MpAdapter(Context context, List<MediaPack> mediaPackList, String mInstallationId, boolean bMedia) {
        this.mContext = context;
        this.mediaPackListDb = mediaPackList;
        this.mInstallationId = mInstallationId;
        this.bMedia = bMedia;
        // One DatabaseHelper serves every row tap; a NullPointerException during its creation is
        // caught and logged.
        try {
            db = new DatabaseHelper(mContext);
        }
        catch (NullPointerException ne) {
            Log_E("MpAdapter NullPointerException " + ne);
        }
    }

    @Override
    public MpAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the RecyclerView adds the row
        // itself while the row's layout params still come from the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_mp, parent, false);
        return new MpAdapter.ViewHolder (view);
    }

    @Override
    public void onBindViewHolder(MpAdapter.ViewHolder holder, int position) {
        MediaPack mediaPack = mediaPackListDb.get(position);
        holder.tvTitle.setText(mediaPack.getMpTitle());

        // To updarte video,pdf and audio count
        updateItemTypeAll(holder.ivVideo, holder.ivAudio, holder.ivPdf, holder.tvVideo, holder.tvAudio, holder.tvPdf, mediaPack.getItemTypeAll(), position, bMedia);

        updateThumbnail(holder.ivMedia, position);

        // To call details page
        holder.rlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callMpItemDetails(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mediaPackListDb.size();
    }

    /**
     * Holds the row's views, found once when the holder is created, so each bind only sets their
     * content and visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvVideo;
        public TextView tvAudio;
        public TextView tvPdf;
        public ImageView ivMedia;
        public ImageView ivVideo;
        public ImageView ivAudio;
        public ImageView ivPdf;
        public RelativeLayout rlMain;


        public ViewHolder(View view) {
            super(view);

            tvTitle = (TextView) view.findViewById(R.id.row_mp_tv_title);
            tvVideo = (TextView) view.findViewById(R.id.row_mp_tv_Video);
            tvAudio = (TextView) view.findViewById(R.id.row_mp_tv_Audio);
            tvPdf = (TextView) view.findViewById(R.id.row_mp_tv_pdf);
            ivMedia =(ImageView) view.findViewById(R.id.row_mp_iv_Media);
            ivVideo =(ImageView) view.findViewById(R.id.row_mp_iv_Video);
            ivAudio = (ImageView) view.findViewById(R.id.row_mp_iv_Audio);
            ivPdf = (ImageView) view.findViewById(R.id.row_mp_iv_pdf);
            rlMain = (RelativeLayout) view.findViewById(R.id.row_mp_rl_main);
        }
    } // End of ViewHolder

    // To Load Thumbnail to imageview using Glide library
    private void updateThumbnail(ImageView imgView, int position) {
        String imgUrl = "";
        String thumbnailMediapack;

        thumbnailMediapack = mediaPackListDb.get(position).getMpImgUrl();

        // HpApplication.getMpThumbnailUrl turns the pack's image value into the address Glide
        // loads.
        imgUrl = HpApplication.getMpThumbnailUrl(thumbnailMediapack);

        // Glide caches both the source and resized image on disk, shows default_media_img until
        // the load finishes, and scales the image to fit within 500 by 500 pixels.
        Glide.with(mContext)
                .load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_media_img)
                .fitCenter()
                .override(500, 500)
                .into(imgView);
    } // End of updateThumbnail()

    // To update Video,Autio,pdf count
    private void updateItemTypeAll(ImageView ivVideo, ImageView ivAudio, ImageView ivPdf, TextView tvVideo, TextView tvAudio, TextView tvPdf, String itemTypeAll, int position, boolean bMedia) {
        // Counters for audio, video and pdf entries in the type string.
        int a=0, v=0, p=0;
        String[] splt;

        try {
            // Tokens are matched ignoring case but not trimmed, so "a,v,v,p" gives a=1, v=2, p=1,
            // while a token " v" with a space matches nothing; any other token is ignored.
            splt = itemTypeAll.split(",");
            for (int i = 0; i < splt.length; i++) {
                if (splt[i].equalsIgnoreCase("a"))
                {
                    a = a+1;
                }
                else if (splt[i].equalsIgnoreCase("v"))
                {
                    v = v+1;
                }
                else if (splt[i].equalsIgnoreCase("p"))
                {
                    p = p+1;
                }
            } // end of for loop

            Log_E( "updateItemTypeAll............... position " + position + " a " + a + " v " + v);

            // Every branch sets the visibility of all six count views, which matters because
            // holders are reused across packs. GONE removes a hidden count from the layout. With
            // a=1, v=2 in media mode the row shows video "02" and audio "01".
            if(bMedia) // Media
            {
                if (v > 0) {
                    tvVideo.setText(getRoundOffValue(v));
                    ivVideo.setVisibility(View.VISIBLE);
                    tvVideo.setVisibility(View.VISIBLE);
                } else {
                    ivVideo.setVisibility(View.GONE);
                    tvVideo.setVisibility(View.GONE);
                }

                if (a > 0) {
                    tvAudio.setText(getRoundOffValue(a));
                    ivAudio.setVisibility(View.VISIBLE);
                    tvAudio.setVisibility(View.VISIBLE);
                } else {
                    ivAudio.setVisibility(View.GONE);
                    tvAudio.setVisibility(View.GONE);
                }

                // Pdf set to gone for mp frag
                ivPdf.setVisibility(View.GONE);
                tvPdf.setVisibility(View.GONE);

            } else { // PDF
                // Pdf mode hides video and audio and shows only the pdf count, when it is above
                // zero.
                ivVideo.setVisibility(View.GONE);
                tvVideo.setVisibility(View.GONE);
                ivAudio.setVisibility(View.GONE);
                tvAudio.setVisibility(View.GONE);

                if (p > 0) {
                    tvPdf.setText(getRoundOffValue(p));
                    ivPdf.setVisibility(View.VISIBLE);
                    tvPdf.setVisibility(View.VISIBLE);
                } else {
                    ivPdf.setVisibility(View.GONE);
                    tvPdf.setVisibility(View.GONE);
                }
            } // End of if else

        } catch(Exception e) {
            // Any failure, such as a null type string throwing in split, is logged and the row's
            // count views are left as they were.
            Log_E( "updateItemTypeAll Exception " + e);
        }
    } // End of updateItemTypeAll()

    // return 2 digit for catagory count like 02
    public String getRoundOffValue(int itemCount) {
        String sItemCount = "";
        if (itemCount < 10) {
            sItemCount = String.format("%02d", itemCount);
        } else {
            sItemCount = itemCount + "";
        }
        return sItemCount;
    }

    // To call MpItemActivity or MpPdfActivity after click on a pack
    private void callMpItemDetails(int position) {
        MediaPack pack;
        Intent intent;
        List<MediaItem> mediaItemListByMediaPack;

        // The pack's getMpItem value and the mode flag select the items for this pack from the
        // database.
        mediaItemListByMediaPack = db.getMediaItemListByMediaPack(mediaPackListDb.get(position).getMpItem(), bMedia);

        Log_D("callMpItemDetails getMpItem " + mediaPackListDb.get(position).getMpItem());
        Log_D("callMpItemDetails before MpSortNum subItemList " + mediaItemListByMediaPack.size() + " " + mediaItemListByMediaPack);
        // The loop only logs each item's sort number and sort priority; the list order is not
        // changed.
        for (int i = 0; i < mediaItemListByMediaPack.size(); i++) {
            Log_D("callMpItemDetails for i " + i + " getMpItemSortNum() " + mediaItemListByMediaPack.get(i).getMpItemSortNum() + " getSortPriority() " + mediaItemListByMediaPack.get(i).getSortPriority());
        }

        Log_D("callMpItemDetails after MpSortNum subItemList " + mediaItemListByMediaPack.size() + " " + mediaItemListByMediaPack);

        pack = mediaPackListDb.get(position);

        Bundle bundle = new Bundle();

        // The cast to Serializable needs the returned List to be Serializable, or it throws
        // ClassCastException; both branches put the same extras and differ only in the target
        // activity.
        if(bMedia) { // intent Media
            intent = new Intent(mContext, MpItemActivity.class);
            intent.putExtra("PackDetail", pack);
            intent.putExtra("MediaList", (Serializable) mediaItemListByMediaPack);

            intent.putExtras(bundle);
            // FLAG_ACTIVITY_NEW_TASK allows starting the activity from a Context that is not
            // itself an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
        else { // intend Pdf
            intent = new Intent(mContext, MpPdfActivity.class);
            intent.putExtra("PackDetail", pack);
            intent.putExtra("MediaList", (Serializable) mediaItemListByMediaPack);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    } // End of callMpItemDetails()

    // To sort media items by sort priority ascending
    class SortBySortPriority implements Comparator<MediaItem> {
        @Override
        public int compare(MediaItem a, MediaItem b) {
            return a.getSortPriority().compareTo(b.getSortPriority());
        }
    }

    /**
     * Both log helpers prefix the message with LOGTAG and log under TAG through HpApplication.
     */
    public void Log_D(String log_value) {
        HpApplication.HpLog_D(TAG, LOGTAG + log_value);
    }
    public void Log_E(String log_value) {
        HpApplication.HpLog_E(TAG, LOGTAG + log_value);
    }
}
