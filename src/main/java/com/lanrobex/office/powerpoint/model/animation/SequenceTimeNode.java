/*
 * Sequence time node that adds a concurrency flag and next and previous actions, each with its own
 * list of trigger conditions.
 */
package com.lanrobex.office.powerpoint.model.animation;

import java.util.List;

public class SequenceTimeNode extends TimeNodeCommon {

	public enum NextActionType {
		None,

		Seek;
	}
	
	public enum PreviousActionType {
		None,
		
		SkipTimed;
	}
	
	public boolean concurrent;
	public NextActionType nextAction;
	public List<TimeCondition> nextConditions;
	public PreviousActionType previousAction;
	public List<TimeCondition> previousConditions;

}
