/*
 * Replaces a span of text with its list number followed by a dot, drawn with its own paint rather
 * than the paint the text uses, and reserves that width plus a 4dp gap.
 */
package com.drarezo.session.widget

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ReplacementSpan
import app.theme.ActivityHolder
import com.drarezo.util.ConvertUtils
import com.branoro.ConnectApplication

/**
 * 有序列表消息ReplacementSpan,用于绘制前面的数字
 */
class OrderListSpan(var order:Int,val groupId:String):ReplacementSpan() {
    /**
     * Built on first use, so the colour comes from the activity on top of ActivityHolder's stack
     * at that moment and does not change afterwards; the size is 16dp.
     */
    private val numberPaint by lazy {
        TextPaint().apply {
            color = (ActivityHolder.getActivityStack().lastElement() as Activity).getColor(com.branoro.wrap.R.color.mc_common_t1)
            textSize = ConvertUtils.dp2px(ConnectApplication.getInstance().applicationContext, 16f).toFloat()
            typeface = Typeface.DEFAULT
            isAntiAlias = true
            isUnderlineText = false
            isStrikeThruText = false
            isFakeBoldText = false
        }
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        // Draws at the span's start x on the line baseline y; the replaced characters themselves
        // are never drawn.
        canvas.drawText("${order}.", x ,y.toFloat(),numberPaint);
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        return numberPaint.measureText("${order}.").toInt() + ConvertUtils.dp2px(ConnectApplication.getInstance().applicationContext,4f)//适当间距
    }
}
