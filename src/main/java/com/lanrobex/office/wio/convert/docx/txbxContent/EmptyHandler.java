/*
 * Handles any attribute-less marker element whose name the caller supplies, producing a CT_Empty
 * tagged with that name and passing it to the parent at start-tag time.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Empty;

import org.xml.sax.Attributes;

public class EmptyHandler extends com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler {

	public CT_Empty empty;

	public IEmptyConsumer parentConsumer;

	public EmptyHandler(IEmptyConsumer parentConsumer, String tag) {
		super(tag);
		this.parentConsumer = parentConsumer;
		empty = new CT_Empty();
		empty.setTagName(tag);
	}

	@Override
	public void StartParsingTag(String uri, Attributes tagAttr, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(uri, tagAttr, parser);
		// Nothing is read; presence under the given tag name is all the parent gets.
		parentConsumer.addEmpty(empty);
	}

	public interface IEmptyConsumer {
		public void addEmpty(CT_Empty val);
	}
}
