package com.lanrobex.office.powerpoint.model.shape.ext;

/**
 * The purpose of this setting is to provide a shape with a setting for use
 * when rendering content only (not in editing mode). Typically this is done
 * through the user interface. The constants are defined to represent possible
 * modes in which written objects such as shapes can be represented on the
 * output device used for rendering.
 */
public enum BlackWhiteMode {
    /**
     * Shape should be rendered in full color.
     */
    Color,
    /**
     * Custom mode for entire document.
     */
    Automatic,
    /**
     * Shape should be rendered in shades of gray.
     */
    Gray,
    /**
     * Shape should be rendered in extreme light gray.
     */
    LightGray,
    /**
     * Shape should be rendered in inverse shades of gray.
     */
    InverseGray,
    /**
     * Shape should be rendered in gray and white.
     */
    GrayAndWhite,
    /**
     * Shape should be rendered in black and gray.
     */
    BlackAndGray,
    /**
     * Shape should be rendered in black and white.
     */
    BlackAndWhite,
    /**
     * Shape should be rendered with only black.
     */
    Black,
    /**
     * Shape should be rendered with only white.
     */
    White,
    /**
     * Shape should not be rendered.
     */
    Hidden,
}
