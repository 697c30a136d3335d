/*
 * Binds and releases the one RecyclerView field of CardEditActivity: the constructor finds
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

public class CardEditActivity_ViewBinding implements Unbinder {
  public CardEditActivity target;

  @UiThread
  public CardEditActivity_ViewBinding(CardEditActivity target) {
    // With no root given, the lookup searches the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardEditActivity_ViewBinding(CardEditActivity target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
  }
}
