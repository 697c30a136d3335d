// Stand-in for the Umeng share SDK's WeChat module (not served by any registry), under the short names its own jar
// ships (a, b, e): only the members this app calls.
package com.umeng.weixin.umengwx;

import android.content.Intent;
import android.os.Bundle;

/** Parses the WeChat callback carried by an intent and hands it to an event handler. */
public class WeChat {

    private static final int COMMAND_UNKNOWN = 0;

    public boolean handleIntent(Intent intent, e handler) {
        if (intent == null || handler == null) {
            return false;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return false;
        }
        int type = extras.getInt("_wxapi_command_type", COMMAND_UNKNOWN);
        if (type == COMMAND_UNKNOWN) {
            return false;
        }
        if (extras.containsKey("_wxapi_baseresp_errcode")) {
            b resp = new b();
            resp.fromBundle(extras);
            handler.a(resp);
        } else {
            a req = new a();
            req.fromBundle(extras);
            handler.a(req);
        }
        return true;
    }
}
