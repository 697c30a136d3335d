package com.drarezo.weex.module;

import com.taobao.weex.common.WXModule;

/**
 * Native module that Weex pages reach by the name WeexBean registers it under: "common" (common helpers of the Weex container).
 */
public class WXCommonModule extends WXModule {
}
