/*
 * Receives the PIN dialog result and starts a PinCheckThread, so the check runs off the main
 * thread.
 */
package com.garvira.sportal.sdk.auth;

import android.text.TextUtils;

import com.garvira.PLog;
import com.garvira.comm.view.SPPopupInputBox;

public class PinInputCallback implements SPPopupInputBox.SPInputBoxCallback {
	final PinPromptTask owner;

	public PinInputCallback(PinPromptTask owner) {
		this.owner = owner;
	}

	public void OnInputBoxText(String text, boolean remeberCheckboxState) {
		PLog.v("verifySdcardPin: user inputs pin,remember=%s", remeberCheckboxState ? "yes" : "no");
		// An empty entry starts no check and opens no new prompt, so the flow stops here.
		if (!TextUtils.isEmpty(text)) {
			PinCheckThread pct = new PinCheckThread(this, text, remeberCheckboxState);
			pct.start();
		}
	}
}
