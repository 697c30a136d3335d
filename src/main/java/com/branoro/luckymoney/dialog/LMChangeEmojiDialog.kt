/*
 * Shows a three-choice dialog for an emoji that is already chosen: cancel only closes it, while
 * delete and change close it and report to the caller's listener with false or true.
 */
package com.branoro.luckymoney.dialog

import android.app.Activity
import android.app.Dialog

import androidx.appcompat.widget.AppCompatTextView

import com.branoro.luckymoney.R

class LMChangeEmojiDialog(activity: Activity, onOptionSelectedListener: OnOptionSelectedListener) : Dialog(activity, R.style.LM_DialogStyle) {
    lateinit var mActivity: Activity
    interface OnOptionSelectedListener{
        fun onOptionSelected(isChange:Boolean)
    }
    init {
        mActivity = activity
        setContentView(R.layout.lm_dialog_change_emoji)

        findViewById<AppCompatTextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<AppCompatTextView>(R.id.tv_delete).setOnClickListener {
            dismiss()
            // Dismiss runs before the callback, so this dialog is already closing when the
            // listener acts on the choice.
            onOptionSelectedListener.onOptionSelected(false)
        }
        findViewById<AppCompatTextView>(R.id.tv_change).setOnClickListener {
            dismiss()
            onOptionSelectedListener.onOptionSelected(true)
        }
    }
}
