/*
 * Binds GroupMemberActivity's sticky-header member list, sidebar, empty layout and dialog text
 * view from a root view, and clears them again in unbind. The one-argument constructor uses the
 * window's decor view as that root and delegates to the two-argument form. Unbinding a second time
 * throws instead of being ignored.
 */
package com.drarezo.session.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoro.widget.Sidebar;
import com.mobile.boe.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class GroupMemberActivity_ViewBinding implements Unbinder {
  public GroupMemberActivity target;

  @UiThread
  public GroupMemberActivity_ViewBinding(GroupMemberActivity target) {
    // Relies on the content view having been set already, since the lookups search beneath the
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupMemberActivity_ViewBinding(GroupMemberActivity target, View source) {
    this.target = target;

    // The list must be a StickyListHeadersListView. A missing id or a different view type makes
    // the required lookup throw.
    target.stickyListHeadersListView = Utils.findRequiredViewAsType(source, R.id.group_member_list, "field 'stickyListHeadersListView'", StickyListHeadersListView.class);
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", Sidebar.class);
    // The empty layout comes from com.branoro.wrap.R and is the only optional lookup, so emptyLayout
    // may be null. The other three views are required.
    target.emptyLayout = Utils.findOptionalViewAsType(source, com.branoro.wrap.R.id.empty_layout, "field 'emptyLayout'", View.class);
    target.dialogTv = Utils.findRequiredViewAsType(source, R.id.dialog_tv, "field 'dialogTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberActivity target = this.target;
    // The target is read and then cleared before the fields are nulled, so any later unbind call
    // fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stickyListHeadersListView = null;
    target.sidebar = null;
    target.emptyLayout = null;
    target.dialogTv = null;
  }
}
