package com.drarezo.weex.module;

import com.taobao.weex.common.WXModule;

/**
 * Native module that Weex pages reach by the name WeexBean registers it under: "Organization" (the organisation directory).
 */
public class OrgModule extends WXModule {
}
