/*
 * Array property over a list of UnknownDataElement records, searched by data type.
 */
package com.lanrobex.office.wio.docmodel.properties;

import java.util.ArrayList;

/**
 * Property used to store a list of UnknownDataElement objects.
 * 
 */
public class UnknownDataArrayProperty extends ArrayProperty {

	public static final long serialVersionUID = 7268197122146091553L;

	public UnknownDataArrayProperty(ArrayList unkDataElemList) {
		super(unkDataElemList);
	}
	
	/**
	 * Scans from index 0 and returns the first element whose data type equals psid, or null if
	 * none matches. Every element is cast to UnknownDataElement, so any other element type throws
	 * ClassCastException.
	 */
	public UnknownDataElement getUnknownElement(int psid) {
		UnknownDataElement result = null;
		for (int i = 0; i < this.size(); i++) {
			UnknownDataElement unknownDataElement = 
				(UnknownDataElement)this.getElement(i);
			if (unknownDataElement.getDataType() == psid) {
				result = unknownDataElement;
				break;
			}
		}
		return result;
	}
}
