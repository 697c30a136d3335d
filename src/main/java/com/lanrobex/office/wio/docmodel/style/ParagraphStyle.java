/*
 * Paragraph style that adds paragraph properties and a next-style ID on top of the span style's
 * data. When copied through a DocumentMapper, the inherited steps remap the base and link IDs,
 * then the next-style ID is remapped and the paragraph properties are initialized.
 */
package com.lanrobex.office.wio.docmodel.style;

import com.lanrobex.office.wio.docmodel.impl.DocumentMapper;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;

/**
 * Paragraph style, holding paragraph properties on top of the span ones.
 * 
 * 
 */
public class ParagraphStyle extends SpanStyle {
	
	public static final long serialVersionUID = -8397901372070110579L;
	
	/**
	 * -1 means no next style is set; initCopy leaves it unmapped.
	 */
	public int _nextID = -1;
	
	public ElementProperties _paragraphProps;
	
	public int getNextID() {
		return _nextID;
	}

	public ElementProperties getParagraphProps() {
		return _paragraphProps;
	}

	@Override
	public int getType() {
		return PARAGRAPH_STYLE;
	}
	
	/**
	 * super.initCopy handles the base ID, link ID and span properties first. The next-style ID is
	 * then replaced by the ID that context.copyStyle returns, because the old ID belongs to the
	 * source style collection.
	 */
	@Override
	public void initCopy(DocumentMapper context) {
		super.initCopy(context);
	
		int newNextID = getNextID();
		if (newNextID != -1) {
			setNextID(context.copyStyle(newNextID));
		}
		
		context.initProperties(_paragraphProps);
	}
	
	public void setNextID(int nextID) {
		this._nextID = nextID;
	}
	public void setParagraphProps(ElementProperties _parProps) {
		this._paragraphProps = _parProps;
	}
}
