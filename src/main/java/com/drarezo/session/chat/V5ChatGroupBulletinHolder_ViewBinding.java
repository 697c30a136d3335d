/*
 * Binds the four TextView fields of a bulletin holder to views found by id under the source view,
 * and nulls them on unbind. The ids come from three different R classes, yet each must resolve in
 * the same inflated layout.
 */
package com.drarezo.session.chat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoro.wrap.R;

public class V5ChatGroupBulletinHolder_ViewBinding implements Unbinder {
  public V5ChatGroupBulletinHolder target;

  @UiThread
  public V5ChatGroupBulletinHolder_ViewBinding(V5ChatGroupBulletinHolder target, View source) {
    this.target = target;

    target.datetime = Utils.findRequiredViewAsType(source, R.id.datetime, "field 'datetime'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, butterknife.R.id.text, "field 'text'", TextView.class);
    target.from = Utils.findRequiredViewAsType(source, R.id.from, "field 'from'", TextView.class);
    // Throws during construction if the read-state view is missing or is not a TextView.
    target.messageReadState = Utils.findRequiredViewAsType(source, com.mobile.boe.R.id.message_read_state, "field 'messageReadState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    V5ChatGroupBulletinHolder target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.datetime = null;
    target.text = null;
    target.from = null;
    target.messageReadState = null;
  }
}
