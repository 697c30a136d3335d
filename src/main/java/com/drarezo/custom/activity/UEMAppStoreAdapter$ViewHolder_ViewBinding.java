/*
 * Fills the six view fields of UEMAppStoreAdapter.ViewHolder from one item view and clears them
 * again. The constructor resolves every field by id before it returns, and unbind releases the
 * holder and nulls each field, which may happen only once per binding.
 */
package com.drarezo.custom.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.boe.R;

public class UEMAppStoreAdapter$ViewHolder_ViewBinding implements Unbinder {
  public UEMAppStoreAdapter.ViewHolder target;

  @UiThread
  public UEMAppStoreAdapter$ViewHolder_ViewBinding(UEMAppStoreAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the given class, so a missing view
    // fails here at construction. The quoted text only names the field in that error.
    target.uemAppImg = Utils.findRequiredViewAsType( source,R.id.uem_app_img, "field 'uemAppImg'", ImageView.class);
    target.uemAppNameTv = Utils.findRequiredViewAsType( source,R.id.uem_app_name_tv, "field 'uemAppNameTv'", TextView.class);
    target.uemAppDetailTv = Utils.findRequiredViewAsType( source,R.id.uem_app_detail_tv, "field 'uemAppDetailTv'", TextView.class);
    target.uemAppVersionTv = Utils.findRequiredViewAsType( source,R.id.uem_app_version_tv, "field 'uemAppVersionTv'", TextView.class);
    target.uemInstallBtn = Utils.findRequiredViewAsType( source,R.id.uem_install_btn, "field 'uemInstallBtn'", Button.class);
    target.uemAppPb = Utils.findRequiredViewAsType( source,R.id.uem_app_pb, "field 'uemAppPb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UEMAppStoreAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind throw here instead of nulling an
    // already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uemAppImg = null;
    target.uemAppNameTv = null;
    target.uemAppDetailTv = null;
    target.uemAppVersionTv = null;
    target.uemInstallBtn = null;
    target.uemAppPb = null;
  }
}
