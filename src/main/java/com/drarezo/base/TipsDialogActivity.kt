/*
 * Base activity that sends every loading and tip call to one TipsDialogDelegate. Show and hide
 * calls are posted through runOnUiThread, so any thread may call them. isShowing reads the
 * delegate on the calling thread.
 */
package com.drarezo.base

import android.os.Bundle
import android.view.Window

abstract class TipsDialogActivity : LifecycleActivity(), ITipsDialog {
    /**
     * Built on first access through getTipsDialogDelegate, so a subclass that overrides that
     * method gets its own delegate for the whole activity.
     */
    val dialogDelegate by lazy {
        getTipsDialogDelegate()
    }

    override fun getTipsDialogDelegate(): TipsDialogDelegate {
        return TipsDialogDelegate(this)
    }

    /**
     * Same as showLoading(true), so the user can cancel this loading dialog.
     */
    override fun showLoading() {
        runOnUiThread {
            dialogDelegate.showLoading(true)
        }
    }

    override fun showLoading(cancel: Boolean) {
        runOnUiThread {
            dialogDelegate.showLoading(cancel)
        }
    }

    override fun showLoading(msg: String?, cancel: Boolean) {
        runOnUiThread {
            dialogDelegate.showLoading(msg, cancel)
        }
    }

    override fun showTips(type: Int, msg: String?) {
        runOnUiThread {
            dialogDelegate.showTips(type, msg)
        }
    }

    override fun showTips(type: Int, msg: String?, cancelable: Boolean) {
        runOnUiThread {
            dialogDelegate.showTips(type, msg, cancelable)
        }
    }

    override fun showTips(type: Int, msg: String?, duration: Long) {
        runOnUiThread {
            dialogDelegate.showTips(type, msg, duration)
        }
    }

    override fun hideTipsDialog() {
        runOnUiThread {
            dialogDelegate.hideTipsDialog()
        }
    }

    override fun isShowing(): Boolean {
        return dialogDelegate.isShowing()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is added, so this comes before
        // super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
    }
}
