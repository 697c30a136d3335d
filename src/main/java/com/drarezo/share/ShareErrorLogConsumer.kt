/*
 * Logs the message of a failed image-share stream without sharing anything.
 */
package com.drarezo.share

import com.drarezo.log.MLog

import io.reactivex.functions.Consumer

object ShareErrorLogConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        MLog.e("shareWithImage error:" + t.message)
    }
}
