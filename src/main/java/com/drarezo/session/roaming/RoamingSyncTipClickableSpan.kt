/*
 * Keeps the widget's default click behavior but draws the spanned text in a fixed color with the
 * underline removed.
 */
package com.drarezo.session.roaming

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * 同步提示高亮文字的样式
 */
class RoamingSyncTipClickableSpan : ClickableSpan() {
    override fun onClick(widget: View) {
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = Color.parseColor("#ff3da4fe")
        ds.isUnderlineText = false
    }
}
