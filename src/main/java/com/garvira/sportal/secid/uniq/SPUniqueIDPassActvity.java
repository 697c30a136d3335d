/*
 * Full-screen activity with an empty view that runs one protection prompt for a request started by
 * SPUniqueIDProtection.start and reports the outcome back to it. onCreate reads the request id and
 * flags from the intent and asks for permissions; onResume launches the gesture prompt or the face
 * check once. The gesture callback or the activity result then calls back, which records flag and
 * code, reports them through onBackPressed and finishes.
 */
package com.garvira.sportal.secid.uniq;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.garvira.sportal.sdk.gesture.SPBiometrics;
import com.garvira.sportal.sdk.gesture.SPGestureHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 生物认证活动
 */
public class SPUniqueIDPassActvity extends Activity 
	implements SPGestureHolder.OnSPGestureCallback {
	public static final String KEY_AUTHREQ_ID	 = "uniqueid.authreq.id";
	public static final String KEY_AUTHREQ_FLAGS = "uniqueid.authreq.falgs";
	/**
	 * 可用的保护按序排列
	 */
	public List<String> protections = new ArrayList<String>();
	public View mRootView;
	/**
	 * Defaults to 0 when the extra is absent; SPUniqueIDProtection only accepts results whose id
	 * matches its current request.
	 */
	public long mReqID = 0;
	public int  mAuthFlags = 0;
	public int  mResultFlag= 0;
	/**
	 * Stays RESULT_CANCEL with flag 0 if the user presses Back before any prompt result arrives.
	 */
	public int  mResultCode= SPUniqueIDProtection.RESULT_CANCEL;
	private boolean mPromptStarted = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 配置无状态栏和无标题
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 设置布局
		mRootView = new View(this);
		setContentView(mRootView);
		// 获取授权请求
		mReqID = getIntent().getLongExtra(KEY_AUTHREQ_ID, 0);
		mAuthFlags = getIntent().getIntExtra(KEY_AUTHREQ_FLAGS, 0);
		// 提前申请权限，使得后面解锁不至于不停弹出窗口
		SPUniqueID.requestPermissions(this, 1);
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void applyThemeL() {
		Window window = getWindow();
		// 设置状态栏为透明状态
		window.setStatusBarColor(Color.TRANSPARENT);
		// 设置状态栏和导航条半透明
		window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, 
	        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, 
		    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The guard keeps the prompt from launching again when the activity resumes after the
		// gesture or face screen returns.
		if (mPromptStarted || isFinishing())
			return ;
		mPromptStarted = true;
		// 先解锁手势密码，再解锁人脸识别
		boolean usegesture = 0 < (SPUniqueIDProtection.FLAG_GESTURE & mAuthFlags);
		// Gesture takes precedence: with flags 3 (gesture and face) only the gesture prompt is
		// shown; face is used only when its flag is set and SPBiometrics reports face ID as
		// validated.
		boolean usefaceid2 = SPBiometrics.isFaceIDValidated() && 0 < (SPUniqueIDProtection.FLAG_FACE_ID & mAuthFlags);
		if (usegesture) {
			SPGestureHolder.build(this, true, true, mReqID, this).popup(this);
			return ;
		}
		else if (usefaceid2) {
			SPBiometrics.startFaceID(this, mReqID);
			return ;
		}
		// 没有可用保护信息，直接关闭后返回失败
		back(mAuthFlags, SPUniqueIDProtection.RESULT_FAIL);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// 通知保护结果
		SPUniqueIDProtection.onProtectResult(mReqID, mResultFlag, mResultCode);
	}
	
	private void back(int flag, int code) {
		mResultFlag = flag;
		mResultCode = code;
		// 回退并关闭界面
		onBackPressed();
		finish();
	}
	
	@Override
	public void onActivityResult(int requestCode, int result, Intent data) {
		if (requestCode == 36031) {
			// Request code 36031 is handled as the face check's result: RESULT_OK maps to success
			// and anything else to failure, or to cancel when SPBiometrics.hasFaceID is false.
			if (SPBiometrics.hasFaceID)
				back(SPUniqueIDProtection.FLAG_FACE_ID, (result == Activity.RESULT_OK ? SPUniqueIDProtection.RESULT_SUCC : SPUniqueIDProtection.RESULT_FAIL));
			else
				back(SPUniqueIDProtection.FLAG_FACE_ID, SPUniqueIDProtection.RESULT_CANCEL);
		}
		else
			super.onActivityResult(requestCode, result, data);
	}
	
	@Override
	public void OnGestureClose(int action) {
		// Gesture close actions map 1 to success, 2 to failure, 3 to switching login method and
		// any other value to cancel.
		if (action == 1)
			 back(SPUniqueIDProtection.FLAG_GESTURE, SPUniqueIDProtection.RESULT_SUCC);
		else if (action == 2)
			 back(SPUniqueIDProtection.FLAG_GESTURE, SPUniqueIDProtection.RESULT_FAIL);
		else if (action == 3)
			 back(SPUniqueIDProtection.FLAG_GESTURE, SPUniqueIDProtection.RESULT_SWITCH);
		else back(SPUniqueIDProtection.FLAG_GESTURE, SPUniqueIDProtection.RESULT_CANCEL);
	}
}
