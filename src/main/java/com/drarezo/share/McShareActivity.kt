package com.drarezo.share

import android.app.Application
import android.content.Intent
import android.os.Bundle

import com.drarezo.base.BaseActivity
import com.branoro.model.MenuInfo

import common.app.share.ShareResultCallback

/**
 * The share screen: a see-through host of [McShareFragment], started by the
 * "<packageName>.share" action with the fragment's extras. The sheet puts its choice into the
 * result; the starter reads it back with [handleResult].
 */
class McShareActivity : BaseActivity<Application>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val fragment = McShareFragment.newInstance(intent.extras ?: Bundle())
            // The sheet closes the screen when it goes, unless the favorite flow finishes it later.
            fragment.setOnDismissListener { finish -> if (finish) finish() }
            fragment.show(supportFragmentManager)
        }
    }

    override fun hasActionbar(): Boolean = false

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    companion object {

        /** Hands the share screen's result (the extras McShareFragment sets) to the callback. */
        @JvmStatic
        fun handleResult(data: Intent, callback: ShareResultCallback) {
            if (data.getBooleanExtra(McShareFragment.EXTRA_ADD_TO_DESKTOP, false)) {
                callback.onAddShortcut()
            }
            if (data.getBooleanExtra(McShareFragment.EXTRA_RELOAD, false)) {
                callback.onReload()
            }
            if (data.hasExtra(McShareFragment.EXTRA_MENU_INFO)) {
                callback.onOptionsSelected(data.getParcelableExtra<MenuInfo>(McShareFragment.EXTRA_MENU_INFO))
            }
            if (data.getBooleanExtra(McShareFragment.EXTRA_SHOW_ABOUT, false)) {
                callback.onOpenModuleDetail()
            }
            if (data.hasExtra(McShareFragment.EXTRA_MINIMIZE)) {
                callback.onFloatToggle(data.getBooleanExtra(McShareFragment.EXTRA_MINIMIZE, false))
            }
        }
    }
}
