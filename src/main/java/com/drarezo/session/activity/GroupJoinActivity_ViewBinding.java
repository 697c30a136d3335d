/*
 * Sets GroupJoinActivity's five view fields from views found under a root view and clears them in
 * unbind. The one-argument constructor uses the window's decor view as the root. All five lookups
 * are required, so after construction none of the fields is null. The binding can be cleared only
 * once.
 */
package com.drarezo.session.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.boe.R;

public class GroupJoinActivity_ViewBinding implements Unbinder {
  public GroupJoinActivity target;

  @UiThread
  public GroupJoinActivity_ViewBinding(GroupJoinActivity target) {
    // The decor view covers the whole window, so this must run after the activity's content view
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupJoinActivity_ViewBinding(GroupJoinActivity target, View source) {
    this.target = target;

    // Every lookup here is required and throws if an id is missing or has the wrong view type. A
    // layout without, for example, tv_depart_group_tip fails at bind time rather than later.
    target.groupHeadIv = Utils.findRequiredViewAsType(source, R.id.img_group_head, "field 'groupHeadIv'", ImageView.class);
    target.groupNameTv = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'groupNameTv'", TextView.class);
    target.startToGroupchatBtn = Utils.findRequiredViewAsType(source, R.id.start_to_groupchat, "field 'startToGroupchatBtn'", TextView.class);
    target.quitOrApplyBtn = Utils.findRequiredViewAsType(source, R.id.quit_or_apply, "field 'quitOrApplyBtn'", TextView.class);
    target.departGroupTip = Utils.findRequiredViewAsType(source, R.id.tv_depart_group_tip, "field 'departGroupTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupJoinActivity target = this.target;
    // A second unbind throws. The target reference is dropped before the fields are nulled, so the
    // binding cannot be used again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupHeadIv = null;
    target.groupNameTv = null;
    target.startToGroupchatBtn = null;
    target.quitOrApplyBtn = null;
    target.departGroupTip = null;
  }
}
