/*
 * After normal measuring, finds the widest child; if that child is a ReplyStickerLayout, the
 * rich-text children are widened. Each child of each RichTextView gets MATCH_PARENT width, and
 * RichQuoteTextLayout children get the widest width as their tag. Each changed RichTextView then
 * requests another layout.
 */
package com.drarezo.session.chat

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import com.drarezo.session.widget.RichQuoteTextLayout
import com.drarezo.session.widget.RichTextView
import kotlin.math.max

/**
 * 最宽的子View为贴表情布局时，让富文本消息的内容撑满宽度
 */
class ReplyStickerParentLayout @JvmOverloads constructor(
        context: Context
) : LinearLayoutCompat(context) {

    override fun onMeasure(width: Int, height: Int) {
        super.onMeasure(width, height)
        var maxWidth = 0
        var maxView: View? = null
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            // The max is updated before the comparison, so on ties the later child wins: widths
            // 100, 200, 200 pick the third.
            maxWidth = max(maxWidth, view.measuredWidth)
            if (view.measuredWidth >= maxWidth) {
                maxView = view
            }
        }
        // With no children maxView stays null and nothing changes.
        if (maxView is ReplyStickerLayout) {
            for (i in 0 until childCount) {
                val v = getChildAt(i)
                if (v is RichTextView) {
                    // Assumes RichTextView is a LinearLayout; the cast throws otherwise.
                    val parent = v as LinearLayout
                    for (j in 0 until parent.childCount) {
                        val child: View = parent.getChildAt(j)
                        // Layout params are changed during measure, so the new widths only take
                        // effect on the layout pass requested below.
                        child.layoutParams.width = LayoutParams.MATCH_PARENT
                        if (child is RichQuoteTextLayout) {
                            // Stores the widest measured width in pixels as the view's tag.
                            child.tag = maxWidth
                        }
                    }
                    v.requestLayout()
                }
            }
        }
    }

}
