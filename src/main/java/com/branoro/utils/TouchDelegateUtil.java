/*
 * Enlarges or resets the touchable area of a view by installing a TouchDelegate on its parent.
 * Both methods post their work to the parent, so it runs later on the UI thread. Each call
 * replaces any delegate that parent already had.
 */
package com.branoro.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * description：触摸区域扩大工具类
 */
public class TouchDelegateUtil {
    /**
     * 触摸区域扩大
     *
     * @param view   对应的view
     * @param top    上扩大的距离
     * @param bottom 向下扩大的距离
     * @param left   向左扩大的距离
     * @param right  向右扩大的距离
     */
    public static void expandViewTouchDelegate(final View view, final int top,
                                               final int bottom, final int left, final int right) {

        ((View) view.getParent()).post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.setEnabled(true);
                // The hit rect is in the parent's coordinates, the same space the TouchDelegate
                // tests touches in.
                view.getHitRect(bounds);

                // Edges move outward: a rect of (10,10,50,50) with 20 on every side becomes
                // (-10,-10,70,70).
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;

                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);

                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }

    /**
     * 触摸区域恢复到原来的大小
     *
     * @param view 对应的view
     */
    public static void restoreViewTouchDelegate(final View view) {
        ((View) view.getParent()).post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                // An empty rect contains no point, so this delegate forwards nothing and the
                // view's own bounds apply again.
                bounds.setEmpty();
                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }


}
