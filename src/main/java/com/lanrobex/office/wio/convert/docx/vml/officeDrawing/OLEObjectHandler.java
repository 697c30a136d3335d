/*
 * Builds a CT_OLEObject from an OLEObject element. StartParsingTag copies its attributes.
 * handleStartElement pushes a child handler for each LinkType, LockedField or FieldCodes child,
 * and those handlers call back into the add methods below to fill the matching text fields.
 * OnTagEnd passes the object to the parent consumer only when the element ends, so the consumer
 * sees every child value. Any other child tag is handed to the parser as unknown.
 */
package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.vml.office.CT_OLEObject;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class OLEObjectHandler extends OOXMLFixedTagWithChildrenHandler 
implements LinkTypeHandler.ILinkTypeConsumer, LockedFieldHandler.ILockedFieldConsumer, FieldCodesHandler.IFieldCodesConsumer {
	
	public CT_OLEObject oleObject;
	
	public IOLEObjectConsumer parentConsumer;
	
	public OLEObjectHandler(IOLEObjectConsumer aParentConsumer) {
		super(-6,"OLEObject");
		if (aParentConsumer != null)
			parentConsumer = aParentConsumer;
		oleObject = new CT_OLEObject();
		oleObject.setTagName("OLEObject");
	}
	
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {

		// The base end-of-tag processing runs first. Children close before their parent, so every
		// child callback has already happened by the time the object is reported.
		super.OnTagEnd(parser);
		
		parentConsumer.addOLEObject(oleObject);

	}
	@Override
	public void handleStartElement(OOXMLParser parser, String qName,
			Attributes attributes) throws SAXException {
		// Child names are compared after the prefix of the namespace with ID -6 is stripped. The
		// comparison is exact and case-sensitive.
		String tagName = OOXMLTagHandler.StripTagName(qName, parser.GetNameSpaceByID(-6));
		if (tagName.compareTo("LinkType") == 0) {
			StartAndPushHandler(new LinkTypeHandler(this), parser, qName, attributes);
		}
		else if (tagName.compareTo("LockedField") == 0) {
			StartAndPushHandler(new LockedFieldHandler(this), parser, qName, attributes);
		}
		else if (tagName.compareTo("FieldCodes") == 0) {
			StartAndPushHandler(new FieldCodesHandler(this), parser, qName, attributes);
		}
		// for unknown tag

		else {
			parser.StartUnknownTag();
		}
		
	}
	@Override
	public void StartParsingTag(String name, Attributes atts, OOXMLParser parser)
			throws OOXMLException {

		super.StartParsingTag(name, atts, parser);
		// The id attribute is looked up with the prefix of namespace ID -200 in front of it. The
		// other five attributes use bare names.
		String namespace = parser.GetNameSpaceByID(-200).getPrefix();

		String value = atts.getValue(namespace+"id");
		if (value != null) {
			oleObject.id=value;
		}
		value = atts.getValue("DrawAspect");
		if (value != null) {
			oleObject.DrawAspect=value;
		}
		value = atts.getValue("ObjectID");
		if (value != null) {
			oleObject.ObjectID=value;
		}
		value = atts.getValue("ProgID");
		if (value != null) {
			oleObject.ProgID=value;
		}
		value = atts.getValue("ShapeID");
		if (value != null) {
			oleObject.ShapeID=value;
		}
		value = atts.getValue("UpdateMode");
		if (value != null) {
			oleObject.UpdateMode=value;
		}
	}

	@Override
	public void addFieldCodes(String fieldCodes) {
		oleObject.FieldCodes = fieldCodes;
	}

	@Override
	public void addLinkType(String linkType) {
		oleObject.LinkType = linkType;
		
	}

	@Override
	public void addLockedField(String lockedField) {
		oleObject.LockedField = lockedField;
		
	}
	

	public interface IOLEObjectConsumer {

		public void addOLEObject (CT_OLEObject OLEObject);
	}

}
