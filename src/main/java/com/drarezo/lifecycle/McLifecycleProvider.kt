/*
 * Tracks whole-app lifecycle through a ContentProvider's call() entry point and forwards
 * transitions to the application object when it implements McAppCallbacks. The "create" string
 * fires onAppStartup once. "start" and "stop" keep a running count, and only the 0-to-1 and 1-to-0
 * edges report foreground or background, each with the time spent in the opposite state. A shared
 * Bundle is filled by "save" and handed back by "restore", or by "isAppBackground" while nothing
 * is started. onCreate resolves the provider's declared authority into mUri.
 */
package com.drarezo.lifecycle

import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.drarezo.log.MLog

class McLifecycleProvider : ContentProvider() {

    /**
     * Set once, in onCreate, from the resolved authority, and stays null when the lookup fails.
     */
    var mUri: Uri? = null
        private set

    /**
     * Looks up this class's ProviderInfo in the context's package. getProviderInfo throws
     * NameNotFoundException when the provider is not declared, which is logged here and turned
     * into null.
     */
    private fun queryAuthority(context: Context): String? {
        try {
            val cn = ComponentName(context, McLifecycleProvider::class.java.name)
            val mPackageManager = context.packageManager
            if (mPackageManager != null) {
                val info = mPackageManager.getProviderInfo(cn, 0)
                return info.authority
            }
        } catch (e: Exception) {
            MLog.e(e)
        }
        return null
    }

    /**
     * Shared state: "save" merges into this instance, and "restore" and "isAppBackground" return
     * this same object rather than a copy.
     */
    var mBundle = Bundle()

    /**
     * Synchronized, so concurrent calls update numStarted and both timestamps as one step.
     */
    @Synchronized
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        // Unless the application context implements McAppCallbacks, every method string is a no-op
        // that returns null.
        if (context?.applicationContext !is McAppCallbacks) {
            return null
        }
        if (METHOD_ACTIVITY_CREATE == method) {
            // The flag limits onAppStartup to the first "create" call on this provider instance.
            if (!flag) {
                flag = true
                val callbacks: McAppCallbacks =
                    context?.applicationContext as McAppCallbacks
                // runCatching swallows exceptions from the callback, so the lifecycle bookkeeping
                // still completes.
                callbacks.runCatching {
                    onAppStartup()
                }
            }
        } else if (METHOD_ACTIVITY_START == method) {
            // Only the first start counts as foreground. The elapsed value is time since the last
            // background, for example background at 1000 ms and start at 4000 ms gives 3000, or 0
            // if never backgrounded. A null arg fails inside runCatching, which skips the callback
            // while the count still rises.
            if (numStarted == 0) {
                appResumedTimestamp = System.currentTimeMillis()
                val callbacks: McAppCallbacks =
                    context?.applicationContext as McAppCallbacks
                callbacks.runCatching {
                    onAppForeground(
                        arg!!,
                        if (appBackgroundTimestamp > 0) System.currentTimeMillis() - appBackgroundTimestamp else 0
                    )
                }
            }
            numStarted++
        } else if (METHOD_ACTIVITY_STOP == method) {
            // The drop to zero marks background. The reported duration is time since the last
            // foreground edge, or 0 if none was recorded.
            numStarted--
            if (numStarted == 0) {
                appBackgroundTimestamp = System.currentTimeMillis()
                val callbacks: McAppCallbacks =
                    context?.applicationContext as McAppCallbacks
                callbacks.runCatching {
                    onAppBackground(
                        if (appResumedTimestamp > 0) System.currentTimeMillis() - appResumedTimestamp else 0
                    )
                }
            }
        } else if (METHOD_IS_APP_BACKGROUND == method) {
            // A non-null result signals background, while any started count yields null.
            if (numStarted == 0) {
                return mBundle
            }
        } else if (METHOD_SAVE == method) {
            if (extras != null) {
                // putAll overwrites matching keys and keeps the others already saved.
                mBundle.putAll(extras)
            }
        } else if (METHOD_RESTORE == method) {
            return mBundle
        }
        return null
    }

    /**
     * Number of "start" calls minus "stop" calls.
     */
    var numStarted = 0

    companion object {
        const val METHOD_ACTIVITY_CREATE = "create"
        const val METHOD_ACTIVITY_START = "start"
        const val METHOD_ACTIVITY_STOP = "stop"
        const val METHOD_IS_APP_BACKGROUND = "isAppBackground"
        const val METHOD_SAVE = "save"
        const val METHOD_RESTORE = "restore"
    }

    /**
     * Wall-clock milliseconds of the last foreground edge, where 0 means none yet.
     */
    var appResumedTimestamp: Long = 0

    var appBackgroundTimestamp: Long = 0

    /**
     * Becomes true after the first "create" call and is never reset.
     */
    var flag: Boolean = false

    override fun onCreate(): Boolean {
        return if (context != null) {
            val authority = queryAuthority(context!!)
            val hasProvideName = authority != null
            // Returns false when the authority cannot be resolved, and only then does mUri stay
            // null.
            if (hasProvideName && mUri == null) {
                mUri = Uri.parse("content://$authority")
            }
            hasProvideName
        } else false
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        throw UnsupportedOperationException("Not implement in McLifecycle")
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("Not implement in McLifecycle")
    }

    override fun query(
        uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        throw UnsupportedOperationException("Not implement in McLifecycle")
    }

    override fun update(
        uri: Uri, values: ContentValues?, selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        throw UnsupportedOperationException("Not implement in McLifecycle")
    }
}
