package com.branoro.luckymoney.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text that shows a few lines, ending in "…", and spreads to its whole length when tapped (and
 * folds back on the next tap).
 */
class CanSpreadTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle) :
        AppCompatTextView(context, attrs, defStyleAttr) {

    private var foldedLines = Int.MAX_VALUE
    private var spread = false

    init {
        setOnClickListener {
            spread = !spread
            applyLines()
        }
    }

    /** Shows text folded to maxLines lines. */
    fun setText(text: CharSequence?, maxLines: Int) {
        foldedLines = maxLines
        spread = false
        setText(text)
        applyLines()
    }

    private fun applyLines() {
        if (spread) {
            maxLines = Int.MAX_VALUE
            ellipsize = null
        } else {
            maxLines = foldedLines
            ellipsize = TextUtils.TruncateAt.END
        }
    }
}
