package com.drarezo.session.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

/**
 * An app bar behaviour that lets the fully open app bar be pulled further down: its bottom follows
 * the finger (at half speed, up to {@link #MAX_STRETCH}), the listener is told each new bottom so
 * the screen can stretch its header along, and on release the bar springs back to its height.
 */
public class AppbarZoomBehavior extends AppBarLayout.Behavior {

    /** How far past its height the bar may be pulled, in px. */
    private static final int MAX_STRETCH = 500;

    /** Told the app bar and its bottom whenever the stretch changes. */
    public interface OnBottomChangeListener {
        void onBottomChange(View offsetTarget, int top);
    }

    private OnBottomChangeListener bottomChangeListener;
    private AppBarLayout appBar;
    private int appbarHeight;
    private int stretch;
    private ValueAnimator recover;

    public AppbarZoomBehavior() {
    }

    public AppbarZoomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBottomChangeListener(OnBottomChangeListener listener) {
        this.bottomChangeListener = listener;
    }

    /** The app bar's own height (unstretched). */
    public int getAppbarHeight() {
        return appbarHeight;
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout abl, int layoutDirection) {
        boolean handled = super.onLayoutChild(parent, abl, layoutDirection);
        appBar = abl;
        if (stretch == 0) {
            appbarHeight = abl.getHeight();
        }
        return handled;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child,
                                       @NonNull View directTargetChild, View target, int nestedScrollAxes, int type) {
        if (recover != null && recover.isRunning()) {
            recover.cancel();
        }
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        boolean fullyOpen = getTopAndBottomOffset() >= 0;
        if (type == ViewCompat.TYPE_TOUCH && fullyOpen && (dy < 0 || stretch > 0)) {
            int next = Math.max(0, Math.min(MAX_STRETCH, stretch - dy / 2));
            consumed[1] = dy;
            applyStretch(child, next);
            return;
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout abl,
                                   @NonNull View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
        if (stretch > 0) {
            if (recover != null && recover.isRunning()) {
                recover.cancel();
            }
            recover = ValueAnimator.ofInt(stretch, 0).setDuration(200);
            recover.addUpdateListener(animation -> applyStretch(abl, (Integer) animation.getAnimatedValue()));
            recover.start();
        }
    }

    private void applyStretch(AppBarLayout child, int value) {
        stretch = value;
        int bottom = child.getTop() + appbarHeight + value;
        child.setBottom(bottom);
        if (bottomChangeListener != null) {
            bottomChangeListener.onBottomChange(child, bottom);
        }
    }
}
