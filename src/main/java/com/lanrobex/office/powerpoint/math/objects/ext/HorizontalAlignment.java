/*
 * Enumerates three horizontal alignments as plain constants with no data.
 */
package com.lanrobex.office.powerpoint.math.objects.ext;

public enum HorizontalAlignment {
	center, left, right
}
