/*
 * Renders a message card as a vertical stack of child views, one per text, image, divider or
 * button element, while action elements set a card-wide click instead of adding a view. render
 * builds a signature with one character per element type and rebuilds the children only when that
 * signature differs from the last one. Rebuilding goes through recover, which detaches every
 * child, and then the obtain methods, which take a view from a per-type weak-reference stack or
 * create one. The render methods then bind each element to the child at the matching index. Button
 * clicks and action clicks both report through the listener given to setOnCardClickListener.
 */
package com.drarezo.session.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.galmelix.base.R
import com.drarezo.im.biz.model.ElementMsgCard
import com.drarezo.me.bean.DarkModeHelper
import com.drarezo.sticker.emojicon.EmojiconTextView
import com.drarezo.util.SizeUtils
import com.drarezo.widget.McButton
import com.branoro.glide.GlideApp
import java.lang.ref.WeakReference
import java.util.Stack

class MsgCardView : LinearLayout {
    interface OnClickListener {
        fun onClick(element: ElementMsgCard)
    }


    /**
     * Last model passed to render; a render call with an equal model returns early without
     * rebinding anything.
     */
    private var mModel: Any? = null

    private var mOnClickListener: OnClickListener? = null

    /**
     * Set by an action element during render and cleared on each render and recover;
     * performCardClick invokes it, so it stays null when the element list has no action.
     */
    private var mOnCardClickListener: (() -> Unit)? = null

    /**
     * Key stored with each image's cached size; renderImg recomputes the size when the image
     * view's stored key differs from this one.
     */
    private var mPrimaryKey: String? = null

    /**
     * Type signature of the children currently attached, one FLAG character per text, image,
     * divider or button element; null after a null list was rendered.
     */
    private var mSequence: String? = null

    /**
     * Per-type pools filled by recover; because they hold weak references, a pooled view may have
     * been collected, in which case the obtain method creates a new one.
     */
    private var mImageViewCache = Stack<WeakReference<ImageView>>()

    private var mTextViewCache = Stack<WeakReference<TextView>>()

    private var mButtonCache = Stack<WeakReference<McButton>>()

    private var mDividerCache = Stack<WeakReference<View>>()

    private var isDarkMode: Boolean = false

    /**
     * Card width in pixels: the view's minimum width when one is set, otherwise the mc_px_230
     * dimension; image widths are derived from it minus mMargin on each side.
     */
    private val mWidth: Int
    private val mMargin: Int

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(context.resources.getColor(com.branoro.wrap.R.color.mc_common_bg3))
        isDarkMode = DarkModeHelper.isDarkModeInConfig(context)
        mWidth = if (minimumWidth == 0) context.resources.getDimensionPixelSize(R.dimen.mc_px_230) else minimumWidth
        mMargin = context.resources.getDimensionPixelSize(R.dimen.mc_px_10)
    }

    /**
     * Pops a pooled button if its reference is still live, else creates one; the styling block
     * runs only for new buttons, so a pooled button keeps whatever renderButton last applied.
     * Every call appends the button at full width and the mc_px_40 height.
     */
    private fun obtainButton(): McButton {
        val reference = if (mButtonCache.isEmpty()) null else mButtonCache.pop()
        val button = reference?.get() ?: McButton(context).apply {
            gravity = Gravity.CENTER
            setRadius(0)
            setPadding(0, 0, 0, 0)
            setBackgroundColor(resources.getColor(R.color.mc_common_bg2))
        }
        val size = button.context.resources.getDimensionPixelSize(R.dimen.mc_px_40)
        addView(button, LayoutParams(LayoutParams.MATCH_PARENT, size))
        return button
    }

    /**
     * Appends a full-width divider one pixel tall with a 5dp top margin; its colour is applied
     * later in render.
     */
    private fun obtainDivider(): View {
        val reference = if (mDividerCache.isEmpty()) null else mDividerCache.pop()
        val divider = reference?.get() ?: View(context)
        val lp = LayoutParams(LayoutParams.MATCH_PARENT, 1).apply {
            topMargin = SizeUtils.dp2px(divider.context, 5f)
        }
        addView(divider, lp)
        return divider
    }

    /**
     * Image views get horizontal margins of mMargin, so their usable width is mWidth minus twice
     * mMargin, which is the width renderImg computes.
     */
    private fun obtainImageView(): ImageView {
        val reference = if (mImageViewCache.isEmpty()) null else mImageViewCache.pop()
        val image = reference?.get() ?: ImageView(context)
        image.adjustViewBounds = true

        val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            marginStart = mMargin
            marginEnd = mMargin
        }
        addView(image, lp)
        return image
    }

    /**
     * New text views are EmojiconTextView instances; a pooled view is reused as whatever TextView
     * it was.
     */
    private fun obtainTextView(): TextView {
        val reference = if (mTextViewCache.isEmpty()) null else mTextViewCache.pop()
        val textView = reference?.get() ?: EmojiconTextView(context)
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.compoundDrawablePadding = SizeUtils.dp2px(textView.context, 5f)
        val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            marginStart = mMargin
            marginEnd = mMargin
        }
        addView(textView, lp)
        return textView
    }

    /**
     * Detaches every child and pushes it onto the pool whose FLAG equals the child's tag; a child
     * with any other tag is simply dropped.
     */
    private fun recover() {
        val childCount = childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                // Always takes index 0 because removeView shifts the remaining children down, so
                // childCount iterations empty the layout.
                val child = getChildAt(0)
                mOnCardClickListener = null
                // Listeners are cleared so a pooled view keeps no reference to an old element.
                child.setOnClickListener(null)
                child.setOnLongClickListener(null)
                removeView(child)
                val type: Any? = child.tag
                if (type == FLAG_TXT) {
                    mTextViewCache.push(WeakReference(child as TextView))
                } else if (type == FLAG_IMG) {
                    mImageViewCache.push(WeakReference(child as ImageView))
                } else if (type == FLAG_DIVIDER) {
                    mDividerCache.push(WeakReference(child))
                } else if (type == FLAG_BUTTON) {
                    mButtonCache.push(WeakReference(child as McButton))
                }
            }
        }
    }

    /**
     * Text colour falls back to black when fColor is null or cannot be parsed by Color.parseColor;
     * the size is in dp here, unlike the sp used for text elements, and defaults to 13.
     */
    private fun renderButton(textView: McButton, element: ElementMsgCard) {
        val c = try {
            Color.parseColor(element.fColor)
        } catch (e: Throwable) {
            Color.BLACK
        }
        textView.setTextColor(c)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, element.fSize?.toFloat() ?: 13f)
        // The click reports the element itself, so the listener can read that button's own fields.
        textView.setOnClickListener {
            mOnClickListener?.onClick(element)

        }
        val tint = context.resources.getColor(com.branoro.wrap.R.color.mc_common_bg3)
        textView.setBackgroundColor(tint)
        // The pressed state uses the same mc_common_bg3 colour as the normal background; M02 is
        // used only if that lookup throws.
        textView.setSelectedBackgroundColor(try {
            resources.getColor(com.branoro.wrap.R.color.mc_common_bg3)
        } catch (e: Throwable) {
            ContextCompat.getColor(textView.context, R.color.M02)
        })
        textView.text = element.getLocaleText(textView.context)
    }

    /**
     * Sizes the image before loading, then corrects its height once the drawable arrives.
     */
    private fun renderImg(imageView: ImageView, element: ElementMsgCard) {
        @Suppress("UNCHECKED_CAST")
        var oldSize = imageView.getTag(com.mobile.boe.R.id.image_size_info) as Pair<Int, Int>?
        val mid = imageView.getTag(com.mobile.boe.R.id.mid) as String?
        if (oldSize == null || mid != mPrimaryKey) {
            // Runs when the view has no stored size or was sized under another primary key; the
            // result is stored on the view, so later renders with the same key reuse it.
            val width = element.width ?: mWidth
            val height = element.height ?: mWidth
            // Missing element dimensions default to mWidth, which lays the image out square.
            // Example: mWidth 460 and mMargin 20 give width 420, and an element of 200 by 100
            // gives height 420 * 100 / 200 = 210.
            val i = mWidth - mMargin * 2
            val i1 = (i.toFloat() * height / width).toInt()
            oldSize = Pair(i, i1)
            imageView.setTag(com.mobile.boe.R.id.image_size_info, oldSize)
            imageView.setTag(com.mobile.boe.R.id.mid, mPrimaryKey)
        }
        val lp = imageView.layoutParams as LayoutParams
        lp.width = oldSize.first
        lp.height = oldSize.second
        // Element margins are in dp; null means no margin.
        lp.topMargin = SizeUtils.dp2px(context, element.marginTop ?: 0)
        lp.bottomMargin = SizeUtils.dp2px(context, element.marginBottom ?: 0)
        imageView.layoutParams = lp
        // The MATRIX scale type lets the listener below apply its own uniform scale instead of
        // fitting the drawable to the bounds.
        imageView.scaleType = ImageView.ScaleType.MATRIX
        GlideApp.with(imageView)
                .load(element.src)
                .placeholder(R.color.M06)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        return false
                    }

                    // Scales the drawable so its width fills the layout width inside the padding,
                    // then sets the height to keep its aspect ratio. Example: width 420, no
                    // padding and an 840 by 600 drawable give scale 0.5 and height 300. Returning
                    // false lets Glide still set the drawable on the view.
                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        if (resource != null) {
                            val imageViewTarget = target as ImageViewTarget<*>
                            val targetView = imageViewTarget.view
                            val lp = targetView.layoutParams
                            val intrinsicWidth = resource.intrinsicWidth
                            val intrinsicHeight = resource.intrinsicHeight
                            val scale = (lp.width - targetView.paddingLeft - targetView.paddingRight) * 1f / intrinsicWidth
                            lp.height = (intrinsicHeight * scale).toInt() + targetView.paddingTop + targetView.paddingBottom
                            imageView.requestLayout()
                            val matrix = Matrix()
                            matrix.setScale(scale, scale)
                            targetView.imageMatrix = matrix
                        }
                        return false
                    }
                })
                .into(imageView)
    }

    /**
     * In dark mode the theme text colour replaces fColor; otherwise an unparseable colour falls
     * back to black. The size is in sp and defaults to 13.
     */
    private fun renderTxt(textView: TextView, element: ElementMsgCard) {
        val color = if (isDarkMode) {
            context.resources.getColor(com.branoro.wrap.R.color.mc_common_t2)
        } else {
            try {
                Color.parseColor(element.fColor)
            } catch (e: Throwable) {
                Color.BLACK
            }
        }
        textView.setTextColor(color)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, element.fSize?.toFloat() ?: 13f)
        textView.text = element.getLocaleText(textView.context)
        val lp = textView.layoutParams as LayoutParams
        lp.topMargin = SizeUtils.dp2px(context, element.marginTop ?: 0)
        lp.bottomMargin = SizeUtils.dp2px(context, element.marginBottom ?: 0)
        textView.layoutParams = lp

        val icon = element.icon
        if (icon.isNullOrEmpty()) {
            // Clears any icon left over from a previous element bound to this view.
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        } else {
            var iconWidth = element.iconWidth
            var iconHeight = element.iconHeight
            // an invalid width or height resets both to 20dp
            iconWidth = if (iconWidth == null || iconWidth < 0) {
                iconHeight = SizeUtils.dp2px(context, 20f)
                iconHeight
            } else if (iconHeight == null || iconHeight < 0) {
                iconHeight = SizeUtils.dp2px(context, 20f)
                iconHeight
            } else {
                iconWidth
            }
            // Spaces are stripped from the icon URL before loading. The target requests the icon
            // at the resolved size and places it at the start of the text, and onLoadCleared shows
            // the placeholder in the same place.
            GlideApp.with(textView)
                    .asDrawable()
                    .load(icon.replace(" ", ""))
                    .placeholder(ColorDrawable(ContextCompat.getColor(context, R.color.M06)))
                    .into(object : CustomTarget<Drawable>(iconWidth, iconHeight) {
                        override fun onLoadCleared(placeholder: Drawable?) {
                            textView.setCompoundDrawablesWithIntrinsicBounds(placeholder, null, null, null)
                        }

                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            textView.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null)
                        }
                    })
        }
    }

    /**
     * Does nothing unless the last render saw an action element.
     */
    fun performCardClick() {
        mOnCardClickListener?.invoke()
    }

    /**
     * Rebinds the card for model. Elements of unknown type are left out of the signature, create
     * no view and do not advance the child index.
     */
    fun render(elements: List<ElementMsgCard>?, model: Any, primaryKey: String?) {
        if (mModel == model) {
            return
        }
        mPrimaryKey = primaryKey
        mOnCardClickListener = null
        if (elements != null) {
            // 每个类型用一个 ASCII 字符表示
            val sb = StringBuilder()
            for (element in elements) {
                when (element.type) {
                    "text" -> sb.append(FLAG_TXT)
                    "image" -> sb.append(FLAG_IMG)
                    "divider" -> sb.append(FLAG_DIVIDER)
                    "button" -> sb.append(FLAG_BUTTON)
                }
            }
            // Views are rebuilt only when the type sequence changes; otherwise the existing
            // children are rebound in place, and the matching sequence keeps child index and
            // element order aligned.
            if (sb.toString() != mSequence) {
                mSequence = sb.toString()
                recover()
                for (element in elements) {
                    when (element.type) {
                        "text" -> obtainTextView()
                        "image" -> obtainImageView()
                        "divider" -> obtainDivider()
                        "button" -> obtainButton()
                    }
                }
            }
            // 更新 view
            var id = 0
            // id advances only for element types that own a child, so action elements bind no
            // view; if several action elements appear, the last one sets the card click.
            for (element in elements) {
                when (element.type) {
                    "text" -> renderTxt(getChildAt(id++) as TextView, element)
                    "image" -> renderImg(getChildAt(id++) as ImageView, element)
                    "button" -> renderButton(getChildAt(id++) as McButton, element)
                    "divider" -> {
                        val divider = getChildAt(id++)
                        // Dividers read color rather than fColor; dark mode uses the theme divider
                        // colour, and an unparseable value falls back to black.
                        val c = if (isDarkMode) {
                            context.resources.getColor(com.branoro.wrap.R.color.mc_common_divider3)
                        } else {
                            try {
                                Color.parseColor(element.color)
                            } catch (e: Throwable) {
                                Color.BLACK
                            }
                        }
                        divider.setBackgroundColor(c)
                    }
                    "action" -> mOnCardClickListener = {
                        mOnClickListener?.onClick(element)
                    }
                }
            }
        } else {
            // A null list empties the card and forgets the sequence, so the next non-null list
            // rebuilds its views.
            mSequence = null
            recover()
        }
        // Recorded last, so the early return fires only after a completed render.
        mModel = model
    }

    /**
     * This one listener serves both button clicks and the action click fired by performCardClick.
     */
    fun setOnCardClickListener(listener: OnClickListener?) {
        mOnClickListener = listener
    }

    companion object {
        /**
         * Each FLAG serves both as a signature character in render and as the tag value that
         * recover compares with child.tag.
         */
        const val FLAG_TXT = '0'
        const val FLAG_IMG = '1'
        const val FLAG_DIVIDER = '2'
        const val FLAG_BUTTON = '3'
    }
}
