/*
 * Wires MainActivity's views to the activity and its click handlers. The constructor looks up nine
 * required views under a root view. It stores the leader button into the activity's field and
 * gives each view a debounced listener that calls the matching activity method, wrapped in
 * instrumentation enter/exit calls. Each view is also kept in its own field so that unbind can
 * later detach its listener. unbind may succeed only once after construction; a second call throws
 * because target is already null.
 */
package com.branoro.luckymoney.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branoro.luckymoney.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects that bindings
   * were already cleared.
   */
  public MainActivity target;

  /**
   * Holds the same view as target.lm_main_button_leader, kept separately so unbind can remove its
   * listener after clearing the activity field.
   */
  public View leaderView;

  public View backView;

  public View myLuckyMoneyView;

  public View fightLuckView;

  public View commonView;

  public View directionalView;

  public View directionalIntroductionView;

  public View mySendView;

  public View myReceivedView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or every required lookup fails.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not found under source; the description string names the field and
    // method and goes into that error message.
    view = Utils.findRequiredView(source, R.id.lm_main_button_leader, "field 'lm_main_button_leader' and method 'clickLeader'");
    // Casts the found view to Button; a view of any other type makes this throw instead of binding
    // a wrong type.
    target.lm_main_button_leader = Utils.findRequiredViewAsType(view, R.id.lm_main_button_leader, "field 'lm_main_button_leader'", Button.class);
    leaderView = view;
    // The debouncing listener drops rapid repeat clicks before doClick runs, so a double tap calls
    // clickLeader once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Enter and exit bracket the handler; if clickLeader throws, the exit call is skipped.
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.clickLeader();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Views bound only to a method are not stored on the activity; backView and the fields below
    // are their only references here.
    view = Utils.findRequiredView(source, R.id.lm_main_back, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.clickBack();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.lm_main_my_luckymoney, "method 'clickMy'");
    myLuckyMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.clickMy();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.lm_main_button_fightluck, "method 'clickFight'");
    fightLuckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.clickFight();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.lm_main_button_common, "method 'clickCommon'");
    commonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.clickCommon();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.lm_main_button_directional, "method 'clickDir'");
    directionalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.clickDir();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.lm_main_directional_luckymoney_introduction, "method 'clickDirIntroduction'");
    directionalIntroductionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.clickDirIntroduction();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.lm_main_my_send_luckymoney, "method 'clickMySend'");
    mySendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.clickMySend();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.lm_main_my_received_luckymoney, "method 'clickMyReceive'");
    myReceivedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.clickMyReceive();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Guards against double unbinding: the first call nulls target, so any later call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views so this binder no longer holds the activity even if a later step
    // throws.
    this.target = null;

    target.lm_main_button_leader = null;

    // Each listener is removed before its reference is dropped, because the anonymous listeners
    // capture target and would otherwise keep the activity reachable from the views.
    leaderView.setOnClickListener(null);
    leaderView = null;
    backView.setOnClickListener(null);
    backView = null;
    myLuckyMoneyView.setOnClickListener(null);
    myLuckyMoneyView = null;
    fightLuckView.setOnClickListener(null);
    fightLuckView = null;
    commonView.setOnClickListener(null);
    commonView = null;
    directionalView.setOnClickListener(null);
    directionalView = null;
    directionalIntroductionView.setOnClickListener(null);
    directionalIntroductionView = null;
    mySendView.setOnClickListener(null);
    mySendView = null;
    myReceivedView.setOnClickListener(null);
    myReceivedView = null;
  }
}
