/*
 * Turns one on/off element into a CT_OnOff and passes it to the consumer when the start tag is
 * parsed. The caller supplies the element name, so one class serves any element of this shape.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_OnOff;

import org.xml.sax.Attributes;

public class OnOffHandler extends OOXMLFixedTagAttrOnlyHandler {

	public CT_OnOff onOff;
	public IOnOffConsumer parentConsumer;

	public interface IOnOffConsumer {
		public void addOnOff(CT_OnOff onOff);
	}

	public OnOffHandler(IOnOffConsumer parent, String tagName) {
		super(tagName);
		this.parentConsumer = parent;
		onOff = new CT_OnOff();
		onOff.setTagName(tagName);
	}

	@Override
	public void StartParsingTag(String tagName, Attributes attr,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tagName, attr, parser);
		String ns = parser.GetNameSpaceByID(-1).getPrefix();
		String str;

		// val is stored unparsed; when it is absent, the field keeps its default.
		str = attr.getValue(ns + "val");
		if (str != null)
			onOff.val = str;

		parentConsumer.addOnOff(onOff);

	}

}
