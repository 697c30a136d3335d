/*
 * Line properties taken by index from the supplied Theme, with an optional style color from the
 * shape. Resolution happens on each getLineProperties call, so the same object follows whichever
 * theme is current.
 */
package com.lanrobex.office.powerpoint.model.style;

import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.LineProperties;
import com.lanrobex.office.powerpoint.properties.getter.LinePropertiesGetter;

import javax.annotation.Nullable;

public class ThemedIndexLineProperties extends ThemedLineProperties {
    @Nullable
    @Override
    public LinePropertiesGetter getLineProperties(Theme theme) {
        // Wraps the theme entry in a new LinePropertiesGetter only when the theme has one; a
        // missing entry yields null rather than an empty getter, so callers must check for null.
        LineProperties linePropertyById = theme.getLinePropertyById(index);
        if (linePropertyById != null) {
            return new LinePropertiesGetter(linePropertyById);
        }
        return null;
    }

    @Nullable
    @Override
    public ColorProperty getStyleColor() {
        return styleColor;
    }

    /**
     * Index into the theme's line list; it is not range-checked here.
     */
    public int index;
    /**
     * Style color given by shape ("lnRef", "color"). Overrides the accent color
     * defined by the theme.
     */
    @Nullable
    public ColorProperty styleColor;

    public ThemedIndexLineProperties(int index, ColorProperty styleColor) {
        this.index = index;
        this.styleColor = styleColor;
    }

    public ThemedIndexLineProperties(int index) {
        this(index, null);
    }

    public static final long serialVersionUID = -8915973448932255739L;
}
