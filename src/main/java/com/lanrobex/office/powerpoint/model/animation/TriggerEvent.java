package com.lanrobex.office.powerpoint.model.animation;

/**
 * Trigger event type for time conditions, etc.
 * 
 */
public enum TriggerEvent {
	
	/**
	 * OnBegin and Begin are separate constants, as are OnEnd and End.
	 */
	OnBegin,
	
	OnEnd,
	
	Begin,
	
	End,
	
	OnClick;
	
}
