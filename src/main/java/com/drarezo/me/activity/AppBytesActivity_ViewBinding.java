/*
 * Points AppBytesActivity's content field at the TextView with id content. The view is looked up
 * under the window's decor view unless a source view is given, and the field is cleared again on
 * unbind.
 */
package com.drarezo.me.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmelix.base.R;

public class AppBytesActivity_ViewBinding implements Unbinder {
  public AppBytesActivity target;

  @UiThread
  public AppBytesActivity_ViewBinding(AppBytesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppBytesActivity_ViewBinding(AppBytesActivity target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppBytesActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
  }
}
