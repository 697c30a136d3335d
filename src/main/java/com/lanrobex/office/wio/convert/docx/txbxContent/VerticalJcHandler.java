/*
 * Handles the vAlign element, storing its val attribute as a string in a CT_VerticalJc and
 * delivering it to the consumer as soon as the start tag is parsed. The class and model names
 * differ from the tag name, which is "vAlign".
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_VerticalJc;

import org.xml.sax.Attributes;

public class VerticalJcHandler extends OOXMLFixedTagAttrOnlyHandler {
    public CT_VerticalJc vAlign;
    public VerticalJcHandler.IVerticalJcConsumer parentConsumer;

    public VerticalJcHandler(VerticalJcHandler.IVerticalJcConsumer parentConsumer) {
        super("vAlign");
        this.parentConsumer = parentConsumer;
        this.vAlign = new CT_VerticalJc();
        this.vAlign.setTagName("vAlign");
    }

    public void StartParsingTag(String uri, Attributes atts, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(uri, atts, parser);
        String name = parser.GetNameSpaceByID(-1).getPrefix();
        // The prefixed name is built from the -1 namespace. When val is absent, the object is
        // still delivered with the field at its default.
        String valueval = atts.getValue(name + "val");
        if(valueval != null) {
            this.vAlign.val = valueval;
        }

        this.parentConsumer.addVerticalJc(this.vAlign);
    }

    public interface IVerticalJcConsumer {
        void addVerticalJc(CT_VerticalJc vAlign);
    }
}
