/*
 * Binds FoundListFragment's two title views, scan button, menu RecyclerView and empty view from
 * its inflated layout, and unbind clears the same five fields.
 */
package com.drarezo.found.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.boe.R;

public class FoundListFragment_ViewBinding implements Unbinder {
  public FoundListFragment target;

  @UiThread
  public FoundListFragment_ViewBinding(FoundListFragment target, View source) {
    // target is kept so that unbind can later null the same fields.
    this.target = target;

    // Each typed lookup fails here if the id is missing or the view has another type; the string
    // names the field in that failure.
    target.mc_common_title = Utils.findRequiredViewAsType(source, R.id.mc_common_title, "field 'mc_common_title'", TextView.class);
    target.mc_common_title_left = Utils.findRequiredViewAsType(source, R.id.mc_common_title_left, "field 'mc_common_title_left'", TextView.class);
    target.mc_common_title_right_ibtn = Utils.findRequiredViewAsType(source, R.id.mc_common_title_right_ibtn, "field 'mc_common_title_right_ibtn'", ImageButton.class);
    target.found_app_list = Utils.findRequiredViewAsType(source, R.id.found_app_list, "field 'found_app_list'", RecyclerView.class);
    // empty_layout is bound as a plain View with no type check, and its id comes from
    // com.branoro.wrap.R, while the other ids come from com.mobile.boe.R.
    target.empty_layout = Utils.findRequiredView(source, com.branoro.wrap.R.id.empty_layout, "field 'empty_layout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FoundListFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the bound views.
    target.mc_common_title = null;
    target.mc_common_title_left = null;
    target.mc_common_title_right_ibtn = null;
    target.found_app_list = null;
    target.empty_layout = null;
  }
}
