/*
 * Applies text-body settings to a TextBuilder. Wrapping and vertical anchor come from the
 * element's own attributes when its tag starts, and font and line scaling come from the autofit
 * child element. The sequence is empty, so children reach handleStartElement, which reads the
 * autofit values and then defers to the base handler.
 */
package com.lanrobex.office.OOXML.DrawML.handlers.text;

import com.lanrobex.office.OOXML.DrawML.DrawMLStrings;
import com.lanrobex.office.OOXML.DrawML.TextBuilder;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.OOXML.values.OOXMLBooleanValue;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TextBodyPropertiesHandler extends OOXMLSequenceHandler
{
    public TextBodyPropertiesHandler(TextBuilder builder) {
        super(null);
        _builder = builder;
        _sequenceDescription = new OOXMLSequenceDescriptor[] {
        };
    }

    @Override
    public void StartParsingTag(String name, Attributes attrib, OOXMLParser parser) throws OOXMLException {
        boolean isAnchorCenter;
        String wrap = getAttribute(attrib, "wrap", parser);
        if (wrap!= null) {
            // Any wrap value other than square turns wrapping off.
            _builder.setWrapText(wrap.equals("square"));
        }

        String centAttr = getAttribute(attrib, "anchorCtr", parser);
        if (centAttr!=null) {
            isAnchorCenter = OOXMLBooleanValue.ParseString(centAttr);
        } else {
            isAnchorCenter = false;
        }

        // Starts at -1, so an anchor other than t, ctr or b leaves the builder's value
        // unchanged.
        int alignment = -1;

        String alignName = getAttribute(attrib, "anchor", parser);
        if (alignName!=null) {
            // 0 = top, 1 = center, 2 = bottom
            if (alignName.equals("t")) {
                alignment= 0;
            }
            if (alignName.equals("ctr")) {
                alignment= 1;
            }
            if (alignName.equals("b")) {
                alignment= 2;
            }

            // horizontally centered variants follow the plain ones, offset by 3
            if (isAnchorCenter && alignment!=-1) {
                alignment+=3;
            }

            if (alignment!=-1) {
                _builder.setVAlign(alignment);
            }
        }

        super.StartParsingTag(name,attrib,parser);
    }

    @Override
    public void handleStartElement(OOXMLParser parser, String name,
                                   Attributes attrib) throws SAXException {
        // Strips the prefix of the namespace registered under ID -1000 before comparing against
        // the autofit tag name.
        String tag = OOXMLTagHandler.StripTagName(name, parser
                .GetNameSpaceByID(-1000));
        if (tag.equals(DrawMLStrings.TEXT_BODY_PROPS_NORMAL_AUTOFIT)) {
            String sValue = getAttribute(attrib, "fontScale", parser);
            if (sValue != null) {
                // Divided by 1000 with truncation, so 62500 becomes 62; a non-numeric value makes
                // parseInt throw NumberFormatException.
                int value = Integer.parseInt(sValue) / 1000;
                _builder.setFontScale(value);

            }
            sValue = getAttribute(attrib, "lnSpcReduction", parser);
            if (sValue != null) {
                // Same scaling, so an lnSpcReduction of 20000 becomes 20.
                int value = Integer.parseInt(sValue) / 1000;
                _builder.setLineScale(value);
            }
        }
        // Always called, so the base handler still sees every child, including the autofit
        // element.
        super.handleStartElement(parser, name, attrib);
    }


    public TextBuilder _builder;
}
