/*
 * Units an iteration can step by: elements, letters or words.
 */
package com.lanrobex.office.powerpoint.model.animation;

public enum IterateType {
	Element,

	Letter,

	Word;
}
