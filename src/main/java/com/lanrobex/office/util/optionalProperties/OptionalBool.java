/*
 * A three-state flag in which UNSET means no value was given, unlike FALSE or TRUE.
 */
package com.lanrobex.office.util.optionalProperties;

public enum OptionalBool {
	UNSET,

	FALSE,

	TRUE,
}
