/*
 * Builds the action view for a menu item: the item's icon in a padded image, centered in a themed
 * frame, with a badge bound to that image. Clicks anywhere on the frame go to the stored listener,
 * with the image as the clicked view. The badge and actionView fields stay null until
 * onCreateActionView(forItem) runs, so showBadge has no effect before then.
 */
package com.drarezo.session.widget

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ActionProvider

import com.galmelix.base.R
import com.drarezo.widget.badge.Badge
import com.drarezo.widget.badge.QBadgeView

class SessionOverflowProvider(context: Context?) : ActionProvider(context) {

    private var mOnClickListener: View.OnClickListener? = null
    var badge: Badge? = null
    var actionView: View? = null
    /**
     * Returns null so that only the MenuItem overload below builds a view.
     */
    override fun onCreateActionView(): View? {
        return null
    }

    override fun onCreateActionView(forItem: MenuItem): View {
        val size = this.context.resources.getDimensionPixelSize(R.dimen.mc_px_10)
        val image = AppCompatImageView(context)
        image.setImageDrawable(forItem.icon)
        image.id = forItem.itemId
        image.setPadding(size, size, size, size)
        val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        lp.gravity = Gravity.CENTER
        image.layoutParams = lp
        val view = FrameLayout(ContextThemeWrapper(context, com.mobile.boe.R.style.ActionMenuItem))
        view.setPadding(0,0,0,0)
        view.addView(image)
        // Each call replaces badge and actionView, so showBadge acts only on the most recently
        // built view.
        badge = QBadgeView(context)
                .bindTarget(image)
                .setBadgeBackgroundColor(Color.parseColor("#fff44a45"))
                .setBadgeGravity(Gravity.END or Gravity.TOP)
                .setBadgePadding(3f, true)
                .setGravityOffset(4f, 4f, true)
                .setShowShadow(false)
        // The listener field is read at click time, so setOnClickListener may be called before or
        // after the view is built.
        view.setOnClickListener {
            mOnClickListener?.onClick(image)
        }
        actionView = view
        return view
    }

    fun setOnClickListener(l: View.OnClickListener?) {
        mOnClickListener = l
    }

    fun showBadge(show: Boolean) {
        badge?.setBadgeNumber(if (show) -1 else 0)
    }
}
