/*
 * Connects MessageViewActivity's view fields to the views under a root view and wires the
 * action_hide control to hideDetailHeader() through a debounced click listener. Views fetched with
 * findRequiredViewAsType or castView are checked against the given class. Those from
 * findRequiredView come back as plain View, unchecked. A missing or wrongly typed view throws
 * during construction, naming the field. unbind clears every field and the one listener, after
 * which the binding cannot be used again.
 */
package com.drarezo.mail.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.drarezo.mail.R;
import com.drarezo.mail.view.MultiAddressLayout;
import com.drarezo.mail.view.NonLockingScrollView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class MessageViewActivity_ViewBinding implements Unbinder {
  public MessageViewActivity target;

  /**
   * Held only so that unbind can remove the click listener from action_hide.
   */
  public View hideView;

  @UiThread
  public MessageViewActivity_ViewBinding(MessageViewActivity target) {
    // Uses the decor view as the root, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageViewActivity_ViewBinding(final MessageViewActivity target, View source) {
    // target is stored first; unbind relies on it being non-null to detect a second call.
    this.target = target;

    View view;
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.stateFlagged = Utils.findRequiredViewAsType(source, R.id.state_flagged, "field 'stateFlagged'", ImageView.class);
    target.senderAddress = Utils.findRequiredViewAsType(source, R.id.sender_address, "field 'senderAddress'", MultiAddressLayout.class);
    // action_hide is the only view in this binding with a click handler. It is fetched as a View,
    // kept in hideView and then cast into actionHide.
    view = Utils.findRequiredView(source, R.id.action_hide, "field 'actionHide' and method 'hideDetailHeader'");
    target.actionHide = Utils.castView(view, R.id.action_hide, "field 'actionHide'", TextView.class);
    hideView = view;
    // Debouncing ignores taps that arrive while a previous one is still being handled, so a quick
    // double tap calls hideDetailHeader once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.hideDetailHeader();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.receiverAddress = Utils.findRequiredViewAsType(source, R.id.receiver_address, "field 'receiverAddress'", MultiAddressLayout.class);
    target.ccAddress = Utils.findRequiredViewAsType(source, R.id.cc_address, "field 'ccAddress'", MultiAddressLayout.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.attachment = Utils.findRequiredViewAsType(source, R.id.attachment, "field 'attachment'", TextView.class);
    // findRequiredView returns a plain View with no type check, so the fields assigned from it
    // here and below are of type View.
    target.attachmentLayout = Utils.findRequiredView(source, R.id.view_attachment, "field 'attachmentLayout'");
    target.sender = Utils.findRequiredViewAsType(source, R.id.sender, "field 'sender'", TextView.class);
    target.receiver = Utils.findRequiredViewAsType(source, R.id.receiver, "field 'receiver'", TextView.class);
    target.actionMore = Utils.findRequiredViewAsType(source, R.id.action_more, "field 'actionMore'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.labelCopy = Utils.findRequiredViewAsType(source, R.id.label_copy, "field 'labelCopy'", TextView.class);
    target.simpleHeader = Utils.findRequiredView(source, R.id.simple_header, "field 'simpleHeader'");
    target.detailHeader = Utils.findRequiredView(source, R.id.detail_header, "field 'detailHeader'");
    target.container = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'container'", LinearLayout.class);
    target.nonLockingScrollView = Utils.findRequiredViewAsType(source, R.id.non_lock_sv, "field 'nonLockingScrollView'", NonLockingScrollView.class);
    target.unRead = Utils.findRequiredView(source, R.id.unread, "field 'unRead'");
    // The views of the switch-receiver and reply bars follow, bound the same way. All of them are
    // required, so a layout that lacks any one fails here.
    target.mail_switch_receiver = Utils.findRequiredView(source, R.id.mail_switch_receiver, "field 'mail_switch_receiver'");
    target.mail_switch_receiver_label = Utils.findRequiredView(source, R.id.mail_switch_receiver_label, "field 'mail_switch_receiver_label'");
    target.reply_text = Utils.findRequiredViewAsType(source, R.id.reply_text, "field 'reply_text'", TextView.class);
    target.forward_btn = Utils.findRequiredView(source, R.id.forward_btn, "field 'forward_btn'");
    target.bottom_edit_bar = Utils.findRequiredView(source, R.id.bottom_edit_bar, "field 'bottom_edit_bar'");
    target.reply_receivers = Utils.findRequiredViewAsType(source, R.id.reply_receivers, "field 'reply_receivers'", TextView.class);
    target.input_maximize_btn = Utils.findRequiredView(source, R.id.input_maximize_btn, "field 'input_maximize_btn'");
    target.et_replay_content = Utils.findRequiredViewAsType(source, R.id.et_replay_content, "field 'et_replay_content'", EditText.class);
    target.replay_send_btn = Utils.findRequiredView(source, R.id.replay_send_btn, "field 'replay_send_btn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageViewActivity target = this.target;
    // Throws on a second call because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity drop its view references after unbind.
    target.appbar = null;
    target.stateFlagged = null;
    target.senderAddress = null;
    target.actionHide = null;
    target.receiverAddress = null;
    target.ccAddress = null;
    target.date = null;
    target.attachment = null;
    target.attachmentLayout = null;
    target.sender = null;
    target.receiver = null;
    target.actionMore = null;
    target.title = null;
    target.labelCopy = null;
    target.simpleHeader = null;
    target.detailHeader = null;
    target.container = null;
    target.nonLockingScrollView = null;
    target.unRead = null;
    target.mail_switch_receiver = null;
    target.mail_switch_receiver_label = null;
    target.reply_text = null;
    target.forward_btn = null;
    target.bottom_edit_bar = null;
    target.reply_receivers = null;
    target.input_maximize_btn = null;
    target.et_replay_content = null;
    target.replay_send_btn = null;

    // The listener is removed through the saved hideView, since target.actionHide is already null
    // by this point.
    hideView.setOnClickListener(null);
    hideView = null;
  }
}
