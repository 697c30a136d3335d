/*
 * Produces a CT_NoFillProperties tagged noFill and hands it to the owning
 * INoFillPropertiesConsumer when the start tag is parsed. No attributes or children are read, so
 * only the element's presence is recorded.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_NoFillProperties;

import org.xml.sax.Attributes;

public class NoFillPropertiesHandler extends
		OOXMLFixedTagAttrOnlyHandler {

	public static interface INoFillPropertiesConsumer {
		public void addNoFill(CT_NoFillProperties noFill);
	}

	public INoFillPropertiesConsumer parentConsumer;
	public CT_NoFillProperties noFill;

	public NoFillPropertiesHandler(INoFillPropertiesConsumer consumer) {
		super(-1000, "noFill");
		parentConsumer = consumer;
		noFill = new CT_NoFillProperties();
		noFill.setTagName("noFill");
	}

	@Override
	public void StartParsingTag(String name, Attributes fullAttributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, fullAttributes, parser);
		// The instance created in the constructor is passed on, so each handler yields exactly one
		// object.
		parentConsumer.addNoFill(noFill);
	}
}
