/*
 * Enumerates four fraction kinds as plain constants with no data.
 */
package com.lanrobex.office.powerpoint.math.objects.ext;

public enum FractionType {
	bar, lin, noBar, skw
}
