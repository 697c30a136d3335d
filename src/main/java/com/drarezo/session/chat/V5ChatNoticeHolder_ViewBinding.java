/*
 * Assigns and later clears the two TextView fields of a notice holder, looking each up by id in
 * the source view.
 */
package com.drarezo.session.chat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoro.wrap.R;

public class V5ChatNoticeHolder_ViewBinding implements Unbinder {
  public V5ChatNoticeHolder target;

  @UiThread
  public V5ChatNoticeHolder_ViewBinding(V5ChatNoticeHolder target, View source) {
    this.target = target;

    target.datetime = Utils.findRequiredViewAsType(source, R.id.datetime, "field 'datetime'", TextView.class);
    // Fails at once if the text id is absent or is not a TextView.
    target.text = Utils.findRequiredViewAsType(source, butterknife.R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    V5ChatNoticeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.datetime = null;
    target.text = null;
  }
}
