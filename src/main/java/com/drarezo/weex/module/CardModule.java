package com.drarezo.weex.module;

import com.taobao.weex.common.WXModule;

/**
 * Native module that Weex pages reach by the name WeexBean registers it under: "mcCard" (the work card of the signed-in user).
 */
public class CardModule extends WXModule {
}
