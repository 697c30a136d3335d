/*
 * Base for shape handlers. isInGroup starts false in both constructors, and isFromFallback comes
 * from the caller or defaults to false.
 */
package com.lanrobex.office.OOXML;

public abstract class OOXMLShapeHandler extends OOXMLFixedTagWithChildrenHandler {
	public boolean isInGroup; // 是否在组内
	public boolean isFromFallback;
	public OOXMLShapeHandler(int expectedNamespaceID, String fixedTagName,
			boolean isFromFallback) {
		super(expectedNamespaceID, fixedTagName);
		isInGroup=false;
		this.isFromFallback = isFromFallback;
	}

	public OOXMLShapeHandler(String fixedTagName) {
		super(fixedTagName);
		isInGroup=false;
		isFromFallback = false;
	}

}
