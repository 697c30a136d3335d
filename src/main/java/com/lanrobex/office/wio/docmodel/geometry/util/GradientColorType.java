package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * Constant order fixes ordinal() and values(); add new kinds at the end to keep both stable.
 */
public enum GradientColorType
{
	/**
     * 'One Color'
     */
	OneColor,
	
	/**
     * 'Two Colors'
     */
	TwoColors,
	
	/**
	 * 'Preset Colors'
	 */
	PresetColors
}
