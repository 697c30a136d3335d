/*
 * Binds the two views ChatVoiceOnlyFragment uses by looking them up by ID in the inflated layout
 * and writing them into its public fields, and clears them again on unbind.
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

public class ChatVoiceOnlyFragment_ViewBinding implements Unbinder {
  public ChatVoiceOnlyFragment target;

  @UiThread
  public ChatVoiceOnlyFragment_ViewBinding(ChatVoiceOnlyFragment target, View source) {
    this.target = target;

    target.btnVoice = Utils.findRequiredViewAsType(source, R.id.btn_voice, "field 'btnVoice'", VoiceRecognizeImage.class);
    target.tvPress = Utils.findRequiredViewAsType(source, R.id.tv_press, "field 'tvPress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying and nulling the target first makes a second unbind throw instead of clearing twice.
    ChatVoiceOnlyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnVoice = null;
    target.tvPress = null;
  }
}
