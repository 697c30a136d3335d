/*
 * Enumerates two delimiter shape kinds as plain constants with no data.
 */
package com.lanrobex.office.powerpoint.math.objects.ext;

public enum ShapeDelimiters {
	centered, match
}
