/*
 * Character style holding span properties and the ID of a linked style, with -1 meaning no link.
 * During a copy, the base ID is remapped first, then the link ID is remapped through the
 * DocumentMapper and the span properties are initialized.
 */
package com.lanrobex.office.wio.docmodel.style;

import com.lanrobex.office.wio.docmodel.impl.DocumentMapper;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;

/**
 * Span (character) style, holding span properties and a linked style.
 * 
 * 
 */
public class SpanStyle extends Style {
	
	public static final long serialVersionUID = 836442031041706837L;
	
	/**
	 * Set by linkStyles-style pairing to the partner paragraph style; -1 means unlinked and is
	 * never remapped.
	 */
	public int _linkStyleID = -1;
	
	public ElementProperties _spanProps;
	
	public int getLinkID() {
		return _linkStyleID;
	}
	
	public ElementProperties getSpanProps() {
		return _spanProps;
	}

	@Override
	public int getType() {
		return SPAN_STYLE;
	}
	
	/**
	 * The link ID is replaced by the result of context.copyStyle, because an ID from the source
	 * collection would point to the wrong style in the copy.
	 */
	@Override
	public void initCopy(DocumentMapper context) {
		super.initCopy(context);

		int newLinkID = getLinkID();
		if (newLinkID != -1) {
			setLinkID(context.copyStyle(newLinkID));
		}
		
		context.initProperties(_spanProps);
	}
	public void setLinkID(int linkID) {
		this._linkStyleID = linkID;
	}
	public void setSpanProps(ElementProperties _spanProps) {
		this._spanProps = _spanProps;
	}
}
