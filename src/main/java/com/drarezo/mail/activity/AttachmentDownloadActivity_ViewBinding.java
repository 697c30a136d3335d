/*
 * Looks up the attachment screen's views by id and stores them in fields of an
 * AttachmentDownloadActivity, then sets those fields back to null on unbind. Build it on the UI
 * thread after the activity's layout is set. Call unbind only once, because a second call throws.
 */
package com.drarezo.mail.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarezo.mail.R;

public class AttachmentDownloadActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null, which also marks the bindings as
   * cleared.
   */
  public AttachmentDownloadActivity target;

  @UiThread
  public AttachmentDownloadActivity_ViewBinding(AttachmentDownloadActivity target) {
    // Uses the window's decor view as the root, so each id is searched for across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttachmentDownloadActivity_ViewBinding(AttachmentDownloadActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has the
    // wrong type.
    target.chat_file_image = Utils.findRequiredViewAsType(source, R.id.chat_file_image, "field 'chat_file_image'", ImageView.class);
    target.chat_file_name = Utils.findRequiredViewAsType(source, R.id.chat_file_name, "field 'chat_file_name'", TextView.class);
    target.sender = Utils.findRequiredViewAsType(source, R.id.sender, "field 'sender'", TextView.class);
    target.chat_file_process_layout = Utils.findRequiredViewAsType(source, R.id.chat_file_process_layout, "field 'chat_file_process_layout'", RelativeLayout.class);
    target.chat_file_downloading = Utils.findRequiredViewAsType(source, R.id.chat_file_downloading, "field 'chat_file_downloading'", TextView.class);
    target.chat_file_process = Utils.findRequiredViewAsType(source, R.id.chat_file_process, "field 'chat_file_process'", ProgressBar.class);
    target.btn_download = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'btn_download'", Button.class);
    target.btn_forward = Utils.findRequiredViewAsType(source, R.id.btn_forward, "field 'btn_forward'", Button.class);
    // The retry and cancel views are stored as plain View, with no type cast.
    target.chat_file_retry = Utils.findRequiredView(source, R.id.chat_file_retry, "field 'chat_file_retry'");
    target.chat_file_cancel = Utils.findRequiredView(source, R.id.chat_file_cancel, "field 'chat_file_cancel'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AttachmentDownloadActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference here makes a repeated call fail the check above, while the local copy
    // is still used to clear the fields.
    this.target = null;

    target.chat_file_image = null;
    target.chat_file_name = null;
    target.sender = null;
    target.chat_file_process_layout = null;
    target.chat_file_downloading = null;
    target.chat_file_process = null;
    target.btn_download = null;
    target.btn_forward = null;
    target.chat_file_retry = null;
    target.chat_file_cancel = null;
  }
}
