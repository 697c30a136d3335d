package com.lanrobex.mfconverter.wmf.records;

/**
 * The text colour, a COLORREF as in EMF.
 */
public class SetTextColor extends com.lanrobex.mfconverter.emf.records.SetTextColor {
    public SetTextColor() {
        super();
        this.recordId = 521;
    }
}
