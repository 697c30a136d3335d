/*
 * Binds UEMAppStoreActivity's appRecyclerView from its layout and clears it again on unbind, as
 * ButterKnife.bind in that activity expects.
 */
package com.drarezo.custom.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.boe.R;

public class UEMAppStoreActivity_ViewBinding implements Unbinder {
  public UEMAppStoreActivity target;

  @UiThread
  public UEMAppStoreActivity_ViewBinding(UEMAppStoreActivity target) {
    // With only the activity given, the window's decor view is the root that is searched for the
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UEMAppStoreActivity_ViewBinding(UEMAppStoreActivity target, View source) {
    this.target = target;

    target.appRecyclerView = Utils.findRequiredViewAsType(source, R.id.app_recycler_view, "field 'appRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UEMAppStoreActivity target = this.target;
    // A second unbind throws, because the first unbind already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appRecyclerView = null;
  }
}
