/*
 * Wraps another scheme and answers the StyleColor slot with its own styleColor, forwarding every
 * other slot to the wrapped scheme. When these wrappers nest, the outermost one answers
 * StyleColor.
 */
package com.lanrobex.office.wio.docmodel.color;

import java.io.Serializable;

import javax.annotation.Nonnull;

public class ColorSchemeStyleColorOverride implements ColorScheme,
        Serializable {

    public static final long serialVersionUID = -4821356754314520183L;
    public ColorScheme scheme;
    public ColorPropertyExt styleColor;

    public ColorSchemeStyleColorOverride(ColorScheme scheme,
            @Nonnull ColorPropertyExt styleColor) {
        super();
        this.scheme = scheme;
        this.styleColor = styleColor;
    }

    @Override
    public ColorPropertyExt getSchemeColor(ColorSchemeEnum cse) {
        if (cse == ColorSchemeEnum.StyleColor) {
            return styleColor;
        }
        return scheme.getSchemeColor(cse);
    }

}
