/*
 * Wires DailyFoodActivity's views and click handling to a view tree, and later undoes that wiring.
 * The constructor looks up three text and list views and three image views and stores them on the
 * activity. It also attaches a click listener to six views, and every one of them forwards to the
 * activity's onClick(View). References to those six views are kept in this object so that unbind
 * can detach their listeners. unbind clears everything and may be called only once per binding.
 */
package com.welrario.view.activity.track;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrario.R;

public class DailyFoodActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private DailyFoodActivity target;

  /**
   * The six View fields keep each clickable view so unbind can remove its listener, including the
   * three views the activity holds no field for.
   */
  private View view7f09013a;

  private View view7f09013c;

  private View view7f09013d;

  private View view7f090137;

  private View view7f09013b;

  private View view7f09013f;

  public DailyFoodActivity_ViewBinding(DailyFoodActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public DailyFoodActivity_ViewBinding(final DailyFoodActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is absent or has the wrong type, and the quoted
    // description names the field in that error.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.df_tv_date, "field 'tvDate'", TextView.class);
    target.tvTotalCarbs = Utils.findRequiredViewAsType(source, R.id.df_tv_total_carbs, "field 'tvTotalCarbs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.df_iv_left_arrow, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.df_iv_left_arrow, "field 'ivLeft'", ImageView.class);
    view7f09013a = view;
    // The listener captures target, so the activity must switch on the clicked view's id. The
    // debouncing base class suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.df_iv_right_arrow, "field 'ivRight' and method 'onClick'");
    target.ivRight = Utils.castView(view, R.id.df_iv_right_arrow, "field 'ivRight'", ImageView.class);
    view7f09013c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.df_iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.df_iv_share, "field 'ivShare'", ImageView.class);
    view7f09013d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.df_listView, "field 'listView'", ListView.class);
    // The back, logo and date-row views get only a click handler; no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.df_iv_back, "method 'onClick'");
    view7f090137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.df_iv_logo, "method 'onClick'");
    view7f09013b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.df_rl_date, "method 'onClick'");
    view7f09013f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DailyFoodActivity target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvTotalCarbs = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.ivShare = null;
    target.listView = null;

    // Detaching the listeners drops their reference to the captured activity, so the views no
    // longer keep it reachable.
    view7f09013a.setOnClickListener(null);
    view7f09013a = null;
    view7f09013c.setOnClickListener(null);
    view7f09013c = null;
    view7f09013d.setOnClickListener(null);
    view7f09013d = null;
    view7f090137.setOnClickListener(null);
    view7f090137 = null;
    view7f09013b.setOnClickListener(null);
    view7f09013b = null;
    view7f09013f.setOnClickListener(null);
    view7f09013f = null;
  }
}
