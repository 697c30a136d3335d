/*
 * Wraps another scheme, returning its own styleColor for the StyleColor slot and delegating every
 * other slot. Unlike ColorSchemeStyleColorOverride, its constructor carries no @Nonnull marker on
 * styleColor.
 */
package com.lanrobex.office.wio.docmodel.color;

import java.io.Serializable;

public class StyleColorScheme implements ColorScheme, Serializable {

	public static final long serialVersionUID = -7146989828470247531L;
	public ColorScheme scheme;
    public ColorPropertyExt styleColor;

    public StyleColorScheme(ColorScheme scheme, ColorPropertyExt styleColor) {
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
