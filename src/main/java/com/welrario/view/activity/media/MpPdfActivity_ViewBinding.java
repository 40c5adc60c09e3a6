/*
 * Connects MpPdfActivity's views and click handlers to its layout. The two-argument constructor
 * looks up each required view in the source view, stores it in the activity's field, and sends
 * clicks on back, menu and home to target.onClick. The one-argument form uses the activity's
 * window decor view as the source. unbind clears the fields and listeners and works only once.
 */
package com.welrario.view.activity.media;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrario.R;

public class MpPdfActivity_ViewBinding implements Unbinder {
  private MpPdfActivity target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View backClickView;
  private View menuClickView;
  private View homeClickView;

  public MpPdfActivity_ViewBinding(MpPdfActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MpPdfActivity_ViewBinding(final MpPdfActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing from the layout, so a layout mismatch fails at
    // bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backClickView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mp_iv_menu, "field 'ivMenu' and method 'onClick'");
    target.ivMenu = Utils.castView(view, R.id.mp_iv_menu, "field 'ivMenu'", ImageView.class);
    menuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mp_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.mp_recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The home icon has no field in the activity, so only its view is held for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_home, "method 'onClick'");
    homeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MpPdfActivity target = this.target;
    // Clearing target first makes any second unbind call throw instead of touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.ivMenu = null;
    target.mSwipeRefreshLayout = null;
    target.recyclerView = null;

    backClickView.setOnClickListener(null);
    backClickView = null;
    menuClickView.setOnClickListener(null);
    menuClickView = null;
    homeClickView.setOnClickListener(null);
    homeClickView = null;
  }
}
