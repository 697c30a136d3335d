package com.drarezo.weex.module;

import com.taobao.weex.common.WXModule;

/**
 * Native module that Weex pages reach by the name WeexBean registers it under: "mcRouter" (opening the app's screens by route).
 */
public class RouterModule extends WXModule {
}
