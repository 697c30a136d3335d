/*
 * Runs on the main thread after every candidate PIN has failed, opening an input box whose result
 * goes to PinInputCallback.
 */
package com.garvira.sportal.sdk.auth;

import com.garvira.PLog;
import com.garvira.comm.view.SPPopupInputBox;

import java.util.Set;

public class PinPromptTask implements Runnable {
	final SdcardPinVerifyThread owner;
	/**
	 * Used only for the candidate count logged in run.
	 */
	private final Set pins;

	public PinPromptTask(SdcardPinVerifyThread owner, Set vPins) {
		this.owner = owner;
		pins = vPins;
	}

	public void run() {
		PLog.v("verifySdcardPin: Can not find the correct PIN among %d candidates", pins.size());
		SPPopupInputBox.inputBox(owner.context, "请输入国密卡PIN码", 129, "记住", null, null, new PinInputCallback(this));
	}
}
