package com.branoro.luckymoney.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar
import com.branoro.luckymoney.R

/**
 * A spinner over the screen while something loads; back (or a tap outside) closes it.
 */
class LMLoadingDialog(activity: Activity) : Dialog(activity, R.style.LM_DialogStyle) {

    init {
        setContentView(ProgressBar(activity))
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }
}
