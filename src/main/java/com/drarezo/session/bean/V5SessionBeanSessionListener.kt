/*
 * On a server-side session delete, runs the default handler first. Then, on the IM core scheduler,
 * it deletes the sessions and their drafts and refreshes the bean's aid count.
 */
package com.drarezo.session.bean

import com.drarezo.im.api.listener.SessionListener
import com.drarezo.im.api.manager.SessionManager
import com.drarezo.im.core.ImSessionCore
import com.drarezo.log.MLog
import io.reactivex.Observable

class V5SessionBeanSessionListener(val bean: V5SessionBean) : SessionListener {

    override fun delSessionFromServer(vararg sids: String) {
        super.delSessionFromServer(*sids)
        Observable.fromCallable {
            SessionManager.get().delete(*sids)
            bean.deleteDrafts(*sids)
            bean.refreshCountOfAid()
        }.subscribeOn(ImSessionCore.instanceHolder.scheduler).subscribe({
            SessionManager.get().notifyChanged()
        }, {
            MLog.e(it)
        })
    }
}
