/*
 * Holds the result of an identity-service authentication, filled in from the parsed response data.
 */
package com.garvira.sportal.secid;

import com.garvira.sportal.entry.SPRESTRsp;

public class SPSecIDAuthResult extends SPRESTRsp {
    public static final long serialVersionUID = 1771678024909961751L;
    public		String app_id;
    public		String sid;
    public		String uid;
    public		String token;

    @Override
    public void onParsed() {
        app_id  	= data.getStr("app_id");
        sid			= data.getStr("sid");
        uid			= data.getStr("uid");
        // The token is read from the verify_token key.
        token		= data.getStr("verify_token");
    }
}
