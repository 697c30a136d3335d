/*
 * Enumerates four justification kinds as plain constants with no data.
 */
package com.lanrobex.office.powerpoint.math.objects.ext;

public enum Justification {
	center, centerGroup, left, right
}
