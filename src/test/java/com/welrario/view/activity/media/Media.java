package com.welrario.view.activity.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrario.Device;
import com.welrario.R;
import com.welrario.view.activity.HomeActivity;

import org.robolectric.util.ReflectionHelpers;

/** Seeding and row lookups shared by the media tests. */
final class Media {

    private Media() {
    }

    /**
     * The state after registration and a passed membership check, with the content filled by the
     * app's own master sync that HomeActivity runs on empty media tables.
     */
    static HomeActivity home() {
        // A device's networks carry their type names, which the audio screen reads.
        ConnectivityManager connectivity = (ConnectivityManager) Device.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        Device.member();
        HomeActivity home = Device.open(new Intent(Device.context(), HomeActivity.class));
        Device.waitUntil(() -> Device.db().getMediaItemCount() > 0 && !Device.db().getMediaItemListByMediaPack("201", false).isEmpty());
        return home;
    }

    /** Clicks the home tile and opens the pack list it starts. */
    static MediaPackActivity packs(HomeActivity home, int tileId) {
        home.findViewById(tileId).performClick();
        return Device.open(Device.next(home));
    }

    /** The items screen of the audio and video pack, as the watch tile leads to it. */
    static MpItemActivity items(HomeActivity home) {
        MediaPackActivity packs = packs(home, R.id.home_rl_watch_listen);
        row(packs, R.id.mp_recycler_view, "Move and relax").findViewById(R.id.row_mp_rl_main).performClick();
        return Device.open(Device.next(packs));
    }

    /** The list's row whose texts include the given one, laid out first. */
    static View row(Activity activity, int listId, String text) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (has(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static boolean has(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (has(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
