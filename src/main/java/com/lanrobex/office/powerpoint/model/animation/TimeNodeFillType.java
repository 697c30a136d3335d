/*
 * Values that the fill field of a time node can take.
 */
package com.lanrobex.office.powerpoint.model.animation;

public enum TimeNodeFillType {

	Freeze,

	Hole,

	Remove,

	Transition;
}
