/*
 * Looks up the fragment's list and search views inside the given root view and stores them in the
 * fragment's fields. unbind clears them again, and a second unbind throws because the target
 * reference is already null.
 */
package com.drarezo.contacts.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoro.commonui.widget.McSearchView;
import com.mobile.boe.R;

public class OrganizationFragment_ViewBinding implements Unbinder {
  public OrganizationFragment target;

  @UiThread
  public OrganizationFragment_ViewBinding(OrganizationFragment target, View source) {
    this.target = target;

    target.orgList = Utils.findRequiredViewAsType(source, R.id.org_list, "field 'orgList'", RecyclerView.class);
    // The search view's id comes from the contacts module's own R class, unlike the list id, which
    // comes from the app's R.
    target.searchView = Utils.findRequiredViewAsType(source, com.drarezo.contacts.R.id.search, "field 'searchView'", McSearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orgList = null;
    target.searchView = null;
  }
}
