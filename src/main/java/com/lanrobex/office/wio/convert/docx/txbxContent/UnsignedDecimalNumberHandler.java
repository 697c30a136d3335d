/*
 * A reusable handler for any attribute-only element named by the caller. It copies the element's
 * val attribute into a CT_UnsignedDecimalNumber and delivers the object to the consumer during
 * StartParsingTag. The value is kept as text, so it is not parsed, and an empty, negative or
 * non-numeric value passes through unchanged.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_UnsignedDecimalNumber;

import org.xml.sax.Attributes;

public class UnsignedDecimalNumberHandler extends OOXMLFixedTagAttrOnlyHandler {
    public CT_UnsignedDecimalNumber unsignedDecimalNumber;
    public UnsignedDecimalNumberHandler.IUnsignedDecimalNumberConsumer parentConsumer;

    /**
     * The same tagName sets both which element the handler matches and the tag name recorded on
     * the result, so one class covers several element names.
     */
    public UnsignedDecimalNumberHandler(UnsignedDecimalNumberHandler.IUnsignedDecimalNumberConsumer parentConsumer, String tagName) {
        super(tagName);
        this.parentConsumer = parentConsumer;
        this.unsignedDecimalNumber = new CT_UnsignedDecimalNumber();
        this.unsignedDecimalNumber.setTagName(tagName);
    }

    public void StartParsingTag(String uri, Attributes atts, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(uri, atts, parser);
        String name = parser.GetNameSpaceByID(-1).getPrefix();
        // Looked up as the -1 namespace prefix joined directly to "val". If the attribute is
        // missing, val keeps its default.
        String valueval = atts.getValue(name + "val");
        if(valueval != null) {
            this.unsignedDecimalNumber.val = valueval;
        }

        this.parentConsumer.addUnsignedDecimalNumber(this.unsignedDecimalNumber);
    }

    public interface IUnsignedDecimalNumberConsumer {
        void addUnsignedDecimalNumber(CT_UnsignedDecimalNumber number);
    }
}
