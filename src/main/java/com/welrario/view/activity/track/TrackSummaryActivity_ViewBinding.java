/*
 * Connects TrackSummaryActivity's annotated fields and click handler to the views of a source view
 * tree, and undoes that wiring on unbind. Back, share menu and home clicks are all sent to the
 * activity's single onClick, which tells them apart by view id. The three clickable views are kept
 * so their listeners can be removed in unbind.
 */
package com.welrario.view.activity.track;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrario.R;

public class TrackSummaryActivity_ViewBinding implements Unbinder {
  private TrackSummaryActivity target;

  private View viewBack;

  private View viewMenu;

  private View viewHome;

  /**
   * When given only the activity, it searches the window's decor view, which covers the whole
   * layout.
   */
  public TrackSummaryActivity_ViewBinding(TrackSummaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrackSummaryActivity_ViewBinding(final TrackSummaryActivity target, View source) {
    this.target = target;

    View view;
    // findRequired lookups fail when the id is missing or the view has the wrong type, naming the
    // field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewBack = view;
    // ButterKnife's debouncing listener ignores a second tap that arrives before the first has
    // been handled, so one tap does not share or navigate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mp_iv_menu, "field 'ivMenu' and method 'onClick'");
    target.ivMenu = Utils.castView(view, R.id.mp_iv_menu, "field 'ivMenu'", ImageView.class);
    viewMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mp_progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.mp_relay, "field 'relativeLayout'", RelativeLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_views, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // Home has no field in the activity, only a listener, so only the view reference is stored.
    view = Utils.findRequiredView(source, R.id.home, "method 'onClick'");
    viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TrackSummaryActivity target = this.target;
    // Clearing target first means a second unbind call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.ivMenu = null;
    target.recyclerView = null;
    target.mProgressBar = null;
    target.relativeLayout = null;
    target.mSwipeRefreshLayout = null;

    // Listeners are removed so that the views no longer hold references back to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewMenu.setOnClickListener(null);
    viewMenu = null;
    viewHome.setOnClickListener(null);
    viewHome = null;
  }
}
