/*
 * Binds and releases the one RecyclerView field of CardEditActivityV3: the constructor finds
 * R.id.content under a root view and stores it on the activity, and unbind clears the stored
 * activity and that field, throwing if called a second time.
 */
package com.drarezo.app.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmelix.base.R;

public class CardEditActivityV3_ViewBinding implements Unbinder {
  public CardEditActivityV3 target;

  @UiThread
  public CardEditActivityV3_ViewBinding(CardEditActivityV3 target) {
    // With no root given, the lookup searches the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardEditActivityV3_ViewBinding(CardEditActivityV3 target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardEditActivityV3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
  }
}
