/*
 * Background task that deletes sid together with every id in sids through SessionManager.
 */
package com.drarezo.session.bean

import com.drarezo.im.api.manager.SessionManager
import com.drarezo.util.ThreadUtils

internal class RemoveSessionTask(private val sid: String, private val sids: Array<String>) : ThreadUtils.SimpleTask<Boolean>() {

    override fun doInBackground(): Boolean {
        SessionManager.get().delete(sid, *sids)
        // This returns true once delete returns; onSuccess does nothing with the result.
        return true
    }

    override fun onSuccess(result: Boolean?) {
    }
}
