/*
 * Values for the synchronizationBehavior field: can slip or locked.
 */
package com.lanrobex.office.powerpoint.model.animation;

public enum TimeNodeSyncType {
	CanSlip,
	Locked;
}
