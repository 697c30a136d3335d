package com.drarezo.todo

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * The behaviour of the todo list's bottom bar: it slides up (into view) when selection starts and
 * down (out of view, by its own height) when it ends.
 */
class TodoBottomBarBehavior<V : View> @JvmOverloads constructor(context: Context? = null, attrs: AttributeSet? = null) :
    CoordinatorLayout.Behavior<V>(context, attrs) {

    fun slideUp(child: V) {
        child.animate().cancel()
        child.animate().translationY(0f).setDuration(ANIMATION_DURATION).start()
    }

    fun slideDown(child: V) {
        child.animate().cancel()
        child.animate().translationY(child.height.toFloat()).setDuration(ANIMATION_DURATION).start()
    }

    companion object {
        private const val ANIMATION_DURATION = 200L
    }
}
