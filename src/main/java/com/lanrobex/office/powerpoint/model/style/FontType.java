package com.lanrobex.office.powerpoint.model.style;

/**
 * Multiple languages in a single run can get their own font information.
 */
public enum FontType {
    /**
     * Not Plane 1, CJK or Complex Script.
     */
    LATIN,
    /**
     * U+4E00 - U+9FCF.
     */
    EAST_ASIAN,
    /**
     * All complex script characters.
     */
    COMPLEX_SCRIPT,
    /**
     * Unlike the other constants, Symbol is mixed case, so valueOf needs this exact spelling.
     */
    Symbol;
}
