/*
 * Holds no colors itself: each getSchemeColor call resolves colorSchemeRef to its current scheme
 * and forwards the slot unchanged, so the result follows whatever scheme the reference yields at
 * that moment.
 */
package com.lanrobex.office.wio.docmodel.color;

import java.io.Serializable;

public class ColorSchemeInherite implements ColorScheme, Serializable {
    public static final long serialVersionUID = 1403916414384282744L;
    public ColorSchemeReference colorSchemeRef;

    public ColorSchemeInherite(ColorSchemeReference colorSchemeRef) {
        super();
        this.colorSchemeRef = colorSchemeRef;
    }

    @Override
    public ColorPropertyExt getSchemeColor(ColorSchemeEnum cse) {
        return colorSchemeRef.getColorScheme().getSchemeColor(cse);
    }
}
