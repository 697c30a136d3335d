/*
 * Parses any attribute-only element that carries a single val attribute into a CT_DecimalNumber
 * and hands it to the consumer at tag start. The element name is supplied by the caller, so one
 * handler class serves every element of this shape.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_DecimalNumber;

import org.xml.sax.Attributes;

public class DecimalNumberHandler extends OOXMLFixedTagAttrOnlyHandler {
    public IDecimalNumberConsumer parentConsumer;
    public CT_DecimalNumber decimalNumber;

    /**
     * tagName is used both to match the element and as the tag name of the built object, so the
     * object records which element it came from.
     */
    public DecimalNumberHandler(IDecimalNumberConsumer pc, String tagName) {
        super(tagName);
        this.parentConsumer = pc;
        this.decimalNumber = new CT_DecimalNumber();
        this.decimalNumber.setTagName(tagName);
    }

    @Override
    public void StartParsingTag(String tagname, Attributes atts, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(tagname, atts, parser);
        String value;
        String prefix = parser.GetNameSpaceByID(-1).getPrefix();

        // val is looked up with the prefix of namespace -1; the value is stored as the raw string
        // and is not parsed as a number here.
        value = atts.getValue(prefix + "val");
        if (value != null) {
            this.decimalNumber.val = value;
        }
        // Called whether or not val was present, so the consumer may receive an object with val
        // still at its default.
        this.parentConsumer.addDecimalNumber(decimalNumber);
    }

    public interface IDecimalNumberConsumer {
        public void addDecimalNumber(CT_DecimalNumber decimalNumber);
    }

}
