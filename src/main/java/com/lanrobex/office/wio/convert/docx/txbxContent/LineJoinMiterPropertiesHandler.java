/*
 * On a miter start tag, copies the unprefixed lim attribute into a CT_LineJoinMiterProperties and
 * passes it to the consumer at once.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_LineJoinMiterProperties;

import org.xml.sax.Attributes;

public class LineJoinMiterPropertiesHandler extends OOXMLFixedTagAttrOnlyHandler {
	
	public ILineJoinMiterPropertiesConsumer parentConsumer;
	
	public CT_LineJoinMiterProperties miter;

	public LineJoinMiterPropertiesHandler(ILineJoinMiterPropertiesConsumer consumer) {
		super(-1000, "miter");
		parentConsumer = consumer;
		miter = new CT_LineJoinMiterProperties();
		miter.setTagName("miter");
	}
	
	@Override
	public void StartParsingTag(String tag, Attributes attrAttributes, OOXMLParser parser) throws OOXMLException {

		super.StartParsingTag(tag, attrAttributes, parser);

		String attrValue;
		
		// lim is stored as raw text, not parsed as a number here; without lim the field keeps its
		// initial value and the object is still delivered.
		attrValue = attrAttributes.getValue("lim");
		if (attrValue != null)
			miter.lim = attrValue;
		
		parentConsumer.addLineJoinMiter(miter);
	}

	public static interface ILineJoinMiterPropertiesConsumer {
		void addLineJoinMiter(CT_LineJoinMiterProperties miter);
	}

}
