/*
 * Runs the verification step of the login flow. Based on the current auth server's sub_type, it
 * sets up the target and code fields and, once the page becomes active, triggers either a code
 * request or the token generator. It then submits the entered code through the shared auth model.
 * A code request goes out as a "sac_code_send" gateway request, and onGatewayBrokerRsp handles the
 * reply; on success it starts a 60-second countdown on the request button. Deactivating the page
 * aborts any request still in flight and stops the countdown. The view fields are only assigned in
 * onInflatedView, so it must run before setPageActived or onClick.
 */
package com.garvira.sportal.sdk.app;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.garvira.comm.utils.SPIntentUtil;
import com.garvira.comm.utils.SPStringUtil;
import com.garvira.comm.utils.SPViewUtil;
import com.garvira.sportal.entry.SPAuthServerInfo;
import com.garvira.sportal.gateway.GatewayBroker;
import com.garvira.sportal.gateway.GatewayErrorText;
import com.garvira.sportal.gateway.msg.GatewayReq;
import com.garvira.sportal.gateway.msg.GatewayRsp;
import com.garvira.sportal.sdk.LibSecIDSDKLite;
import com.garvira.sportal.sdk.auth.SPAuthViewKit;

@NBSInstrumented
public class SPLoginPageVerify extends SPLoginPageHolder implements GatewayBroker.BrokerCallback
{
	public View			mBackBtn;
	public EditText		mCodeText;
	/**
	 * Wall-clock time of the latest successful code send; the countdown measures whole seconds
	 * elapsed since this moment.
	 */
	public long			mCodeMS;
	public View			mTargetPane;
	public ImageView		mTargetImage;
	public EditText		mTargetText;
	public TextView		mRequestBtn, mSecTokenBtn;
	/**
	 * The in-flight broker request, cleared on reply or deactivation so that abort only reaches a
	 * request that has not answered yet.
	 */
	public GatewayBroker   mPendingTask;
	/**
	 * Created lazily and reused across sends; set back to null on deactivation so the next send
	 * builds a fresh runnable.
	 */
	public Runnable        mTimerTask;
	
	@Override
	public int index()
	{
		return 2;
	}
	
	@Override
	public String layoutResName(Context context)
	{
		return "sportal_page_login_valid";
	}
	
	private void sheduleTimerTask()
	{
		// The start time is reset before posting, so every successful send restarts the count at
		// 60.
		mCodeMS = System.currentTimeMillis();
		
		if( mTimerTask == null ) {
			mTimerTask = new Runnable() {
				@Override
				public void run()
				{
					// Integer division floors the elapsed time: after 12.7 s offset is 12 and the
					// button shows 48. The runnable reposts itself every second until offset
					// reaches 60, then restores the label and re-enables the button that onClick
					// disabled.
					long offset = (System.currentTimeMillis() - mCodeMS) / 1000;
					if( offset < 60 ) {
						mRequestBtn.setText(String.valueOf(60 - offset));
						SPIntentUtil.runOnMainThread(this, 1000);
					}
					else {
						mRequestBtn.setText("发送");
						mRequestBtn.setEnabled(true);
					}
				}
			};
		}
		
		// A 1 ms delay makes the first tick show 60 almost at once.
		SPIntentUtil.runOnMainThread(mTimerTask, 1);
	}
	
	private void vpnRequestVerifyCode(final String target)
	{
		mAuthModel.fireBusy(true, "请求验证码");

		GatewayReq req = new GatewayReq("sac_code_send");
		// sub_type 9 asks for an SMS code and 14 for an email code; any other sub_type returns
		// without sending a request.
		if( mAuthModel.currentAuthServer().sub_type == 9 ) {
			req.data.put("code_type", "sms");
		}
		else if( mAuthModel.currentAuthServer().sub_type == 14 ) {
			req.data.put("code_type", "email");
		}
		else {
			return;
		}
		req.data.put("code_target", target);
		
		// Kept so that setPageActived(false) can abort it; the reply arrives in
		// onGatewayBrokerRsp.
		mPendingTask = mAuthModel.vpnRequest(req, this);
	}
	
	@Override
	public void onClick(View view)
	{
		NBSActionInstrumentation.onClickEventEnter(view, this);
		if( view == mSubmitBtn ) {
			// Only sub_type 16 submits the typed username as target; every other type submits an
			// empty target with just the code.
			String target = "";
			if( mAuthModel.currentAuthServer().sub_type == 16 ) {
				target = mTargetText.getText().toString().trim();
			}
			mAuthModel.vpnAuth(target, "", mCodeText.getText().toString(), null);
		}
		else if( view == mRequestBtn ) {
			// An empty target is ignored. The button is disabled before the request so repeated
			// taps send only once; it is re-enabled by a failed reply or by the end of the
			// countdown.
			String target = SPStringUtil.opt(mTargetText.getText().toString());
			if( target.length() > 0 ) {
				mRequestBtn.setEnabled(false);
				vpnRequestVerifyCode(target);
			}
		}
		else if( view == mSecTokenBtn ) {
			LibSecIDSDKLite.generateToken(mActivity, "", 443, "", true);
		}else if( view == mBackBtn ) {
			mAuthModel.goBack();
		}
		NBSActionInstrumentation.onClickEventExit();
	}
	
	@Override
	public void onGatewayBrokerRsp(GatewayRsp rsp)
	{
		// The pending task and busy indicator are cleared for every reply, whatever its message
		// id.
		mPendingTask = null;
		mAuthModel.fireBusy(false, "");
		
		if( "sac_code_send".equals(rsp.msgid) ) {
			if( rsp.errcode == 0 ) {
				Toast.makeText(mActivity, "验证码已发送，请查收。", Toast.LENGTH_SHORT).show();
				sheduleTimerTask();
			}
			else {
				mRequestBtn.setEnabled(true);
				// Prefers the server's errmsg and falls back to the text mapped from errcode when
				// it is empty.
				SPAuthViewKit.showMsgBox(mActivity, "提示", "获取验证码失败: " + (TextUtils.isEmpty(rsp.errmsg) ? GatewayErrorText.getErrMsg(rsp.errcode) : rsp.errmsg));
			}
		}
	}
	
	@Override
	public void onInflatedView()
	{
		mTargetPane = findSubView("sportal_login_pane_target");
		mTargetImage = (ImageView) findSubView("sportal_login_img_target");
		mTargetText = (EditText) findSubView("sportal_login_edit_target");
		mCodeText = (EditText) findSubView("sportal_login_edit_code");
		mRequestBtn = (TextView) findSubView("sportal_login_btn_request");
		mSecTokenBtn = (TextView) findSubView("sportal_login_btn_secid");
		mSubmitBtn = (Button) findSubView("sportal_login_btn_validate");
		mBackBtn=findSubView("sportal_login_img_back");
		
		// Points the holder's SecID username and token fields at these same two inputs.
		mSecIDUnameText = mTargetText;
		mSecIDTokenText = mCodeText;
		
		SPViewUtil.disableAutoKB(mActivity, mSecIDTokenText);
		
		mRequestBtn.setOnClickListener(this);
		mSecTokenBtn.setOnClickListener(this);
		mSubmitBtn.setOnClickListener(this);
		mBackBtn.setOnClickListener(this);
		// These are the defaults; setPageActived adjusts button visibility per sub_type.
		mRequestBtn.setVisibility(View.VISIBLE);
		mSecTokenBtn.setVisibility(View.GONE);
	}

	@Override
	public void setPageActived(boolean actived)
	{
		if( actived ) {
			SPAuthServerInfo auth = mAuthModel.currentAuthServer();
			switch( auth.sub_type ) {
				case 16:
				{
					// sub_token picks what the code field must hold: 1 is a password plus the
					// dynamic token, 2 is a prefix plus the token, anything else is the token
					// alone.
					switch( auth.sub_token ) {
						case 1:
							mCodeText.setHint("请输入密码+慧通ID动态口令");
							break;
						case 2:
							mCodeText.setHint("请输入前缀+慧通ID动态口令");
							break;
						default:
							mCodeText.setHint("请输入慧通ID动态口令");
							break;
					}

					mTargetText.setHint("请输入用户名");
					mTargetText.setText(mAuthModel.getUsername());
					mTargetImage.setImageLevel(0);

					mRequestBtn.setVisibility(View.INVISIBLE);
					mSecTokenBtn.setVisibility(View.VISIBLE);

					// After 100 ms this simulates a tap on the token button, so the generator
					// opens by itself when the page activates.
					SPIntentUtil.runOnMainThread(new Runnable() {
						@Override
						public void run()
						{
							onClick(mSecTokenBtn);
						}
					}, 100);

					break;
				}
				case 9:
				{
					mTargetPane.setVisibility(View.VISIBLE);
					mTargetText.setText(auth.vcode_target);
					mTargetText.setHint("请输入手机号");
					mCodeText.setHint("请输入短信验证码");
					// The field is read-only when the server supplied a target, and editable only
					// when none was given.
					SPViewUtil.setTextReadonly(mTargetText, !TextUtils.isEmpty(auth.vcode_target));
					mTargetImage.setImageLevel(1);
					
					// This is an automatic code request; if the target is empty, onClick ignores
					// it and the user must type a number and tap the button.
					SPIntentUtil.runOnMainThread(new Runnable() {
						@Override
						public void run()
						{
							onClick(mRequestBtn);
						}
					}, 100);
					break;
				}
				case 14:
				{
					mTargetPane.setVisibility(View.VISIBLE);
					mTargetText.setText(auth.vcode_target);
					mTargetText.setHint("请输入电子邮件地址");
					mCodeText.setHint("请输入电子邮件验证码");
					SPViewUtil.setTextReadonly(mTargetText, !TextUtils.isEmpty(auth.vcode_target));
					mTargetImage.setImageLevel(2);
					
					SPIntentUtil.runOnMainThread(new Runnable() {
						@Override
						public void run()
						{
							onClick(mRequestBtn);
						}
					}, 100);
					break;
				}
				default:
				{
					mCodeText.setHint("请输入动态口令");
					mTargetPane.setVisibility(View.INVISIBLE);
					break;
				}
			}
		}
		else {
			// Deactivation hides the busy indicator, aborts any in-flight request and removes the
			// countdown from the main queue.
			mAuthModel.fireBusy(false, "");
			if (mPendingTask != null) {
				mPendingTask.abort();
			}
			mPendingTask = null;
			SPIntentUtil.removeMainCallbacks(mTimerTask);
			mTimerTask = null;
		}
	}
}
