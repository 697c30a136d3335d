/*
 * Line properties fixed on the shape itself rather than looked up in a theme.
 */
package com.lanrobex.office.powerpoint.model.style;

import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.LineProperties;
import com.lanrobex.office.powerpoint.properties.getter.LinePropertiesGetter;

import javax.annotation.Nullable;

public class ThemedInstanceLineProperties extends ThemedLineProperties {
    @Nullable
    @Override
    public LinePropertiesGetter getLineProperties(Theme theme) {
        // A null lineProperties, allowed by the constructor, gives null instead of a getter around
        // nothing; otherwise a new getter wraps the stored object on each call, and the theme is
        // ignored.
        if (lineProperties != null) {
            return new LinePropertiesGetter(lineProperties);
        }
        return null;
    }

    @Nullable
    @Override
    public ColorProperty getStyleColor() {
        // Always null, since fixed line properties carry no style color.
        return null;
    }

    public LineProperties lineProperties;

    public ThemedInstanceLineProperties(@Nullable LineProperties lineProperties) {
        this.lineProperties = lineProperties;
    }

    public static final long serialVersionUID = -508693281280858373L;
}
