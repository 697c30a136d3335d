/*
 * Enumerates three vertical alignments as plain constants with no data.
 */
package com.lanrobex.office.powerpoint.math.objects.ext;

public enum VerticalAlignment {
	bot, center, top
}
