package com.drarezo.weex.module;

import com.taobao.weex.common.WXModule;

/**
 * Native module that Weex pages reach by the name WeexBean registers it under: "mcCommon" (the common helpers under their older name).
 */
public class OldCommonModule extends WXModule {
}
