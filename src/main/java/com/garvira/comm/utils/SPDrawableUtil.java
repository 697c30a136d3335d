package com.garvira.comm.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LevelListDrawable;

/**
 * Drawables the portal's views build in code.
 */
public class SPDrawableUtil {

    /** A filled circle of that colour, size pixels wide and high. */
    public static Drawable ovalSolid(int color, int size) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        drawable.setSize(size, size);
        return drawable;
    }

    /** Shows drawables[i] for levels minLevels[i] to maxLevels[i]. */
    public static Drawable levelList(Drawable[] drawables, int[] minLevels, int[] maxLevels) {
        LevelListDrawable drawable = new LevelListDrawable();
        for (int i = 0; i < drawables.length; i++) {
            drawable.addLevel(minLevels[i], maxLevels[i], drawables[i]);
        }
        return drawable;
    }
}
