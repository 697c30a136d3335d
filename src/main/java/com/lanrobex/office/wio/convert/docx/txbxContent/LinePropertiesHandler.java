/*
 * Builds a CT_LineProperties from an ln element and its children. The start tag fills the four
 * attributes. handleStartElement then starts a child handler for each recognised child, passing
 * this object as that child's consumer, and each add method appends the child's result to ln in
 * the order the children arrive. Only at the ln end tag is the finished object handed to the
 * parent, so the parent sees every child already attached.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.dml.CT_DashStopList;
import com.lanrobex.office.opc.dml.CT_GradientFillProperties;
import com.lanrobex.office.opc.dml.CT_LineEndProperties;
import com.lanrobex.office.opc.dml.CT_LineJoinBevel;
import com.lanrobex.office.opc.dml.CT_LineJoinMiterProperties;
import com.lanrobex.office.opc.dml.CT_LineJoinRound;
import com.lanrobex.office.opc.dml.CT_LineProperties;
import com.lanrobex.office.opc.dml.CT_NoFillProperties;
import com.lanrobex.office.opc.dml.CT_PatternFillProperties;
import com.lanrobex.office.opc.dml.CT_PresetLineDashProperties;
import com.lanrobex.office.opc.dml.CT_SolidColorFillProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class LinePropertiesHandler extends OOXMLFixedTagWithChildrenHandler
implements NoFillPropertiesHandler.INoFillPropertiesConsumer,
	SolidColorFillPropertiesHandler.ISolidColorFillPropertiesConsumer,
	GradientFillPropertiesHandler.IGradientFillPropertiesConsumer,
	PatternFillPropertiesHandler.IPatternFillPropertiesConsumer,
	PresetLineDashPropertiesHandler.IPresetLineDashPropertiesConsumer,
	DashStopListHandler.IDashStopListConsumer,
	LineJoinRoundHandler.ILineJoinRoundConsumer,
	LineJoinBevelHandler.ILineJoinBevelConsumer,
	LineJoinMiterPropertiesHandler.ILineJoinMiterPropertiesConsumer,
	LineEndPropertiesHandler.ILineEndPropertiesConsumer

{
	
	/**
	 * Receives the completed ln once, from OnTagEnd.
	 */
	public ILinePropertiesConsumer parentConsumer;
	
	public CT_LineProperties ln;

	public LinePropertiesHandler(ILinePropertiesConsumer consumer) {
		super(-1000, "ln");
		parentConsumer = consumer;
		ln = new CT_LineProperties();
		ln.setTagName("ln");
	}
	
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException
	{
		// The base end handling runs first, then the parent gets ln; handing it over here rather
		// than at the start tag means every child appended by the add methods below is already in
		// it.
		super.OnTagEnd(parser);
		parentConsumer.addLineProperties(ln);
	}
	
	@Override
	public void StartParsingTag(String tag, Attributes attrAttributes, OOXMLParser parser) throws OOXMLException {

		super.StartParsingTag(tag, attrAttributes, parser);

		String attrValue;
		
		// w is converted with Long.valueOf, so w="12700" becomes 12700, while non-numeric text
		// throws NumberFormatException; cap, cmpd and algn are copied as strings. All four names
		// are read without a prefix.
		attrValue = attrAttributes.getValue("w");
		if (attrValue != null)
			ln.w = Long.valueOf(attrValue);

		attrValue = attrAttributes.getValue("cap");
		if (attrValue != null)
			ln.cap = attrValue;

		attrValue = attrAttributes.getValue("cmpd");
		if (attrValue != null)
			ln.cmpd = attrValue;

		attrValue = attrAttributes.getValue("algn");
		if (attrValue != null)
			ln.algn = attrValue;
	}

	@Override
	public void handleStartElement(OOXMLParser mParser, String localName, Attributes attrAttributes) throws SAXException {
		// Child names are compared after stripping against parser namespace -1000, the same ID
		// passed to the superclass constructor.
		String strippedTagName = OOXMLTagHandler.StripTagName(localName, mParser.GetNameSpaceByID(-1000));
		if ("noFill".equals(strippedTagName)) {
			StartAndPushHandler(new NoFillPropertiesHandler(this), mParser, localName, attrAttributes);
		} else if ("solidFill".equals(strippedTagName)) {
			StartAndPushHandler(new SolidColorFillPropertiesHandler(this), mParser, localName, attrAttributes);
		} else if ("gradFill".equals(strippedTagName)) {
			StartAndPushHandler(new GradientFillPropertiesHandler(this), mParser, localName, attrAttributes);
		} else if ("pattFill".equals(strippedTagName)) {
			StartAndPushHandler(new PatternFillPropertiesHandler(this), mParser, localName, attrAttributes);
		} else if ("prstDash".equals(strippedTagName)) {
			StartAndPushHandler(new PresetLineDashPropertiesHandler(this), mParser, localName, attrAttributes);
		} else if ("custDash".equals(strippedTagName)) {
			StartAndPushHandler(new DashStopListHandler(this), mParser, localName, attrAttributes);
		} else if ("round".equals(strippedTagName)) {
			StartAndPushHandler(new LineJoinRoundHandler(this), mParser, localName, attrAttributes);
		} else if ("bevel".equals(strippedTagName)) {
			StartAndPushHandler(new LineJoinBevelHandler(this), mParser, localName, attrAttributes);
		} else if ("miter".equals(strippedTagName)) {
			StartAndPushHandler(new LineJoinMiterPropertiesHandler(this), mParser, localName, attrAttributes);
		} else if ("headEnd".equals(strippedTagName)) {
			StartAndPushHandler(new LineEndPropertiesHandler(this, "headEnd"), mParser, localName, attrAttributes);
		} else if ("tailEnd".equals(strippedTagName)) {
			StartAndPushHandler(new LineEndPropertiesHandler(this, "tailEnd"), mParser, localName, attrAttributes);
		} else {
			mParser.StartUnknownTag();
		}
	}

	@Override
	public void addNoFill(CT_NoFillProperties noFill) {
		// Every add method appends rather than sets, so repeated children, such as two solidFill
		// elements, both end up in ln in arrival order.
		ln.appendMember(noFill);
	}

	@Override
	public void addSolidFill(CT_SolidColorFillProperties solidFill) {
		ln.appendMember(solidFill);
	}

	@Override
	public void addGradientFill(CT_GradientFillProperties gradientFill) {
		ln.appendMember(gradientFill);
	}

	@Override
	public void addPatternFill(CT_PatternFillProperties patternFill) {
		ln.appendMember(patternFill);
	}

	@Override
	public void addPresetLineDashProperties(
			CT_PresetLineDashProperties presetDash) {
		ln.appendMember(presetDash);
	}

	@Override
	public void addDashStopList(CT_DashStopList custDash) {
		ln.appendMember(custDash);
	}

	@Override
	public void addLineJoinRound(CT_LineJoinRound round) {
		ln.appendMember(round);
	}

	@Override
	public void addLineJoinBevel(CT_LineJoinBevel bevel) {
		ln.appendMember(bevel);
	}

	@Override
	public void addLineJoinMiter(CT_LineJoinMiterProperties miter) {
		ln.appendMember(miter);
	}

	@Override
	public void addLineEndProperties(CT_LineEndProperties lineEndProperties) {
		ln.appendMember(lineEndProperties);
	}

	/**
	 * Implemented by the handler that owns this ln; addLineProperties is called once per ln
	 * element, at its end tag.
	 */
	public static interface ILinePropertiesConsumer {
		void addLineProperties(CT_LineProperties lineProperties);
	}
}
