/*
 * Binds NetworkDetectionActivity's single content TextView from a layout root and clears it on
 * unbind, which may be called only once.
 */
package com.drarezo.me.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmelix.base.R;

public class NetworkDetectionActivity_ViewBinding implements Unbinder {
  public NetworkDetectionActivity target;

  @UiThread
  public NetworkDetectionActivity_ViewBinding(NetworkDetectionActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetworkDetectionActivity_ViewBinding(NetworkDetectionActivity target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetworkDetectionActivity target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;

  }
}
