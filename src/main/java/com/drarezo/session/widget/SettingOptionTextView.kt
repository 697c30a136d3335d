/*
 * Text view for setting rows that shows the right-arrow drawable on its right side, set once at
 * construction with the drawable's intrinsic bounds.
 */
package com.drarezo.session.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.mobile.boe.R

class SettingOptionTextView @JvmOverloads  constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {


    init {
        setCompoundDrawablesWithIntrinsicBounds(null,null, ContextCompat.getDrawable(context,R.drawable.mc_ic_right_arrow_new),null)
    }
}
