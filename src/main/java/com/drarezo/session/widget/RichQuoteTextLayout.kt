/*
 * A ConstraintLayout that shows a quoted passage inside a list item. It inflates a text view, a
 * divider and an arrow icon, and its setters restyle them in place.
 */
package com.drarezo.session.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.branoro.connect.R

/**
 * 多条助手消息列表Item 引用部分Layout
 */
class RichQuoteTextLayout : ConstraintLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, com.mobile.boe.R.layout.p_session_layout_rich_quote_text, this)

    }

    fun setText(text: CharSequence?) {
        findViewById<TextView>(R.id.quote_text_tv).apply {
            this.text = text
        }
    }

    /**
     * Tints the divider with the same color as the text, so the two always match.
     */
    fun setTextColor(@ColorInt textColor: Int) {
        findViewById<TextView>(R.id.quote_text_tv).apply {
            this.setTextColor(textColor)
        }
        findViewById<View>(R.id.quote_text_divider).apply {
            this.backgroundTintList = ColorStateList.valueOf(textColor)
        }
    }

    /**
     * Affects only the arrow; passing null removes its tint.
     */
    fun setIconTint(tint: ColorStateList?) {
        findViewById<ImageView>(R.id.quote_text_arrow).apply {
            this.imageTintList = tint
        }
    }

}
