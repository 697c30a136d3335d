/*
 * Binds PackActivity's send and close views. The send view is also stored in the activity's
 * lm_pack_ok_send field, and each view gets a debounced listener calling clickSend or clickClose
 * between instrumentation calls. unbind clears the field and both listeners, and throws if called
 * a second time.
 */
package com.branoro.luckymoney.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branoro.luckymoney.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class PackActivity_ViewBinding implements Unbinder {
  public PackActivity target;

  public View sendView;

  public View closeView;

  @UiThread
  public PackActivity_ViewBinding(PackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PackActivity_ViewBinding(final PackActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lm_pack_ok_send, "field 'lm_pack_ok_send' and method 'clickSend'");
    // Casts the send view to ImageView; any other view type makes the binding throw.
    target.lm_pack_ok_send = Utils.findRequiredViewAsType(view, R.id.lm_pack_ok_send, "field 'lm_pack_ok_send'", ImageView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.clickSend();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The close view is bound only to a method, so closeView is its sole reference here.
    view = Utils.findRequiredView(source, R.id.lm_pack_ok_close, "method 'clickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.clickClose();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PackActivity target = this.target;
    // A null target means unbind already ran; the first call nulls it below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lm_pack_ok_send = null;

    // Listeners are removed before the references are dropped, since they capture target.
    sendView.setOnClickListener(null);
    sendView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
