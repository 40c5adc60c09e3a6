/*
 * Looks up the six edit icons of AllPhotosActivity by id and assigns them to its fields, then sets
 * those fields to null again when unbound.
 */
package com.welrario.view.activity.track;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrario.R;

public class AllPhotosActivity_ViewBinding implements Unbinder {
  private AllPhotosActivity target;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set, as
   * initializeControls does before ButterKnife.bind.
   */
  public AllPhotosActivity_ViewBinding(AllPhotosActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllPhotosActivity_ViewBinding(AllPhotosActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the view tree
    // or is not an ImageView.
    target.ivBeforeEdit1 = Utils.findRequiredViewAsType(source, R.id.all_photos_iv_before1_edit, "field 'ivBeforeEdit1'", ImageView.class);
    target.ivBeforeEdit2 = Utils.findRequiredViewAsType(source, R.id.all_photos_iv_before2_edit, "field 'ivBeforeEdit2'", ImageView.class);
    target.ivBeforeEdit3 = Utils.findRequiredViewAsType(source, R.id.all_photos_iv_before3_edit, "field 'ivBeforeEdit3'", ImageView.class);
    target.ivAfterEdit1 = Utils.findRequiredViewAsType(source, R.id.all_photos_iv_after1_edit, "field 'ivAfterEdit1'", ImageView.class);
    target.ivAfterEdit2 = Utils.findRequiredViewAsType(source, R.id.all_photos_iv_after2_edit, "field 'ivAfterEdit2'", ImageView.class);
    target.ivAfterEdit3 = Utils.findRequiredViewAsType(source, R.id.all_photos_iv_after3_edit, "field 'ivAfterEdit3'", ImageView.class);
  }

  @Override
  public void unbind() {
    AllPhotosActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBeforeEdit1 = null;
    target.ivBeforeEdit2 = null;
    target.ivBeforeEdit3 = null;
    target.ivAfterEdit1 = null;
    target.ivAfterEdit2 = null;
    target.ivAfterEdit3 = null;
  }
}
