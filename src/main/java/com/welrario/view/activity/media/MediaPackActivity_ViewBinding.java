/*
 * Connects MediaPackActivity's fields and click handling to its layout through ButterKnife. The
 * constructor finds each required view by id in the source view, casts it into the activity's
 * field, and routes clicks on the back, menu and home icons to the activity's onClick. unbind
 * reverses this by clearing the fields and listeners.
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

public class MediaPackActivity_ViewBinding implements Unbinder {
  private MediaPackActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View view2131296941;

  private View view2131296943;

  private View view2131296942;

  /**
   * Uses the window's decor view as the source, so the activity's content view must already be
   * set.
   */
  public MediaPackActivity_ViewBinding(MediaPackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MediaPackActivity_ViewBinding(final MediaPackActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing or the view has another type, so a layout
    // change shows up at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mp_iv_menu, "field 'ivMenu' and method 'onClick'");
    target.ivMenu = Utils.castView(view, R.id.mp_iv_menu, "field 'ivMenu'", ImageView.class);
    view2131296943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mp_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.mp_recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The home icon has no field in the activity; only its click is routed.
    view = Utils.findRequiredView(source, R.id.iv_home, "method 'onClick'");
    view2131296942 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MediaPackActivity target = this.target;
    // Bindings can be cleared once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.ivMenu = null;
    target.mSwipeRefreshLayout = null;
    target.recyclerView = null;

    view2131296941.setOnClickListener(null);
    view2131296941 = null;
    view2131296943.setOnClickListener(null);
    view2131296943 = null;
    view2131296942.setOnClickListener(null);
    view2131296942 = null;
  }
}
