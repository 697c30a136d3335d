/*
 * Connects ChatPhotoFragment's view fields to the views in its inflated layout and later clears
 * them. The constructor looks up each field's view in the source layout by id, with ids drawn from
 * several resource classes. unbind sets the same fields back to null.
 */
package com.drarezo.session.chat;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarezo.widget.McButton;
import com.drarezo.widget.McCheckBox;
import com.mobile.boe.R;

public class ChatPhotoFragment_ViewBinding implements Unbinder {
  public ChatPhotoFragment target;

  @UiThread
  public ChatPhotoFragment_ViewBinding(ChatPhotoFragment target, View source) {
    this.target = target;

    target.photoListView = Utils.findRequiredViewAsType(source, R.id.photo_recycler_view, "field 'photoListView'", RecyclerView.class);
    target.noPictures = Utils.findRequiredViewAsType(source, R.id.no_pictures, "field 'noPictures'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, com.galmelix.base.R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.sendPhotoBtn = Utils.findRequiredViewAsType(source, R.id.send_photo, "field 'sendPhotoBtn'", McButton.class);
    target.openGalleryBtn = Utils.findRequiredViewAsType(source, R.id.open_gallery, "field 'openGalleryBtn'", TextView.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, com.branoro.wrap.R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
    target.previewNumberTv = Utils.findRequiredViewAsType(source, R.id.preview_number_tv, "field 'previewNumberTv'", TextView.class);
    target.previewCheckbox = Utils.findRequiredViewAsType(source, R.id.preview_checkbox, "field 'previewCheckbox'", McCheckBox.class);
    target.previewBar = Utils.findRequiredViewAsType(source, R.id.preview_bar, "field 'previewBar'", ConstraintLayout.class);
    target.imageEdit = Utils.findRequiredViewAsType(source, R.id.p_session_image_edit, "field 'imageEdit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatPhotoFragment target = this.target;
    // Clearing a second time throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoListView = null;
    target.noPictures = null;
    target.checkbox = null;
    target.sendPhotoBtn = null;
    target.openGalleryBtn = null;
    target.cancelBtn = null;
    target.previewNumberTv = null;
    target.previewCheckbox = null;
    target.previewBar = null;
    target.imageEdit = null;
  }
}
