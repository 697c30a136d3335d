/*
 * Push client that delegates to HMSAgent and HuaweiBean. initContext must run first, because it
 * stores the application context that register and unRegister depend on and initialises HMSAgent.
 * The app learns the outcome of registering as a command result sent by BindResultCallback or by
 * RegisterFailureThread, and unregistering hands its reporting to UnregisterThread.
 */
package com.drarezo.push.hms

import android.app.Application
import android.content.Context
import com.huawei.android.hms.agent.HMSAgent
import com.drarezo.push.bean.HuaweiBean
import com.drarezo.push.core.IPushClient
import com.drarezo.push.core.PushConfig

class HmsPushClient : IPushClient {

    private var mContext: Context? = null

    private lateinit var mConfig: PushConfig

    private var mAccount: String? = null

    override fun initContext(context: Context, config: PushConfig) {
        // The cast on the next line relies on applicationContext being the Application instance.
        mContext = context.applicationContext
        mConfig = config
        HMSAgent.init(mContext as Application)
    }

    override fun addTag(tag: String) {

    }

    override fun getName() = "EMUI"

    override fun isOem() = true

    override fun register(account: String, token: String?, lang: String?) {
        mAccount = account
        // Without an earlier initContext this call only records the account; token and lang are
        // never used.
        mContext?.apply {
            try {
                HuaweiBean.getInstance().bind(this@HmsPushClient.mContext, BindResultCallback(this))
            } catch (e: Exception) {
                RegisterFailureThread(this, e).start()
            }
        }
    }

    override fun unRegister() {
        mContext?.apply {
            HuaweiBean.getInstance().unbind()
            UnregisterThread(this).start()
        }
    }

    override fun getAccount() = mAccount

    override fun bindAlias(alias: String) {

    }

    override fun unBindAlias(alias: String) {

    }

    override fun deleteTag(tag: String) {

    }
}
