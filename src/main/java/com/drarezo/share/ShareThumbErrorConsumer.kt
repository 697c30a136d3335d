/*
 * Logs a thumbnail load failure, then shares the held action anyway, without a thumbnail.
 */
package com.drarezo.share

import com.drarezo.log.MLog
import com.umeng.socialize.ShareAction

import io.reactivex.functions.Consumer

class ShareThumbErrorConsumer(private val action: ShareAction) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        MLog.e("shareWithThumb error:" + t.message)
        action.share()
    }
}
