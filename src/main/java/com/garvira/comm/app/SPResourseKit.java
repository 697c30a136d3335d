package com.garvira.comm.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Finds the portal screens' resources by name (the portal code names its layouts, views, styles
 * and drawables as text, so it runs in whatever package hosts it).
 */
public class SPResourseKit {

    /** The id of the resource of that type ("layout", "id", "style", "drawable", ...) and name in the app's package; 0 when there is none. */
    public static int getResId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** The id of the named style; a dotted name is looked up as aapt writes it (dots become underscores). */
    public static int getStyleId(Context context, String name) {
        int id = getResId(context, "style", name);
        if (id == 0 && name != null) {
            id = getResId(context, "style", name.replace('.', '_'));
        }
        return id;
    }

    /** Inflates the named layout; throws Resources.NotFoundException when the app has none. */
    public static View inflateByName(Context context, String layoutName) {
        return LayoutInflater.from(context).inflate(getResId(context, "layout", layoutName), null);
    }

    /** The view under root with the named id, or null. */
    public static View findViewByName(View root, String idName) {
        if (root == null) {
            return null;
        }
        int id = getResId(root.getContext(), "id", idName);
        return id == 0 ? null : root.findViewById(id);
    }

    /** Like findViewByName, but a missing view is an error (IllegalArgumentException). */
    public static View findViewByNameEx(View root, String idName) {
        View view = findViewByName(root, idName);
        if (view == null) {
            throw new IllegalArgumentException("no view named " + idName);
        }
        return view;
    }

    /** The named drawable decoded as a bitmap, or null. */
    public static Bitmap getBitmap(Context context, String drawableName) {
        int id = getResId(context, "drawable", drawableName);
        return id == 0 ? null : BitmapFactory.decodeResource(context.getResources(), id);
    }
}
