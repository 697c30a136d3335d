/*
 * Bundles an access call's status holder, parsed response model and message text into one result
 * object.
 */
package com.obvivex.seccom;

import com.obvivex.seccom.accredit.model.AccessRespModel;

public class AccessResult {
	public StatusHolder status = null;
	public AccessRespModel response;
	public String message;
}
