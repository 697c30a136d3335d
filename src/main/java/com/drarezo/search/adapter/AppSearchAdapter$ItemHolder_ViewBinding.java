/*
 * Ties an AppSearchAdapter.ItemHolder to its row layout. The constructor finds the icon, name and
 * action button by id inside the row view and stores them in the holder's public fields, and
 * unbind sets those fields back to null.
 */
package com.drarezo.search.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoro.wrap.R;

public class AppSearchAdapter$ItemHolder_ViewBinding implements Unbinder {
  public AppSearchAdapter.ItemHolder target;

  @UiThread
  public AppSearchAdapter$ItemHolder_ViewBinding(AppSearchAdapter.ItemHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or if its view has another type.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, com.mobile.boe.R.id.btn_add, "field 'btnAdd'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppSearchAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.btnAdd = null;
  }
}
