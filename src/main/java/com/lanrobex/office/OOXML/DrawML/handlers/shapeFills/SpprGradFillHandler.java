/*
 * Builds a gradient FillProperties from a gradFill element. StartParsingTag creates the fill as
 * type 7 and reads rotWithShape. The lin and path children are intercepted in handleStartElement
 * to set the angle, or to switch the type and capture fillToRect, and each gs stop in gsLst is
 * appended through consumeGs. OnTagEnd hands the finished fill to the consumer, so all these steps
 * change the same _fill between start and end.
 */
package com.lanrobex.office.OOXML.DrawML.handlers.shapeFills;

import com.lanrobex.office.OOXML.DrawML.handlers.DMLSequenceDescriptor;
import com.lanrobex.office.OOXML.DrawML.handlers.RectHandler;
import com.lanrobex.office.OOXML.DrawML.theme.DrawMLTheme;
import com.lanrobex.office.OOXML.DrawML.theme.FillProperties;
import com.lanrobex.office.OOXML.OOXMLArrayHandler;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.OOXML.OOXMLSingleChildHandler;
import com.lanrobex.office.OOXML.values.OOXMLBooleanValue;
import com.lanrobex.office.awt.Color;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SpprGradFillHandler extends OOXMLSequenceHandler implements GsHandler.GsConsumer {
	
	public IFillChoiceConsumer _consumer;
	public FillProperties _fill;
	
	public SpprGradFillHandler(IFillChoiceConsumer consumer) {
		super(-1000, "gradFill");
		_consumer = consumer;
		_sequenceDescription = new OOXMLSequenceDescriptor[]{
				new DMLSequenceDescriptor("gsLst", new OOXMLArrayHandler("gs", new GsHandler(this)))
		};
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		_fill = new FillProperties();
		// fill type 7: gradient
		_fill.fillType = 7;
		String rotWithShapeB = getAttribute(attributes, "rotWithShape", parser);
		if (rotWithShapeB != null)
			_fill.rotateWithShape = OOXMLBooleanValue.ParseString(rotWithShapeB);
		super.StartParsingTag(name, attributes, parser);
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		_consumer.consumeFill(_fill);
		super.OnTagEnd(parser);
	}

	private void getLinProperties(OOXMLParser parser, Attributes atts){
		String angS = getAttribute(atts,"ang",parser);
		if (angS==null) return;
		int angI = Integer.parseInt(angS); 
		// scale by 65536 / 60000, negated
		angI = -(int) (((long) angI << 11) / 1875L);
		_fill.gradientAngle = angI;
	}
	
	private void getPathProperties(OOXMLParser parser, Attributes atts){
		String path = getAttribute(atts,"path",parser);
			
		// A missing path, rect or circle gives fill type 4, and any other value gives type 6;
		// either one replaces the 7 set at start.
		if (path==null || path.equals("rect") || path.equals("circle"))
			_fill.fillType = 4;
		else 
			_fill.fillType = 6;
	}
	
	/**
	 * Copies the fillToRect edges into the fill. It reads _fill at the time rect is called, so it
	 * targets whichever gradient is being parsed.
	 */
	public class RectConsumer implements RectHandler.IRectConsumer {
		@Override
		public void rect(int t, int l, int b, int r) {
			_fill.fillToTop = t;
			_fill.fillToLeft = l;
			_fill.fillToBottom = b;
			_fill.fillToRight = r;
		}
	}
	
	@Override
	public void handleStartElement(OOXMLParser parser, String elementUri,Attributes attrs) throws SAXException {
		String tag = StripTagName(elementUri, parser);
		if (tag.compareTo("lin")==0){
			getLinProperties(parser,attrs);
			// After ang is read, the lin element itself goes to the parser as an unknown tag.
			parser.StartUnknownTag();
		} else if (tag.compareTo("path")==0){
			getPathProperties(parser, attrs);
			StartAndPushHandler(new OOXMLSingleChildHandler(-1000, "fillToRect",new RectHandler(-1000, "fillToRect", new RectConsumer())),parser,elementUri, attrs);
		}
		super.handleStartElement(parser, elementUri, attrs);
	}

	@Override
	public boolean expectNameSpaces() {
		return false;
	}

	@Override
	public void consumeGs(int position, Color c) {
		// Positions and colors are appended in document order, so the two lists stay
		// index-aligned.
		_fill.gradientPositions.add(position);
		_fill.gradientColors.add(c);
	}

	@Override
	public Color getColorFromTheme(String id) {
		return _consumer.getTheme().getColor(id);
	}

	@Override
	public DrawMLTheme getTheme() {
		return _consumer.getTheme();
	}
	
}
