/*
 * Fill fixed on the shape itself, independent of any theme.
 */
package com.lanrobex.office.powerpoint.model.style;

import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;

import javax.annotation.Nullable;

public class ThemedInstanceFillProperty extends ThemedFillProperty {
    @Nullable
    @Override
    public FillProperty getFillProperty(Theme theme) {
        // The theme argument is ignored; the stored fill, possibly null, is returned as is.
        return fill;
    }

    @Nullable
    @Override
    public ColorProperty getStyleColor() {
        // Always null, since a fixed fill has no style color to override.
        return null;
    }

    public FillProperty fill;

    public ThemedInstanceFillProperty(FillProperty fill) {
        this.fill = fill;
    }

    public static final long serialVersionUID = -3043691482334780420L;
}
