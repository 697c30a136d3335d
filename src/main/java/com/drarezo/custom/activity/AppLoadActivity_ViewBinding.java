/*
 * Finds the back button, the share button and the QR code view under a root view and writes them
 * into the activity's fields. The one-argument constructor uses the window's decor view as that
 * root. unbind nulls the fields and throws if it is called a second time.
 */
package com.drarezo.custom.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.boe.R;

public class AppLoadActivity_ViewBinding implements Unbinder {
  public AppLoadActivity target;

  @UiThread
  public AppLoadActivity_ViewBinding(AppLoadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppLoadActivity_ViewBinding(AppLoadActivity target, View source) {
    this.target = target;

    target.boeAppBack = Utils.findRequiredViewAsType(source, R.id.boe_app_back, "field 'boeAppBack'", ImageView.class);
    target.boeAppShare = Utils.findRequiredViewAsType(source, R.id.boe_app_share, "field 'boeAppShare'", ImageView.class);
    // viewQrCode is bound as a plain View, so no type check is made for it.
    target.viewQrCode = Utils.findRequiredView(source, R.id.view_qr_code, "field 'viewQrCode'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AppLoadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.boeAppBack = null;
    target.boeAppShare = null;
    target.viewQrCode = null;
  }
}
