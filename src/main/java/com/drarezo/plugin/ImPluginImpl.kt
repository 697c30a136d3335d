package com.drarezo.plugin

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.bridge.CallbackWrapper
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject

/**
 * The IM calls of a web page, served by a headless fragment of the page's activity (like
 * OrganizationPluginImpl). Each call runs its task off the main thread; the task answers the
 * page through the callback it is given.
 */
class ImPluginImpl : Fragment() {

    private fun run(task: () -> Unit) {
        Completable.fromAction { task() }
            .subscribeOn(Schedulers.io())
            .subscribe({}, { it.printStackTrace() })
    }

    /** Messages matching args ("keyword", "subType", "sid", "beginTimestamp", "sort", "pageSize"). */
    fun queryMsg(args: JSONObject, callback: CallbackWrapper) = run(QueryMsgAction(this, args, callback))

    /** Forwards online documents (args[0]: one object per file) to their chats. */
    fun onlineEditTransfer(args: JSONArray, callback: CallbackWrapper) = run(OnlineEditTransferTask(this, callback, args))

    fun deleteMsgFile(args: JSONObject, callback: CallbackWrapper) = run(DeleteMsgFileTask(args, callback))

    fun getListGroupId(callback: CallbackWrapper) = run(GetListGroupIdTask(callback))

    fun getImAppAccess(callback: CallbackWrapper) = run(GetImAppAccessTask(callback))

    fun getOnlineEditUrl(callback: CallbackWrapper) = run(GetOnlineEditUrlTask(callback))

    companion object {
        private const val TAG = "ImPluginImpl"

        @JvmStatic
        fun obtain(fragmentManager: FragmentManager): ImPluginImpl {
            val fragment = fragmentManager.findFragmentByTag(TAG)
            if (fragment is ImPluginImpl) {
                return fragment
            }
            return ImPluginImpl().also { fragmentManager.beginTransaction().add(it, TAG).commitNow() }
        }
    }
}
