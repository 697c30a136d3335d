/*
 * Binds GroupQrCodeActivity's view fields to views in its layout and clears them again. The
 * one-argument constructor looks up views from the window's decor view. Each lookup is required,
 * so a missing id or a wrong view type fails at bind time rather than leaving a null field. unbind
 * can run only once: it nulls every bound field, and a second call throws.
 */
package com.drarezo.session.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoro.wrap.R;

public class GroupQrCodeActivity_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind; a null value marks bindings that were already released.
     */
    public GroupQrCodeActivity target;

    @UiThread
    public GroupQrCodeActivity_ViewBinding(GroupQrCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupQrCodeActivity_ViewBinding(GroupQrCodeActivity target, View source) {
        this.target = target;

        // The ids come from several R classes, matching those used in the activity's @BindView
        // annotations.
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.qrcode = Utils.findRequiredViewAsType(source, com.mobile.boe.R.id.qrcode, "field 'qrcode'", ImageView.class);
        target.icon = Utils.findRequiredViewAsType(source, butterknife.R.id.icon, "field 'icon'", ImageView.class);
        target.viewQrCode = Utils.findRequiredView(source, com.mobile.boe.R.id.view_qr_code, "field 'viewQrCode'");
        target.saveBtn = Utils.findRequiredView(source, com.mobile.boe.R.id.save_btn, "field 'saveBtn'");
        target.shareBtn = Utils.findRequiredView(source, com.mobile.boe.R.id.share_btn, "field 'shareBtn'");
        target.qrcodeArea = Utils.findRequiredView(source, com.mobile.boe.R.id.qrcode_area, "field 'qrcodeArea'");
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupQrCodeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.name = null;
        target.qrcode = null;
        target.icon = null;
        target.viewQrCode = null;
        target.saveBtn = null;
        target.shareBtn = null;
        target.qrcodeArea = null;
    }
}
