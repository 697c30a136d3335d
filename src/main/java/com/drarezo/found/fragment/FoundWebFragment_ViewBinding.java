/*
 * Connects FoundWebFragment's seven view fields to views found by id in the inflated layout, and
 * unbind clears them. ButterKnife.bind in onCreateView creates this class, and each lookup is
 * required, so a missing or mistyped view fails with the field name in its message.
 */
package com.drarezo.found.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.boe.R;

public class FoundWebFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fragment's fields; it is null once unbound.
   */
  public FoundWebFragment target;

  @UiThread
  public FoundWebFragment_ViewBinding(FoundWebFragment target, View source) {
    this.target = target;

    target.drag_layout = Utils.findRequiredViewAsType(source, R.id.drag_layout, "field 'drag_layout'", RelativeLayout.class);
    target.loading_tv = Utils.findRequiredViewAsType(source, R.id.loading_tv, "field 'loading_tv'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, com.galmelix.base.R.id.container, "field 'container'", RelativeLayout.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    // Uses findRequiredView without a type, since this field is a plain View.
    target.loadingLayout = Utils.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    target.loadingPb = Utils.findRequiredViewAsType(source, R.id.loading_pb, "field 'loadingPb'", ProgressBar.class);
    target.mc_common_title_rl = Utils.findRequiredView(source, R.id.mc_common_title_rl, "field 'mc_common_title_rl'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FoundWebFragment target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drag_layout = null;
    target.loading_tv = null;
    target.container = null;
    target.progress_bar = null;
    target.loadingLayout = null;
    target.loadingPb = null;
    target.mc_common_title_rl = null;
  }
}
