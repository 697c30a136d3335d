// Stand-in for the Umeng share SDK's WeChat module (not served by any registry), under the short names its own jar
// ships (a, b, e): only the members this app calls.
package com.umeng.weixin.umengwx;

import android.os.Bundle;

/** A response from WeChat. */
public class b {

    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("_wxapi_baseresp_errcode");
        errStr = bundle.getString("_wxapi_baseresp_errstr");
        transaction = bundle.getString("_wxapi_baseresp_transaction");
        openId = bundle.getString("_wxapi_baseresp_openId");
    }
}
