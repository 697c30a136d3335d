/*
 * Fills nine view fields of a V5SessionsFragment from a root view and clears them again on unbind.
 * The constructor is annotated to run on the UI thread. unbind may be called only once per
 * binding.
 */
package com.drarezo.session.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarezo.session.widget.HomeEntranceView;
import com.mobile.boe.R;

public final class V5SessionsFragment_ViewBinding implements Unbinder {
  public V5SessionsFragment target;

  @UiThread
  public V5SessionsFragment_ViewBinding(V5SessionsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class. The quoted
    // field name appears in that error.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_msg_only, "field 'titleTV'", TextView.class);
    // The title layout id comes from a different R class than the other ids.
    target.titleLayout = Utils.findRequiredView(source, com.branoro.wrap.R.id.title_layout, "field 'titleLayout'");
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'addBtn'", ImageButton.class);
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'searchBtn'", ImageButton.class);
    target.triangleBtn = Utils.findRequiredView(source, R.id.btn_triangle, "field 'triangleBtn'");
    target.sessionTitleLayout = Utils.findRequiredView(source, R.id.session_title_layout, "field 'sessionTitleLayout'");
    target.imStateTV = Utils.findRequiredViewAsType(source, R.id.im_state_tv, "field 'imStateTV'", TextView.class);
    target.rlQuick = Utils.findRequiredViewAsType(source, R.id.rl_quick, "field 'rlQuick'", RelativeLayout.class);
    target.homeEntranceView = Utils.findRequiredViewAsType(source, R.id.layout_entrances, "field 'homeEntranceView'", HomeEntranceView.class);
  }

  @Override
  public void unbind() {
    V5SessionsFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.titleLayout = null;
    target.addBtn = null;
    target.searchBtn = null;
    target.triangleBtn = null;
    target.sessionTitleLayout = null;
    target.imStateTV = null;
    target.rlQuick = null;
    target.homeEntranceView = null;
  }
}
