/*
 * Enumerates eight font size scale kinds as plain constants without fields.
 */
package com.lanrobex.office.powerpoint.math.objects.ext;

public enum FontSizeScaleType {
    Sup, Sub, Arg, Lim, Rad, Bigger, SBigger, Normal
}
