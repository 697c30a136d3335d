/*
 * Provides the base for login pages: inflate stores the activity and model, inflates the layout
 * named by layoutResName, then calls onInflatedView so the subclass can bind views with
 * findSubView. It supplies no-op model callbacks and a default setBusy that guards a missing
 * submit button. It also handles the token activity result for every page, writing the token into
 * mSecIDTokenText and optionally auto-submitting.
 */
package com.garvira.sportal.sdk.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garvira.comm.app.SPResourseKit;
import com.garvira.comm.utils.SPIntentUtil;
import com.garvira.comm.utils.SPStringUtil;
import com.garvira.sportal.entry.SPAuthServerInfo;
import com.garvira.sportal.sdk.auth.SPAuthModel;
import com.garvira.sportal.sdk.auth.SPAuthViewKit;

abstract public class SPLoginPageHolder implements View.OnClickListener, SPAuthModel.OnAuthModelCallback {
  public Activity mActivity;
  public SPAuthModel mAuthModel;
  public View mRootView;

  public Button mSubmitBtn;

  /**
   * Subclasses set these to receive results; mSecIDTokenText must be set before a token result
   * arrives, while mSecIDUnameText may stay null to skip the username fill.
   */
  public EditText mSecIDTokenText;
  public EditText mSecIDUnameText;

  //////////////////////////////////////////////////////////////////////////

  abstract public int index();

  abstract public String layoutResName(Context ctx);

  abstract public void onInflatedView();

  //////////////////////////////////////////////////////////////////////////

  public <T extends View> T findSubView(String name) {
    // The cast is unchecked, so a view of the wrong type fails with ClassCastException where the
    // caller assigns it.
    return (T) SPResourseKit.findViewByName(mRootView, name);
  }

  public View rootView() {
    return mRootView;
  }

  public View inflate(Activity activity, SPAuthModel auth) {
    mActivity = activity;
    mAuthModel = auth;

    // The layout id is resolved by name at runtime; onInflatedView must come after mRootView is
    // set because findSubView searches it.
    mRootView = View.inflate(mActivity, SPResourseKit.getResId(activity, "layout", layoutResName(mActivity)), null);
    onInflatedView();

    mRootView.requestFocus();

    return mRootView;
  }

  public void setBusy(boolean busy) {
    // Skips pages that never assigned a submit button.
    if (null != mSubmitBtn) {
      mSubmitBtn.setEnabled(!busy);
    }
  }

  /**
   * No-op defaults; each page overrides only the callbacks it needs.
   */
  @Override
  public void onAuthModelBusy(SPAuthModel model, boolean busy, String text) {

  }

  @Override
  public void onAuthModelStageChanged(SPAuthModel model, int newStage) {

  }

  @Override
  public void onAuthModelAuthChanged(SPAuthModel model, SPAuthServerInfo authsrv) {

  }

  @Override
  public void onAuthModelError(SPAuthModel model, int errcode, String errmsg) {

  }

  public abstract void setPageActived(boolean actived);

  public abstract void onClick(View view);

  public boolean onActivityResult(int requestCode, int resultCode, Intent result) {
    // Result of the dynamic token request
    if (requestCode == 36024) {
      if (resultCode == Activity.RESULT_OK) {
        if (result.getIntExtra("secid_errcode", 0) == 0) {
          String token = result.getStringExtra("totp_token");
          // When sub_token > 0, the token is appended: typed "1234" plus token "567890" gives
          // "1234567890"; otherwise the token replaces the text.
          if (mAuthModel.currentAuthServer().sub_token > 0) {
            mSecIDTokenText.append(token);
          } else {
            mSecIDTokenText.setText(token);
          }

          // Fills the username only when the page provides a field and it is still empty.
          if ((null != mSecIDUnameText) && (mSecIDUnameText.getEditableText().toString().length() < 1)) {
            mSecIDUnameText.setText(SPStringUtil.opt(result.getStringExtra("secid_username")));
          }

          // The auto-login config triggers a submit 50 ms after the token arrives.
          if (mAuthModel.pkgconfig.auth_autologin || mAuthModel.record.auto_login) {
            SPIntentUtil.runOnMainThread(new Runnable() {
              @Override
              public void run() {
                onClick(mSubmitBtn);
              }
            }, 50);
          }
        } else {
          SPAuthViewKit.showMsgBox(mActivity, "提示", "获取奇安信ID安全口令失败: " + result.getStringExtra("secid_errmsg"));
        }
      } else {
        SPAuthViewKit.showMsgBox(mActivity, "提示", "获取奇安信ID安全口令失败");
      }
      // Returns true for request code 36024 whatever the outcome; false tells the caller the code
      // was not handled.
      return true;
    }

    return false;
  }
}
