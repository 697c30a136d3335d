/*
 * Sets the activity's four view fields by id from a root view and clears them on unbind. The
 * one-argument constructor uses the window's decor view as that root. Each lookup is required, so
 * a missing view or one of the wrong type fails the binding.
 */
package com.drarezo.session.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoro.wrap.R;

public class GroupBulletinActivity_ViewBinding implements Unbinder {
  public GroupBulletinActivity target;

  @UiThread
  public GroupBulletinActivity_ViewBinding(GroupBulletinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupBulletinActivity_ViewBinding(GroupBulletinActivity target, View source) {
    this.target = target;

    // The input id comes from com.branoro.wrap.R and the others from com.mobile.boe.R, matching the
    // @BindView ids.
    target.inputET = Utils.findRequiredViewAsType(source, R.id.input, "field 'inputET'", EditText.class);
    target.numTV = Utils.findRequiredViewAsType(source, com.mobile.boe.R.id.word_number, "field 'numTV'", TextView.class);
    target.dateTV = Utils.findRequiredViewAsType(source, com.mobile.boe.R.id.date, "field 'dateTV'", AppCompatTextView.class);
    target.deleteTV = Utils.findRequiredViewAsType(source, com.mobile.boe.R.id.delete, "field 'deleteTV'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupBulletinActivity target = this.target;
    // A second unbind throws, because the first clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputET = null;
    target.numTV = null;
    target.dateTV = null;
    target.deleteTV = null;
  }
}
