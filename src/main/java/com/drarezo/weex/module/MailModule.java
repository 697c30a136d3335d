package com.drarezo.weex.module;

import com.taobao.weex.common.WXModule;

/**
 * Native module that Weex pages reach by the name WeexBean registers it under: "mcMail" (the mail client for pages).
 */
public class MailModule extends WXModule {
}
