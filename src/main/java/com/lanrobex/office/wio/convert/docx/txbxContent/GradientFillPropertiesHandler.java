/*
 * Assembles a CT_GradientFillProperties from a gradFill element. Its flip and rotWithShape
 * attributes are copied at the start tag. Its gsLst, lin, path and tileRect children are parsed by
 * dedicated child handlers that call back into the add methods here. Every callback appends the
 * child object to gradFill, so members end up in document order, and repeated children are each
 * appended. The finished object reaches the parent only in OnTagEnd, after all children have
 * reported back.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.dml.CT_GradientFillProperties;
import com.lanrobex.office.opc.dml.CT_GradientStopList;
import com.lanrobex.office.opc.dml.CT_LinearShadeProperties;
import com.lanrobex.office.opc.dml.CT_PathShadeProperties;
import com.lanrobex.office.opc.dml.CT_RelativeRect;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GradientFillPropertiesHandler extends OOXMLFixedTagWithChildrenHandler
		implements
		GradientStopListHandler.IGradientStopListConsumer,
		LinearShadePropertiesHandler.ILinearShadePropertiesConsumer,
		PathShadePropertiesHandler.IPathShadePropertiesConsumer,
		RelativeRectHandler.IRelativeRectConsumer {

	// The parent Consumer:
	public IGradientFillPropertiesConsumer parentConsumer;

	// The built complex type:
	public CT_GradientFillProperties gradFill;

	public GradientFillPropertiesHandler(IGradientFillPropertiesConsumer consumer) {
		super(-1000, "gradFill");
		parentConsumer = consumer;
		gradFill = new CT_GradientFillProperties();
		gradFill.setTagName("gradFill");
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// The parent call comes after every child element has closed, so the consumer never
		// receives a partly filled gradient.
		super.OnTagEnd(parser);
		// Add element in parent
		parentConsumer.addGradientFill(gradFill);
	}

	// Interface that defines the consumer of the constructed type
	public interface IGradientFillPropertiesConsumer {
		public void addGradientFill(CT_GradientFillProperties c);
	}

	/**
	 * All four callbacks do the same thing: they append to gradFill's member list, and only the
	 * argument type differs.
	 */
	@Override
	public void addGradientStopList(CT_GradientStopList c) {
		gradFill.appendMember(c);
	}
	@Override
	public void addLinearShadeProperties(CT_LinearShadeProperties c) {
		gradFill.appendMember(c);
	}
	@Override
	public void addPathShadeProperties(CT_PathShadeProperties c) {
		gradFill.appendMember(c);
	}
	@Override
	public void addRelativeRect(CT_RelativeRect c) {
		gradFill.appendMember(c);
	}
	

	// Parsing descendent nodes:
	@Override
	public void handleStartElement(OOXMLParser parser, String strName,
			Attributes attributes) throws SAXException {

		// Just delegate to child Handler:
		String strTag = OOXMLTagHandler.StripTagName(strName,
				parser.GetNameSpaceByID(-1000));
		// Child names are compared after StripTagName removes the prefix of the namespace with ID
		// -1000, the same ID this handler was built with. Anything else goes to StartUnknownTag
		// and is not appended.
		if ("gsLst".equals(strTag)) {
			StartAndPushHandler(new GradientStopListHandler(
					this),
					parser, strName, attributes);
		}else if ("lin".equals(strTag)) {
			StartAndPushHandler(new LinearShadePropertiesHandler(
					this),
					parser, strName, attributes);
		}else if ("path".equals(strTag)) {
			StartAndPushHandler(new PathShadePropertiesHandler(
					this),
					parser, strName, attributes);
		}else if ("tileRect".equals(strTag)) {
			// RelativeRectHandler takes its tag name as an argument, so tileRect is passed
			// explicitly here.
			StartAndPushHandler(new RelativeRectHandler(
					this, "tileRect"),
					parser, strName, attributes);
		} else {
			parser.StartUnknownTag();
		}
	}

	@Override
	public void StartParsingTag(String strName, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(strName, attributes, parser);

		String strAttr;
		// Each field is set only when its attribute is present, and values are kept as raw
		// strings.
		strAttr = attributes.getValue("flip");
		if (strAttr != null) {
			gradFill.flip = strAttr;
		}
		strAttr = attributes.getValue("rotWithShape");
		if (strAttr != null) {
			gradFill.rotWithShape = strAttr;
		}
	}

}
