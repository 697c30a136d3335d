/*
 * Looks up the four required views of FingerprintFragment in the inflated layout and stores them
 * in its fields, and unbind nulls those fields and its own target reference.
 */
package com.drarezo.start.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.boe.R;

public class FingerprintFragment_ViewBinding implements Unbinder {
  public FingerprintFragment target;

  @UiThread
  public FingerprintFragment_ViewBinding(FingerprintFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has a different view type, and names
    // the field in the message.
    target.headIV = Utils.findRequiredViewAsType(source, R.id.iv_unlock_head, "field 'headIV'", ImageView.class);
    target.fingerLogoIV = Utils.findRequiredViewAsType(source, R.id.iv_finger_logo, "field 'fingerLogoIV'", AppCompatImageView.class);
    target.tipsTV = Utils.findRequiredViewAsType(source, R.id.tv_finger_unlock_tips, "field 'tipsTV'", TextView.class);
    target.otherIV = Utils.findRequiredViewAsType(source, R.id.tv_other_login, "field 'otherIV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FingerprintFragment target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIV = null;
    target.fingerLogoIV = null;
    target.tipsTV = null;
    target.otherIV = null;
  }
}
