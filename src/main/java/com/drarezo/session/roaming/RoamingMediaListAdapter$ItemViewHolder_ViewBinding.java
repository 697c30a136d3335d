/*
 * Wires the three child views of one media grid cell onto an ItemViewHolder and later detaches
 * them: the constructor looks each view up by id in the inflated row and assigns it to the
 * holder's field, and unbind nulls those fields once.
 */
package com.drarezo.session.roaming;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmelix.base.R;
import com.drarezo.session.widget.VideoView;
import com.drarezo.widget.McCheckBox;

public class RoamingMediaListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public RoamingMediaListAdapter.ItemViewHolder target;

  @UiThread
  public RoamingMediaListAdapter$ItemViewHolder_ViewBinding(RoamingMediaListAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", McCheckBox.class);
    target.video = Utils.findRequiredViewAsType(source, com.mobile.boe.R.id.video, "field 'video'", VideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoamingMediaListAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw the exception above instead of silently
    // passing.
    this.target = null;

    target.image = null;
    target.checkbox = null;
    target.video = null;
  }
}
