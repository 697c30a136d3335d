/*
 * Enumerates two limit location kinds as plain constants with no data.
 */
package com.lanrobex.office.powerpoint.math.objects.ext;

public enum LimitLocation {
	subSup, undOvr
}
