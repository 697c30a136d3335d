/*
 * Shows a PIN-check error text in a popup on the main thread, using the Activity reached through
 * the PinCheckThread owner chain.
 */
package com.garvira.sportal.sdk.auth;

import com.garvira.comm.view.SPPopupMsgBox;

public class PinErrorRunnable implements Runnable {
	final PinCheckThread owner;
	private final String errmsg;

	public PinErrorRunnable(PinCheckThread owner, String errmsg) {
		this.owner = owner;
		this.errmsg = errmsg;
	}

	public void run() {
		SPPopupMsgBox.popup(owner.owner.owner.owner.context, "错误", errmsg);
	}
}
