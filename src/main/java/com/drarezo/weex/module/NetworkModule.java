package com.drarezo.weex.module;

import com.taobao.weex.common.WXModule;

/**
 * Native module that Weex pages reach by the name WeexBean registers it under: "Network" (network state and requests).
 */
public class NetworkModule extends WXModule {
}
