/*
 * Runs the credentials login page and its QR-code quick-login flow. When the page is activated, it
 * shows the current authentication server and reconfigures the fields for that server's sub_type
 * through onAuthModelAuthChanged. Submitting sends a username or certificate path, plus the
 * password, to the model's vpnAuth. The QR path goes qrcodeGet, then the external authorization
 * activity, then onActivityResult, then repeated qrcodeCheck gateway requests, with each answer
 * handled in onGatewayBrokerRsp. The fields qrcode, qrtime and mQRCodeTask hold that flow's state,
 * and deactivating the page clears them.
 */
package com.garvira.sportal.sdk.app;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.garvira.comm.utils.SPFileUtil;
import com.garvira.comm.utils.SPIntentUtil;
import com.garvira.comm.utils.SPRunnable;
import com.garvira.comm.utils.SPViewUtil;
import com.garvira.comm.view.SPPopupChoice;
import com.garvira.sportal.entry.SPAuthQRCodeInfo;
import com.garvira.sportal.entry.SPAuthServerInfo;
import com.garvira.sportal.gateway.GatewayBroker;
import com.garvira.sportal.gateway.GatewayErrorText;
import com.garvira.sportal.gateway.msg.GatewayReq;
import com.garvira.sportal.gateway.msg.GatewayRsp;
import com.garvira.sportal.sdk.LibSecIDSDKLite;
import com.garvira.sportal.sdk.auth.SPAuthModel;
import com.garvira.sportal.sdk.auth.SPAuthViewKit;

import java.io.File;

@NBSInstrumented
public class SPLoginPageAuth extends SPLoginPageHolder implements GatewayBroker.BrokerCallback {
  public View mBackBtn;
  public TextView mAuthsvrText;
  public View mAuthsvrMoreView;
  public View mAuthsvrPane;

  public TextView mCertfileText;
  public View mUnameMoreView;
  public CheckBox mRememberCKBox;
  public EditText mUnameText;
  public EditText mPasswText;
  public ImageView mPasswmaskImage;

  /**
   * Last QR info fetched; null until a get response is parsed, and qrcodeCheck does nothing while
   * it is null.
   */
  public SPAuthQRCodeInfo qrcode = null;
  /**
   * Milliseconds when the authorization activity returned; 0 means polling is off, and a positive
   * value is the start point for the 60-second timeout.
   */
  public long qrtime = 0;
  /**
   * The gateway request in flight, kept so that deactivation can abort it; every response clears
   * it.
   */
  public GatewayBroker mQRCodeTask = null;

  public ViewFlipper mModeFlipper;
  public View mSecidBtn;
  public TextView mModeText;
  public ImageView mModeImage;

  public TextView mSecTokenBtn;

  @Override
  public int index() {
    return 1;
  }

  @Override
  public String layoutResName(Context ctx) {
    return "sportal_page_login_auth";
  }

  /**
   * Reads mRootView through findSubView, so it only works after inflate has set the root view.
   */
  public void onInflatedView() {
    mModeFlipper = findSubView("sportal_login_flipper_mode");
    mAuthsvrPane = findSubView("sportal_login_pane_authsvr");
    mAuthsvrText = findSubView("sportal_login_txt_authsvr");
    mAuthsvrMoreView = findSubView("sportal_login_ic_authsvr_more");

    mCertfileText = findSubView("sportal_login_txt_certfile");
    mUnameMoreView = findSubView("sportal_login_ic_uname_more");
    mUnameText = findSubView("sportal_login_edit_username");
    mPasswText = findSubView("sportal_login_edit_password");
    mPasswmaskImage = findSubView("sportal_login_img_passmask");
    mSecTokenBtn = findSubView("sportal_login_btn_secid");
    mRememberCKBox = findSubView("sportal_login_chk_autologin");
    mSubmitBtn = findSubView("sportal_login_btn_login");
    mSecidBtn = findSubView("sportal_login_img_mode_qrcode");
    mModeText = findSubView("sportal_login_txt_mode");
    mModeImage = findSubView("sportal_login_img_mode_ic");
    mBackBtn = findSubView("sportal_login_img_back");

    // Tokens delivered by the base class's onActivityResult go into the password field;
    // mSecIDUnameText stays null, so no username is ever filled in here.
    mSecIDTokenText = mPasswText;

    SPViewUtil.disableAutoKB(mActivity, mUnameText);

    // Nothing in this class makes the back button visible again.
    mBackBtn.setVisibility(View.INVISIBLE);

    mAuthsvrText.setOnClickListener(this);
    mCertfileText.setOnClickListener(this);
    mPasswmaskImage.setOnClickListener(this);
    mSubmitBtn.setOnClickListener(this);
    mSecidBtn.setOnClickListener(this);
    mModeText.setOnClickListener(this);
    mModeImage.setOnClickListener(this);
    mBackBtn.setOnClickListener(this);
    mSecTokenBtn.setOnClickListener(this);
    // Mode toggles stay hidden until the default branch of onAuthModelAuthChanged shows them for
    // servers with sub_qrcode > 0.
    mModeImage.setVisibility(View.INVISIBLE);
    mModeText.setVisibility(View.INVISIBLE);
  }

  /**
   * Stores the mode in the model so that later server changes respect it; child 1 is the QR pane
   * and child 0 the password pane, and the text names the other mode to switch to.
   */
  private void onAuthViewFliped(boolean qrcode_state) {
    mAuthModel.qrcode_state = qrcode_state;
    mModeFlipper.setDisplayedChild(qrcode_state ? 1 : 0);

    mModeImage.setSelected(!qrcode_state);
    mModeText.setText(qrcode_state ? "用户名密码登录" : "奇安信ID快速登录");
  }

  private void qrcodeGet() {
    // Drops the previous QR info so that a late check cannot send a stale token.
    qrcode = null;

    GatewayReq req = new GatewayReq("sac_qrcode_get");
    req.data.put("auth_sub_id", String.valueOf(mAuthModel.currentAuthServer().sub_id));
    mQRCodeTask = mAuthModel.vpnRequest(req, this);
  }

  private void qrcodeCheck() {
    // Polls only after onActivityResult has set qrtime and a QR was fetched; once deactivation
    // zeroes qrtime, delayed checks that are still scheduled become no-ops.
    if ((qrtime > 0) && (qrcode != null)) {
      GatewayReq req = new GatewayReq("sac_qrcode_check");
      req.data.put("auth_sub_id", String.valueOf(mAuthModel.currentAuthServer().sub_id));
      req.data.put("token", qrcode.token);
      mQRCodeTask = mAuthModel.vpnRequest(req, this);
    }
  }

  @Override
  public void onGatewayBrokerRsp(GatewayRsp rsp) {
    mQRCodeTask = null;

    // Uses the server's errmsg when present, otherwise the text looked up for errcode.
    if (rsp.errcode != 0) {
      SPAuthViewKit.showMsgBox(mActivity, "提示", "奇安信ID快速认证失败: " + (TextUtils.isEmpty(rsp.errmsg) ? GatewayErrorText.getErrMsg(rsp.errcode) : rsp.errmsg));
    } else if ("sac_qrcode_get".equals(rsp.msgid)) {
      qrcode = new SPAuthQRCodeInfo();
      qrcode.parse(rsp.json);

      // Status 200 launches the external authorization with qrcode_data; its outcome returns
      // through onActivityResult with request code 36023.
      if (qrcode.status == 200) {
        LibSecIDSDKLite.authorizeApp(mActivity, "", 443, "", qrcode.qrcode_data, "", "");
      } else {
        SPAuthViewKit.showMsgBox(mActivity, "提示", "奇安信ID快速认证失败: " + qrcode.message);
      }
    } else if ("sac_qrcode_check".equals(rsp.msgid) && (qrcode != null)) {
      SPAuthQRCodeInfo rs = new SPAuthQRCodeInfo();
      rs.parse(rsp.json);

      // Copies the uid confirmed by the check into the stored QR info, whose token is reused for
      // authentication.
      qrcode.uid = rs.uid;
      if (rs.status == 200) {
        mAuthModel.vpnAuth(qrcode.uid, "", qrcode.token, null);
      } else if (rs.status == 405) {
        // Not confirmed yet: poll again every second for up to one minute
        if (System.currentTimeMillis() - qrtime > 60 * 1000) {
          SPAuthViewKit.showMsgBox(mActivity, "提示", "奇安信ID快速认证超时，请重试");
        } else {
          SPIntentUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
              qrcodeCheck();
            }
          }, 1000);
        }
      } else {
        SPAuthViewKit.showMsgBox(mActivity, "提示", "奇安信ID快速认证失败: " + rs.message);
      }
    }
  }

  //////////////////////////////////////////////////////////////////////////

  @Override
  public void onAuthModelAuthChanged(SPAuthModel model, SPAuthServerInfo authsvr) {
    // Also called by setPageActived with a null model, so the model parameter is not used.
    mAuthsvrText.setText(authsvr.name);

    // Resets every view that varies by server type to its default before the branch below adjusts
    // it.
    mUnameText.setVisibility(View.VISIBLE);
    mUnameMoreView.setVisibility(View.INVISIBLE);
    mCertfileText.setVisibility(View.INVISIBLE);
    mModeImage.setVisibility(View.INVISIBLE);
    mModeText.setVisibility(View.INVISIBLE);
    mSecTokenBtn.setVisibility(View.GONE);
    mPasswmaskImage.setSelected(true);
    mPasswmaskImage.setVisibility(View.VISIBLE);

    // QR mode requires sub_qrcode > 0: a value above 1 forces it, and 1 keeps the user's last
    // choice; for example, sub_qrcode 1 with qrcode_state false shows the password pane.
    onAuthViewFliped(authsvr.sub_qrcode > 0 && (authsvr.sub_qrcode > 1 || mAuthModel.qrcode_state));

    boolean password = true;

    // Type 5 is certificate login: a path text replaces the username box, the stored username is
    // shown as the path, and the password is the certificate's password.
    if (5 == authsvr.sub_type) {
      password = true;

      mUnameText.setVisibility(View.INVISIBLE);
      mUnameMoreView.setVisibility(View.VISIBLE);
      mCertfileText.setVisibility(View.VISIBLE);
      mCertfileText.setText(mAuthModel.getUsername());
      mCertfileText.setHint("请单击选择证书文件");

      mPasswText.setHint("请输入证书密码");
    } else if (16 == authsvr.sub_type) {
      // Type 16 is token login: the field stays unmasked, the mask toggle is hidden, the token
      // button is shown, and a token request fires automatically 50 ms later as if the button were
      // tapped.
      password = false;

      // sub_token only changes the hint here; when it is above 0, the base class appends the
      // token, so a typed password or prefix is kept in front of it.
      if (1 == authsvr.sub_token) {
        mPasswText.setHint("请输入密码+奇安信ID动态口令");
      } else if (2 == authsvr.sub_token) {
        mPasswText.setHint("请输入前缀+奇安信ID动态口令");
      } else {
        mPasswText.setHint("请输入奇安信ID动态口令");
      }

      mSecTokenBtn.setVisibility(View.VISIBLE);
      mPasswmaskImage.setVisibility(View.INVISIBLE);

      SPIntentUtil.runOnMainThread(new Runnable() {
        @Override
        public void run() {
          onClick(mSecTokenBtn);
        }
      }, 50);
    } else {
      // Default plain username/password login; the mode toggles appear only for servers that offer
      // QR.
      mUnameText.setText(mAuthModel.getUsername());

      mModeImage.setVisibility(authsvr.sub_qrcode > 0 ? View.VISIBLE : View.INVISIBLE);
      mModeText.setVisibility(authsvr.sub_qrcode > 0 ? View.VISIBLE : View.INVISIBLE);

      password = true;
      mPasswText.setHint("请输入登录密码");
    }

    // Sets the input type before restoring the saved password from the model.
    setPasswordMask(password);
    mPasswText.setText(mAuthModel.getPassword());
  }

  private void setPasswordMask(boolean mask) {
    // A selected mask image means the text is visible, so the image state is always the inverse of
    // mask.
    mPasswmaskImage.setSelected(!mask);

    int type = InputType.TYPE_CLASS_TEXT | (mask ? InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    mPasswText.setInputType(type);
    mPasswText.setSelection(mPasswText.getText().length());
  }

  @Override
  public void onClick(View view) {
    // Instrumentation enter and exit are paired, so every early return below calls
    // onClickEventExit first.
    NBSActionInstrumentation.onClickEventEnter(view, this);
    if (view == mSubmitBtn) {
      // Copies the remember checkbox into the model before authentication starts.
      mAuthModel.remember = mRememberCKBox.isChecked();

      String user = "";
      if (mAuthModel.currentAuthServer().sub_type == 5) {
        File file = new File(mCertfileText.getText().toString());
        // A usable certificate file must exist and be smaller than 10 KiB
        if (file.exists() && (file.length() < 10 * 1024)) {
          user = file.getAbsolutePath();
        } else {
          String extpath = SPFileUtil.getExtSdCardPath(mActivity);
          // Without a usable file, SD-card certificate login is tried when an external card path
          // exists and the portal enables it: the PIN is verified first, then authentication runs
          // with empty credentials.
          if ((extpath != null) && mAuthModel.portalInfo.smxCertEnable) {
            SPAuthViewKit.verifySdcardPin(mActivity, "", mAuthModel.portalInfo.smxAlgCipher, mAuthModel.portalInfo.smxContainer, mAuthModel.portalInfo.smxApp, new SPRunnable<String>() {
              @Override
              public void run() {
                mAuthModel.vpnAuth("", "", null, null);
              }
            });
            NBSActionInstrumentation.onClickEventExit();
            return;
          } else {
            SPAuthViewKit.showMsgBox(mActivity, "提示", "请选择正确的证书文件");
            NBSActionInstrumentation.onClickEventExit();
            return;
          }
        }
      } else {
        if (TextUtils.isEmpty(mUnameText.getText().toString())) {
          SPAuthViewKit.showMsgBox(mActivity, "提示", "请输入正确的用户名");
          NBSActionInstrumentation.onClickEventExit();
          return;
        }
        user = mUnameText.getText().toString();
      }
      mAuthModel.vpnAuth(user, mPasswText.getText().toString(), null, null);
    } else if (view == mAuthsvrText) {
      // The chooser opens only with more than one server; it preselects the entry whose name
      // matches the shown text, or index 0 if none does.
      if (mAuthModel.portalInfo.authList.size() > 1) {
        String[] authnames = new String[mAuthModel.portalInfo.authList.size()];
        int auth_index = 0;
        for (int i = 0; i < mAuthModel.portalInfo.authList.size(); ++i) {
          authnames[i] = mAuthModel.portalInfo.authList.get(i).name;
          if (authnames[i].equals(mAuthsvrText.getText())) {
            auth_index = i;
          }
        }
        SPPopupChoice.singleChoice(mActivity, "指定认证服务器", authnames, auth_index, new SPPopupChoice.SPChoiceCallback() {
          @Override
          public void OnPopupChoicedIndex(int index, CharSequence text) {
            mAuthModel.setAuthServer(index);
          }
        });
      }
    } else if (view == mSecidBtn) {
      qrcodeGet();
    } else if ((view == mModeText) || (view == mModeImage)) {
      // Switches to QR when the password pane (child 0) is showing, and back otherwise.
      onAuthViewFliped(mModeFlipper.getDisplayedChild() == 0);
    } else if (view == mBackBtn) {
      mAuthModel.goBack();
    } else if (view == mPasswmaskImage) {
      // A selected image means the text is currently visible, so passing isSelected masks it, and
      // vice versa.
      setPasswordMask(mPasswmaskImage.isSelected());
    } else if (view == mCertfileText) {
      // Only filters the chooser; the chosen path is checked for existence and size at submit.
      String[] exts = new String[]{".pfx", ".p12", ".pem"};
      SPPopupChoice.choiceFile(mActivity, exts, new SPPopupChoice.SPChoiceCallback() {
        @Override
        public void OnPopupChoicedIndex(int index, CharSequence text) {
          mCertfileText.setText(text);
        }
      });
    } else  if (view == mSecTokenBtn) {
      LibSecIDSDKLite.generateToken(mActivity, "",  443, "", true);
    }
    NBSActionInstrumentation.onClickEventExit();
  }

  //////////////////////////////////////////////////////////////////////////

  @Override
  public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    // Result of the quick QR code authorization
    if (requestCode == 36023) {
      // Deactivating first zeroes qrtime, drops the task and clears busy; qrtime is set after that
      // on purpose, or the check below would do nothing.
      setPageActived(false);

      qrtime = System.currentTimeMillis();

      int errcode = 0;
      // With null data, the exception is swallowed and errcode stays 0, so the check still runs.
      try {
        errcode = data.getIntExtra("secid_errcode", 0);
      } catch (Exception ignored) {
      }

      if (errcode == 0) {
        qrcodeCheck();
      }
      // Consumes request code 36023; all other codes go to the base class.
      return true;
    } else {
      return super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void setBusy(boolean busy) {
    super.setBusy(busy);
    mSubmitBtn.setEnabled(!busy);
  }

  @Override
  public void setPageActived(boolean actievd) {
    if (actievd) {
      SPAuthServerInfo info = mAuthModel.currentAuthServer();

      mAuthsvrText.setText(info.name);
      // The dropdown arrow shows only when there is more than one server to choose from.
      mAuthsvrMoreView.setVisibility((mAuthModel.portalInfo.authList.size() > 1) ? View.VISIBLE : View.GONE);
      // Hides the server pane when showAuthen is 2, or when it is 0 and only one server exists;
      // nothing here shows it again.
      if ((2 == mAuthModel.portalInfo.showAuthen) || ((0 == mAuthModel.portalInfo.showAuthen) && (1 == mAuthModel.portalInfo.authList.size()))) {
        mAuthsvrPane.setVisibility(View.INVISIBLE);
      }

      // Reuses the server-change handler to configure the fields for the current server.
      onAuthModelAuthChanged(null, info);

      // Auto-submits 100 ms after activation when the package config or the saved record asks for
      // auto-login.
      if (mAuthModel.pkgconfig.auth_autologin || mAuthModel.record.auto_login) {
        SPIntentUtil.runOnMainThread(new Runnable() {
          @Override
          public void run() {
            onClick(mSubmitBtn);
          }
        }, 100);
      }
    } else {
      // Deactivation clears busy, aborts any pending QR request and zeroes qrtime, so scheduled
      // qrcodeCheck calls do nothing.
      mAuthModel.fireBusy(false, "");
      if (null != mQRCodeTask) {
        mQRCodeTask.abort();
      }
      mQRCodeTask = null;
      qrtime = 0;
    }
  }
}
