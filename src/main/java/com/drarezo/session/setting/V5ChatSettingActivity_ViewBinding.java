/*
 * Binds the chat settings screen's views to fields of V5ChatSettingActivity and routes clicks on
 * three option rows to the activity's handlers. The constructor looks up each view by id in a
 * source view, stores it on the activity and keeps the three clickable views in its own fields.
 * unbind then nulls those activity fields and detaches the listeners, so it must follow
 * construction and may run only once.
 */
package com.drarezo.session.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarezo.widget.SettingOptionView;
import com.branoro.wrap.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class V5ChatSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how a repeated unbind is
   * detected.
   */
  public V5ChatSettingActivity target;

  /**
   * Each of these three holds a view that received a click listener, so unbind can remove that
   * listener later.
   */
  public View historyClickView;
  public View boeHistoryClickView;
  public View clearLocalClickView;

  @UiThread
  public V5ChatSettingActivity_ViewBinding(V5ChatSettingActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public V5ChatSettingActivity_ViewBinding(final V5ChatSettingActivity target, View source) {
    this.target = target;

    // A required lookup fails at bind time if the id is absent or the view has another type; the
    // string names the field for that error.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTv'", TextView.class);
    target.stickySwitch = Utils.findRequiredViewAsType(source, com.mobile.boe.R.id.sticky_switch, "field 'stickySwitch'", SettingOptionView.class);
    View historyView;
    historyView = Utils.findRequiredView(source, com.mobile.boe.R.id.history_tv, "field 'historyTv' and method 'clickHistory'");
    target.historyTv = Utils.castView(historyView, com.mobile.boe.R.id.history_tv, "field 'historyTv'", SettingOptionView.class);
    historyClickView = historyView;
    // The debouncing listener drops rapid repeat clicks, and the enter and exit calls wrap the
    // handler so the instrumentation records both ends of it.
    historyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        target.clickHistory(view);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    View boeHistoryView;
    boeHistoryView = Utils.findRequiredView(source, com.mobile.boe.R.id.boe_history_tv, "field 'boeHistoryTv' and method 'clickBoeHistory'");
    target.boeHistoryTv = Utils.castView(boeHistoryView, com.mobile.boe.R.id.boe_history_tv, "field 'boeHistoryTv'", SettingOptionView.class);
    boeHistoryClickView = boeHistoryView;
    boeHistoryView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        target.clickBoeHistory(view);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    View clearLocalView;
    clearLocalView = Utils.findRequiredView(source, com.mobile.boe.R.id.clear_local_tv, "field 'clearLocalTv' and method 'clickClear'");
    target.clearLocalTv = Utils.castView(clearLocalView, com.mobile.boe.R.id.clear_local_tv, "field 'clearLocalTv'", SettingOptionView.class);
    clearLocalClickView = clearLocalView;
    clearLocalView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        target.clickClear(view);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Bound as a plain View with no listener, so it needs no cleanup beyond the field reset in
    // unbind.
    target.createGroupBtn = Utils.findRequiredView(source, com.mobile.boe.R.id.create_group_btn, "field 'createGroupBtn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    V5ChatSettingActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.nameTv = null;
    target.stickySwitch = null;
    target.historyTv = null;
    target.boeHistoryTv = null;
    target.clearLocalTv = null;
    target.createGroupBtn = null;

    // Removing the listeners drops their captured reference to the activity.
    historyClickView.setOnClickListener(null);
    historyClickView = null;
    boeHistoryClickView.setOnClickListener(null);
    boeHistoryClickView = null;
    clearLocalClickView.setOnClickListener(null);
    clearLocalClickView = null;
  }
}
