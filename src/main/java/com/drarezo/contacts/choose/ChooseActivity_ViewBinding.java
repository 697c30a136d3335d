/*
 * Binds the choose activity's view fields to views looked up by id inside a source view, and
 * clears those fields again on unbind. The one-argument constructor searches the window's decor
 * view, and the two-argument one does the lookups. Each required lookup fails at once if its id is
 * absent. unbind works once per binding.
 */
package com.drarezo.contacts.choose;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.boe.R;

public class ChooseActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the binding as already cleared.
   */
  public ChooseActivity target;

  @UiThread
  public ChooseActivity_ViewBinding(ChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseActivity_ViewBinding(ChooseActivity target, View source) {
    this.target = target;

    // The typed lookups also fail when the found view is not of the given class, so a layout
    // change to another widget type breaks binding here.
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
    target.selectedCount = Utils.findRequiredViewAsType(source, R.id.selected_count, "field 'selectedCount'", TextView.class);
    target.scaleButton = Utils.findRequiredViewAsType(source, R.id.scale_button, "field 'scaleButton'", FrameLayout.class);
    target.selectedList = Utils.findRequiredViewAsType(source, R.id.selected_list, "field 'selectedList'", RecyclerView.class);
    target.okBtn = Utils.findRequiredViewAsType(source, R.id.ok_btn, "field 'okBtn'", Button.class);
    // These two fields are bound as plain View with no type check.
    target.multipleBottomBar = Utils.findRequiredView(source, R.id.multiple_bottom_bar, "field 'multipleBottomBar'");
    // This id comes from com.branoro.wrap.R, not the app's own R class.
    target.contentFrame = Utils.findRequiredView(source, com.branoro.wrap.R.id.content_frame, "field 'contentFrame'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseActivity target = this.target;
    // Reading target and then nulling it before clearing the fields makes a second unbind throw
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constraintLayout = null;
    target.selectedCount = null;
    target.scaleButton = null;
    target.selectedList = null;
    target.okBtn = null;
    target.multipleBottomBar = null;
    target.contentFrame = null;
  }
}
