/*
 * Connects RoamingMediaActivity's five view fields to views found by id under a root view and
 * clears them again on unbind. Each lookup is required, so a missing view or one of the wrong type
 * fails the binding.
 */
package com.drarezo.session.roaming;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoro.wrap.R;

public class RoamingMediaActivity_ViewBinding implements Unbinder {
  public RoamingMediaActivity target;

  @UiThread
  public RoamingMediaActivity_ViewBinding(RoamingMediaActivity target) {
    // Uses the window's decor view as the root when none is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoamingMediaActivity_ViewBinding(RoamingMediaActivity target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.bottomBar = Utils.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar'");
    target.forwardBtn = Utils.findRequiredViewAsType(source, com.mobile.boe.R.id.forward_btn, "field 'forwardBtn'", ImageButton.class);
    target.favBtn = Utils.findRequiredViewAsType(source, com.mobile.boe.R.id.fav_btn, "field 'favBtn'", ImageButton.class);
    target.downloadBtn = Utils.findRequiredViewAsType(source, com.mobile.boe.R.id.download_btn, "field 'downloadBtn'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoamingMediaActivity target = this.target;
    // A second unbind throws, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field so the activity no longer holds its views.
    target.list = null;
    target.bottomBar = null;
    target.forwardBtn = null;
    target.favBtn = null;
    target.downloadBtn = null;
  }
}
