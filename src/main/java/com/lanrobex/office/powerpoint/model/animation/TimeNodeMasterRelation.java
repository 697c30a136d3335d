/*
 * Values for the masterRelation field: last, next or same click.
 */
package com.lanrobex.office.powerpoint.model.animation;

public enum TimeNodeMasterRelation {
	LastClick,

	NextClick,

	SameClick;
}
