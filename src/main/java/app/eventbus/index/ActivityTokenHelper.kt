/*
 * Exposes a clearToken call that runs TokenHelper.init(), plus an empty release.
 */
package app.eventbus.index

import androidx.fragment.app.FragmentActivity
import com.drarezo.TokenHelper

object ActivityTokenHelper {

    fun clearToken(activity: FragmentActivity) {
        TokenHelper.init()
    }

    fun release() {

    }
}
