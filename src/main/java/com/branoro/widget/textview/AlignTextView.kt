/*
 * Draws a TextView's text one character at a time so that each line is stretched to fill the
 * view's width, with a switch that falls back to normal drawing. onDraw paints the left compound
 * drawable itself, then walks the layout's lines and hands each one to drawScaledText with its
 * baseline and natural width. drawScaledText works out the extra gap between characters. Lines
 * other than the last store that gap in totalTextWidth and the last line reuses it, so lines must
 * be drawn top to bottom, and the field keeps its value between draws. A single-line text is
 * spaced at an even pitch instead.
 */
package com.branoro.widget.textview

import android.content.Context
import android.graphics.Canvas
import android.text.StaticLayout
import android.util.AttributeSet
import android.util.Log
import androidx.appcompat.widget.AppCompatTextView
import com.drarezo.log.MLog

class AlignTextView : AppCompatTextView {
    //是否开启左右对齐
    private var enableAlign = true


    /**
     * Gap between characters from the most recent stretched line other than the last; it is read
     * only when the last line is drawn.
     */
    private var totalTextWidth = 0f

    /**
     * 按比例缩放字间距
     */
    private fun drawScaledText(
        canvas: Canvas?,
        value: String,
        baseLineY: Float,
        lineWidth: Float,
        isLastLine: Boolean,
        isOneLine: Boolean
    ) {
        val textLen = value.length
        if (textLen == 0) return
        // Text starts after the start padding, the drawable padding and, when there is one, the
        // left drawable's width, matching where onDraw paints that drawable.
        var x = (paddingStart + compoundDrawablePadding).toFloat()
        if (compoundDrawables[0] != null) {
            x += compoundDrawables[0]!!.intrinsicWidth.toFloat()
        }
        MLog.d("x=$x")
        MLog.d("lineWidth=$lineWidth")

        var oneTextWidth: Float

        //先判断该行文字是否以\n停止（这种情况不需要处理），和是否只有一个字符（一个字符也不需要处理）

        val containsEnter = value[value.length - 1] == '\n' //是否\n结尾
        val isOnlyOne = value.length - 1 == 0 //是否一个字（一个字不需要增加字距）

        // A line that ends in '\n' or holds a single character is drawn as it is, with no
        // stretching.
        if (containsEnter || isOnlyOne) { //都不带才能对齐
            canvas?.drawText(
                value,
                x,
                baseLineY,
                paint
            )
        } else {
            // Spreads the leftover width over the gaps between characters; for example,
            // measuredWidth 300, x 10, lineWidth 250 and paddingEnd 10 leave 30 px, which six
            // characters split into five gaps of 6 px.
            oneTextWidth = (measuredWidth - x - lineWidth - paddingEnd) / (value.length - 1)

            // The last line ignores its own slack and uses the previous line's gap, so a short
            // final line is not spread across the whole width.
            if (isLastLine) {
                oneTextWidth = totalTextWidth
            } else {
                totalTextWidth = oneTextWidth
            }

            Log.d(AlignTextView::class.simpleName, "measuredWidth：${measuredWidth}  x：${x}  lineWidth：${lineWidth}  paddingEnd:${paddingEnd}  length:${value.length - 1}  oneTextWidth:${oneTextWidth}")
            for (i in value.indices) {
                val s = value[i].toString()
                val textWidth: Float = StaticLayout.getDesiredWidth(s, paint)
                canvas?.drawText(
                    s,
                    x,
                    baseLineY,
                    paint
                )
                //如果只有一行文字，那么重新计算字距
                if (isOneLine) {
                    // With one line, each step becomes textWidth plus (lineWidth / length -
                    // textWidth), so every character advances exactly lineWidth / length; 6
                    // characters in 120 px advance 20 px each.
                    oneTextWidth = lineWidth / value.length - textWidth
                }
                x += textWidth + oneTextWidth
            }
        }
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, int: Int) : super(
        context,
        attributeSet,
        int
    )

    /**
     * 是否开启左右对齐
     * @param enable
     */
    fun enableScatterAlign(enable: Boolean) {
        enableAlign = enable
        // invalidate makes the view redraw, so the new setting takes effect at once.
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        //未开启对齐或文本不是String时，按默认方式绘制
        if (!enableAlign || text !is String) {
            // Text that is not a plain String, such as styled text, is drawn by the normal
            // TextView code, as is all text when alignment is switched off.
            super.onDraw(canvas)
            return
        }

        //左边有图标的时候，绘制图标
        if (compoundDrawables[0] != null) {
            canvas?.run {
                save()
                MLog.d("measuredHeight=${measuredHeight}")
                MLog.d("paddingTop=$paddingTop")
                MLog.d("paddingBottom=$paddingBottom")
                MLog.d("compoundDrawablePadding=$compoundDrawablePadding")
                MLog.d("intrinsicHeight=${compoundDrawables[0]!!.intrinsicWidth}")
                // Centres the drawable vertically within the padded height; for example,
                // measuredHeight 100, paddings of 10 and 10 and a 20 px icon give sy = 30.
                val sy =
                    (measuredHeight - paddingTop - paddingBottom - compoundDrawables[0]!!.intrinsicHeight) / 2
                MLog.d("sy=$sy")
                translate(paddingStart.toFloat(), sy.toFloat())
                // A drawable whose bounds are empty is given its intrinsic size at the origin
                // before it is drawn.
                if (compoundDrawables[0]!!.bounds.isEmpty) {
                    compoundDrawables[0]!!.bounds.set(
                        0,
                        0,
                        compoundDrawables[0]!!.intrinsicWidth,
                        compoundDrawables[0]!!.intrinsicHeight
                    )
                }
                compoundDrawables[0]!!.draw(this)
                translate(-paddingStart.toFloat(), -sy.toFloat())
                restore()
            }

        }
        // 设置画笔
        val p = paint
        // super.onDraw is skipped on this path, so the paint's colour must be set from the current
        // text colour here.
        p.color = currentTextColor

        // 处理每行文字对齐方式
        val t = layout
        // 以行数为执行次数
        val lineCount = t.lineCount
        for (length in 0 until lineCount) {
            // 该行的基线; 文字左下角为起始坐标
            val baseLineY: Int =
                paddingTop + t.getLineBaseline(length)
            // 当前行的起始索引
            val startX = t.getLineStart(length)
            // 当前行的结束索引
            val endX = t.getLineEnd(length)
            // 形成一行文字
            if (t.lineCount == 1) {
                val lineStr = text.subSequence(startX, endX).toString()
                val lineWidth =
                    StaticLayout.getDesiredWidth(text, startX, endX, p)
                drawScaledText(canvas, lineStr, baseLineY.toFloat(), lineWidth, false, true)
                Log.d(
                    AlignTextView::class.simpleName,
                    "1此时的行数是：${t.lineCount}  宽度：${lineWidth}  文案：${lineStr}"
                )
            } else if (length == t.lineCount - 1) {
                // 最后一行，沿用前面行的字距
                val lineStr = text.subSequence(startX, text.length).toString()
                val lineWidth =
                    StaticLayout.getDesiredWidth(text, startX, endX, p)
                drawScaledText(
                    canvas,
                    lineStr,
                    baseLineY.toFloat(),
                    lineWidth,
                    true,
                    false
                )
                Log.d(
                    AlignTextView::class.simpleName,
                    "尾此时的行数是：$length  宽度：${lineWidth}  文案：${lineStr}"
                )
                // Ends onDraw once the last line has been drawn.
                return
            } else {
                // 除最后一行以外的行
                val lineStr = text.subSequence(startX, endX).toString()
                val lineWidth =
                    StaticLayout.getDesiredWidth(text, startX, endX, p)
                drawScaledText(canvas, lineStr, baseLineY.toFloat(), lineWidth, false, false)
                Log.d(
                    AlignTextView::class.simpleName,
                    "此时的行数是：$length  宽度：${lineWidth}  文案：${lineStr}"
                )
            }
        }
    }
}
