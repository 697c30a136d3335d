/*
 * Parses an ink element that has only attributes. The constructor makes one CT_Ink tagged "ink".
 * StartParsingTag copies the annotation and i attributes onto it, then passes it to the consumer
 * given at construction. The object is handed over as soon as the start tag is read, because no
 * children follow.
 */
package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.office.CT_Ink;

import org.xml.sax.Attributes;

public class InkHandler extends OOXMLFixedTagAttrOnlyHandler {

	public CT_Ink ink;

	public IInkConsumer parentConsumer;

	public InkHandler(IInkConsumer aParentConsumer) {
		super(-6,"ink");
		if (aParentConsumer != null)
			parentConsumer = aParentConsumer;
		ink = new CT_Ink();
		ink.setTagName("ink");

	}

	@Override
	public void StartParsingTag(String name, Attributes atts, OOXMLParser parser)
			throws OOXMLException {

		super.StartParsingTag(name, atts, parser);

		String value = atts.getValue("annotation");
		if (value != null) {
			ink.annotation = value;
		}
		value = atts.getValue("i");
		if (value != null) {
			ink.i = value;
		}
		parentConsumer.addInk(ink);
	}
	public interface IInkConsumer 
	{
		public void addInk(CT_Ink ink);
	}

}
