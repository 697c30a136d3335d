/*
 * Plain holder pairing a delay, a trigger event and a target.
 */
package com.lanrobex.office.powerpoint.model.animation;

public class TimeCondition {
	public TimeNodeCommon.TLTime delay;
	public TriggerEvent event;
	public ITimeTarget target;

}
