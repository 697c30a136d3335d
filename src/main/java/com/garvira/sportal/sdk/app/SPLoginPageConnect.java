/*
 * Runs the first login page, which collects the gateway host and port and passes them to the
 * model's vpnConnect. On activation it prefills both from the model and, when both are usable,
 * submits automatically after 50 ms.
 */
package com.garvira.sportal.sdk.app;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.garvira.comm.utils.SPIntentUtil;
import com.garvira.comm.utils.SPStringUtil;
import com.garvira.comm.utils.SPViewUtil;
import com.garvira.sportal.sdk.auth.SPAuthViewKit;

@NBSInstrumented
public class SPLoginPageConnect extends SPLoginPageHolder {
  public EditText mHostText;
  public EditText mPortText;

  @Override
  public int index() {
    // Returns 0, one before the credentials page's 1.
    return 0;
  }

  @Override
  public String layoutResName(Context ctx) {
    return "sportal_page_login_conn";
  }

  public void onInflatedView() {
    mHostText = findSubView("sportal_login_edit_vpnhost");
    mPortText = findSubView("sportal_login_edit_vpnport");
    mSubmitBtn = findSubView("sportal_login_btn_connect");

    SPViewUtil.disableAutoKB(mActivity, mHostText);

    mSubmitBtn.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    NBSActionInstrumentation.onClickEventEnter(view, this);
    if (view == mSubmitBtn) {
      String host = mHostText.getEditableText().toString().trim();
      // Host is trimmed and port parsed; an empty host or any port below 1, such as 0, shows an
      // error and skips the connect.
      int port = SPStringUtil.parseInt(mPortText.getEditableText().toString());

      if (TextUtils.isEmpty(host) || (port < 1)) {
        SPAuthViewKit.showMsgBox(mActivity, "提示", "请输入正确的服务器地址和端口");
        NBSActionInstrumentation.onClickEventExit();
        return;
      }

      mAuthModel.vpnConnect(host, port);
    }
    NBSActionInstrumentation.onClickEventExit();
  }

  @Override
  public void setPageActived(boolean actived) {
    if (actived) {
      mHostText.setText(mAuthModel.vpn_host);
      mPortText.setText(String.valueOf(mAuthModel.vpn_port));

      // Auto-connect needs a non-empty host and a positive port, the same condition onClick
      // enforces, so the delayed click goes through.
      if ((SPStringUtil.opt(mAuthModel.vpn_host).length() > 0) && (mAuthModel.vpn_port > 0)) {
        SPIntentUtil.runOnMainThread(new Runnable() {
          @Override
          public void run() {
            onClick(mSubmitBtn);
          }
        }, 50);
      }
    }
  }
}
