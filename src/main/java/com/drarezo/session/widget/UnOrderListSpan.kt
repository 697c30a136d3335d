/*
 * Replacement span that draws a numbered list marker image in place of its text. draw picks the
 * drawable from order and centers it vertically between the line's top and bottom at the given x.
 * getSize reserves a fixed 18dp width, whatever the text or drawable.
 */
package com.drarezo.session.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

import androidx.core.content.ContextCompat

import com.drarezo.util.ConvertUtils
import com.branoro.ConnectApplication
import com.mobile.boe.R

class UnOrderListSpan(val order: Int) : ReplacementSpan() {

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        var drawable = ContextCompat.getDrawable(ConnectApplication.getInstance().applicationContext, R.drawable.p_session_chat_bottom_rich_order_1)
        // Orders 2 to 4 select their own drawable; 1 and any other value keep the order_1
        // drawable.
        when (order) {
            2 -> {
                drawable = ContextCompat.getDrawable(ConnectApplication.getInstance().applicationContext, R.drawable.p_session_chat_bottom_rich_order_2)
            }
            3 -> {
                drawable = ContextCompat.getDrawable(ConnectApplication.getInstance().applicationContext, R.drawable.p_session_chat_bottom_rich_order_3)
            }
            4 -> {
                drawable = ContextCompat.getDrawable(ConnectApplication.getInstance().applicationContext, R.drawable.p_session_chat_bottom_rich_order_4)
            }
        }

        drawable?.let {
            val dY = (bottom - top - it.intrinsicHeight) / 2 // 计算y方向的位移
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            canvas.save()
            // With top 0, bottom 40 and a 24px drawable, dY is 8, so the drawable spans y 8 to 32.
            // The save/restore pair keeps this translation from affecting later drawing.
            canvas.translate(x, (top + dY).toFloat())
            it.draw(canvas)
            canvas.restore()
        }
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        return ConvertUtils.dp2px(ConnectApplication.getInstance().applicationContext, 18f)
    }

    fun getSpanNumber(): Int {
        return 0
    }

}
