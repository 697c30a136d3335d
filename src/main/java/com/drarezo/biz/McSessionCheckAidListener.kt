/*
 * Decides whether a chat session counts as a service-number assistant. Ids without the service_no_
 * prefix never do, and an entry in the cached settings can force yes or no. Otherwise the service
 * number's clientFlag decides. The companion keeps a deprecated set of service ids backed by
 * preferences.
 */
package com.drarezo.biz

import com.drarezo.im.api.listener.SessionCheckAidListener
import com.drarezo.im.api.manager.SettingManager
import com.drarezo.util.McPreferences
import com.branoro.serviceno.bean.ServiceBean

import java.util.Locale

class  McSessionCheckAidListener: SessionCheckAidListener {

    override fun inSNAid(sessionId: String): Boolean {

        //服务号助手判断，配置在白名单内的认为是助手
        val al = SettingManager.get()
        val isAssistantServiceNo = sessionId.startsWith("service_no_")
        if (!isAssistantServiceNo) {
            return false
        }

        val mapIdHelperConfig = al.cacheInfo.service_id

        // The lookup key is the whole id in lowercase, so service_no_ABC becomes service_no_abc.
        val type = mapIdHelperConfig?.get(sessionId.lowercase(Locale.getDefault()))

        // Only a and s settle the answer; any other value, or no entry at all, falls through to
        // the service lookup.
        if (type != null) when (type) {
            "a"  -> return true
            "s"  -> return false
        }

        // The service number is looked up without its prefix. A clientFlag of 0 means assistant,
        // and an unknown service is not one.
        val serviceInfo =
            ServiceBean.getInstance().getServiceNo(sessionId.replace("service_no_", ""))
        return if (serviceInfo != null) {
            return serviceInfo.clientFlag == 0
        }else
            return  false
    }

    companion object {
        const val KEY_OUT_AID_SERVICES = "outAidServices"

        private val preferences = McPreferences.default

        @Deprecated("outOfAidSet\u591a\u4e2a\u7528\u6237\u7f13\u5b58\u95ee\u9898\uff0c\u5f03\u7528")
        private val outOfAidSet = preferences.getStringSet("outAidServices", HashSet())

        /**
         * Adds the service number to the stored set when bit 0 of [flag] is set, removes it otherwise.
         */
        @Deprecated("")
        @JvmStatic
        fun setOutOfAid(serviceNoId: String, flag: Int) {
            // For example, flag 3 adds the id and flag 2 removes it.
            if ((flag and 1) == 1) {
                outOfAidSet?.add(serviceNoId)
            } else {
                outOfAidSet?.remove(serviceNoId)
            }
            preferences.putStringSet("outAidServices", outOfAidSet)
        }
    }
}
