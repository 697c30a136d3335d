/*
 * Reads the attributes of one objectLink element into a CT_ObjectLink and gives that record to the
 * consumer passed to the constructor. All of this happens while the start tag is parsed, since the
 * element carries no children.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_ObjectLink;
import com.lanrobex.office.wio.convert.docx.vml.VmlHandlerUtil;

import org.xml.sax.Attributes;

public class ObjectLinkHandler extends OOXMLFixedTagAttrOnlyHandler {

	public CT_ObjectLink objectLink;
	public IObjectLinkConsumer parentConsumer;

	public interface IObjectLinkConsumer {
		public void addObjectLink(CT_ObjectLink object);
	}

	public ObjectLinkHandler(IObjectLinkConsumer parent) {
		super("objectLink");
		this.parentConsumer = parent;
		objectLink = new CT_ObjectLink();

		objectLink.setTagName("objectLink");
	}

	@Override
	public void StartParsingTag(String tagName, Attributes attr, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tagName, attr, parser);
		String ns = parser.GetNameSpaceByID(-1).getPrefix();
		String str;

		str = attr.getValue(ns + "drawAspect");
		if (str != null)
			objectLink.drawAspect = str;

		// The relationship id is looked up through VmlHandlerUtil with the prefix of namespace ID
		// -200. The other attributes use the prefix of namespace ID -1.
		str = VmlHandlerUtil.getAttribute(attr, VmlHandlerUtil.prefixOf(parser, -200), "id");
		if (str != null)
			objectLink.id = str;

		str = attr.getValue(ns + "progId");
		if (str != null)
			objectLink.progId = str;

		str = attr.getValue(ns + "shapeId");
		if (str != null)
			objectLink.shapeId = str;

		str = attr.getValue(ns + "fieldCodes");
		if (str != null)
			objectLink.fieldCodes = str;

		// updateMode and lockedField are kept as the raw attribute text, and absent attributes
		// leave the record's defaults in place.
		str = attr.getValue(ns + "updateMode");
		if (str != null)
			objectLink.updateMode = str;

		str = attr.getValue(ns + "lockedField");
		if (str != null)
			objectLink.lockedField = str;

		parentConsumer.addObjectLink(objectLink);

	}

}
