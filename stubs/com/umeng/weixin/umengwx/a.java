// Stand-in for the Umeng share SDK's WeChat module (not served by any registry), under the short names its own jar
// ships (a, b, e): only the members this app calls.
package com.umeng.weixin.umengwx;

import android.os.Bundle;

/** A request from WeChat. */
public class a {

    public String transaction;
    public String openId;

    public void fromBundle(Bundle bundle) {
        transaction = bundle.getString("_wxapi_basereq_transaction");
        openId = bundle.getString("_wxapi_basereq_openid");
    }
}
