/*
 * A confirmation dialog that shows an optional tip line and two buttons, each of which runs its
 * registered click listener or, when none is set, just dismisses the dialog. Callers create it,
 * register listeners, and can hide the cancel button by passing empty text to setCancelBtnText.
 */
package com.drarezo.session.dialog

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.view.View
import com.branoro.connect.databinding.PSessionDialogSureMessageBinding
import com.mobile.boe.R

class SureMessageDailog(activity: Activity, tip: String?) : Dialog(activity, R.style.InputDialog) {
    var mActivity: Activity = activity
    private lateinit var layoutBinding: PSessionDialogSureMessageBinding

    private var onSureListener: View.OnClickListener? = null
    private var onCancelListener: View.OnClickListener? = null

    init {
        layoutBinding = PSessionDialogSureMessageBinding.inflate(layoutInflater)
        setContentView(layoutBinding.root)
        // A null tip leaves the tip text as inflated from the layout.
        if (tip != null) {
            layoutBinding.tvTip.text = tip
        }

        // Without a listener set, the buttons simply close the dialog
        layoutBinding.tvCancel.setOnClickListener { v ->
            if (onCancelListener == null) {
                dismiss()
                return@setOnClickListener
            }
            // Once a listener is set, tapping this button no longer dismisses the dialog, so the
            // listener must call dismiss itself if the dialog should close.
            onCancelListener!!.onClick(v)
        }
        layoutBinding.tvSure.setOnClickListener { v ->
            if (onSureListener == null) {
                dismiss()
                return@setOnClickListener
            }
            onSureListener!!.onClick(v)
        }
    }

    fun setCancelBtnText(txt: String?) {
        if (TextUtils.isEmpty(txt)) {
            layoutBinding.tvCancel.visibility = View.GONE
        } else {
            layoutBinding.tvCancel.visibility = View.VISIBLE
            layoutBinding.tvCancel.text = txt
        }
        // The divider copies the cancel button's visibility, so null or empty text hides both
        // together.
        layoutBinding.viewDivider.visibility = layoutBinding.tvCancel.visibility
    }

    fun setOnCancelListener(onCancelListener: View.OnClickListener) {
        this.onCancelListener = onCancelListener
    }

    fun setOnSureListener(onSureListener: View.OnClickListener) {
        this.onSureListener = onSureListener
    }
}
