/*
 * Reads the optional val attribute of a vMerge element into a CT_VMerge and hands the object to
 * the consumer while the start tag is parsed. When val is absent, the field keeps its default and
 * the object is still delivered.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_VMerge;

import org.xml.sax.Attributes;

public class VMergeHandler extends OOXMLFixedTagAttrOnlyHandler {
    public CT_VMerge vMerge;
    public VMergeHandler.IVMergeConsumer parentConsumer;

    public VMergeHandler(VMergeHandler.IVMergeConsumer parentConsumer) {
        super("vMerge");
        this.parentConsumer = parentConsumer;
        this.vMerge = new CT_VMerge();
        this.vMerge.setTagName("vMerge");
    }

    public void StartParsingTag(String uri, Attributes atts, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(uri, atts, parser);
        String name = parser.GetNameSpaceByID(-1).getPrefix();
        // The attribute name is the -1 namespace prefix joined directly to "val"; the value is
        // stored as a string without validation.
        String valueval = atts.getValue(name + "val");
        if(valueval != null) {
            this.vMerge.val = valueval;
        }

        // Called from StartParsingTag because this attribute-only handler has no children to
        // collect first.
        this.parentConsumer.addVMerge(this.vMerge);
    }

    public interface IVMergeConsumer {
        void addVMerge(CT_VMerge vMerge);
    }
}
