// Stand-in for the Umeng share SDK's WeChat module (not served by any registry), under the short names its own jar
// ships (a, b, e): only the members this app calls.
package com.umeng.weixin.handler;

import com.umeng.socialize.handler.UMSSOHandler;
import com.umeng.weixin.umengwx.WeChat;
import com.umeng.weixin.umengwx.a;
import com.umeng.weixin.umengwx.b;
import com.umeng.weixin.umengwx.e;

/** The WeChat handler: its API parses callbacks, its event handler takes them (no share is pending here). */
public class UmengWXHandler extends UMSSOHandler {

    private final WeChat wxApi = new WeChat();

    private final e wxEventHandler = new e() {
        @Override
        public void a(a req) {
        }

        @Override
        public void a(b resp) {
        }
    };

    public WeChat getWXApi() {
        return wxApi;
    }

    public e getWXEventHandler() {
        return wxEventHandler;
    }
}
