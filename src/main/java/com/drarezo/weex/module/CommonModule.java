package com.drarezo.weex.module;

import com.taobao.weex.common.WXModule;

/**
 * Native module that Weex pages reach by the name WeexBean registers it under: "MideaCommon" (common helpers of the app for its pages).
 */
public class CommonModule extends WXModule {
}
