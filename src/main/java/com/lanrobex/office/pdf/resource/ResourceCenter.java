/*
 * Supplies strings, layouts and drawables by integer id for the PDF UI. Callers use the static
 * getters, which fetch the concrete ResourceCenter from ResourceCenterFactory.INSTANCE and call
 * its abstract lookup methods. The STRING_ constants are the text ids, and LAYOUT_TEXTENTRY is the
 * only layout id.
 */
package com.lanrobex.office.pdf.resource;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public abstract class ResourceCenter
{
    /**
     * Text ids; an implementation resolves them, and ResourceCenterImpl uses them as array
     * indexes.
     */
    public static final int STRING_UNDEFINE                 = 0;
    public static final int STRING_CANNOT_OPEN_FILE_PATH    = 1;
    public static final int STRING_CANNOT_OPEN_BUFFER       = 2;
    public static final int STRING_FILL_OUT_TEXT_FIELD      = 3;
    public static final int STRING_NOT_SUPPORTED            = 4;
    public static final int STRING_CANCEL                   = 5;
    public static final int STRING_OKAY                     = 6;
    public static final int STRING_CHOOSE_VALUE             = 7;
    public static final int STRING_ENTRY_PASSWORD           = 8;

    public static final int LAYOUT_TEXTENTRY                = 0;

    public abstract Drawable getDrawableResource(Context context, int drawableId);
    public abstract View getLayoutResource(Context context, int layoutId);
    public abstract String getTextResource(Context context, int txtId);

    /**
     * Each static getter looks up the factory's current ResourceCenter on every call and delegates
     * to it.
     */
    public static Drawable getDrawable(Context context, int drawableId)
    {
        return ResourceCenterFactory.INSTANCE.getResourceCenter().getDrawableResource(context, drawableId);
    }

    public static View getLayout(Context context, int layoutId)
    {
        return ResourceCenterFactory.INSTANCE.getResourceCenter().getLayoutResource(context, layoutId);
    }

    public static String getText(Context context, int txtId)
    {
        return ResourceCenterFactory.INSTANCE.getResourceCenter().getTextResource(context, txtId);
    }
}
