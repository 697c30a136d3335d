package com.drarezo.weex.module;

import com.taobao.weex.common.WXModule;

/**
 * Native module that Weex pages reach by the name WeexBean registers it under: "navigator" (page navigation).
 */
public class McNavigatorModule extends WXModule {
}
