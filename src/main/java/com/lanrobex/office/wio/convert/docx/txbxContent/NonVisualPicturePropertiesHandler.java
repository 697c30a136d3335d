/*
 * Parses a cNvPicPr element into a CT_NonVisualPictureProperties. The preferRelativeResize
 * attribute is copied at start. A picLocks child is parsed by a PictureLockingHandler, which
 * reports back through addPictureLocking. The finished object is passed to the owning consumer at
 * tag end.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.dml.CT_NonVisualPictureProperties;
import com.lanrobex.office.opc.dml.CT_PictureLocking;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class NonVisualPicturePropertiesHandler
		extends OOXMLFixedTagWithChildrenHandler
		implements PictureLockingHandler.IPictureLockingConsumer {

	public static interface INonVisualPicturePropertiesConsumer {
		public void addNonVisualPictureProperties(CT_NonVisualPictureProperties cNvPicPr);
	}

	public INonVisualPicturePropertiesConsumer parentConsumer;
	public CT_NonVisualPictureProperties cNvPicPr;

	public NonVisualPicturePropertiesHandler(
			INonVisualPicturePropertiesConsumer consumer) {
		super(-1002,
				"cNvPicPr");
		parentConsumer = consumer;
		cNvPicPr = new CT_NonVisualPictureProperties();
		cNvPicPr.setTagName("cNvPicPr");
	}

	@Override
	public void OnTagEnd(OOXMLParser ooxmlParser) throws OOXMLException {
		super.OnTagEnd(ooxmlParser);
		// Delivery happens only after the base end handling, so any picLocks member has already
		// been appended.
		parentConsumer.addNonVisualPictureProperties(cNvPicPr);
	}

	@Override
	public void StartParsingTag(String name, Attributes fullAttributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, fullAttributes, parser);
		// This attribute is read without a namespace prefix and kept as the raw string. If it is
		// absent, the field stays as constructed.
		String val0 = fullAttributes.getValue("preferRelativeResize");
		if (val0 != null) {
			cNvPicPr.preferRelativeResize = val0;
		}
	}

	@Override
	public void addPictureLocking(CT_PictureLocking picLocks) {
		// Members are appended, so several picLocks children would all be kept in order.
		cNvPicPr.appendMember(picLocks);
	}

	@Override
	public void handleStartElement(OOXMLParser parser,
			String qualifiedName, Attributes attributes) throws SAXException {
		String name = StripTagName(qualifiedName,
				parser.GetNameSpaceByID(-1002));
		// This drops everything up to the first colon left after stripping, e.g. x:picLocks
		// becomes picLocks. With no colon, indexOf gives -1, so substring(0) leaves the name
		// unchanged.
		name = name.substring(name.indexOf(':') + 1);
		if ("picLocks".equals(name)) {
			OOXMLTagHandler elementHandler = new PictureLockingHandler(this);
			StartAndPushHandler(elementHandler, parser, qualifiedName,
					attributes);
		} else {
			parser.StartUnknownTag();
		}
	}
}
