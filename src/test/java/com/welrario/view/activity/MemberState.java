package com.welrario.view.activity;

import com.welrario.Device;
import com.welrario.model.Measure;

import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The member home for the daily message, FAQ and settings tests: registered, a membership check
 * that passed just now (its sync date as UserAuthHPApi stores it), a complete My info profile
 * started on the given day (the row MyInfoActivity saves), and the content of the app's own
 * master sync against the stand-in.
 */
final class MemberState {

    private MemberState() {
    }

    static HomeActivity home(String profileDate) {
        Device.member();
        Device.db().InsertUpdateMeasure(new Measure("Measurement", profileDate, "150", "30", "38", "36", "32", "", "Ana", "22"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Device.waitUntil(() -> Device.db().getMediaItemCount() > 0);
        return home;
    }

    /** "yyyy-MM-dd'T'HH:mm:ss", the given number of days (and a minute) before now. */
    static String daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -days);
        calendar.add(Calendar.MINUTE, -1);
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(calendar.getTime());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
    }
}
