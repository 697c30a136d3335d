/*
 * Singleton error callback that logs any Throwable it receives through MLog.
 */
package com.drarezo.session.bean

import com.drarezo.log.MLog

object ReadStateErrorLogger : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        MLog.e(t)
    }
}
