/*
 * Values that the restart field of a time node can take.
 */
package com.lanrobex.office.powerpoint.model.animation;

public enum TimeNodeRestartType {

	Always,

	Never,

	WhenNotActive;
}
