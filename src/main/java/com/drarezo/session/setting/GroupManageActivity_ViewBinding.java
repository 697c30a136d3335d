/*
 * Binds views of GroupManageActivity's layout to its fields and sends clicks on four of them to
 * the activity's handler methods. The constructor looks up each view by id under a root view and
 * fails if one is missing. For each clickable view it adds a debouncing click listener that wraps
 * the handler call in tracing enter/exit calls. It also keeps each clickable view in this object
 * so unbind can later detach its listener. unbind may run only once, and after it the activity's
 * bound fields are null.
 */
package com.drarezo.session.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.boe.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class GroupManageActivity_ViewBinding implements Unbinder {
  public GroupManageActivity target;

  /**
   * Clickable views are held here as well as on the target, so unbind can still clear their
   * listeners after it has nulled the target's fields.
   */
  public View viewTransferTv;

  public View viewManagerLayout;

  public View viewJoinModeLayout;

  public View viewInviteLayout;

  @UiThread
  public GroupManageActivity_ViewBinding(GroupManageActivity target) {
    // Uses the window's decor view as the lookup root, so every id must exist somewhere in the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupManageActivity_ViewBinding(final GroupManageActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view that is not an AppCompatTextView, fails right away, and the
    // description string goes into that exception message.
    target.memberNumTV = Utils.findRequiredViewAsType(source, R.id.group_setting_member_num, "field 'memberNumTV'", AppCompatTextView.class);
    target.modeTV = Utils.findRequiredViewAsType(source, R.id.group_manager_mode, "field 'modeTV'", AppCompatTextView.class);
    target.inviteTV = Utils.findRequiredViewAsType(source, R.id.group_manager_invite, "field 'inviteTV'", AppCompatTextView.class);
    // The same view becomes both the field and the click source, so it is looked up first and then
    // cast.
    view = Utils.findRequiredView(source, R.id.transfer_tv, "field 'transferTV' and method 'clickTransfer'");
    target.transferTV = Utils.castView(view, R.id.transfer_tv, "field 'transferTV'", AppCompatTextView.class);
    viewTransferTv = view;
    // The debounce flag is shared by all such listeners and is re-enabled by a post to the main
    // thread, so a second click on any bound view before that post runs is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickTransfer(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.manager_layout, "field 'manageLayout' and method 'clickGroupMember'");
    target.manageLayout = view;
    viewManagerLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickGroupMember(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.join_mode_layout, "field 'joinModeLayout' and method 'clickJoinMode'");
    target.joinModeLayout = view;
    viewJoinModeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickJoinMode(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_layout, "field 'inviteLayout' and method 'clickInvite'");
    target.inviteLayout = view;
    viewInviteLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickInvite(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupManageActivity target = this.target;
    // A second unbind throws rather than passing silently, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberNumTV = null;
    target.modeTV = null;
    target.inviteTV = null;
    target.transferTV = null;
    target.manageLayout = null;
    target.joinModeLayout = null;
    target.inviteLayout = null;

    // Listeners are removed before the references are dropped, so the views stop holding anonymous
    // classes that capture the activity.
    viewTransferTv.setOnClickListener(null);
    viewTransferTv = null;
    viewManagerLayout.setOnClickListener(null);
    viewManagerLayout = null;
    viewJoinModeLayout.setOnClickListener(null);
    viewJoinModeLayout = null;
    viewInviteLayout.setOnClickListener(null);
    viewInviteLayout = null;
  }
}
