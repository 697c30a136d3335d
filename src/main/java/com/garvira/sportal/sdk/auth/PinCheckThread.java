/*
 * Checks a PIN the user typed, off the main thread, using the card parameters held by the
 * originating SdcardPinVerifyThread. On a zero errcode it caches the PIN, may persist it and
 * passes it to the post task; otherwise it posts an error popup to the main thread.
 */
package com.garvira.sportal.sdk.auth;

import android.text.TextUtils;

import com.garvira.PLog;
import com.garvira.comm.utils.SPFileUtil;
import com.garvira.comm.utils.SPIntentUtil;
import com.garvira.sportal.entry.SPMsgRsp;
import com.garvira.sportal.gateway.GatewayErrorText;
import com.garvira.sportal.jni.SPLibBridge;

public class PinCheckThread extends Thread {
	final PinInputCallback owner;
	private final String text;
	private final boolean remember;

	public PinCheckThread(PinInputCallback owner, String text, boolean remeberCheckboxState) {
		this.owner = owner;
		this.text = text;
		remember = remeberCheckboxState;
	}

	public void run() {
		// Walks the owner chain PinInputCallback, PinPromptTask, SdcardPinVerifyThread to reach
		// the card parameters.
		SdcardPinVerifyThread t1 = owner.owner.owner;
		String cipher = t1.cipher;
		String container = t1.container;
		String app = t1.app;
		SPMsgRsp rsp = SPLibBridge.setSSLSMX(cipher, container, app, text);
		if (rsp.errcode == 0) {
			SPAuthViewKit.mem_pin = text;
			if (remember) {
				// Same file name that SdcardPinVerifyThread reads and clearCachedPin deletes.
				SPFileUtil.writeObject(owner.owner.owner.context, "sdcard_pin.bin", text);
			}
			if (owner.owner.owner.postTask != null) {
				owner.owner.owner.postTask.setUserObject(text);
				owner.owner.owner.postTask.run();
			}
		}
		else {
			PLog.v("verifySdcardPin: setSSLSMX result [%d]%s", rsp.errcode, rsp.errmsg);
			// Uses the library's errmsg when present; otherwise asks GatewayErrorText for the
			// code, with the fixed text as fallback.
			String msgText = TextUtils.isEmpty(rsp.errmsg) ? GatewayErrorText.getErrMsg(rsp.errcode,  "初始化国密TF加密卡失败") :(  "初始化国密TF加密卡失败: " + rsp.errmsg);
			PinErrorRunnable per = new PinErrorRunnable(this, msgText);
			SPIntentUtil.runOnMainThread(per, 0);
		}
	}
}
