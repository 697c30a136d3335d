package com.drarezo.custom.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.mobile.boe.R;

import f.b.e_2;

public class AppLoadActivity_ViewBinding implements Unbinder {
  public AppLoadActivity target;

  @UiThread
  public AppLoadActivity_ViewBinding(AppLoadActivity target) {
    // Without an explicit root, views are looked up from the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppLoadActivity_ViewBinding(AppLoadActivity target, View source) {
    this.target = target;

    target.boeAppBack = e_2.f(source, R.id.boe_app_back, "field 'boeAppBack'", ImageView.class);
    target.boeAppShare = e_2.f(source, R.id.boe_app_share, "field 'boeAppShare'", ImageView.class);
    target.viewQrCode = e_2.e(source, R.id.view_qr_code, "field 'viewQrCode'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AppLoadActivity target = this.target;
    // Bindings can be cleared only once. A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.boeAppBack = null;
    target.boeAppShare = null;
    target.viewQrCode = null;
  }
}
