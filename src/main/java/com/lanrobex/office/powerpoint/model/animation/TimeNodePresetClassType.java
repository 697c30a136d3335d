/*
 * Preset class categories stored in the presetClassType field of a node.
 */
package com.lanrobex.office.powerpoint.model.animation;

public enum TimeNodePresetClassType {
	Emphasis,

	Entrance,

	Exit,

	MediaCall,

	Path,

	Verb;
}
