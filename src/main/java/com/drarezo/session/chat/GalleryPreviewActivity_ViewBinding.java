/*
 * Assigns each view the preview activity uses by looking it up by id, and clears them again on
 * unbind. The constructor does all the lookups; unbind nulls the same fields and may run only
 * once.
 */
package com.drarezo.session.chat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarezo.widget.McButton;
import com.drarezo.widget.McCheckBox;
import com.branoro.wrap.R;

public class GalleryPreviewActivity_ViewBinding implements Unbinder {
  public GalleryPreviewActivity target;

  @UiThread
  public GalleryPreviewActivity_ViewBinding(GalleryPreviewActivity target) {
    // With no view given, lookups start from the window's decor view, which contains the content
    // layout set in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryPreviewActivity_ViewBinding(GalleryPreviewActivity target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if the id is missing or the view has the wrong type;
    // the quoted field name identifies which one failed.
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
    target.pageCount = Utils.findRequiredViewAsType(source, R.id.page_count, "field 'pageCount'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, com.galmelix.base.R.id.checkbox, "field 'checkbox'", McCheckBox.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.sourceCheck = Utils.findRequiredViewAsType(source, com.mobile.boe.R.id.source_check, "field 'sourceCheck'", McCheckBox.class);
    target.sourceCheckTv = Utils.findRequiredViewAsType(source, com.mobile.boe.R.id.source_check_tv, "field 'sourceCheckTv'", TextView.class);
    target.sendBtn = Utils.findRequiredViewAsType(source, com.mobile.boe.R.id.send_btn, "field 'sendBtn'", McButton.class);
    // The toolbar, bottom bar and play button are only shown, hidden and animated, so they are
    // bound as plain View.
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.bottomBar = Utils.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar'");
    target.editBtn = Utils.findRequiredViewAsType(source, com.mobile.boe.R.id.edit_btn, "field 'editBtn'", TextView.class);
    target.videoPlayButton = Utils.findRequiredView(source, R.id.video_play_button, "field 'videoPlayButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryPreviewActivity target = this.target;
    // A second unbind throws, because the target reference was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.cancelBtn = null;
    target.pageCount = null;
    target.checkbox = null;
    target.viewpager = null;
    target.sourceCheck = null;
    target.sourceCheckTv = null;
    target.sendBtn = null;
    target.toolbar = null;
    target.bottomBar = null;
    target.editBtn = null;
    target.videoPlayButton = null;
  }
}
