/*
 * Ignores the Boolean it receives and triggers a global session change notification.
 */
package com.drarezo.session.bean

import com.drarezo.im.api.manager.SessionManager
import io.reactivex.functions.Consumer

object ReadStateUpdatedConsumer : Consumer<Boolean> {
    override fun accept(t: Boolean?) {
        SessionManager.get().notifyChanged()
    }
}
