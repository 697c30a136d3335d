package com.drarezo.start.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.branoro.type.MainFromType
import com.drarezo.main.activity.MainActivity
import com.drarezo.muc.api.model.LoginInfo

/**
 * A fragment without a view that the login screens attach to their activity: once a login
 * succeeds it takes over, opens the main screen and closes the login activity.
 */
class DeviceBindFragment : Fragment() {

    /** Called with the logged-in account's info once the server accepted the login. */
    fun onLoginSuccess(loginInfo: LoginInfo?) {
        val activity = activity ?: return
        MainActivity.intent(activity).from(MainFromType.LOGIN).start()
        activity.finish()
    }

    companion object {
        private const val TAG = "DeviceBindFragment"

        /**
         * The activity's device-bind fragment, added to it first when it has none. The add is
         * committed, not run at once, as the callers attach from inside a running transaction.
         */
        @JvmStatic
        fun attach(activity: FragmentActivity?): DeviceBindFragment {
            val fm = requireNotNull(activity).supportFragmentManager
            val existing = fm.findFragmentByTag(TAG)
            if (existing is DeviceBindFragment) {
                return existing
            }
            val fragment = DeviceBindFragment()
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss()
            return fragment
        }
    }
}
