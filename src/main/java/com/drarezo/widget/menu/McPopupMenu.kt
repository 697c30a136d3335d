/*
 * Builds and shows a popup menu from a standard Menu. show lets a MenuCreator fill the Menu of a
 * PopupMenu that is never displayed, and stops if no item is visible. It then has the creator
 * build a content view, measures it, sizes a PopupWindow from it, and lets the creator place the
 * window beside the author view. DefaultMenuCreator's view is a bubble layout around a grid
 * RecyclerView whose ListAdapter binds only visible items; a tap reports the item and dismisses
 * the window. The author view stays selected while the window is open.
 */
package com.drarezo.widget.menu

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.PopupWindow
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.forEach
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.drarezo.ui.R
import com.drarezo.util.SizeUtils

import app.theme.StatusBarUtils

import kotlin.jvm.JvmStatic
import kotlin.math.min

object McPopupMenu {
    /**
     * show calls onCreateOptionMenu, getWidth, onCreateView and showAtLocation in that order;
     * onOptionsItemSelected is left to the view built in onCreateView.
     */
    abstract class MenuCreator {
        abstract fun onCreateOptionMenu(menuInflater: MenuInflater, menu: Menu)

        abstract fun onOptionsItemSelected(item: MenuItem, position: Int)

        abstract fun onCreateView(context: Context, popupWindow: PopupWindow, menu: Menu): View

        abstract fun getWidth(context: Context, menu: Menu): Int

        abstract fun showAtLocation(window: PopupWindow, author: View)
    }

    abstract class DefaultMenuCreator : MenuCreator() {
        companion object {
            const val DEFAULT_SPAN_COUNT = 5
        }

        open fun getOrientation(menu: Menu): Int = LinearLayout.VERTICAL

        open fun getAdapter(menu: Menu): ListAdapter = ListAdapter(menu, getOrientation(menu))

        /**
         * Columns are capped at five, so 3 visible items give 3 columns and 8 give 5 columns over
         * two rows; show returns before this when no item is visible.
         */
        open fun getLayoutManager(context: Context, menu: Menu): RecyclerView.LayoutManager = GridLayoutManager(context, min(DEFAULT_SPAN_COUNT, getMenuVisibleSize(menu)))

        @ColorInt
        open fun getBackgroundColor(context: Context): Int = ContextCompat.getColor(context, R.color.M10)

        /**
         * WRAP_CONTENT makes show measure the view UNSPECIFIED and take its measured width as the
         * window width.
         */
        override fun getWidth(context: Context, menu: Menu): Int = ViewGroup.LayoutParams.WRAP_CONTENT

        override fun onCreateView(context: Context, popupWindow: PopupWindow, menu: Menu): View {
            val bubbleLayout = MenuBubbleLayout(context)
            bubbleLayout.setDirection(0)
            SizeUtils.dp2px(context, 16f).let { padding ->
                bubbleLayout.setPadding(padding, padding, padding, padding)
            }
            bubbleLayout.setBackgroundColor(getBackgroundColor(context))
            bubbleLayout.setRadius(SizeUtils.dp2px(context, 4f))
            val recyclerView = RecyclerView(context)
            recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
            recyclerView.setPadding(SizeUtils.dp2px(context, 5f),
                    SizeUtils.dp2px(context, 5f),
                    SizeUtils.dp2px(context, 5f),
                    SizeUtils.dp2px(context, 5f))
            recyclerView.layoutManager = getLayoutManager(context, menu)
            recyclerView.adapter = getAdapter(menu).apply {
                // pos is the adapter position among visible items, not the item's index in the
                // menu.
                this.onItemClickListener = { item, pos ->
                    onOptionsItemSelected(item, pos)
                    popupWindow.dismiss()
                }
            }
            bubbleLayout.addView(recyclerView)
            return bubbleLayout
        }

 
        /**
         * Prefers space above the author view, then centres vertically if the window would run
         * past the root's bottom, else goes below. Horizontally it centres on the author and
         * clamps to the root. With root width 1080, author x 1000, width 80 and half window width
         * 200: the centre is 1040, and 1240 > 1080, so x = 680. The triangle offset is 1040 - 880
         * = 160.
         */
        override fun showAtLocation(window: PopupWindow, author: View) {
            val location = IntArray(2)
            val rootView = author.rootView
            author.getLocationInWindow(location)
            when {
                // The test uses the measured height, but the shift uses window.height, which show
                // may cap at 90% of the root height.
                location[1] >= window.contentView.measuredHeight + StatusBarUtils.getStatusBarHeight(author.context) -> {
                    location[1] -= window.height
                    (window.contentView as MenuBubbleLayout).setDirection(3)
                }
                location[1] + window.height > rootView.height -> {
                    location[1] = rootView.height / 2 - window.height / 2
                    (window.contentView as MenuBubbleLayout).setDirection(3)
                }
                else -> {
                    location[1] = location[1] + author.height
                    (window.contentView as MenuBubbleLayout).setDirection(1)
                }
            }
            val authorCenterX = location[0] + author.width / 2
            // WRAP_CONTENT and MATCH_PARENT are negative constants, so they are resolved to real
            // widths before any arithmetic.
            val halfWindowWidth = when (window.width) {
                ViewGroup.LayoutParams.WRAP_CONTENT -> window.contentView.measuredWidth / 2
                ViewGroup.LayoutParams.MATCH_PARENT -> rootView.width / 2
                else -> window.width / 2
            }
            when {
                authorCenterX + halfWindowWidth > rootView.width -> {
                    location[0] = rootView.width - halfWindowWidth * 2
                }
                authorCenterX >= halfWindowWidth -> {
                    location[0] = authorCenterX - halfWindowWidth
                }
                else -> {
                    location[0] = 0
                }
            }
            (window.contentView as MenuBubbleLayout).setTriangleOffset(authorCenterX - (location[0] + halfWindowWidth))
            // Gravity 0 with coordinates from getLocationInWindow places the window relative to
            // the author's window.
            window.showAtLocation(author, 0, location[0], location[1])
        }
    }

    class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    open class ListAdapter(private val menu: Menu, private val orientation: Int) : RecyclerView.Adapter<OptionViewHolder>() {
        var onItemClickListener: ((MenuItem, Int) -> Unit)? = null
        override fun getItemCount(): Int {
            return getMenuVisibleSize(menu)
        }

        /**
         * visibleIndex advances only on visible items. With items [A visible, B hidden, C
         * visible], position 1 resolves to i = 2, which is C.
         */
        override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
            // Map the adapter position to the index of the matching visible menu item
            var visibleIndex = -1
            var index = -1
            for (i in 0 until menu.size()) {
                if (menu.getItem(i).isVisible && ++visibleIndex == position) {
                    index = i
                    break
                }
            }
            if (index < 0) {
                index = visibleIndex
            }
            // Binding runs only for a valid menu index; otherwise the recycled view keeps its
            // previous content.
            if (index in 0 until menu.size()) {
                val item = menu.getItem(index)
                holder.itemView.findViewById<ImageView>(R.id.icon).setImageDrawable(item.icon)
                holder.itemView.findViewById<TextView>(R.id.text).apply {
                    text = item.title
                    // Text is always white, whatever getBackgroundColor returns.
                    setTextColor(Color.WHITE)
                }
                holder.itemView.setOnClickListener {
                    onItemClickListener?.invoke(item, position)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder =
                OptionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.mc_ui_recycler_item_menu_option, parent, false))
    }


    @JvmStatic
    fun show(author: View, creator: MenuCreator) {
        // The PopupMenu only supplies a Menu and a MenuInflater; it is never shown.
        val popupMenu = PopupMenu(author.context, null)
        creator.onCreateOptionMenu(popupMenu.menuInflater, popupMenu.menu)
        // Without this return, the grid would get a span count of zero.
        if (getMenuVisibleSize(popupMenu.menu) <= 0) {
            return
        }
        val popupWindow = PopupWindow()
        val contentWidth = creator.getWidth(author.context, popupMenu.menu)
        val contentView = creator.onCreateView(author.context, popupWindow, popupMenu.menu).also {
            // The view is measured before it is shown, so its measured sizes are ready for the
            // window size and for showAtLocation.
            it.measure(makeDropDownMeasureSpec(contentWidth), makeDropDownMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        when (contentWidth) {
            ViewGroup.LayoutParams.MATCH_PARENT -> {
                // MATCH_PARENT is passed through as is; any other width is replaced by the
                // measured pixel width.
                popupWindow.width = contentWidth
            }
            else -> {
                popupWindow.width = contentView.measuredWidth
            }
        }
        popupWindow.contentView = contentView
        // The height is capped at 90% of the root, so a root of 2000 px allows at most 1800 px and
        // the grid scrolls beyond that.
        popupWindow.height = min(popupWindow.contentView.measuredHeight, (author.rootView.height * 0.9).toInt())
        popupWindow.setOnDismissListener {
            author.isSelected = false
        }
        // A non-null background, together with focusable and outside-touchable, lets a touch
        // outside the window dismiss it.
        popupWindow.setBackgroundDrawable(ColorDrawable())
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
        popupWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        // Cleared again by the dismiss listener set above.
        author.isSelected = true
        creator.showAtLocation(popupWindow, author)
    }

    /**
     * Turns a layout width into a measure spec: WRAP_CONTENT becomes UNSPECIFIED, MATCH_PARENT
     * becomes AT_MOST, and any other value is an exact pixel size, so 600 becomes EXACTLY 600.
     */
    private fun makeDropDownMeasureSpec(measureSpec: Int): Int {
        val mode = when (measureSpec) {
            ViewGroup.LayoutParams.WRAP_CONTENT -> View.MeasureSpec.UNSPECIFIED
            ViewGroup.LayoutParams.MATCH_PARENT -> View.MeasureSpec.AT_MOST
            else -> View.MeasureSpec.EXACTLY
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), mode)
    }

    /**
     * Hidden items are skipped. This count drives the adapter size, the span count and the early
     * return in show.
     */
    fun getMenuVisibleSize(menu: Menu): Int {
        var count = 0
        menu.forEach { item ->
            if (item.isVisible) {
                count++
            }
        }
        return count
    }
}
