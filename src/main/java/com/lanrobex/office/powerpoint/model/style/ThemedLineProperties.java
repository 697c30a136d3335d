package com.lanrobex.office.powerpoint.model.style;

import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.LineProperties;
import com.lanrobex.office.powerpoint.properties.getter.LinePropertiesGetter;

import java.io.Serializable;

import javax.annotation.Nullable;

/**
 * Line properties that are either given directly or resolved from a theme by index. Callers pick
 * the kind through the create methods.
 */
public abstract class ThemedLineProperties implements Serializable {

    /**
     * The argument may be null. getLineProperties then returns null.
     */
    public static ThemedLineProperties create(@Nullable LineProperties lineProperties) {
        return new ThemedInstanceLineProperties(lineProperties);
    }

    /**
     * A non-null styleColor overrides the theme's accent color for this line.
     */
    public static ThemedLineProperties create(int index, ColorProperty styleColor) {
        return new ThemedIndexLineProperties(index, styleColor);
    }

    public static ThemedLineProperties create(int index) {
        return new ThemedIndexLineProperties(index);
    }

    /**
     * Gets the line properties collection that should be applied to shapes before applying this instance.
     *
     * @param theme The theme being used.
     * @return The line properties getter, or <code>null</code> if none.
     */
    @Nullable
    public abstract LinePropertiesGetter getLineProperties(Theme theme);

    /**
     * Gets the style color used for this line.
     *
     * @return The style color, or <code>null</code> to use the default.
     */
    @Nullable
    public abstract ColorProperty getStyleColor();

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    public static final long serialVersionUID = -5043046511657476768L;
}
