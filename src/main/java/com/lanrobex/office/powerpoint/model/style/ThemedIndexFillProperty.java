/*
 * Fill taken by index from whatever Theme is passed in, so one object resolves differently under
 * different themes. An optional style color set by the shape goes with it.
 */
package com.lanrobex.office.powerpoint.model.style;

import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;

import javax.annotation.Nullable;

public class ThemedIndexFillProperty extends ThemedFillProperty {

    @Override
    @Nullable
    public FillProperty getFillProperty(Theme theme) {
        // The lookup is repeated on each call, and a null result passes through to the caller
        // unchanged.
        return theme.getFillPropertyById(index);
    }

    @Nullable
    @Override
    public ColorProperty getStyleColor() {
        return styleColor;
    }

    /**
     * Index into the theme's fill list; it is not range-checked here.
     */
    public int index;
    /**
     * Style color given by shape ("fillRef", "color"). Overrides the accent
     * color defined by the theme.
     */
    @Nullable
    public ColorProperty styleColor;

    public ThemedIndexFillProperty(int index, ColorProperty styleColor) {
        this.index = index;
        this.styleColor = styleColor;
    }

    public ThemedIndexFillProperty(int index) {
        this(index, null);
    }

    public static final long serialVersionUID = 6228593963585453636L;
}
