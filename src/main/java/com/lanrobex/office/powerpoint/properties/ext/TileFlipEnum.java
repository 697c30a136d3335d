package com.lanrobex.office.powerpoint.properties.ext;

public enum TileFlipEnum {
    /**
     * None is the default, with no flip on either axis.
     */
    None, // Neither, Default
    Horizontal, // Horizontal
    Vertical, // Vertical
    HorizontalVertical // Both
}
