/*
 * Fills the view fields of a RoamingIndexActivity from a view tree and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, while the other searches
 * any source given. Each lookup is required, so a layout missing one of the ids fails at binding
 * time instead of leaving a null field.
 */
package com.drarezo.session.roaming;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoro.commonui.widget.McSearchView;
import com.mobile.boe.R;

public class RoamingIndexActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which clears it first so a second unbind can be
   * detected.
   */
  public RoamingIndexActivity target;

  @UiThread
  public RoamingIndexActivity_ViewBinding(RoamingIndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoamingIndexActivity_ViewBinding(RoamingIndexActivity target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", McSearchView.class);
    target.searchGroupMemberBtn = Utils.findRequiredViewAsType(source, R.id.search_group_member_btn, "field 'searchGroupMemberBtn'", TextView.class);
    target.searchDateBtn = Utils.findRequiredViewAsType(source, R.id.search_date_btn, "field 'searchDateBtn'", TextView.class);
    target.searchFileBtn = Utils.findRequiredViewAsType(source, R.id.search_file_btn, "field 'searchFileBtn'", TextView.class);
    target.searchImageBtn = Utils.findRequiredViewAsType(source, R.id.search_image_btn, "field 'searchImageBtn'", TextView.class);
    target.searchVideoBtn = Utils.findRequiredViewAsType(source, R.id.search_video_btn, "field 'searchVideoBtn'", TextView.class);
    // Bound as a plain View without a type cast.
    target.categoryLayout = Utils.findRequiredView(source, R.id.category_layout, "field 'categoryLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RoamingIndexActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.searchGroupMemberBtn = null;
    target.searchDateBtn = null;
    target.searchFileBtn = null;
    target.searchImageBtn = null;
    target.searchVideoBtn = null;
    // The fragment field has no binding and is left untouched.
    target.categoryLayout = null;
  }
}
