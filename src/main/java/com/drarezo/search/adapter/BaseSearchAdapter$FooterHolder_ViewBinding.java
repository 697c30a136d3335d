/*
 * Ties a BaseSearchAdapter.FooterHolder to its footer layout. The constructor finds the icon,
 * description, arrow and divider by id in the footer view and stores them on the holder. unbind
 * nulls them and drops the holder, so a second unbind throws.
 */
package com.drarezo.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BaseSearchAdapter$FooterHolder_ViewBinding implements Unbinder {
  public BaseSearchAdapter.FooterHolder target;

  @UiThread
  public BaseSearchAdapter$FooterHolder_ViewBinding(BaseSearchAdapter.FooterHolder target,
      View source) {
    this.target = target;

    // Typed lookups throw if the id is missing or if the view has another class.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.description = Utils.findRequiredViewAsType(source, com.branoro.wrap.R.id.description, "field 'description'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, com.mobile.boe.R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    // The divider is fetched as a plain View, so only its presence is checked.
    target.viewDivider = Utils.findRequiredView(source, com.branoro.wrap.R.id.view_divider, "field 'viewDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSearchAdapter.FooterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.description = null;
    target.ivArrow = null;
    target.viewDivider = null;
  }
}
