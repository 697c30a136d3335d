package com.drarezo.weex.module;

import com.drarezo.log.MLog;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

/**
 * Native module that Weex pages reach as "LogModule": writes the page's log lines into the app's
 * log.
 */
public class LogModule extends WXModule {

    @JSMethod(uiThread = false)
    public void d(String msg) {
        MLog.d(msg);
    }

    @JSMethod(uiThread = false)
    public void i(String msg) {
        MLog.i(msg);
    }

    @JSMethod(uiThread = false)
    public void e(String msg) {
        MLog.e(msg);
    }
}
