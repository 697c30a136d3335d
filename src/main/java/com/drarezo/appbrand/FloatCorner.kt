package com.drarezo.appbrand

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.drarezo.base.swipebackhelper.SwipeBackLayout

/**
 * The corner a mini-app page is slid into to keep it floating. It sits in the page's window (id
 * p_appbrand_float_corner) and carries the mini-app's bundle (id, name, icon, url), which the float
 * button is shown with.
 */
class FloatCorner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var bundle: Bundle? = null

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x99000000.toInt() }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A quarter circle filling the bottom-right corner.
        canvas.drawCircle(width.toFloat(), height.toFloat(), width.toFloat(), paint)
    }

    companion object {

        private const val SIZE_DP = 160f

        /**
         * Puts a corner with the mini-app's bundle into the page's window, hidden until the page is
         * slid. A page gets one corner; attaching again only replaces the bundle.
         */
        @JvmStatic
        fun attach(layout: SwipeBackLayout, extras: Bundle) {
            val root = layout.rootView as? ViewGroup ?: return
            val existing = root.findViewById<View>(com.mobile.boe.R.id.p_appbrand_float_corner) as? FloatCorner
            if (existing != null) {
                existing.bundle = extras
                return
            }
            val corner = FloatCorner(layout.context)
            corner.id = com.mobile.boe.R.id.p_appbrand_float_corner
            corner.bundle = extras
            corner.visibility = View.GONE
            val size = (SIZE_DP * layout.resources.displayMetrics.density).toInt()
            val params = FrameLayout.LayoutParams(size, size, Gravity.BOTTOM or Gravity.END)
            root.addView(corner, params)
        }

        /**
         * Takes the corner out of the page's window.
         */
        @JvmStatic
        fun detach(layout: SwipeBackLayout) {
            val root = layout.rootView as? ViewGroup ?: return
            val corner = root.findViewById<View>(com.mobile.boe.R.id.p_appbrand_float_corner) ?: return
            (corner.parent as? ViewGroup)?.removeView(corner)
        }
    }
}
