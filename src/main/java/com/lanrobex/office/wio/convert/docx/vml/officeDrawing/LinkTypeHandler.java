/*
 * Reads the text of a LinkType element and forwards it unchanged to the ILinkTypeConsumer given at
 * construction. OLEObjectHandler is one such consumer and stores it on its CT_OLEObject.
 */
package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTextOnlyHandler;

public class LinkTypeHandler extends OOXMLTextOnlyHandler {

	public String linkType;

	public ILinkTypeConsumer parentConsumer;

	public LinkTypeHandler(ILinkTypeConsumer aParentConsumer) {
		super(-6, "LinkType");
		if (aParentConsumer != null)
			parentConsumer = aParentConsumer;



	}

	
	@Override
	public void onText(String text, OOXMLParser parser) throws OOXMLException {
		// The text is kept in linkType as well as forwarded, so it can still be read from this
		// handler afterwards.
		linkType = text;
		parentConsumer.addLinkType(linkType);
		
	}


	public interface ILinkTypeConsumer {
		
		public void addLinkType(String linkType);
		
	}



}
