/*
 * Reads the attributes of one objectEmbed element into a CT_ObjectEmbed and passes that record to
 * the consumer given at construction. The element has no children, so all the work happens when
 * its start tag is parsed, and each handler instance builds and hands over exactly one record.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_ObjectEmbed;
import com.lanrobex.office.wio.convert.docx.vml.VmlHandlerUtil;

import org.xml.sax.Attributes;

public class ObjectEmbedHandler extends OOXMLFixedTagAttrOnlyHandler {

	public CT_ObjectEmbed objectEmbed;
	public IObjectEmbedConsumer parentConsumer;

	public interface IObjectEmbedConsumer {
		public void addObjectEmbed(CT_ObjectEmbed object);
	}

	public ObjectEmbedHandler(IObjectEmbedConsumer parent) {
		super("objectEmbed");
		this.parentConsumer = parent;
		objectEmbed = new CT_ObjectEmbed();
		objectEmbed.setTagName("objectEmbed");
	}

	@Override
	public void StartParsingTag(String tagName, Attributes attr, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tagName, attr, parser);
		// Attribute names are looked up with the prefix of namespace ID -1 in front (id with that of
		// the relationships namespace, -200), so a qualified name only matches when it uses that
		// same prefix.
		String ns = parser.GetNameSpaceByID(-1).getPrefix();
		String str;

		// Each attribute is optional; a missing one leaves the field at its CT_ObjectEmbed default
		// rather than overwriting it with null.
		str = attr.getValue(ns + "drawAspect");
		if (str != null)
			objectEmbed.drawAspect = str;

		str = VmlHandlerUtil.getAttribute(attr, VmlHandlerUtil.prefixOf(parser, -200), "id");
		if (str != null)
			objectEmbed.id = str;

		str = attr.getValue(ns + "progId");
		if (str != null)
			objectEmbed.progId = str;

		str = attr.getValue(ns + "shapeId");
		if (str != null)
			objectEmbed.shapeId = str;

		str = attr.getValue(ns + "fieldCodes");
		if (str != null)
			objectEmbed.fieldCodes = str;

		// The record is delivered at start rather than at tag end, because no child content can
		// change it afterwards.
		parentConsumer.addObjectEmbed(objectEmbed);
	}
}
