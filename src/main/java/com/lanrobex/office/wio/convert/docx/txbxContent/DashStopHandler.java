/*
 * Parses a single ds element with no children into a CT_DashStop and hands it to its consumer as
 * soon as the start tag has been read.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_DashStop;

import org.xml.sax.Attributes;

/**
 * The handler only reads attributes, so all of its work happens in StartParsingTag.
 */
public class DashStopHandler extends OOXMLFixedTagAttrOnlyHandler {
    public IDashStopConsumer parentConsumer;
    public CT_DashStop ds;

    public DashStopHandler(IDashStopConsumer pc) {
        // Registers under namespace ID -1000, the same ID DashStopListHandler uses to strip tag
        // names, instead of the -1 used by the WML handlers.
        super(-1000, "ds");
        this.parentConsumer = pc;
        this.ds = new CT_DashStop();
        ds.setTagName("ds");
    }

    @Override
    public void StartParsingTag(String tagname, Attributes atts, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(tagname, atts, parser);
        String value;

        // d and sp are read by their bare names, with no prefix, unlike the prefixed lookups in
        // the WML handlers; an absent attribute leaves its field unset.
        value = atts.getValue("d");
        if (value != null) {
            this.ds.d = value;
        }
        value = atts.getValue("sp");
        if (value != null) {
            this.ds.sp = value;
        }
        // The element has no children, so the object is complete here and goes to the consumer at
        // tag start without waiting for the end tag.
        this.parentConsumer.addDashStop(ds);
    }

    public interface IDashStopConsumer {
        public void addDashStop(CT_DashStop ds);
    }
}
