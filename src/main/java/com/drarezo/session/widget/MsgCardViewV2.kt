/*
 * Renders a chat card as a vertical stack of child views built from the card's element list:
 * single buttons, rows of buttons, text rows with an optional icon, images and dividers. render
 * makes two passes over the elements. The first creates one empty child per recognised type, in
 * element order. The second walks the same list with a running child index and styles each child,
 * so both passes must skip exactly the same elements. Colours come from hex strings with
 * fallbacks, and in dark mode the exact colour #191919 is swapped for #F9F9F9. Button and card
 * clicks go to one OnClickListener set through setOnCardClickListener.
 */
package com.drarezo.session.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.children

import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.drarezo.im.api.model.card.ElementCardItemButton
import com.drarezo.im.api.model.card.ElementCardItemV2
import com.drarezo.im.api.model.card.ElementChatCardV2
import com.drarezo.log.MLog
import com.drarezo.util.ResUtils
import com.drarezo.util.SizeUtils
import com.drarezo.widget.McButton
import com.branoro.glide.GlideApp
import com.branoro.widget.textview.AlignTextView

import app.theme3.ThemeTransferHelper

class MsgCardViewV2 : LinearLayout {
    /**
     * Last model passed to a completed render; render compares against it with == to skip
     * rebuilding, and a null card resets it to null.
     */
    var mModel: Any? = null
    /**
     * Set by render only when the card's config.click is non-null, otherwise null, so
     * performCardClick does nothing for cards without a click config.
     */
    var mOnCardClickListener: (() -> Unit)? = null
    /**
     * Shared by button clicks and card clicks; the click lambdas read it when the click happens,
     * so it may be set before or after render.
     */
    private var mOnClickListener: OnClickListener? = null
    /**
     * Written by render before any child is built; renderImg compares it with the key stored on an
     * ImageView to decide whether its cached size still applies.
     */
    var mPrimaryKey: String? = null
    /**
     * Replaced in the constructor by the mc_common_bg3 colour; used as the button background when
     * none is given or it fails to parse.
     */
    var defaultBackgroundColor = -0x1
    // 当前是否深色主题
    var isDarkMode = false
    /**
     * Width in pixels that images are fitted to: the view's minimumWidth if non-zero, else the
     * mc_px_230 dimension, fixed at construction.
     */
    var mWidth = 0

    /**
     * The shorter constructors chain into the three-argument one, so the setup below runs for
     * every construction path.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        orientation = VERTICAL
        defaultBackgroundColor = context.resources.getColor(com.branoro.wrap.R.color.mc_common_bg3)
        setBackgroundColor(defaultBackgroundColor)
        // Read once here from the theme's isLightTheme attribute and inverted; a later theme
        // change is not picked up by an existing view.
        isDarkMode = !ResUtils.getAttrBoolValue(context, com.galmelix.base.R.attr.isLightTheme)
        mWidth = if (minimumWidth == 0) context.resources.getDimensionPixelSize(com.galmelix.base.R.dimen.mc_px_230) else minimumWidth
    }

    /**
     * Receives the whole card plus the button element that was tapped, or just the card for a card
     * click.
     */
    interface OnClickListener {
        fun onButtonClick(parent: ElementChatCardV2, element: ElementCardItemButton)

        fun onCardClick(element: ElementChatCardV2)
    }

    /**
     * Despite the name, this listener handles both button taps and card clicks.
     */
    fun setOnCardClickListener(listener: OnClickListener?) {
        mOnClickListener = listener
    }

    /**
     * Creates an unstyled full-width button for a "button" element, with its margins converted
     * from dp and a fixed mc_px_40 height, and appends it to this view; renderButton sets its text
     * and colours later.
     */
    private fun obtainButton(element: ElementCardItemV2): McButton {
        val marginTop = SizeUtils.dp2px(context, element.marginTop ?: 0)
        val marginBottom = SizeUtils.dp2px(context, element.marginBottom ?: 0)
        val marginLeft = SizeUtils.dp2px(context, element.marginLeft ?: 0)
        val marginRight = SizeUtils.dp2px(context, element.marginRight ?: 0)

        val childView = McButton(context)
        childView.gravity = Gravity.CENTER
        childView.setPadding(0, 0, 0, 0)

        val btnHeight =
            childView.context.resources.getDimensionPixelSize(com.galmelix.base.R.dimen.mc_px_40)
        // 按钮默认圆角
        childView.setRadius(childView.context.resources.getDimensionPixelSize(com.galmelix.base.R.dimen.mc_px_6))

        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            btnHeight
        )
        params.marginStart = marginLeft
        params.marginEnd = marginRight
        params.topMargin = marginTop
        params.bottomMargin = marginBottom
        addView(childView, params)
        return childView
    }

    /**
     * Creates the container for a "multiButton" element with one McButton per entry in
     * element.btn, in list order, so renderButtonArray can match children to entries by index.
     */
    private fun obtainButtonArray(element: ElementCardItemV2): LinearLayout {
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        params.marginStart = SizeUtils.dp2px(context, element.marginLeft ?: 0)
        params.marginEnd = SizeUtils.dp2px(context, element.marginRight ?: 0)
        params.topMargin = SizeUtils.dp2px(context, element.marginTop ?: 0)
        params.bottomMargin = SizeUtils.dp2px(context, element.marginBottom ?: 0)
        val buttonListLl = LinearLayout(context)
        buttonListLl.removeAllViews()
        // Only the exact value "horizon" gives a horizontal row; any other value, including null,
        // stacks the buttons vertically.
        buttonListLl.orientation =
            if (element.align == "horizon") LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
        // Each missing weight counts as 1, e.g. weights null and 2 give weightSum 3, so the first
        // button gets a third of the row; a null btn list gives 0.
        buttonListLl.weightSum = element.btn?.fold(0f) { sum, it -> sum + (it.weight ?: 1.0f) }
            ?: 0f // 重新计算weightSum
        element.btn?.forEachIndexed { index, it ->
            val childView = McButton(context)
            childView.gravity = Gravity.CENTER
            childView.setPadding(0, 0, 0, 0)
            childView.setRadius(childView.context.resources.getDimensionPixelSize(com.galmelix.base.R.dimen.mc_px_6))
            val btnHeight =
                childView.context.resources.getDimensionPixelSize(com.galmelix.base.R.dimen.mc_px_40)
            // Vertical rows give each button the full width; horizontal rows use width 0 with the
            // button's weight so the row is split by weight.
            if (buttonListLl.orientation == LinearLayout.VERTICAL) {
                val childParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    btnHeight
                )
                childParams.topMargin = SizeUtils.dp2px(childView.context, it.marginTop ?: 0)
                childParams.bottomMargin = SizeUtils.dp2px(childView.context, it.marginBottom ?: 0)
                childParams.leftMargin = SizeUtils.dp2px(childView.context, it.marginLeft ?: 0)
                childParams.rightMargin = SizeUtils.dp2px(childView.context, it.marginRight ?: 0)
                buttonListLl.addView(childView, childParams)
            } else {
                val childParams = LayoutParams(
                    0,
                    btnHeight
                )
                childParams.weight = it.weight ?: 1.0f
                childParams.topMargin = SizeUtils.dp2px(childView.context, it.marginTop ?: 0)
                childParams.bottomMargin = SizeUtils.dp2px(childView.context, it.marginBottom ?: 0)
                childParams.leftMargin = SizeUtils.dp2px(childView.context, it.marginLeft ?: 0)
                childParams.rightMargin = SizeUtils.dp2px(childView.context, it.marginRight ?: 0)
                buttonListLl.addView(childView, childParams)
            }
        }
        addView(buttonListLl, params)
        return buttonListLl
    }

    /**
     * A full-width view exactly one pixel tall; renderDivider supplies its margins and colour.
     */
    private fun obtainDivider(): View {
        val childView = View(context)
        addView(
            childView,
            LayoutParams(LayoutParams.MATCH_PARENT, 1)
        )
        return childView
    }

    /**
     * Starts as full width and wrap content; renderImg overwrites both dimensions.
     */
    private fun obtainImageView(): ImageView {
        val view = ImageView(context)

        addView(
            view,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        )
        return view
    }

    /**
     * Builds a horizontal row whose child 0 is a 20dp icon ImageView, hidden until renderTxt finds
     * an icon URL, and whose child 1 is the AlignTextView; renderTxt reads the children by these
     * indices, so the order must not change.
     */
    private fun obtainTextView(): LinearLayout {
        val llTxt = LinearLayout(context)
        llTxt.removeAllViews()
        llTxt.orientation = LinearLayout.HORIZONTAL
        // Setting params before addView lets addView reuse them, so renderTxt can cast this row's
        // params to LinearLayout.LayoutParams.
        llTxt.layoutParams =
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        val px20 = SizeUtils.dp2px(context, 20f)
        val px20_1 = SizeUtils.dp2px(context, 20f)

        // 创建ImageView，用于显示图片
        val imageView = ImageView(context)
        imageView.layoutParams = LayoutParams(px20, px20_1).apply {
            marginEnd = SizeUtils.dp2px(context, 5f)
        }
        imageView.visibility = View.GONE
        llTxt.addView(imageView)

        // 创建TextView，用于显示文本
        val textView = AlignTextView(context)
        textView.ellipsize = TextUtils.TruncateAt.END
        llTxt.addView(
            textView,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        )
        addView(llTxt)

        return llTxt
    }

    /**
     * Styles one button from its element. Border, text and background colours each parse a hex
     * string with their own fallback, then apply the dark mode swap; the pressed colour is derived
     * from the final background.
     */
    private fun renderButton(
        childView: McButton,
        parent: ElementChatCardV2,
        element: ElementCardItemButton
    ) {
        //按钮字号
        childView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, element.fSize?.toFloat() ?: 13f)
        // Passes the card and this button's element, so the handler can tell which button of which
        // card was tapped.
        childView.setOnClickListener {
            mOnClickListener?.onButtonClick(parent, element)
        }
        // 设置按钮边框颜色
        var borderColor = 0
        // A missing or unparseable border colour leaves 0, and so does a parsed fully transparent
        // colour; any of these removes the border below.
        if (!element.borderColor.isNullOrEmpty()) {
            try {
                borderColor = Color.parseColor(element.borderColor)
                // 深色模式下适配
                if (isDarkMode && borderColor == Color.parseColor(DEFAULT_FONT_COLOR)) {
                    borderColor = Color.parseColor(DEFAULT_FONT_COLOR_DARK)
                }
            } catch (ignore: Throwable) {
            }
        }
        if (borderColor != 0) {
            childView.borderWidth =
                childView.context.resources.getDimensionPixelSize(com.galmelix.base.R.dimen.mc_px_1)
            childView.borderColor = borderColor
        } else {
            childView.borderWidth = 0
        }
        //设置字体颜色
        var fontColor = 0
        // Missing or unparseable text colours fall back to the theme colour, which is then still
        // subject to the dark mode swap if it equals #191919.
        if (element.fColor.isNullOrEmpty()) {
            // 字体颜色未设置，使用默认字体主题色
            fontColor = ThemeTransferHelper.resolveThemeColor(context)
        } else {
            try {
                fontColor = Color.parseColor(element.fColor)
            } catch (ignore: Throwable) {
                // 字体颜色解析失败, 使用默认字体主题色
                fontColor = ThemeTransferHelper.resolveThemeColor(context)
            }
        }
        // 深色模式
        if (isDarkMode && fontColor == Color.parseColor(DEFAULT_FONT_COLOR)) {
            fontColor = Color.parseColor(DEFAULT_FONT_COLOR_DARK)
        }
        childView.setTextColor(fontColor)
        // 设置背景色
        var backgroundColor = 0
        // The background swap matches #191919 as well, so a dark button background turns light in
        // dark mode.
        if (element.backgroundColor.isNullOrEmpty()) {
            backgroundColor = defaultBackgroundColor
        } else {
            try {
                backgroundColor = Color.parseColor(element.backgroundColor)
            } catch (ignore: Throwable) {
                backgroundColor = defaultBackgroundColor
            }
        }
        // 深色模式
        if (isDarkMode && backgroundColor == Color.parseColor(DEFAULT_FONT_COLOR)) {
            backgroundColor = Color.parseColor(DEFAULT_FONT_COLOR_DARK)
        }
        childView.setBackgroundColor(backgroundColor)
        // 设置按钮背景颜色(按下模式),取背景颜色与遮罩色各 50% 的混合色
        val pressColor = ColorUtils.blendARGB(
            backgroundColor,
            Color.parseColor(ThemeTransferHelper.getSubtleMaskColor()),
            0.5f
        )
        childView.setSelectedBackgroundColor(pressColor)
        childView.text = element.getLocaleText(childView.context)
        childView.ellipsize = TextUtils.TruncateAt.END
        childView.setSingleLine(true)
    }

    /**
     * Styles each button of a multiButton row by index against element.btn; if the counts differ,
     * it logs an error and returns without styling any button.
     */
    private fun renderButtonArray(
        linearLayout: LinearLayout,
        parent: ElementChatCardV2,
        element: ElementCardItemV2
    ) {
        if (linearLayout.childCount != (element.btn?.size ?: 0)) {
            // count 不相等，逻辑错误
            MLog.e("linearLayout childCount != element.btn size")
            return
        }
        for ((childIndex, it) in linearLayout.children.withIndex()) {
            val childView = it as McButton
            element.btn?.get(childIndex)?.let { elementChild ->
                renderButton(childView, parent, elementChild)
            }
        }
    }

    /**
     * Applies the element's margins in dp to the divider, then its colour: #DEDEDE when missing or
     * unparseable, with only an exact #191919 lightened in dark mode, so the default stays
     * #DEDEDE.
     */
    private fun renderDivider(childView: View, element: ElementCardItemV2) {
        val lp = childView.layoutParams as LayoutParams
        lp.topMargin = SizeUtils.dp2px(
            context,
            element.marginTop ?: 0
        )
        lp.bottomMargin = SizeUtils.dp2px(
            context,
            element.marginBottom ?: 0
        )
        lp.leftMargin = SizeUtils.dp2px(
            context,
            element.marginLeft ?: 0
        )
        lp.rightMargin = SizeUtils.dp2px(
            context,
            element.marginRight ?: 0
        )
        childView.layoutParams = lp
        // 颜色
        var dividerColor = 0
        if (element.color.isNullOrEmpty()) {
            dividerColor = Color.parseColor("#DEDEDE")
        } else {
            try {
                dividerColor = Color.parseColor(element.color)
            } catch (t: Throwable) {
                dividerColor = Color.parseColor("#DEDEDE")
            }
        }
        // 深色模式
        if (isDarkMode && dividerColor == Color.parseColor("#191919")) {
            dividerColor = Color.parseColor("#F9F9F9")
        }
        childView.setBackgroundColor(dividerColor)
    }

    /**
     * Sizes the image from the card width, then loads element.src with Glide using the element's
     * corner radius in dp.
     */
    private fun renderImg(imageView: ImageView, element: ElementCardItemV2) {
        val marginTop = SizeUtils.dp2px(context, element.marginTop ?: 0)
        val marginBottom = SizeUtils.dp2px(context, element.marginBottom ?: 0)
        val marginLeft = SizeUtils.dp2px(context, element.marginLeft ?: 0)
        val marginRight = SizeUtils.dp2px(context, element.marginRight ?: 0)

        // 避免重新计算, 用缓存记录图片最终大小
        var size: Pair<Int, Int>? =
            imageView.getTag(com.mobile.boe.R.id.image_size_info) as Pair<Int, Int>?
        val bindPrimaryKey = imageView.getTag(com.mobile.boe.R.id.mid) as String?

        // 布局参数
        val lp = imageView.layoutParams as LayoutParams

        // The size is recomputed when the view has no cached size or was last sized for a
        // different primary key.
        if (size == null || bindPrimaryKey != mPrimaryKey) {
            // With a positive ratio the width fills mWidth minus the side margins and the height
            // is width divided by the ratio, e.g. 660 px wide at ratio 2 gives 330 px tall; mode
            // picks the scale type.
            if (element.whRatio != null && element.whRatio!! > 0) {
                val w = mWidth - marginLeft - marginRight
                val h = w / element.whRatio!!
                size = Pair(w, h.toInt())
                when (element.mode) {
                    1 -> {
                        imageView.scaleType = ImageView.ScaleType.FIT_XY
                    }

                    2 -> {
                        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    }

                    else -> {
                        imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    }
                }
            } else {
                // 图片无宽高比, 用默认宽度, 宽高为原图比
                val w = mWidth - marginLeft - marginRight
                // If height or width is null the division throws, is caught, and the ratio stays
                // 1, giving a square image as wide as w.
                var h = 1f
                try {
                    h = (element.height!! / element.width!!).toFloat()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                h = w * h
                size = Pair(w, h.toInt())
                imageView.scaleType = ImageView.ScaleType.FIT_XY
            }
            // 记录大小
            imageView.setTag(com.mobile.boe.R.id.image_size_info, size)
            imageView.setTag(com.mobile.boe.R.id.mid, mPrimaryKey)
        }

        //设置布局宽高
        val w = if (size!!.first == 0) LayoutParams.WRAP_CONTENT else size.first
        val h = if (size.second == 0) LayoutParams.WRAP_CONTENT else size.second
        lp.width = w
        lp.height = h

        lp.topMargin = marginTop
        lp.bottomMargin = marginBottom
        lp.leftMargin = marginLeft
        lp.rightMargin = marginRight
        imageView.layoutParams = lp

        // 图片高度, 缺省时取宽度
        val imageHeight = (element.height ?: element.width)?.toFloat()
        val px = SizeUtils.dp2px(
            context,
            element.cornerRadius?.toFloat() ?: 0f
        )
        // Any exception thrown while starting the load is printed and ignored, leaving the image
        // empty.
        try {
            GlideApp.with(imageView)
                .load(element.src)
                .placeholder(com.galmelix.base.R.color.M06)
                .transform(RoundedCorners(px))
                .into(imageView)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Styles a text row built by obtainTextView: its margins, colour, size in sp, line limit,
     * alignment, typeface and paint flags, then its text, and finally the optional icon.
     */
    private fun renderTxt(contentLayout: LinearLayout, element: ElementCardItemV2) {
        val imageView = contentLayout.getChildAt(0) as ImageView
        val textView = contentLayout.getChildAt(1) as AlignTextView
        val lp = contentLayout.layoutParams as LayoutParams
        lp.topMargin = SizeUtils.dp2px(context, element.marginTop ?: 0)
        lp.bottomMargin = SizeUtils.dp2px(context, element.marginBottom ?: 0)
        lp.leftMargin = SizeUtils.dp2px(context, element.marginLeft ?: 0)
        lp.rightMargin = SizeUtils.dp2px(context, element.marginRight ?: 0)
        contentLayout.layoutParams = lp
        // 文字颜色
        var textColor = 0
        // Missing or unparseable colours fall back to #191919, which dark mode then turns into
        // #F9F9F9.
        if (element.fColor.isNullOrEmpty()) {
            textColor = Color.parseColor("#191919")
        } else {
            try {
                textColor = Color.parseColor(element.fColor)
            } catch (t: Throwable) {
                textColor = Color.parseColor("#191919")
            }
        }
        // 深色模式
        if (isDarkMode && textColor == Color.parseColor("#191919")) {
            textColor = Color.parseColor("#F9F9F9")
        }
        textView.setTextColor(textColor)
        //字体大小 默认13
        val txtSize = element.fSize?.toFloat() ?: 13f
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize)
        //文本最多展示行数 默认是0 无限制 全文展示
        if ((element.lineNumber ?: 0) <= 0) {
            textView.isSingleLine = false
            textView.maxLines = Int.MAX_VALUE
        } else if (element.lineNumber != null && element.lineNumber == 1) {
            // 设置单行
            textView.isSingleLine = true
            textView.maxLines = 1
        } else {
            textView.isSingleLine = false
            textView.maxLines = element.lineNumber!!
        }
        // 文本对齐方式
        when (element.textAlignment) {
            2 -> {
                // 居中对齐
                textView.enableScatterAlign(false)
                textView.gravity = Gravity.CENTER_HORIZONTAL
            }

            3 -> {
                // 右对齐
                textView.enableScatterAlign(false)
                textView.gravity = Gravity.END
            }

            4 -> {
                // 两端对齐
                textView.gravity = Gravity.START
                textView.enableScatterAlign(true)
            }

            else -> {
                textView.enableScatterAlign(false)
                textView.gravity = Gravity.START
            }
        }

        textView.ellipsize = TextUtils.TruncateAt.END
        textView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                textView.viewTreeObserver.removeGlobalOnLayoutListener(this)
                val lineCount = textView.lineCount
                val ln = element.lineNumber ?: 0
                if (ln > 1 && lineCount >= ln) {
                    val contentText = element.getLocaleText(textView.context)
                    val contentLength = contentText?.length ?: 0
                    val lastLineEndIndex = textView.layout.getLineEnd(ln - 1)
                    val displayedText =
                        textView.text.subSequence(0, lastLineEndIndex).toString()
                    val displayedLength = displayedText.length
                    if (contentLength > displayedLength) {
                        val truncatedText = "${
                            textView.text.subSequence(
                                0,
                                lastLineEndIndex - 3
                            ).toString()
                        }..."
                        textView.text = truncatedText
                    }
                }
            }
        })

        // 字体样式
        if (element.bold == 1 && element.italic == 1) {
            // 粗斜
            textView.setTypeface(null, Typeface.BOLD_ITALIC)
        } else if (element.bold == 1) {
            // 正常 粗体
            textView.setTypeface(null, Typeface.BOLD)
        } else if (element.italic == 1) {
            // 斜体
            textView.setTypeface(null, Typeface.ITALIC)
        } else {
            // 正常
            textView.setTypeface(null, Typeface.NORMAL)
        }
        // 是否有删除线
        if (element.line == 1) {
            textView.paintFlags = textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            textView.paintFlags = textView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
        // 是否有下划线
        if (element.underline == 1) {
            textView.paintFlags = textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        } else {
            textView.paintFlags = textView.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
        }
        textView.text = element.getLocaleText(textView.context)
        if (element.icon.isNullOrEmpty()) {
            //图标
            imageView.visibility = View.GONE
        } else {
            imageView.visibility = View.VISIBLE
            val px20 = SizeUtils.dp2px(context, 20f)
            val px20_1 = SizeUtils.dp2px(context, 20f)
            // Spaces are removed from the icon URL before loading, and the drawable is requested
            // at the same 20dp size as the icon view.
            GlideApp.with(imageView).asDrawable().load(element.icon!!.replace(" ", ""))
                .placeholder(ColorDrawable(ContextCompat.getColor(context, com.galmelix.base.R.color.M06)))
                .into(object : CustomTarget<Drawable>(px20, px20_1) {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        // 获取中间文字行高
                        val textLineCount = textView.lineHeight
                        imageView.setImageDrawable(resource)
                    }

                    // When Glide clears the request, the icon falls back to the placeholder colour
                    // instead of keeping a released drawable.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        imageView.setImageDrawable(placeholder)
                    }
                })
        }
    }

    /**
     * Fires the card click built by render; it has no effect before a render or for a card without
     * a click config.
     */
    fun performCardClick() {
        mOnCardClickListener?.invoke()
    }
    /**
     * Rebuilds the card from its element list. A null card or element list clears the previous
     * views, click and model, and returns early. If the same model is bound again, nothing is
     * rebuilt. mModel is set only at the end, so a render that stops early does not mark the model
     * as drawn.
     */
    fun render(chatCard: ElementChatCardV2?, model: Any, primaryKey: String?) {
        // A null card or a null element list clears the view and forgets the model, so the next
        // render with any model rebuilds.
        if (chatCard == null || chatCard.elements == null) {
            removeAllViews()
            mOnCardClickListener = null
            mModel = null
            return
        }
        if (mModel == model) {
            return
        }

        mPrimaryKey = primaryKey

        // All children are rebuilt from scratch, so views from a previous card are never reused.
        removeAllViews()

        // First pass: one child per element whose type is one of the five known strings; null or
        // unknown types add nothing.
        chatCard.elements?.let { elements ->
            elements.forEach {
                it.type?.let { type ->
                    when (type) {
                        "button" -> {
                            obtainButton(it)
                        }

                        "multiButton" -> {
                            obtainButtonArray(it)
                        }

                        "text" -> {
                            obtainTextView()
                        }

                        "image" -> {
                            obtainImageView()
                        }

                        "divider" -> {
                            obtainDivider()
                        }
                    }
                }
            }

            // Second pass: childIndex advances only for the same five types as the first pass, so
            // the n-th recognised element is styled against the n-th child.
            var childIndex = 0
            elements.forEach {
                it.type?.let { type ->
                    when (type) {
                        "button" -> {
                            val childView = getChildAt(childIndex) as McButton
                            // The generic element is copied into a new ElementCardItemButton so
                            // the single button path can share renderButton with multiButton rows.
                            renderButton(childView, chatCard,
                                ElementCardItemButton().apply { copyFromCardItem(it) }
                            )
                            childIndex += 1
                        }

                        "multiButton" -> {
                            val linearLayout = getChildAt(childIndex) as LinearLayout
                            renderButtonArray(linearLayout, chatCard, it)
                            childIndex += 1
                        }

                        "text" -> {
                            val llTxt = getChildAt(childIndex) as LinearLayout
                            renderTxt(llTxt, it)
                            childIndex += 1
                        }

                        "image" -> {
                            val imageView = getChildAt(childIndex) as ImageView
                            renderImg(imageView, it)
                            childIndex += 1
                        }

                        "divider" -> {
                            val divider = getChildAt(childIndex)
                            renderDivider(divider, it)
                            childIndex += 1
                        }
                    }
                }
            }
        }

        // Wraps the card click only when config.click is non-null; the lambda captures this card
        // for onCardClick.
        mOnCardClickListener = chatCard.config?.click?.let {
            { mOnClickListener?.onCardClick(chatCard) }
        }
        // Set last, so the model is recorded only after the views for it have been built.
        mModel = model
    }

    companion object {
        /**
         * Match values for the dark mode swap: renderButton compares border, text and background
         * against DEFAULT_FONT_COLOR and replaces an exact match with DEFAULT_FONT_COLOR_DARK.
         */
        const val DEFAULT_FONT_COLOR = "#191919"
        const val DEFAULT_FONT_COLOR_DARK = "#F9F9F9"
    }
}
