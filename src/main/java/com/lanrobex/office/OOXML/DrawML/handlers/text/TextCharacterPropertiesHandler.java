/*
 * Builds one CharProperties per character-properties element. StartParsingTag takes the consumer's
 * defaults and applies the element's attributes over them, and child handlers then refine the same
 * object through the consumer callbacks this class implements. Fill children set the text color,
 * highlight sets the highlight color, and latin and sym set the font. An hlinkClick child switches
 * to the theme hyperlink color with underline. OnTagEnd delivers the finished object to the
 * consumer and clears _props, so every callback relies on running between the start and the end of
 * the tag.
 */
package com.lanrobex.office.OOXML.DrawML.handlers.text;

import com.lanrobex.office.OOXML.DrawML.IThemeGetter;
import com.lanrobex.office.OOXML.DrawML.handlers.ColorChoiceHandler;
import com.lanrobex.office.OOXML.DrawML.handlers.DMLSequenceDescriptor;
import com.lanrobex.office.OOXML.DrawML.handlers.shapeFills.IFillChoiceConsumer;
import com.lanrobex.office.OOXML.DrawML.handlers.shapeFills.SpprBlipFillHandler;
import com.lanrobex.office.OOXML.DrawML.handlers.shapeFills.SpprGradFillHandler;
import com.lanrobex.office.OOXML.DrawML.handlers.shapeFills.SpprNoFillHandler;
import com.lanrobex.office.OOXML.DrawML.handlers.shapeFills.SpprPatternFillHandler;
import com.lanrobex.office.OOXML.DrawML.handlers.shapeFills.SpprSolidFillHandler;
import com.lanrobex.office.OOXML.DrawML.theme.DrawMLTheme;
import com.lanrobex.office.OOXML.DrawML.theme.FillProperties;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLNameSpace;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.OOXML.values.OOXMLBooleanValue;
import com.lanrobex.office.awt.Color;
import com.lanrobex.office.util.optionalProperties.OptionalBool;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TextCharacterPropertiesHandler extends OOXMLSequenceHandler
        implements ColorChoiceHandler.IColorChoiceConsumer, TextFontHandler.ITextFontConsumer, IFillChoiceConsumer {
    public interface ITextCharacterPropertiesConsumer extends IThemeGetter {
        public void consumeCharacterProperties(CharProperties props);

        public CharProperties getDefaultCharProps();
    }

    public TextCharacterPropertiesHandler(ITextCharacterPropertiesConsumer consumer) {
        super(null);
        expectedNamespaceID = -1000;
        _consumer = consumer;

        // One font handler serves both latin and sym, and consumeFont tells them apart by the tag
        // name it receives.
        TextFontHandler textFontHandler = new TextFontHandler(this);

        _sequenceDescription = new OOXMLSequenceDescriptor[]{
                new DMLSequenceDescriptor("noFill", new SpprNoFillHandler(this)),
                new DMLSequenceDescriptor("solidFill", new SpprSolidFillHandler(this)),
                new DMLSequenceDescriptor("gradFill", new SpprGradFillHandler(this)),
                new DMLSequenceDescriptor("blipFill", new SpprBlipFillHandler(this)),
                new DMLSequenceDescriptor("pattFill", new SpprPatternFillHandler(this)),
                new DMLSequenceDescriptor("highlight", new ColorChoiceHandler(this)),
                new DMLSequenceDescriptor("latin", textFontHandler),
                new DMLSequenceDescriptor("sym", textFontHandler),
        };
    }

    /**
     * Prefixed attribute names, built lazily by PrepareAttributesNames; a null size name marks
     * them as not yet built.
     */
    public String TEXT_CHAR_SZ_ATTR = null;
    public String TEXT_CHAR_B_ATTR;
    public String TEXT_CHAR_I_ATTR;
    public String TEXT_CHAR_U_ATTR;
    public String TEXT_CHAR_STRIKE_ATTR;
    public String TEXT_CHAR_BASELINE_ATTR;
    public CharProperties _props;
    public ITextCharacterPropertiesConsumer _consumer;
    /**
     * Set once a latin font is seen in the current element, and reset at each StartParsingTag.
     */
    private boolean _latinFontSeen;

    //note should be expanded if new types will be handled
    private void HandleAttributes(Attributes attr, OOXMLParser parser) throws OOXMLException {
        // Size is stored as written, without scaling.
        String szVal = getAttrValue(attr, "sz", TEXT_CHAR_SZ_ATTR);
        if (szVal != null) {
            _props.fontSize = Integer.parseInt(szVal);
        }
        String bVal = getAttrValue(attr, "b", TEXT_CHAR_B_ATTR);
        if (bVal != null) {
            _props.bold = OOXMLBooleanValue.ParseString(bVal) ? OptionalBool.TRUE : OptionalBool.FALSE;
        }

        String iVal = getAttrValue(attr, "i", TEXT_CHAR_I_ATTR);
        if (iVal != null) {
            _props.italic = OOXMLBooleanValue.ParseString(iVal) ? OptionalBool.TRUE : OptionalBool.FALSE;
        }

        String uVal = getAttrValue(attr, "u", TEXT_CHAR_U_ATTR);
        if (uVal != null) {
            // Any underline value other than none counts as underlined.
            _props.underline = uVal.equals("none") ? OptionalBool.FALSE : OptionalBool.TRUE;
        }

        String strikeVal = getAttrValue(attr, "strike", TEXT_CHAR_STRIKE_ATTR);
        if (strikeVal != null) {
            // An unrecognized strike value leaves the default's strike unchanged.
            if (strikeVal.equals("noStrike")) {
                _props.strike = 0;
            } else if (strikeVal.equals("sngStrike")) {
                _props.strike = 1;
            } else if (strikeVal.equals("dblStrike")) {
                _props.strike = 2;
            }
        }
        String baseValue = getAttrValue(attr, "baseline", TEXT_CHAR_BASELINE_ATTR);
        if (baseValue != null) {
            // Divided by 100 with truncation, so 30000 becomes 300 and -25000 becomes -250.
            int baseline = Integer.parseInt(baseValue) / 100;
            _props.baseline = baseline;
        }
    }

    //note :this should be called before using attributes
    private void PrepareAttributesNames(OOXMLParser parser) {
        // Names are built once per handler instance, and later calls return at once even if the
        // parser's namespace has changed.
        if (TEXT_CHAR_SZ_ATTR != null) {
            return;
        }

        //need to initialize names of attributes
        OOXMLNameSpace ns = getExpectedTagNameSpace(parser);
        // With no expected namespace the prefix stays empty, and the prefixed names equal the
        // plain ones.
        String prefix = "";
        if (ns != null) {
            prefix = ns.getPrefix();
        }
        TEXT_CHAR_SZ_ATTR = prefix + "sz";
        TEXT_CHAR_B_ATTR = prefix + "b";
        TEXT_CHAR_I_ATTR = prefix + "i";
        TEXT_CHAR_U_ATTR = prefix + "u";
        TEXT_CHAR_STRIKE_ATTR = prefix + "strike";
        TEXT_CHAR_BASELINE_ATTR = prefix + "baseline";
    }

    @Override
    public boolean expectNameSpaces() {
        return false;
    }

    //get the attribute by its plain name, else by its prefixed name
    public static String getAttrValue(Attributes attr, String first, String second) {
        // Returns null when neither name yields a value.
        String res = attr.getValue(first);
        if (res == null) {//try another
            res = attr.getValue(second);
        }
        return res;
    }

    @Override
    public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        // Base end handling runs first; then the finished properties go to the consumer and the
        // handler drops its reference.
        super.OnTagEnd(parser);
        _consumer.consumeCharacterProperties(_props);
        _props = null;
    }

    @Override
    public void StartParsingTag(String name, Attributes attrib, OOXMLParser parser) throws OOXMLException {
        //start char properties
        _props = _consumer.getDefaultCharProps();
        _latinFontSeen = false;
        PrepareAttributesNames(parser);
        // Must follow PrepareAttributesNames, because HandleAttributes looks up the prefixed names
        // it builds.
        HandleAttributes(attrib, parser);
        super.StartParsingTag(name, attrib, parser);
    }

    @Override
    public void handleStartElement(OOXMLParser parser, String name, Attributes attrib) throws SAXException {
        String tag = StripTagName(name, parser);
        // A hyperlink overrides any fill color set so far, and a later fill child can still
        // replace it.
        if (tag.equals("hlinkClick")) {
            _props.textColor = getColorFromTheme("hlink");
            _props.underline = OptionalBool.TRUE;
        }
        super.handleStartElement(parser, name, attrib);
    }

    @Override
    public void consumeColor(String tagName, Color color) {
        // Every color received is stored as the highlight color, without checking tagName.
        _props.highlightColor = color;
    }

    @Override
    public void consumeFont(String name, String typeface, String pitchFamily, String charset) {
        // latin and sym share one handler; a latin font takes precedence over sym; pitchFamily is
        // stored as fontFamily.
        boolean isSym = name != null && name.endsWith("sym");
        // For example, sym then latin ends with the latin font, and latin then sym keeps the latin
        // font.
        if (isSym && _latinFontSeen) {
            return;
        }
        if (!isSym) {
            _latinFontSeen = true;
        }
        _props.fontTypeface = typeface;
        _props.fontFamily = pitchFamily;
    }

    @Override
    public Color getColorFromTheme(String colorScheme) {
        return _consumer.getTheme().getColor(colorScheme);
    }

    @Override
	public void consumeFill(FillProperties props) {
        // Type 0 copies foreColor even when it is null, clearing any earlier color. Other types
        // prefer foreColor, fall back to the first gradient color, and otherwise leave the color
        // unchanged.
        if (props.fillType == 0) {
            _props.textColor = props.foreColor;
        }else{
        	if(props.foreColor!=null){
                _props.textColor = props.foreColor;
        	}else{
                if(props.gradientColors!=null && props.gradientColors.size() > 0){
                    _props.textColor = props.gradientColors.elementAt(0);
                }
        	}
        }
    }

    @Override
    public DrawMLTheme getTheme() {
        return _consumer.getTheme();
    }
}
