/*
 * Binds the six ordering option views of ChatOrderFragment by id under a root view and nulls them
 * again on unbind, throwing if unbind runs twice.
 */
package com.drarezo.session.chat;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.boe.R;

public class ChatOrderFragment_ViewBinding implements Unbinder {
    public ChatOrderFragment target;

    @UiThread
    public ChatOrderFragment_ViewBinding(ChatOrderFragment target, View source) {
        this.target = target;

        // findRequiredView fails when an id is absent, so every option id must exist in the
        // inflated layout.
        target.orderNormal = Utils.findRequiredView(source, R.id.order_normal, "field 'orderNormal'");
        target.orderNumber = Utils.findRequiredView(source, R.id.order_number, "field 'orderNumber'");
        target.orderDot = Utils.findRequiredView(source, R.id.order_dot, "field 'orderDot'");
        target.orderRight = Utils.findRequiredView(source, R.id.order_right, "field 'orderRight'");
        target.orderFire = Utils.findRequiredView(source, R.id.order_fire, "field 'orderFire'");
        target.orderStar = Utils.findRequiredView(source, R.id.order_star, "field 'orderStar'");
    }

    @CallSuper
    @Override
    public void unbind() {
        ChatOrderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind throw, and the fields are then nulled so
        // the fragment holds no views once its layout is gone.
        this.target = null;

        target.orderNormal = null;
        target.orderNumber = null;
        target.orderDot = null;
        target.orderRight = null;
        target.orderFire = null;
        target.orderStar = null;
    }
}
