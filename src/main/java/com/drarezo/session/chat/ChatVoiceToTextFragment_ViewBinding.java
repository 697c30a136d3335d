/*
 * Looks up by ID the seven views ChatVoiceToTextFragment needs and assigns them to its fields;
 * unbind nulls all of them again. Each lookup is required, so a layout missing any of these IDs
 * fails at bind time instead of leaving a null field.
 */
package com.drarezo.session.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarezo.session.widget.VoiceRecognizeImage;
import com.mobile.boe.R;

public class ChatVoiceToTextFragment_ViewBinding implements Unbinder {
  public ChatVoiceToTextFragment target;

  @UiThread
  public ChatVoiceToTextFragment_ViewBinding(ChatVoiceToTextFragment target, View source) {
    this.target = target;

    target.btnVoice = Utils.findRequiredViewAsType(source, R.id.btn_voice, "field 'btnVoice'", VoiceRecognizeImage.class);
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_current_language, "field 'tvLanguage'", TextView.class);
    target.tvPress = Utils.findRequiredViewAsType(source, R.id.tv_press, "field 'tvPress'", TextView.class);
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btnContinue'", VoiceRecognizeImage.class);
    // Clear and send are looked up as plain View, so only their presence is checked, not their
    // class.
    target.btnClear = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear'");
    target.btnSend = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
    target.iconT = Utils.findRequiredViewAsType(source, R.id.icon_t, "field 'iconT'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatVoiceToTextFragment target = this.target;
    // A second unbind finds target already null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnVoice = null;
    target.tvLanguage = null;
    target.tvPress = null;
    target.btnContinue = null;
    target.btnClear = null;
    target.btnSend = null;
    target.iconT = null;
  }
}
