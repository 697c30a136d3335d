/*
 * Fills the avatar, name, description and date fields of BOERecordLoaderAdapter.ItemHolder from an
 * item view and nulls them on unbind. Three ids come from this file's imported R and date comes
 * from com.mobile.boe.R, matching the holder's annotations. A missing view makes construction
 * fail.
 */
package com.drarezo.custom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoro.wrap.R;

public class BOERecordLoaderAdapter$ItemHolder_ViewBinding implements Unbinder {
  public BOERecordLoaderAdapter.ItemHolder target;

  @UiThread
  public BOERecordLoaderAdapter$ItemHolder_ViewBinding(BOERecordLoaderAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType( source,R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType( source,R.id.name, "field 'name'", TextView.class);
    target.description = Utils.findRequiredViewAsType( source,R.id.description, "field 'description'", TextView.class);
    target.date = Utils.findRequiredViewAsType( source, com.mobile.boe.R.id.date, "field 'date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BOERecordLoaderAdapter.ItemHolder target = this.target;
    // target is cleared before the fields, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.description = null;
    target.date = null;
  }
}
