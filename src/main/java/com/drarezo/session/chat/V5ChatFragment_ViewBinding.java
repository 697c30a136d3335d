/*
 * Wires the chat fragment's view fields to views found by id under the given root view, and clears
 * them again on unbind. The constructor fills all eight fields in one pass, so the layout must
 * hold every listed id; unbind drops the fragment reference and each field, and may run only once.
 */
package com.drarezo.session.chat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.boe.R;

public class V5ChatFragment_ViewBinding implements Unbinder {
  public V5ChatFragment target;

  @UiThread
  public V5ChatFragment_ViewBinding(V5ChatFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has the wrong class; the quoted
    // field text goes into that error message.
    target.chatListView = Utils.findRequiredViewAsType(source, R.id.chat_list_view, "field 'chatListView'", RecyclerView.class);
    target.chatUnreadTv = Utils.findRequiredViewAsType(source, R.id.chat_unread_tv, "field 'chatUnreadTv'", TextView.class);
    // These layouts are kept as plain View, so no class check is made for them.
    target.chatUnreadLayout = Utils.findRequiredView(source, R.id.chat_unread_layout, "field 'chatUnreadLayout'");
    target.chatTipsLayout = Utils.findRequiredView(source, R.id.chat_tips_layout, "field 'chatTipsLayout'");
    target.chatNewMsgTv = Utils.findRequiredViewAsType(source, R.id.chat_new_msg_tv, "field 'chatNewMsgTv'", TextView.class);
    target.chatNewMsgLayout = Utils.findRequiredView(source, R.id.chat_new_msg_layout, "field 'chatNewMsgLayout'");
    target.chatBottomMsgLayout = Utils.findRequiredView(source, R.id.chat_bottom_msg_layout, "field 'chatBottomMsgLayout'");
    target.chatLayout = Utils.findRequiredViewAsType(source, R.id.chat_layout, "field 'chatLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    V5ChatFragment target = this.target;
    // A second unbind fails with an exception instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatListView = null;
    target.chatUnreadTv = null;
    target.chatUnreadLayout = null;
    target.chatTipsLayout = null;
    target.chatNewMsgTv = null;
    target.chatNewMsgLayout = null;
    target.chatBottomMsgLayout = null;
    target.chatLayout = null;
  }
}
