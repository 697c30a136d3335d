/*
 * Looks up GroupInfoActivity's three views by ID and clears them again on unbind. The one-argument
 * constructor searches the activity's decor view, and each lookup throws with the field name if
 * the view is missing or of another type.
 */
package com.drarezo.session.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.boe.R;

public class GroupInfoActivity_ViewBinding implements Unbinder {
  public GroupInfoActivity target;

  @UiThread
  public GroupInfoActivity_ViewBinding(GroupInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupInfoActivity_ViewBinding(GroupInfoActivity target, View source) {
    this.target = target;

    target.nameTV = Utils.findRequiredViewAsType(source, R.id.group_info_name_tv, "field 'nameTV'", AppCompatTextView.class);
    target.idTV = Utils.findRequiredViewAsType(source, R.id.group_info_id, "field 'idTV'", AppCompatTextView.class);
    target.incoIV = Utils.findRequiredViewAsType(source, R.id.group_info_icon, "field 'incoIV'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupInfoActivity target = this.target;
    // unbind works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTV = null;
    target.idTV = null;
    target.incoIV = null;
  }
}
