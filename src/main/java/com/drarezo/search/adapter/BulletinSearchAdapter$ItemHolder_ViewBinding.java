/*
 * Ties a BulletinSearchAdapter.ItemHolder to its bulletin row layout. The constructor finds the
 * avatar, title and description by id in the row view and stores them on the holder, throwing if
 * one is missing or of another type. unbind nulls them and drops the holder, so a second call
 * throws.
 */
package com.drarezo.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoro.wrap.R;

public class BulletinSearchAdapter$ItemHolder_ViewBinding implements Unbinder {
  public BulletinSearchAdapter.ItemHolder target;

  @UiThread
  public BulletinSearchAdapter$ItemHolder_ViewBinding(BulletinSearchAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BulletinSearchAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.title = null;
    target.description = null;
  }
}
