package com.branoro.activity

import com.drarezo.web.McCordovaActivity

/**
 * The screen of a module's web page (started by the action "<package>.ModuleWebActivity"); mini
 * programs subclass it.
 */
open class ModuleWebActivity : McCordovaActivity() {

    /** The page's title in the toolbar. */
    open fun setToolbarTitle(title: String?) {
        super.setToolbarTitle(title as CharSequence?)
    }

    /**
     * Closes the page at once, without the slide-out animation (the page was slid away already).
     */
    open fun finishOnSliding() {
        super.finish()
        overridePendingTransition(0, 0)
    }
}
