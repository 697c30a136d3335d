/*
 * Holds one text run's character formatting; clone makes a shallow field-by-field copy, so the
 * copy shares the Color and OptionalBool references with the original.
 */
package com.lanrobex.office.OOXML.DrawML.handlers.text;

import com.lanrobex.office.awt.Color;
import com.lanrobex.office.util.optionalProperties.OptionalBool;

public class CharProperties implements Cloneable {
    /**
     * Numeric fields use -1 and tri-state flags use OptionalBool.UNSET to mean not specified,
     * while strings and colors start as null.
     */
    public CharProperties() {
        bold = OptionalBool.UNSET;
        fontSize = -1;
        italic = OptionalBool.UNSET;
        strike = -1;
        underline = OptionalBool.UNSET;
        baseline = -1;
    }

    public String fontTypeface;
    public String fontFamily;
    public OptionalBool bold;
    public OptionalBool italic;
    public OptionalBool underline;
    public Color textColor;
    public int strike;
    public int fontSize;
    public Color highlightColor;
    public int baseline;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
