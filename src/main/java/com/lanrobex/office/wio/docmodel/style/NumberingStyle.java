package com.lanrobex.office.wio.docmodel.style;

import com.lanrobex.office.wio.docmodel.impl.DocumentMapper;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;

/**
 * Formatting information for numbering, basically wrappers around the 
 * paragraph props that the style contains.
 * 
 */
public class NumberingStyle extends Style {
	
	public static final long serialVersionUID = 5842206735772806434L;
	
	public ElementProperties _paragraphProps;

	/**
	 * Reads paragraph property ListID. Gives -1 when there are no paragraph properties or the
	 * property is unset.
	 */
	public int getBaseListId() {
		if (_paragraphProps!=null)
			return _paragraphProps.getIntProperty(ParagraphProperties.ListID, -1);
		return -1;
	}
	
	public ElementProperties getParagraphProps() {
		return _paragraphProps;
	}
	@Override
	public int getType() {
		return NUMBERING_STYLE;
	}
	
	/**
	 * The base ID is remapped by the superclass first, then the paragraph properties are prepared
	 * for the target document.
	 */
	@Override
	public void initCopy(DocumentMapper context) {
		super.initCopy(context);
		
		context.initProperties(_paragraphProps);
	}

	public void setParagraphProps(ElementProperties paragraphProps) {
		this._paragraphProps = paragraphProps;
	}
}
