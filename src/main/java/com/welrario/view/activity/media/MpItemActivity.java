package com.welrario.view.activity.media;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrario.R;
import com.welrario.model.MediaItem;
import com.welrario.view.adapter.MpItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the audio and video items of the pack passed in by MpAdapter, under the pack header. The
 * screen, its pull-to-refresh sync chain and its activation code menu are MpPdfActivity's; only
 * the list differs, and it is read again from the DB each time it is loaded.
 */
public class MpItemActivity extends MpPdfActivity implements MpItemAdapter.OnRefreshCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(getResources().getString(R.string.watch_listen));
    }

    // An empty item goes at index 0 because MpItemAdapter draws the pack header at position 0
    // instead of that item.
    @Override
    protected void loadPdfListDb() {
        List<MediaItem> itemList = new ArrayList<>();
        itemList.add(new MediaItem());
        itemList.addAll(getPackItemsDb(true));

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(new MpItemAdapter(this, itemList, mediaPack, mInstallationId,
                findViewById(R.id.mp_progressBar), false));
    }
}
