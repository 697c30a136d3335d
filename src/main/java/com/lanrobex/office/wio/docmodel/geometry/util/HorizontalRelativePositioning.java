package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * The first four constants are general reference areas. The last four name specific margins.
 */
public enum HorizontalRelativePositioning
{
    /**
     * 'Margin'
     */
    Margin,
    
    /**
     * 'Page'
     */
    Page,
    
    /**
     * 'Column'
     */
    Column,
    
    /**
     * 'Character'
     */
    Character,
    
    /**
	 * 'Left Margin'
	 */
	LeftMargin,

	/**
	 * 'Right Margin'
	 */
	RightMargin,

	/**
	 * 'Inside Margin'
	 */
	InsideMargin,

	/**
	 * 'Outside Margin'
	 */
	OutsideMargin
}
