/*
 * Mutable holder for the timing properties that time nodes share, such as speed, duration, fill,
 * restart and sync settings, child nodes, and start and end conditions. It has no logic, and other
 * code reads and writes the public fields directly.
 */
package com.lanrobex.office.powerpoint.model.animation;

import com.lanrobex.office.powerpoint.util.Key;

import java.util.List;

public class TimeNodeCommon extends TimeNode {
	public int acceleration;
	public boolean afterEffect;
	public boolean autoReverse;
	public int buildLevel;
	public List<TimeNode> childrenTimeNode;
	public int deceleration;
	public boolean display;
	public TLTime duration;
	public List<TimeCondition> endConditions;
	public TimeCondition endSync;
	public String eventFilter;
	public TimeNodeFillType fill;
	public Key groupIdentifier;
	public Key identifier;
	public Iterate iterate;
	public TimeNodeMasterRelation masterRelation;
	public boolean nodePlaceholder;
	public TimeNodeType nodeType;
	public TimeNodePresetClassType presetClassType;
	public Key presetIdentifier;
	public int presetSubtype;
	public TLTime repeatCount;
	public TLTime repeatDuration;
	public TimeNodeRestartType restart;
	public int speed;
	public List<TimeCondition> startConditions;
	
	public List<TimeNode> subTimeNodes;
	public TimeNodeSyncType synchronizationBehavior;
	public String timeFilter;

	/**
	 * A non-static inner class, so each TLTime needs an enclosing TimeNodeCommon instance. It
	 * declares no members.
	 */
	public class TLTime {
	}
}
