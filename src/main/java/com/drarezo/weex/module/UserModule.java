package com.drarezo.weex.module;

import com.taobao.weex.common.WXModule;

/**
 * Native module that Weex pages reach by the name WeexBean registers it under: "mcUser" and "MideaUser" (the signed-in user).
 */
public class UserModule extends WXModule {
}
