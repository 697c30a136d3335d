package com.drarezo.appbrand

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.mobile.boe.R

/**
 * The one-time tip of a mini-app's first opening: the page runs as a mini-app (it can float and
 * stay in the recent tasks). AppBrandUI clears its "showTechDialog" flag before showing it.
 */
class AppBrandTechTipDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
                .setTitle(R.string.p_appbrand_tech_tip_title)
                .setMessage(R.string.p_appbrand_tech_tip_message)
                .setPositiveButton(R.string.p_appbrand_tech_tip_confirm) { dialog, _ -> dialog.dismiss() }
                .create()
    }
}
