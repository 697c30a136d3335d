/*
 * Turns a vertAlign element into a CT_VerticalAlignRun holding its val attribute as a string and
 * passes it to the consumer during StartParsingTag. No value is checked, so any text in val,
 * including an empty string, is kept.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_VerticalAlignRun;

import org.xml.sax.Attributes;

public class VerticalAlignRunHandler extends OOXMLFixedTagAttrOnlyHandler {
    public CT_VerticalAlignRun vertAlign;
    public VerticalAlignRunHandler.IVerticalAlignRunConsumer parentConsumer;

    public VerticalAlignRunHandler(VerticalAlignRunHandler.IVerticalAlignRunConsumer parentConsumer) {
        super("vertAlign");
        this.parentConsumer = parentConsumer;
        this.vertAlign = new CT_VerticalAlignRun();
        this.vertAlign.setTagName("vertAlign");
    }

    public void StartParsingTag(String uri, Attributes atts, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(uri, atts, parser);
        String name = parser.GetNameSpaceByID(-1).getPrefix();
        // Same lookup as the sibling handlers: the -1 namespace prefix concatenated with "val". If
        // the attribute is missing, val stays unset.
        String valueval = atts.getValue(name + "val");
        if(valueval != null) {
            this.vertAlign.val = valueval;
        }

        // Delivered immediately; the consumer callback is named addVerticalAlign, not after the
        // element.
        this.parentConsumer.addVerticalAlign(this.vertAlign);
    }

    public interface IVerticalAlignRunConsumer {
        void addVerticalAlign(CT_VerticalAlignRun vertAlign);
    }
}
