package com.lanrobex.office.OOXML.DrawML.handlers.text;

import com.lanrobex.office.OOXML.OOXMLFixedTagHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.util.UnitConverter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class LineSpacingHandler extends OOXMLFixedTagHandler {

    /**
     * Handles lnSpc; the consumer gets a positive percent or a negative master-DPI distance.
     */
    public LineSpacingHandler(ILineSpacingConsumer consumer) {
        super(-1000, "lnSpc");
        _consumer = consumer;
    }

    @Override
    public void handleStartElement(OOXMLParser parser, String name, Attributes attrib) throws SAXException {
        String tag = StripTagName(name, parser);
        if (tag.equals("spcPct")) {
            String sValue = getAttribute(attrib, "val", parser);
            if (sValue != null) {
                // spcPct is in thousandths of a percent, so 150000 becomes 150; integer division
                // drops any remainder.
                int value = Integer.parseInt(sValue) / 1000;
                _consumer.consumeLineSpacing(value);
            }
        }
        // Not else-if, but a single child tag can match only one of the two names.
        if (tag.equals("spcPts")) {
            String sValue = getAttribute(attrib, "val", parser);
            if (sValue != null) {
                int value = Integer.parseInt(sValue);
                // The sign tells a point distance apart from a percentage, so the result must stay
                // non-negative before negation.
                // spcPts is in hundredths of a point
                int space = UnitConverter.PointsToMasterDpi(value) / 100;
                // spacing in points is passed as a negative value
                _consumer.consumeLineSpacing(-space);
            }
        }
        parser.StartUnknownTag();
    }

    public ILineSpacingConsumer _consumer;
    public interface ILineSpacingConsumer {
        void consumeLineSpacing(int linespacing);
    }
}
