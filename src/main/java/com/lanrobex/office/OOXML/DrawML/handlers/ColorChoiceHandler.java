/*
 * Turns one DrawML colour-choice child (scRGB, sRGB, HSL, system, scheme or preset) into an ARGB
 * int and reports it to a consumer by name. StartParsingTag records the enclosing element's local
 * name and clears the pending colour. handleStartElement converts a recognised child, stores its
 * ARGB in an IntRef and pushes a ColorTransformHandler that edits that same IntRef for nested
 * tint, shade and alpha elements. OnTagEnd then hands the final value, alpha included, to the
 * consumer under the recorded name. Scheme colours are resolved through the consumer.
 */
package com.lanrobex.office.OOXML.DrawML.handlers;

import com.lanrobex.office.OOXML.DrawML.IThemeGetter;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLNameSpace;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.awt.Color;
import com.lanrobex.office.util.HexConverter;
import com.lanrobex.office.util.ref.IntRef;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ColorChoiceHandler extends OOXMLTagHandler{
	
	/**
	 * Implemented by the owner of this handler: it receives the finished colour and resolves
	 * scheme colour names.
	 */
	public static interface IColorChoiceConsumer extends IThemeGetter {
		void consumeColor(String name, Color fillColor);
		Color getColorFromTheme(String name);
	}

	public IColorChoiceConsumer _consumer;
	/**
	 * Local name of the element this handler was started on; it is the name passed to
	 * consumeColor.
	 */
	public String _colorName;
	/**
	 * Shared with the pushed ColorTransformHandler, which rewrites value in place; null means no
	 * colour has been recognised in the current element.
	 */
	public IntRef _color;

	public ColorChoiceHandler(IColorChoiceConsumer colorConsumer){
		_consumer = colorConsumer;
	}

	private Color getPrstColor(OOXMLParser parser, Attributes atts) throws OOXMLException {

		return new Color(0, 0, 0);
	}

	private Color getSysColor(OOXMLParser parser, Attributes atts) throws OOXMLException {
		// Without lastClr, the system colour yields null, and handleStartElement then skips the
		// element.
		String colorStr = atts.getValue("lastClr");
		if(colorStr == null){
			return null;
		}
		return convertFromHexStr(colorStr);
	}

	private Color getHslColor(OOXMLParser parser, Attributes atts) throws OOXMLException {
		String hue = atts.getValue("hue");
		String sat = atts.getValue("sat");
		String lum = atts.getValue("lum");
		if(hue == null  || sat==null || lum==null){
			throw new OOXMLException();
		}
		Double dhue = new Double(hue) / 21600000;
		Double dsat = new Double(sat) / 21600000;
		Double dlum = new Double(lum) / 21600000;
		return convertFromHSL(dhue, dsat, dlum);
	}

	private Color getSrgbColor(OOXMLParser parser, Attributes atts) throws OOXMLException {
		String colorStr = atts.getValue("val");
		if(colorStr == null){
			throw new OOXMLException();
		}

		return convertFromHexStr(colorStr);
	}

	private Color getShemeColor(OOXMLParser parser, Attributes atts) throws OOXMLException {
		String colorNm = atts.getValue("val");
		if(colorNm != null){
			return _consumer.getColorFromTheme(colorNm);
		}
		return null;
	}

	private Color getScrgbColor(OOXMLParser parser, Attributes atts) throws OOXMLException {
		String rStr = atts.getValue("r");
		String gStr = atts.getValue("g");
		String bStr = atts.getValue("b");
		
		// All three components are required, and a missing one aborts with OOXMLException; a
		// non-integer value makes new Integer throw NumberFormatException.
		if(rStr == null || gStr == null || bStr == null){
			throw new OOXMLException();
		}
		
		// Each component is scaled from 0..100000 to 0..255 with integer division: 50000 gives
		// 50000*255/100000 = 127.
		Integer r = new Integer(rStr) * 255 / 100000;
		Integer g = new Integer(gStr) * 255 / 100000;
		Integer b = new Integer(bStr) * 255 / 100000;
		
		return new Color(r.intValue(), g.intValue(), b.intValue());
	}

	@Override
	public void StartParsingTag(String FullName, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(FullName, atts, parser);
		_colorName = StripTagName(FullName, parser);
		// Cleared so that a colour from a previous element is never reported for this one.
		_color = null;
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		if(_color != null){
			// The boolean constructor keeps the alpha byte that a nested alpha transform may have
			// set.
			_consumer.consumeColor(_colorName, new Color(_color.value, true));
		}
		super.OnTagEnd(parser);
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String FullName, Attributes atts)
			throws SAXException {
	
		Color c = null;
		// The names are distinct, so at most one comparison matches and c comes from that single
		// getter; an OOXMLException thrown by a getter propagates out of this method.
		String localName = StripTagName(FullName, parser);
		if(localName.compareTo("scrgbClr") == 0){
			c = getScrgbColor(parser, atts);
		}
		
		if(localName.compareTo("srgbClr") == 0){
			c = getSrgbColor(parser, atts);
		}
		
		if(localName.compareTo("hslClr") == 0){
			c = getHslColor(parser, atts);
		}
		
		if(localName.compareTo("sysClr") == 0){
			c = getSysColor(parser, atts);
		}
		
		if(localName.compareTo("schemeClr") == 0){
			c = getShemeColor(parser, atts);
		}
		
		if(localName.compareTo("prstClr") == 0){
			c = getPrstColor(parser, atts);
		}
		
		
		// The transform handler is pushed for the colour element itself, so that element's tint,
		// shade and alpha children act on _color in document order. A null colour (a missing
		// lastClr, an absent scheme val or a null theme result) skips the element instead.
		if(c != null){
			_color = new IntRef();
			_color.value = c.getRGB();
			ColorTransformHandler ctHandler = new ColorTransformHandler(_color);
			StartAndPushHandler(ctHandler, parser, FullName, atts);
		}else{
			parser.StartUnknownTag();
		}
		
		
	}

	@Override
	public OOXMLNameSpace getExpectedTagNameSpace(OOXMLParser parser) {
		return parser.GetNameSpaceByID(-1000);
	}

	@Override
	public String getTagName() {
		return null;
	}
	
	public Color getPresetColor(String PrstStr){
		// preset colour names are not mapped; black is returned
		return new Color(0, 0, 0);
	}
	
	public Color convertFromHSL(double h, double s, double l){
		// HSL conversion is not implemented; black is returned
		return new Color(0,0,0);
	}
	
	/**
	 * Parses the hex digits through HexConverter and builds the Color from the resulting int.
	 */
	public Color convertFromHexStr(String hString){
		int color = HexConverter.getHexInt(hString);
		return new Color(color);
	}

}
