/*
 * Builds a general message dialog with an optional title, a tip and cancel and sure buttons. A
 * button click goes to the listener set by the caller, or dismisses the dialog when none is set.
 * The click handlers read the listener fields at click time, so the setters work after
 * construction.
 */
package com.branoro.luckymoney.dialog

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.branoro.luckymoney.R

/**
 * 统一的通用对话框 标题
 */
class LMMessageDialog(activity: Activity, title: String?, tip: String) : Dialog(activity, R.style.LM_DialogStyle) {
    lateinit var mActivity: Activity
    private var onSureListener: View.OnClickListener? = null
    private var onCancelListener: View.OnClickListener? = null
    init{
        // With an empty tip no content view is set and mActivity stays uninitialised.
        if (!TextUtils.isEmpty(tip)){
            mActivity = activity
            setContentView(R.layout.lm_dialog_message)
            findViewById<TextView>(R.id.tv_title).visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
            // A null title becomes the text "null", but the line above has already hidden the
            // view.
            findViewById<TextView>(R.id.tv_title).text = "$title"
            findViewById<TextView>(R.id.tv_tip).text = tip

            val tv = findViewById<AppCompatTextView>(R.id.tv_cancel)
            tv.setOnClickListener {
                onCancelListener?.onClick(it) ?: kotlin.run { dismiss() }
            }

            findViewById<AppCompatTextView>(R.id.tv_sure).setOnClickListener{
                onSureListener?.onClick(it) ?: kotlin.run { dismiss() }
            }
        }
    }

    fun setOnCancelListener(onCancelListener: View.OnClickListener) {
        this.onCancelListener = onCancelListener
    }

    fun setOnSureListener(onSureListener: View.OnClickListener) {
        this.onSureListener = onSureListener
    }

    fun setCancelBtnText(txt:String?){
        if (TextUtils.isEmpty(txt)){
            findViewById<AppCompatTextView>(R.id.tv_cancel).visibility = View.GONE
        }else{
            findViewById<AppCompatTextView>(R.id.tv_cancel).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tv_cancel).text = txt
        }

        // The divider follows the cancel button, so an empty or null text hides both.
        findViewById<View>(R.id.view_divider).visibility = findViewById<AppCompatTextView>(R.id.tv_cancel).visibility
    }
}
