/*
 * Ties NewMessageList's drawer layout and progress bar fields to their views, and clears them
 * again. The one-argument constructor searches the window's decor view. Each lookup by id fails if
 * the view is missing or of the wrong type. unbind may run once per binding, and a second call
 * throws IllegalStateException.
 */
package com.drarezo.mail.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarezo.mail.R;

public class NewMessageList_ViewBinding implements Unbinder {
  public NewMessageList target;

  @UiThread
  public NewMessageList_ViewBinding(NewMessageList target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMessageList_ViewBinding(NewMessageList target, View source) {
    this.target = target;

    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMessageList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.mProgressBar = null;
  }
}
