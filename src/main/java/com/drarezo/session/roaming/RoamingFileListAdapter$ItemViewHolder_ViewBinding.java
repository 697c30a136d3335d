/*
 * Binds the nine view fields of a RoamingFileListAdapter row holder from its item view and clears
 * them again on unbind. Each lookup is required, so the row layout must contain every id with a
 * view of the stated type, or binding fails when the holder is created. The ids come from three
 * resource classes: the app's R, butterknife.R for the icon, and the wrap module's R for the
 * delete button. Calling unbind once nulls the holder's fields and the stored target, and a second
 * call throws IllegalStateException.
 */
package com.drarezo.session.roaming;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.drarezo.widget.SwipeOptionLayout;
import com.mobile.boe.R;

public class RoamingFileListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public RoamingFileListAdapter.ItemViewHolder target;

  @UiThread
  public RoamingFileListAdapter$ItemViewHolder_ViewBinding(RoamingFileListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.sender = Utils.findRequiredViewAsType(source, R.id.sender, "field 'sender'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, butterknife.R.id.icon, "field 'icon'", ImageView.class);
    target.fileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'fileName'", TextView.class);
    target.fileSize = Utils.findRequiredViewAsType(source, R.id.file_size, "field 'fileSize'", TextView.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, com.branoro.wrap.R.id.delete_btn, "field 'deleteBtn'", TextView.class);
    target.optionLayout = Utils.findRequiredViewAsType(source, R.id.option_layout, "field 'optionLayout'", SwipeOptionLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeLayout.class);
    // surface is bound as a plain View, so any view type works for that id; the adapter only
    // attaches a click listener to it.
    target.surface = Utils.findRequiredView(source, R.id.surface, "field 'surface'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RoamingFileListAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sender = null;
    target.date = null;
    target.icon = null;
    target.fileName = null;
    target.fileSize = null;
    target.deleteBtn = null;
    target.optionLayout = null;
    target.swipeLayout = null;
    target.surface = null;
  }
}
