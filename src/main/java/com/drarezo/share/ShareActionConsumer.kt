/*
 * Calls share on each ShareAction that an Rx stream emits.
 */
package com.drarezo.share

import com.umeng.socialize.ShareAction

import io.reactivex.functions.Consumer

object ShareActionConsumer : Consumer<ShareAction>{
    override fun accept(t: ShareAction) {
        t.share()
    }
}
