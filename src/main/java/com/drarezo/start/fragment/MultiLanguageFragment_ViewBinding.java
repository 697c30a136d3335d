/*
 * Binds MultiLanguageFragment's required recycler and title views and attaches a click handler to
 * the cancel view that calls onClickCancel, and unbind detaches that handler and clears
 * everything.
 */
package com.drarezo.start.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.boe.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public final class MultiLanguageFragment_ViewBinding implements Unbinder {
  public MultiLanguageFragment target;

  public View cancelView;

  @UiThread
  public MultiLanguageFragment_ViewBinding(final MultiLanguageFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    // The title and cancel ids come from library R classes rather than the app's own, so the
    // layout must use those ids.
    target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.branoro.wrap.R.id.tv_cancel, "method 'onClickCancel'");
    cancelView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the main thread
    // re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClickCancel();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    MultiLanguageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitle = null;

    // Removing the listener stops the cancel view from holding the anonymous handler that captures
    // the fragment.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
