/*
 * Binds MyStateActivity's views from a layout root and wires four state buttons to one click
 * handler, then undoes both on unbind. The constructor finds each required view by id and assigns
 * it to the activity's field. It keeps the four clickable views in this object's fields and gives
 * each a debouncing listener that calls clickStateWork between NBS enter/exit hooks. unbind needs
 * those stored views to detach the listeners, and it may run only once: a second call throws
 * because target is already null.
 */
package com.drarezo.me.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarezo.session.widget.ChatEditText;
import com.drarezo.widget.McButton;
import com.mobile.boe.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class MyStateActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled in; unbind sets this to null, which also marks the binding as
   * already cleared.
   */
  public MyStateActivity target;

  /**
   * Kept only so unbind can remove the click listener after the activity's own field for this view
   * has been cleared.
   */
  public View viewStateWork;

  public View viewStateBusiness;

  public View viewStateVacation;

  public View viewStateMeet;

  @UiThread
  public MyStateActivity_ViewBinding(MyStateActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyStateActivity_ViewBinding(final MyStateActivity target, View source) {
    this.target = target;

    View view;
    // Throws if source has no view with this id or it is not a ChatEditText; the quoted text names
    // the field in that error.
    target.chatEditText = Utils.findRequiredViewAsType(source, R.id.state_input, "field 'chatEditText'", ChatEditText.class);
    target.stateSizeTV = Utils.findRequiredViewAsType(source, R.id.state_size, "field 'stateSizeTV'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.state_work, "field 'state_work' and method 'clickStateWork'");
    target.state_work = Utils.castView(view, R.id.state_work, "field 'state_work'", McButton.class);
    viewStateWork = view;
    // All four buttons call the same clickStateWork, so that method must tell them apart by the
    // View it receives. The debouncing listener drops repeat clicks that arrive before the
    // previous one has been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Enter and exit bracket the handler for NBS click tracing; exit is not reached if
        // clickStateWork throws.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickStateWork(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.state_business, "field 'state_business' and method 'clickStateWork'");
    target.state_business = Utils.castView(view, R.id.state_business, "field 'state_business'", McButton.class);
    viewStateBusiness = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickStateWork(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.state_vacation, "field 'state_vacation' and method 'clickStateWork'");
    target.state_vacation = Utils.castView(view, R.id.state_vacation, "field 'state_vacation'", McButton.class);
    viewStateVacation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickStateWork(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.state_meet, "field 'state_meet' and method 'clickStateWork'");
    target.state_meet = Utils.castView(view, R.id.state_meet, "field 'state_meet'", McButton.class);
    viewStateMeet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickStateWork(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyStateActivity target = this.target;
    // Fails fast on a second unbind instead of reaching the listener fields, which the first call
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatEditText = null;
    target.stateSizeTV = null;
    target.state_work = null;
    target.state_business = null;
    target.state_vacation = null;
    target.state_meet = null;

    // Removing the listeners frees the anonymous classes that capture target, so they no longer
    // hold the activity.
    viewStateWork.setOnClickListener(null);
    viewStateWork = null;
    viewStateBusiness.setOnClickListener(null);
    viewStateBusiness = null;
    viewStateVacation.setOnClickListener(null);
    viewStateVacation = null;
    viewStateMeet.setOnClickListener(null);
    viewStateMeet = null;
  }
}
