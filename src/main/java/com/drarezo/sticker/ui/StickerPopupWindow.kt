/*
 * Shows a preview bubble next to a tapped sticker view, reusing one lazily created PopupWindow. An
 * emoticon gets a layout with its name and either a static icon or an SVGA animation decoded from
 * assets. A custom sticker gets a larger image with an arrow under it. In both cases the content
 * is measured at its natural size first, the popup position is worked out from that size and the
 * anchor's window location, and the window is then sized to the measurement and shown.
 */
package com.drarezo.sticker.ui

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.drarezo.sticker.R
import com.drarezo.sticker.core.StickerCore
import com.drarezo.sticker.emojicon.EmojiconHandler
import com.drarezo.sticker.emojicon.Emoticon
import com.drarezo.sticker.model.Sticker
import com.drarezo.sticker.model.StickerImageRender
import com.drarezo.util.StringUtils
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

/**
 * Sticker Popup Window
 */
class StickerPopupWindow {
    /**
     * Focusable and outside-touchable with a background set, so a touch outside the window
     * dismisses it; no input method is needed, so an open keyboard is left as it is.
     */
    private val popupWindow by lazy {
        PopupWindow().apply {
            isOutsideTouchable = true
            isFocusable = true
            setBackgroundDrawable(ColorDrawable())
            inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        }
    }

    fun dismissPopup() {
        popupWindow.dismiss()
    }

    /**
     * @param author sticker item
     */
    @SuppressLint("InflateParams")
    fun show(author: ImageView, sticker: StickerImageRender): StickerPopupWindow {
        // Starts as the anchor's position in its window and is changed into the popup's top-left
        // corner.
        val loc = IntArray(2)
        author.getLocationInWindow(loc)
        // An UNSPECIFIED spec lets the inflated layout take its natural size; the same spec is
        // used for width and height.
        val widthUnspec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val popupView = if (sticker is Emoticon) {//emoticon
            val v =
                LayoutInflater.from(author.context).inflate(R.layout.sticker_layout_emoji_popup, null)
            // QQFace names are looked up through their resource name, while other emoticons show
            // their value.
            v.findViewById<TextView>(R.id.name).text = if (sticker is EmojiconHandler.QQFace) {
                StringUtils.getStringByName(author.context, sticker.resName)
            } else sticker.value()

            v.measure(widthUnspec, widthUnspec)

            // Centres the popup over the anchor and lines its bottom up with the anchor's bottom;
            // for example, anchor x 100 with width 60 and popup width 80 gives x = 100 + 30 − 40 =
            // 90.
            loc[0] = loc[0] + author.width / 2 - v.measuredWidth / 2
            loc[1] = loc[1] + author.height - v.measuredHeight

            // When an animation path exists, the static icon is hidden and the SVGA file is
            // decoded asynchronously, so the popup can appear before the animation starts.
            if (sticker is EmojiconHandler.QQFace && !TextUtils.isEmpty(sticker.animPath)) {
                v.findViewById<ImageView>(R.id.icon).visibility = View.GONE
                v.findViewById<SVGAImageView>(R.id.iv_svga).visibility = View.VISIBLE
                val mSvgaPar = SVGAParser(author.context)
                mSvgaPar.decodeFromAssets(sticker.animPath, SvgaLoadCallback(v))
            } else {
                v.findViewById<ImageView>(R.id.icon).visibility = View.VISIBLE
                v.findViewById<SVGAImageView>(R.id.iv_svga).visibility = View.GONE
                v.findViewById<ImageView>(R.id.icon).setImageResource(sticker.res())
            }
            v

        } else {//custom sticker
            val v = LayoutInflater.from(author.context)
                .inflate(R.layout.sticker_layout_custom_popup, null)
            (sticker as Sticker).showBigPic = true
            StickerCore.renderWithThumbnail(
                v.findViewById(R.id.icon),
                author.drawable,
                sticker
            )
            // After measuring, x is set so that the popup's right edge is at the root view's edge
            // if it would otherwise extend past it; otherwise x centres the popup on the anchor
            // and is kept at 0 or more. For example, root width 1080, anchor x 1000 and popup
            // width 200 give x = 880.
            v.measure(widthUnspec, widthUnspec)

            //adjust x
            val x = if (loc[0] + v.measuredWidth > author.rootView.width) {
                (author.rootView.width - v.measuredWidth)
            } else {
                (loc[0] + author.width / 2 - v.measuredWidth / 2).coerceAtLeast(0)
            }
            // The popup's bottom lines up with the top of the anchor's content area, that is, the
            // anchor top plus its top padding.
            loc[1] = loc[1] + author.paddingTop - v.measuredHeight
            // Moves the arrow to under the anchor centre, relative to the popup's left edge; for
            // example, anchor centre 300, x 250 and arrow width 20 give 300 − 250 − 10 = 40.
            v.findViewById<ImageView>(R.id.arrow).translationX =
                loc[0] + author.width / 2f - x - v.findViewById<ImageView>(R.id.arrow).measuredWidth / 2
            // loc[0] is overwritten only after the arrow offset has used the anchor's original x.
            loc[0] = x
            v
        }

        popupWindow.contentView = popupView
        popupWindow.width = popupView.measuredWidth
        popupWindow.height = popupView.measuredHeight
        // With NO_GRAVITY the coordinates are taken as the popup's top-left corner in the anchor's
        // window.
        popupWindow.showAtLocation(author, Gravity.NO_GRAVITY, loc[0], loc[1])
        return this
    }


    /**
     * Holds the popup content view; onError leaves the SVGA view empty, and onComplete attaches
     * the decoded animation and starts it only if the view is found.
     */
    class SvgaLoadCallback(private val view: View) : SVGAParser.ParseCompletion {
        override fun onError() {

        }

        override fun onComplete(videoItem: SVGAVideoEntity) {
            if (view.findViewById<SVGAImageView>(R.id.iv_svga)!=null){
                view.findViewById<SVGAImageView>(R.id.iv_svga).videoItem = videoItem
                view.findViewById<SVGAImageView>(R.id.iv_svga).startAnimation()
            }

        }
    }
}
