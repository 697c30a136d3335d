/*
 * Serializable fill that is either a fixed FillProperty or an index into a theme's fills, resolved
 * per theme through getFillProperty. The static create overloads choose the subclass: a
 * FillProperty argument, even null, gives an instance fill, and an int gives an index fill.
 */
package com.lanrobex.office.powerpoint.model.style;

import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;

import java.io.Serializable;

import javax.annotation.Nullable;

public abstract class ThemedFillProperty implements Serializable {

    public static ThemedFillProperty create(@Nullable FillProperty fill) {
        return new ThemedInstanceFillProperty(fill);
    }

    /**
     * Index fill whose style color replaces the theme's accent color; the one-argument form leaves
     * it null.
     */
    public static ThemedFillProperty create(int index, ColorProperty styleColor) {
        return new ThemedIndexFillProperty(index, styleColor);
    }

    public static ThemedFillProperty create(int index) {
        return new ThemedIndexFillProperty(index);
    }

    @Nullable
    public abstract FillProperty getFillProperty(Theme theme);

    /**
     * Gets the style color used for this fill.
     *
     * @return The style color, or <code>null</code> to use the default.
     */
    @Nullable
    public abstract ColorProperty getStyleColor();

    public static final long serialVersionUID = -178500160147986953L;
}
