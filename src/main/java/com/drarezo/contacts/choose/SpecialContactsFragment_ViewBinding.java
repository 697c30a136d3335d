/*
 * Binds the contacts_list RecyclerView into the fragment's field and clears that field on unbind.
 */
package com.drarezo.contacts.choose;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.boe.R;

public class SpecialContactsFragment_ViewBinding implements Unbinder {
  public SpecialContactsFragment target;

  @UiThread
  public SpecialContactsFragment_ViewBinding(SpecialContactsFragment target, View source) {
    this.target = target;

    target.contactsList = Utils.findRequiredViewAsType(source, R.id.contacts_list, "field 'contactsList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialContactsFragment target = this.target;
    // Unbinding twice throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactsList = null;
  }
}
