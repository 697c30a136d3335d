/*
 * Reads the cached ad JSON string, giving an empty string when nothing is stored.
 */
package com.drarezo.app.card

import com.drarezo.muc.api.MucSdk
import com.drarezo.util.McPreferences
import java.util.concurrent.Callable

/**
 * 读取缓存的广告数据 JSON
 */
object CachedBannerSupplier : Callable<String> {

    override fun call(): String {
        return McPreferences.newInstance(MucSdk.empId(), 2).getString("user_app_ad", "") ?: ""
    }
}
