/*
 * Reads the attributes of a framePr element into a CT_FramePr and passes it to the consumer once,
 * at the start tag. Every value is stored as the text found in the element, except lines, which is
 * converted to a BigInteger; nothing else is parsed or range-checked here.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_FramePr;

import java.math.BigInteger;

import org.xml.sax.Attributes;

public class FramePrHandler extends OOXMLFixedTagAttrOnlyHandler {

	public interface IFramePrConsumer {
		public void addFramePr(CT_FramePr framePr);
	}

	public IFramePrConsumer parentConsumer;
	public CT_FramePr framePr;

	public FramePrHandler(IFramePrConsumer parentConsumer) {
		super("framePr");
		this.parentConsumer = parentConsumer;
		this.framePr = new CT_FramePr();
		this.framePr.setTagName("framePr");
	}

	@Override
	public void StartParsingTag(String strName, Attributes attributes, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(strName, attributes, parser);
		String NS = parser.GetNameSpaceByID(-1).getPrefix();

		String attr = null;
		attr = attributes.getValue(NS + "dropCap");
		if (attr != null)
			this.framePr.dropCap = attr;
		attr = attributes.getValue(NS + "lines");
		// lines goes through Long.parseLong, so "3" becomes BigInteger 3. Text that is not a whole
		// number, or lies outside the long range, throws NumberFormatException out of
		// StartParsingTag before the consumer is called.
		if (attr != null)
			this.framePr.lines = BigInteger.valueOf(Long.parseLong(attr));
		// From here on, the size, spacing, anchor and position attributes are kept as strings, so
		// units and keywords are left to whoever reads CT_FramePr.
		attr = attributes.getValue(NS + "w");
		if (attr != null)
			this.framePr.w = attr;
		attr = attributes.getValue(NS + "h");
		if (attr != null)
			this.framePr.h = attr;
		attr = attributes.getValue(NS + "vSpace");
		if (attr != null)
			this.framePr.vSpace = attr;
		attr = attributes.getValue(NS + "hSpace");
		if (attr != null)
			this.framePr.hSpace = attr;
		attr = attributes.getValue(NS + "wrap");
		if (attr != null)
			this.framePr.wrap = attr;
		attr = attributes.getValue(NS + "hAnchor");
		if (attr != null)
			this.framePr.hAnchor = attr;
		attr = attributes.getValue(NS + "vAnchor");
		if (attr != null)
			this.framePr.vAnchor = attr;
		attr = attributes.getValue(NS + "x");
		if (attr != null)
			this.framePr.x = attr;
		attr = attributes.getValue(NS + "xAlign");
		if (attr != null)
			this.framePr.xAlign = attr;
		attr = attributes.getValue(NS + "y");
		if (attr != null)
			this.framePr.y = attr;
		attr = attributes.getValue(NS + "yAlign");
		if (attr != null)
			this.framePr.yAlign = attr;
		attr = attributes.getValue(NS + "hRule");
		if (attr != null)
			this.framePr.hRule = attr;
		attr = attributes.getValue(NS + "anchorLock");
		if (attr != null)
			this.framePr.anchorLock = attr;
		
		this.parentConsumer.addFramePr(this.framePr);
	}
}
