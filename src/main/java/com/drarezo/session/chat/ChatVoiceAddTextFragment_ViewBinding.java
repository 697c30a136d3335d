/*
 * Looks up the six views the fragment uses in the inflated layout and stores them on its public
 * fields, then sets those fields back to null on unbind.
 */
package com.drarezo.session.chat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarezo.session.widget.VoiceRecognizeImage;
import com.mobile.boe.R;

public class ChatVoiceAddTextFragment_ViewBinding implements Unbinder {
  public ChatVoiceAddTextFragment target;

  @UiThread
  public ChatVoiceAddTextFragment_ViewBinding(ChatVoiceAddTextFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or, for the typed ones, of the wrong class; the
    // quoted text names the field in that error.
    target.btnVoice = Utils.findRequiredViewAsType(source, R.id.btn_voice, "field 'btnVoice'", VoiceRecognizeImage.class);
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_current_language, "field 'tvLanguage'", TextView.class);
    target.tvPress = Utils.findRequiredViewAsType(source, R.id.tv_press, "field 'tvPress'", TextView.class);
    target.btnSend = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
    target.btnClear = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear'");
    target.btnSendVoice = Utils.findRequiredView(source, R.id.btn_send_voice, "field 'btnSendVoice'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatVoiceAddTextFragment target = this.target;
    // A second unbind throws, because target is cleared before the fields, which also drops this
    // object's reference to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnVoice = null;
    target.tvLanguage = null;
    target.tvPress = null;
    target.btnSend = null;
    target.btnClear = null;
    target.btnSendVoice = null;
  }
}
