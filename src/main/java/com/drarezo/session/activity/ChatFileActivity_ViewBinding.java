/*
 * Binds ChatFileActivity's view fields to views found under a root view, and clears them again in
 * unbind. The one-argument constructor uses the window's decor view as that root and then runs the
 * same lookups as the two-argument one. Eight lookups are required and two are optional, so only
 * the retry and cancel fields can be left null. The binding can be cleared only once; after that
 * it keeps no reference to the activity.
 */
package com.drarezo.session.activity;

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

import com.mobile.boe.R;

public class ChatFileActivity_ViewBinding implements Unbinder {
  public ChatFileActivity target;

  @UiThread
  public ChatFileActivity_ViewBinding(ChatFileActivity target) {
    // Searching from the decor view covers the whole window, so this constructor only works once
    // the activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatFileActivity_ViewBinding(ChatFileActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an exception if the id is missing or the view has the wrong
    // type, so binding stops at the first bad layout entry.
    target.fileIconIv = Utils.findRequiredViewAsType(source, R.id.chat_file_image, "field 'fileIconIv'", ImageView.class);
    target.fileNameTv = Utils.findRequiredViewAsType(source, R.id.chat_file_name, "field 'fileNameTv'", TextView.class);
    target.senderTv = Utils.findRequiredViewAsType(source, R.id.sender, "field 'senderTv'", TextView.class);
    target.fileProcessLayout = Utils.findRequiredViewAsType(source, R.id.chat_file_process_layout, "field 'fileProcessLayout'", RelativeLayout.class);
    target.fileDownloadingTv = Utils.findRequiredViewAsType(source, R.id.chat_file_downloading, "field 'fileDownloadingTv'", TextView.class);
    target.fileProcessBar = Utils.findRequiredViewAsType(source, R.id.chat_file_process, "field 'fileProcessBar'", ProgressBar.class);
    target.fileDownloadBtn = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'fileDownloadBtn'", Button.class);
    target.transferOnlineWpsBtn = Utils.findRequiredViewAsType(source, R.id.btn_transfer_online_wps, "field 'transferOnlineWpsBtn'", Button.class);
    // Retry and cancel are optional lookups, so with a layout that lacks these ids the fields stay
    // null and the activity must null-check them before use.
    target.fileRetryBtn = Utils.findOptionalViewAsType(source, R.id.chat_file_retry, "field 'fileRetryBtn'", View.class);
    target.fileCancelBtn = Utils.findOptionalViewAsType(source, R.id.chat_file_cancel, "field 'fileCancelBtn'", View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFileActivity target = this.target;
    // A second unbind throws instead of doing nothing. The target reference is dropped before the
    // fields are cleared, so the binding cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fileIconIv = null;
    target.fileNameTv = null;
    target.senderTv = null;
    target.fileProcessLayout = null;
    target.fileDownloadingTv = null;
    target.fileProcessBar = null;
    target.fileDownloadBtn = null;
    target.transferOnlineWpsBtn = null;
    target.fileRetryBtn = null;
    target.fileCancelBtn = null;
  }
}
