package com.welrario.view.activity.track;

import android.app.Activity;
import android.app.Dialog;

import com.welrario.Device;
import com.welrario.model.Measure;
import com.welrario.view.activity.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Seeding for the tracking tests: the state a member's device has after its checks. */
final class Tracking {

    private Tracking() {
    }

    /** yyyy-MM-dd of today plus the given days, the form the app stores. */
    static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /**
     * HomeActivity of a registered member whose membership check passed an hour ago (the register
     * row and UuserAuthSyncDate as the app writes them); its content sync against the stand-in
     * runs to the end.
     */
    static HomeActivity home() {
        Device.member();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Dialog progress = ShadowDialog.getLatestDialog();
        if (progress != null) {
            Device.waitUntil(() -> !progress.isShowing());
        }
        return home;
    }

    /** The "Measurement" row MyInfoActivity writes for a complete profile started on startDate. */
    static void profile(String startDate) {
        Device.db().InsertUpdateMeasure(new Measure("Measurement", startDate, "180", "34", "40", "38", "36", "", "Ana", "22"));
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Device.idle();
    }
}
