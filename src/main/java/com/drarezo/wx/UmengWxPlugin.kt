/*
 * Feeds an incoming WeChat intent into Umeng's share SDK. onCreate fetches and initialises Umeng's
 * WeChat handler, then has its API parse the intent with this object as the callback target. The
 * two a overloads pass what they receive on to that handler's own event handler.
 */
package com.drarezo.wx

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent

import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.weixin.handler.UmengWXHandler
import com.umeng.weixin.umengwx.a
import com.umeng.weixin.umengwx.b
import com.umeng.weixin.umengwx.e

class UmengWxPlugin(context: Context) : ContextWrapper(context), e {

    /**
     * Stays null until onCreate runs, so both forwarding overloads do nothing before then.
     */
    private var mUmengWXHandler: UmengWXHandler? = null

    fun onCreate(intent: Intent) {
        mUmengWXHandler = UMShareAPI.get(applicationContext).getHandler(SHARE_MEDIA.WEIXIN) as UmengWXHandler
        mUmengWXHandler?.onCreate(applicationContext, PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN))
        mUmengWXHandler?.wxApi?.handleIntent(intent, this)
    }

    override fun a(resp: b?) {
        mUmengWXHandler?.wxEventHandler?.a(resp)
    }

    override fun a(req: a?) {
        mUmengWXHandler?.wxEventHandler?.a(req)
    }
}
