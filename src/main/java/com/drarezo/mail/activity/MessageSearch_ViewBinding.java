/*
 * Connects MessageSearch's annotated fields to the views of its layout and wires two click
 * handlers: icon_description calls clear() and btn_cancel calls cancel(). Both go through
 * DebouncingOnClickListener, so repeat taps that arrive while one is still being handled are
 * ignored. Each lookup throws with the field's name if its view is missing or of the wrong type.
 * unbind reverses the binding by nulling the fields and removing both listeners, and it may be
 * called only once.
 */
package com.drarezo.mail.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.drarezo.mail.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class MessageSearch_ViewBinding implements Unbinder {
  public MessageSearch target;

  /**
   * Kept so that unbind can detach the click listeners after the target's fields are cleared.
   */
  public View clearView;
  public View cancelView;

  @UiThread
  public MessageSearch_ViewBinding(MessageSearch target) {
    // Binds against the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageSearch_ViewBinding(final MessageSearch target, View source) {
    this.target = target;

    View view;
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchText'", EditText.class);
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.history_layout, "field 'historyLayout'", ConstraintLayout.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    // icon_description is looked up once as a plain View, so the same instance gets both the typed
    // field and the click listener; castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.icon_description, "field 'iconDescription' and method 'clear'");
    target.iconDescription = Utils.castView(view, R.id.icon_description, "field 'iconDescription'", TextView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.clear();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.historyList = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'historyList'", FlexboxLayout.class);
    target.historyGroup = Utils.findRequiredViewAsType(source, R.id.history_group, "field 'historyGroup'", Group.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mCancel' and method 'cancel'");
    target.mCancel = Utils.castView(view, R.id.btn_cancel, "field 'mCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.cancel();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // ivClear is bound as a plain View with no type check; its click listener is set in
    // MessageSearch.onCreate, not here.
    target.ivClear = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageSearch target = this.target;
    // A second call finds target null and throws, so the owner must unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.viewpager = null;
    target.searchText = null;
    target.historyLayout = null;
    target.label = null;
    target.iconDescription = null;
    target.historyList = null;
    target.historyGroup = null;
    target.mCancel = null;
    target.ivClear = null;

    // Removes the listeners so that the views no longer reach the activity through the handlers.
    clearView.setOnClickListener(null);
    clearView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
