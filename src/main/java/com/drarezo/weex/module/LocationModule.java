package com.drarezo.weex.module;

import com.taobao.weex.common.WXModule;

/**
 * Native module that Weex pages reach by the name WeexBean registers it under: "MideaMap" (location for pages).
 */
public class LocationModule extends WXModule {
}
