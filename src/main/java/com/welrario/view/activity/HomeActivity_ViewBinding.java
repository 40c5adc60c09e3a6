/*
 * Binds views in HomeActivity's layout to its fields and click handling in the ButterKnife style.
 * The constructor looks up each view by id, stores three of them in HomeActivity fields, and
 * routes clicks on eight container views to target.onClick through debouncing listeners. Each
 * clickable view is also kept in a field here so unbind can later remove its listener. unbind may
 * be called only once; it clears the target's fields and these references.
 */
package com.welrario.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrario.R;

public class HomeActivity_ViewBinding implements Unbinder {

    /**
     * Becomes null after unbind, which is how a second unbind call is detected.
     */
    private HomeActivity target;

    private View settingsView;
    private View myInfoView;
    private View watchListenView;
    private View faqsView;
    private View trackProgressView;
    private View readView;
    private View dailyFoodView;
    private View dailyMessageView;

    /**
     * Uses the window's decor view as the root, so the activity's content must already be set when
     * this runs.
     */
    public HomeActivity_ViewBinding(HomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;

        View view;

        // These required lookups throw if the id is missing from the source tree or the view has
        // the wrong type, and the field name appears in the message.
        target.ivDailyMessage = Utils.findRequiredViewAsType(source, R.id.home_iv_daily_message, "field 'ivDailyMessage'", ImageView.class);
        target.tvDailyMessage = Utils.findRequiredViewAsType(source, R.id.home_tv_daily_message, "field 'tvDailyMessage'", TextView.class);

        // The settings container is both stored in rlSettings and wired for clicks, so it is
        // looked up once and then cast.
        view = Utils.findRequiredView(source, R.id.home_rl_settings, "field 'rlSettings' and method 'onClick'");
        target.rlSettings = Utils.castView(view, R.id.home_rl_settings, "field 'rlSettings'", RelativeLayout.class);
        settingsView = view;
        // The debouncing listener ignores repeated clicks that arrive before the main thread has
        // reset it, then passes the clicked view to target.onClick, where its id selects the
        // action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The remaining containers only need click handling, so they are not stored in
        // HomeActivity fields.
        view = Utils.findRequiredView(source, R.id.home_rl_myInfo, "method 'onClick'");
        myInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.home_rl_track_progress, "method 'onClick'");
        trackProgressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.home_rl_watch_listen, "method 'onClick'");
        watchListenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.home_rl_read, "method 'onClick'");
        readView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.home_rl_daily_food, "method 'onClick'");
        dailyFoodView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.home_rl_daily_message, "method 'onClick'");
        dailyMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.home_rl_faqs, "method 'onClick'");
        faqsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    public void unbind() {
        // Reading the target into a local before nulling the field lets the rest of unbind still
        // reach it.
        HomeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing these fields stops the activity from holding views after unbinding.
        target.ivDailyMessage = null;
        target.tvDailyMessage = null;
        target.rlSettings = null;

        // Removing each listener drops the anonymous listener's reference to target, so the views
        // no longer reach the activity.
        settingsView.setOnClickListener(null);
        settingsView = null;
        myInfoView.setOnClickListener(null);
        myInfoView = null;
        trackProgressView.setOnClickListener(null);
        trackProgressView = null;
        watchListenView.setOnClickListener(null);
        watchListenView = null;
        readView.setOnClickListener(null);
        readView = null;
        dailyFoodView.setOnClickListener(null);
        dailyFoodView = null;
        dailyMessageView.setOnClickListener(null);
        dailyMessageView = null;
        faqsView.setOnClickListener(null);
        faqsView = null;
    }
}
