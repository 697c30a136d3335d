package com.drarezo.main

import android.content.Intent
import com.drarezo.base.BaseApplication

/**
 * Starts screens from the application context, outside any activity's task.
 */
object App {

    @JvmStatic
    fun startActivity(intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        BaseApplication.getInstance().startActivity(intent)
    }
}
