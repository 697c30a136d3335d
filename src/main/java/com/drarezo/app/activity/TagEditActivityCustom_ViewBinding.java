/*
 * Binds TagEditActivityCustom's content RecyclerView from a view tree and clears that field on
 * unbind.
 */
package com.drarezo.app.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmelix.base.R;

public class TagEditActivityCustom_ViewBinding implements Unbinder {
  public TagEditActivityCustom target;

  @UiThread
  public TagEditActivityCustom_ViewBinding(TagEditActivityCustom target) {
    // Uses the window's decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TagEditActivityCustom_ViewBinding(TagEditActivityCustom target, View source) {
    this.target = target;

    // Finds the view by id and casts it to RecyclerView; the description string names the field in
    // the error if that fails.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagEditActivityCustom target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
  }
}
