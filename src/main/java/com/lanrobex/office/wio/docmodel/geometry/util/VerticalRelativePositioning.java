package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * The first four constants are general reference areas. The last four name specific margins.
 */
public enum VerticalRelativePositioning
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
     * 'Paragraph'
     */
    Paragraph,
    
    /**
     * 'Line'
     */
    Line,
    
	/**
	 * 'Top Margin'
	 */
	TopMargin,

	/**
	 * 'Bottom Margin'
	 */
	BottomMargin,

	/**
	 * 'Inside Margin'
	 */
	InsideMargin,

	/**
	 * 'Outside Margin'
	 */
	OutsideMargin
}
