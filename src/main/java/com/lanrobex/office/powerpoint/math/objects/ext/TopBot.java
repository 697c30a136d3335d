/*
 * Enumerates two positions, bottom and top, as plain constants.
 */
package com.lanrobex.office.powerpoint.math.objects.ext;

public enum TopBot {
	bot, top
}
