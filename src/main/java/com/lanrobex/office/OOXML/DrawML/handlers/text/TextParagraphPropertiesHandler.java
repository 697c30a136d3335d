/*
 * Parses one paragraph-properties element into a ParagraphProperties object and hands it to the
 * consumer when the element closes. StartParsingTag reads lvl (default 0) and starts from the
 * consumer's default properties for that level, then applies the algn, indent, marL and marR
 * attributes. handleStartElement sets bullet size and type directly from bullet child tags. lnSpc,
 * buClr, buFont and defRPr go to child handlers, which call back into the consume methods here.
 * _ppr is set in StartParsingTag and nulled in OnTagEnd, so those callbacks must arrive while the
 * element is open.
 */
package com.lanrobex.office.OOXML.DrawML.handlers.text;

import com.lanrobex.office.OOXML.DrawML.IThemeGetter;
import com.lanrobex.office.OOXML.DrawML.handlers.ColorChoiceHandler;
import com.lanrobex.office.OOXML.DrawML.handlers.DMLSequenceDescriptor;
import com.lanrobex.office.OOXML.DrawML.theme.DrawMLTheme;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.awt.Color;
import com.lanrobex.office.util.UnitConverter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TextParagraphPropertiesHandler 
	extends OOXMLSequenceHandler
	implements	ColorChoiceHandler.IColorChoiceConsumer,
				TextCharacterPropertiesHandler.ITextCharacterPropertiesConsumer,
				TextFontHandler.ITextFontConsumer,
				LineSpacingHandler.ILineSpacingConsumer {
	
	public IParagraphPropertiesConsumer _consumer;
	public ParagraphProperties _ppr;
	/**
	 * Set when an attribute gave the value explicitly, or preset for placeholder shapes, so that
	 * buNone leaves that value alone.
	 */
	public boolean _indent_set, _lmar_set, _rmar_set;
	
	public	interface IParagraphPropertiesConsumer extends IThemeGetter {
		public void consumePpr(ParagraphProperties ppr);
		public boolean isPlaceholderShape();
		public ParagraphProperties getDefaultForLevel(int level);
	}

	public	TextParagraphPropertiesHandler(IParagraphPropertiesConsumer consumer) {
		// -1000 is the ID that ThemeParser assigns to the DrawingML main namespace.
		super(-1000, null);
		_consumer = consumer;
		_sequenceDescription = new OOXMLSequenceDescriptor[] {
			new DMLSequenceDescriptor("lnSpc", new LineSpacingHandler(this)),
			new DMLSequenceDescriptor("buClr", new ColorChoiceHandler(this)),
			new DMLSequenceDescriptor("buFont", new TextFontHandler(this)),
			new DMLSequenceDescriptor("defRPr", new TextCharacterPropertiesHandler(this))
		};
	}
	
	@Override
	public boolean expectNameSpaces() {
		return false;
	}
	
	@Override
	public void consumeColor(String colorElement, Color color) {
        // Only the bullet color is stored; a color reported under any other element name is
        // ignored.
        if (!colorElement.equals("buClr"))
            return;
		_ppr.buletColor = color;
	}

	@Override
	public Color getColorFromTheme(String name) {
		return _consumer.getTheme().getColor(name);
	}

	@Override
	public DrawMLTheme getTheme() {
		return _consumer.getTheme();
	}

	private void HandleAttributes(Attributes atts, OOXMLParser parser) {
        String def = getAttribute(atts, "algn", parser);
        // Unrecognised algn values leave the inherited align unchanged; "just" and "justLow" both
        // map to 3.
        if (def != null) {
    		if (def.equals("l"))
    			_ppr.align = 0;
    		if (def.equals("ctr"))
    			_ppr.align = 1;
    		if (def.equals("r"))
    			_ppr.align = 2;
    		if (def.equals("just") || def.equals("justLow"))
    			_ppr.align = 3;
        }
		
		def = getAttribute(atts, "indent", parser);
		if (def != null) {
            // The EMU value is converted before storing; a non-numeric attribute makes
            // Integer.parseInt throw NumberFormatException.
            _ppr.indent = UnitConverter.EMUToMaterDpi(Integer.parseInt(def));
			_indent_set = true;
		}
			
		def = getAttribute(atts, "marL", parser);
		if (def != null) {
            _ppr.lmar = UnitConverter.EMUToMaterDpi(Integer.parseInt(def));
			_lmar_set = true;
		}

		def = getAttribute(atts, "marR", parser);
		if (def != null) {
            _ppr.rmar = UnitConverter.EMUToMaterDpi(Integer.parseInt(def));
			_rmar_set = true;
		}
	}
	
	@Override
	public void handleStartElement(OOXMLParser parser, String name, Attributes atts) throws SAXException {

		String tag = StripTagName(name, parser);
        if (tag.equals("buSzPct")) {
            String def = getAttribute(atts, "val", parser);
            if (def != null) {
                // val is in thousandths of a percent, so 75000 is stored as -75; the minus sign
                // marks a percentage, as opposed to the positive point sizes below.
                _ppr.bulletSize = -(Integer.parseInt(def) / 1000);
            }
        }
        if (tag.equals("buSzPts")) {
            String def = getAttribute(atts, "val", parser);
            if (def != null) {
                // val is in hundredths of a point, so 1800 becomes 18; integer division drops the
                // remainder.
                _ppr.bulletSize = Integer.parseInt(def)/100;
            }
        }
		
		if (tag.equals("buNone")) {
			_ppr.bulletType = 0;
	        // Without a bullet, any indent or margin not given explicitly is cleared instead of
	        // inheriting the bulleted default.
	        if (!_indent_set) _ppr.indent = 0;
	        if (!_lmar_set) _ppr.lmar = 0;
	        if (!_rmar_set) _ppr.rmar = 0;
		}
		
		if (tag.equals("buAutoNum")) {
			_ppr.bulletType = 1;
			String type = getAttribute(atts, "type", parser);
			if (type != null) {
				_ppr.bulletNumberType = ParagraphProperties.getNumberTypeFromString(type);
			}
			type = getAttribute(atts, "startAt", parser);
			if (type != null) {
				_ppr.bulletStartAt = Integer.parseInt(type);
			}
		}
		
		if (tag.equals("buChar")) {
			_ppr.bulletType = 2;
			String type = getAttribute(atts, "char", parser);
			if (type != null) {
				// Only the first character of the attribute is kept as the bullet.
				_ppr.bulletChar = type.charAt(0);
			}
		}
		
		if (tag.equals("buBlip")) {
			_ppr.bulletType = 3;
		}
		
		// Called after the inline bullet tags so that sequence children such as defRPr are still
		// routed to their handlers.
		super.handleStartElement(parser, name, atts);
	}
	
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// The base class finishes first, so child handlers have reported into _ppr before it is
		// passed on.
		super.OnTagEnd(parser);
		// pass this buffer over to the consumer
		_consumer.consumePpr(_ppr);
		// remove current reference to this paragraph properties
		_ppr = null;
	}
	
	@Override
	public void StartParsingTag(String tagName, Attributes atts, OOXMLParser p)
			throws OOXMLException {
		
		boolean placeholder = _consumer.isPlaceholderShape();
		// For placeholder shapes all three flags start true, so buNone keeps the inherited indent
		// and margins.
		_indent_set = placeholder;
        _lmar_set = placeholder;
        _rmar_set = placeholder;
        String lvl = getAttribute(atts, "lvl", p);
        int level = 0;
        if (lvl != null)
            level = Integer.parseInt(lvl);
		// All later changes go into the object returned by the consumer for this level.
		_ppr = _consumer.getDefaultForLevel(level);
		_ppr.level = level;
        HandleAttributes(atts, p);
		super.StartParsingTag(tagName, atts, p);
	}
	
	@Override
	public void consumeCharacterProperties(CharProperties cp) {
		_ppr.defaultCharProperties = cp;
	}
	
	@Override
	public CharProperties getDefaultCharProps() {
		// defRPr starts from empty character properties instead of inheriting any.
		return new CharProperties();
	}

	@Override
	public void consumeFont(String fontType, String name, String panose, String charset) {
		// Only the typeface name is kept; the font type, panose and charset are dropped.
		_ppr.bulletTypeface = name;
	}

    @Override
    public void consumeLineSpacing(int spacing) {
        _ppr.lineSpacing = spacing;
    }

}
