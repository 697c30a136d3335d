/*
 * Groups the enumerations that describe text box layout: how text fits its shape, where the text
 * is anchored, which way it runs, and what happens to text that does not fit.
 */
package com.lanrobex.office.powerpoint.properties.ext;

public final class TextBoxStyle {
    /**
     * Text Auto Fix type.
     */
    public enum TextAutoFit {
        NoFix, NormalScaleFix, ShapeFix;
    }

    /**
     * Text Box Flow type.
     */
    public enum TextBoxFlow {
        TOP_LEFT,
        TOP_CENTER,
        CENTER_LEFT,
        CENTER,
        BOTTOM_LEFT,
        BOTTOM_CENTER;
    }

    /**
     * Text Direction type.
     */
    public enum TextDirection {
        Horizontal,
        Vertical,
        Vertical270,
        EastAsianVertical,
        MongolianVerticl,
        WordArtVertical,
        WordArtVerticalRightToLeft
    }

    /**
     * Text Overflow type.
     */
    public enum TextOverflow {
        Overflow,
        Clip,
        Ellipsis;
    }
}
