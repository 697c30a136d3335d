package com.branoro.serviceno

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.theme.LifecycleProvider
import com.drarezo.base.LifecycleDialogFragment
import com.branoro.serviceno.bean.ServiceBean
import com.branoro.serviceno.info.ServiceInfo

/**
 * Asks whether to unsubscribe from a service number; yes unsubscribes it.
 */
class UnSubscribeFragment : LifecycleDialogFragment() {

    private var curSubscribeInfo: ServiceInfo? = null

    fun setCurSubscribeInfo(info: ServiceInfo): UnSubscribeFragment {
        curSubscribeInfo = info
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
                .setMessage(R.string.sn_unsubscribe_tips)
                .setPositiveButton(R.string.sn_unsubscribe) { _, _ ->
                    // Bound to the screen, which outlives this dialog.
                    val provider = activity as? LifecycleProvider ?: this
                    ServiceBean.getInstance().delSubscribe(provider, curSubscribeInfo)
                }
                .setNegativeButton(android.R.string.cancel, null)
                .create()
    }

    fun show(activity: FragmentActivity) {
        show(activity.supportFragmentManager, TAG)
    }

    companion object {
        private const val TAG = "UnSubscribeFragment"

        @JvmStatic
        fun newInstance(): UnSubscribeFragment = UnSubscribeFragment()
    }
}
