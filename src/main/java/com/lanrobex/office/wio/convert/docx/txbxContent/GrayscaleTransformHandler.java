/*
 * Creates a CT_GrayscaleTransform for a gray element and passes it to the parent at the start tag.
 * The handler reads no attributes or children, so it sets nothing on the object beyond its tag
 * name.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_GrayscaleTransform;

import org.xml.sax.Attributes;

public class GrayscaleTransformHandler extends OOXMLFixedTagAttrOnlyHandler {

	// The parent Consumer:
	public IGrayscaleTransformConsumer parentConsumer;

	// The built complex type:
	public CT_GrayscaleTransform gray;

	public GrayscaleTransformHandler(IGrayscaleTransformConsumer consumer) {
		super(-1000, "gray");
		parentConsumer = consumer;
		gray = new CT_GrayscaleTransform();
		gray.setTagName("gray");
	}

	@Override
	public void StartParsingTag(String strName, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		// The parent is notified right after the base start handling, since this handler never
		// changes the object afterwards.
		super.StartParsingTag(strName, attributes, parser);

		// Add element in parent
		parentConsumer.addGrayscaleTransform(gray);
	}

	// Interface that defines the consumer of the constructed type
	public interface IGrayscaleTransformConsumer {
		public void addGrayscaleTransform(CT_GrayscaleTransform c);
	}

}
