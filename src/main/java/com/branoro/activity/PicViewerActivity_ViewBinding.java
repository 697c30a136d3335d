/*
 * Wires PicViewerActivity to its layout. The constructor finds the pager, the page counter and the
 * more button under a root view, hooks the more button to clickActionMore, and loads the title
 * string. unbind reverses this and may run only once.
 */
package com.branoro.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarezo.widget.McViewPager;
import com.mobile.boe.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class PicViewerActivity_ViewBinding implements Unbinder {
  public PicViewerActivity activity;

  public View actionMoreView;

  @UiThread
  public PicViewerActivity_ViewBinding(PicViewerActivity activity) {
    // Uses the window's decor view as the root when no view is given.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public PicViewerActivity_ViewBinding(final PicViewerActivity activity, View view) {
    this.activity = activity;

    // findRequiredViewAsType throws with the quoted description if the id is missing or the view
    // has a different type.
    activity.photoViewPager = Utils.findRequiredViewAsType(view, R.id.photo_view_pager, "field 'photoViewPager'", McViewPager.class);
    activity.pagerNum = Utils.findRequiredViewAsType(view, R.id.pager_number, "field 'pagerNum'", TextView.class);
    View view1;
    view1 = Utils.findRequiredView(view, R.id.photo_view_action_more, "field 'actionMore' and method 'clickActionMore'");
    activity.actionMore = view1;
    actionMoreView = view1;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // debounced, so a quick double tap opens the sheet once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view2) {
        NBSActionInstrumentation.onClickEventEnter(view2, this);
          activity.clickActionMore();
        NBSActionInstrumentation.onClickEventExit();
      }
    });

    Context context = view.getContext();
    Resources res = context.getResources();

    activity.photo_viewer = res.getString(R.string.photo_viewer);
  }

  @CallSuper
  @Override
  public void unbind() {
    PicViewerActivity activity = this.activity;
    // A second unbind finds activity already null and throws.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.photoViewPager = null;
    activity.pagerNum = null;
    activity.actionMore = null;

    // The listener is cleared so the button no longer holds the binding and, through it, the
    // activity.
    actionMoreView.setOnClickListener(null);
    actionMoreView = null;

  }
}
