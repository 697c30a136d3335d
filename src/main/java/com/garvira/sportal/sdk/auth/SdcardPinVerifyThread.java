/*
 * Tries to unlock the card with known PIN candidates on a background thread and falls back to
 * asking the user. A successful PIN is stored in SPAuthViewKit.mem_pin and handed to postTask on
 * the UI thread. If every candidate fails, the cached and stored PINs are cleared and
 * PinPromptTask is posted; its callback leads to PinCheckThread, which reads this object's fields.
 */
package com.garvira.sportal.sdk.auth;

import android.app.Activity;

import com.garvira.comm.utils.SPFileUtil;
import com.garvira.comm.utils.SPIntentUtil;
import com.garvira.comm.utils.SPRunnable;
import com.garvira.comm.utils.SPStringUtil;
import com.garvira.sportal.entry.SPMsgRsp;
import com.garvira.sportal.jni.SPLibBridge;

import java.util.HashSet;
import java.util.Set;

final class SdcardPinVerifyThread extends Thread
{
	final Activity context;
	final String defaultPin;
	final String cipher;
	final String container;
	final String app;
	final SPRunnable postTask;

	SdcardPinVerifyThread(Activity context, String defaultPin, String cipher, String container, String app, SPRunnable postTask)
	{
		this.context = context;
		this.defaultPin = defaultPin;
		this.cipher = cipher;
		this.container = container;
		this.app = app;
		this.postTask = postTask;
	}

	@Override
	public void run()
	{
		// try the cached, stored and default PINs before asking the user
		Set<String> vPins = new HashSet<>();
		vPins.add(SPStringUtil.opt(SPAuthViewKit.mem_pin));

		vPins.add(SPStringUtil.opt((String) SPFileUtil.readObject(context, "sdcard_pin.bin")));
		vPins.add(SPStringUtil.opt(defaultPin));
		for (String pinC : vPins) {
			String pin = SPStringUtil.opt(pinC);
			// Empty candidates are skipped rather than sent to the card.
			if (pin.length() <= 0) {
				continue;
			}
			SPMsgRsp rsp = SPLibBridge.setSSLSMX(cipher, container, app, pin);
			if (rsp.errcode == 0) {
				SPAuthViewKit.mem_pin = pin;
				if (postTask != null) {
					postTask.setUserObject(pin);
					context.runOnUiThread(postTask);
				}
				return;
			}
		}
		// Clears the stale PINs so a failed one is not retried on the next call.
		SPAuthViewKit.clearCachedPin(context);
		SPIntentUtil.runOnMainThread(new PinPromptTask(this, vPins), 0);
	}
}
