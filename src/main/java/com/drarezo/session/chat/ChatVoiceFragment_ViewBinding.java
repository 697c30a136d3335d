/*
 * Connects the fragment's viewPager and indicator fields to views in the inflated layout and
 * clears them again on unbind. The constructor fails if either view is missing, and unbind may run
 * only once.
 */
package com.drarezo.session.chat;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarezo.session.widget.PagerSlidingTabStrip;
import com.mobile.boe.R;

public class ChatVoiceFragment_ViewBinding implements Unbinder {
  public ChatVoiceFragment target;

  @UiThread
  public ChatVoiceFragment_ViewBinding(ChatVoiceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the id is absent or the
    // view is of another type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, com.branoro.wrap.R.id.indicator, "field 'indicator'", PagerSlidingTabStrip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatVoiceFragment target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicator = null;
  }

}
