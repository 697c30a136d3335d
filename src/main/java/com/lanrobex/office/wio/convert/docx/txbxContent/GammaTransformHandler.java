/*
 * Represents a gamma element as a CT_GammaTransform that carries only its tag name, and hands it
 * to the consumer at the start tag.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_GammaTransform;

import org.xml.sax.Attributes;

public class GammaTransformHandler extends OOXMLFixedTagAttrOnlyHandler {

	public interface IGammaTransformConsumer {
		public void addGammaTransform(CT_GammaTransform gamma);
	}

	public IGammaTransformConsumer parentConsumer;
	public CT_GammaTransform gamma;

	public GammaTransformHandler(IGammaTransformConsumer parentConsumer) {
		super(-1000, "gamma");
		this.parentConsumer = parentConsumer;
		this.gamma = new CT_GammaTransform();
		this.gamma.setTagName("gamma");
	}

	@Override
	public void StartParsingTag(String strName, Attributes attributes, OOXMLParser parser) throws OOXMLException {
		// No attributes are read, so the object the consumer receives records only that a gamma
		// element occurred.
		super.StartParsingTag(strName, attributes, parser);

		this.parentConsumer.addGammaTransform(this.gamma);
	}
}
