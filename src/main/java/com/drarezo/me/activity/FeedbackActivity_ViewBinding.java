/*
 * Binds three views of a feedback screen to fields on the target activity and wires the commit
 * view to its submit handler. unbind reverses both steps and may run only once.
 */
package com.drarezo.me.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.boe.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class FeedbackActivity_ViewBinding implements Unbinder {
  public FeedbackActivity target;

  public View commitView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Views are looked up from the window's decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name goes into the error message.
    target.wordCount = Utils.findRequiredViewAsType(source, R.id.word_count, "field 'wordCount'", TextView.class);
    target.inputFeedback = Utils.findRequiredViewAsType(source, R.id.input_feedback, "field 'inputFeedback'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.branoro.wrap.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.commit, "method 'clickSubmit'");
    // Kept so that unbind can detach the listener later.
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Tracing hooks wrap the handler call; the debouncing base class ignores a click that
        // arrives while an earlier one is still pending.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickSubmit(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wordCount = null;
    target.inputFeedback = null;
    target.recyclerView = null;

    // Removing the listener drops the view's reference to the target activity.
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
