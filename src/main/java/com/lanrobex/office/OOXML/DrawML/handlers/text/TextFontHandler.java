/*
 * Reads a font element's attributes when its tag starts and reports them, with the stripped tag
 * name, to the consumer before base handling continues.
 */
package com.lanrobex.office.OOXML.DrawML.handlers.text;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import org.xml.sax.Attributes;

public class TextFontHandler extends OOXMLFixedTagAttrOnlyHandler {

    public interface ITextFontConsumer {
        public void consumeFont(String tagName, String typeface, String pitchFamily, String charset);
    }

    public TextFontHandler(ITextFontConsumer consumer) {
        // No fixed tag name is given, so one instance can be registered for several font elements,
        // such as latin and sym.
        super(-1000, null);
        _consumer = consumer;
    }

    public ITextFontConsumer _consumer;

    @Override
    public void StartParsingTag(String name, Attributes attrib, OOXMLParser parser) throws OOXMLException {
        String tag = StripTagName(name, parser);
        String typeface = getAttribute(attrib, "typeface", parser);
        String pitchFamily = getAttribute(attrib, "pitchFamily", parser);
        String charset = getAttribute(attrib, "charset", parser);
        _consumer.consumeFont(tag, typeface, pitchFamily, charset);
        super.StartParsingTag(name, attrib, parser);
    }

}
