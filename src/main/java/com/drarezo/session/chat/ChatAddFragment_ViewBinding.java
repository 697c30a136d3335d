/*
 * Binds the fragment's recycler and page indicator fields to views found under a root view, and
 * clears them again on unbind; each binding can be unbound once only.
 */
package com.drarezo.session.chat;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarezo.widget.indicator.PageIndicatorView;
import com.mobile.boe.R;

public class ChatAddFragment_ViewBinding implements Unbinder {
    public ChatAddFragment target;

    @UiThread
    public ChatAddFragment_ViewBinding(ChatAddFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time when the id is absent or the view has another
        // type, so layout changes show up at once.
        target.chatAddList = Utils.findRequiredViewAsType(source, R.id.chat_add_recycler, "field 'chatAddList'", RecyclerView.class);
        target.indicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'indicatorView'", PageIndicatorView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ChatAddFragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chatAddList = null;
        target.indicatorView = null;
    }
}
