/*
 * Node kinds that the nodeType field of a time node can hold.
 */
package com.lanrobex.office.powerpoint.model.animation;

public enum TimeNodeType {
	AfterEffect,

	AfterGroup,

	ClickEffect,

	ClickParagraph,

	InteractiveSequence,

	MainSequence,

	TimingRoot,

	WithEffect,

	WithGroup;
}
