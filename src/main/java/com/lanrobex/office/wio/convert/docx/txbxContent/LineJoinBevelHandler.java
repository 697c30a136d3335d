/*
 * Creates a CT_LineJoinBevel tagged "bevel" and hands it to the consumer when the start tag is
 * parsed; no attributes are read, so the object only records that the element was present.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_LineJoinBevel;

import org.xml.sax.Attributes;

public class LineJoinBevelHandler extends OOXMLFixedTagAttrOnlyHandler {
	
	public ILineJoinBevelConsumer parentConsumer;
	
	public CT_LineJoinBevel bevel;

	public LineJoinBevelHandler(ILineJoinBevelConsumer consumer) {
		super(-1000, "bevel");
		parentConsumer = consumer;
		bevel = new CT_LineJoinBevel();
		bevel.setTagName("bevel");
	}
	
	@Override
	public void StartParsingTag(String tag, Attributes attrAttributes, OOXMLParser parser) throws OOXMLException {

		super.StartParsingTag(tag, attrAttributes, parser);

		// Called once per start tag; LinePropertiesHandler builds a new handler, and so a new
		// object, for each bevel element.
		parentConsumer.addLineJoinBevel(bevel);
	}

	public static interface ILineJoinBevelConsumer {
		void addLineJoinBevel(CT_LineJoinBevel bevel);
	}

}
