/*
 * Holds the Google Analytics UID as a shared compile-time string constant.
 */
package com.lanrobex.office.constants;

public final class RuntimeConstants {
	public static final String GOOGLE_ANALYTICS_UID = "UA-XXXXXXXX-X";
}
