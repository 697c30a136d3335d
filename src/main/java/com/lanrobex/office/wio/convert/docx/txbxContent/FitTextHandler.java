/*
 * Reads the val and id attributes of a fitText element into a CT_FitText as unconverted strings,
 * and passes the object to the consumer during StartParsingTag rather than at the end of the
 * element.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_FitText;

import org.xml.sax.Attributes;

public class FitTextHandler extends OOXMLFixedTagAttrOnlyHandler {

	public interface IFitTextConsumer {
		public void addFitText(CT_FitText fitText);
	}

	public IFitTextConsumer parentConsumer;
	public CT_FitText fitText;

	public FitTextHandler(IFitTextConsumer parentConsumer) {
		super("fitText");
		this.parentConsumer = parentConsumer;
		this.fitText = new CT_FitText();
		this.fitText.setTagName("fitText");
	}

	@Override
	public void StartParsingTag(String strName, Attributes attributes, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(strName, attributes, parser);
		String NS = parser.GetNameSpaceByID(-1).getPrefix();

		String attr = null;
		attr = attributes.getValue(NS + "val");
		if (attr != null)
			this.fitText.val = attr;
		attr = attributes.getValue(NS + "id");
		if (attr != null)
			this.fitText.id = attr;
		
		
		// Delivery happens at the start tag, so the consumer receives the object even if neither
		// attribute was present.
		this.parentConsumer.addFitText(this.fitText);
	}
}
