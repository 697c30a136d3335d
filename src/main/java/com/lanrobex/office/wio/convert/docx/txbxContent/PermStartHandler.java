/*
 * Turns a permStart element into a CT_PermStart, copying up to six optional attributes. It reports
 * the object to the consumer at the start tag, because the element has no children. It reads
 * attributes in the same way as PermHandler: the prefix of the namespace registered under id -1 is
 * joined to each local name.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_PermStart;

import org.xml.sax.Attributes;

public class PermStartHandler extends OOXMLFixedTagAttrOnlyHandler {
    public CT_PermStart permStart;

    public interface IPermStartConsumer {
        public void addPermStart(CT_PermStart permStart);
    }

    public IPermStartConsumer parentConsumer;

    public PermStartHandler(IPermStartConsumer parentConsumer) {
        super("permStart");
        this.parentConsumer = parentConsumer;
        this.permStart = new CT_PermStart();
        this.permStart.setTagName("permStart");
    }

    @Override
    public void StartParsingTag(String paramString, Attributes attrs, OOXMLParser paramOOXMLParser)
            throws OOXMLException {
        super.StartParsingTag(paramString, attrs, paramOOXMLParser);
        // The prefix is fetched once and reused for all six lookups.
        String prefix = paramOOXMLParser.GetNameSpaceByID(-1).getPrefix();
        String str = attrs.getValue(String.valueOf(prefix) + "id");
        if (str != null)
            this.permStart.id = str;
        str = attrs.getValue(String.valueOf(prefix) + "displacedByCustomXml");
        if (str != null)
            this.permStart.displacedByCustomXml = str;
        // edGrp and ed are read separately, and either, both or neither may be present.
        str = attrs.getValue(String.valueOf(prefix) + "edGrp");
        if (str != null)
            this.permStart.edGrp = str;
        str = attrs.getValue(String.valueOf(prefix) + "ed");
        if (str != null)
            this.permStart.ed = str;
        // colFirst and colLast are stored as strings without being parsed, so they are not
        // range-checked and no check makes colFirst come before colLast.
        str = attrs.getValue(String.valueOf(prefix) + "colFirst");
        if (str != null)
            this.permStart.colFirst = str;
        str = attrs.getValue(String.valueOf(prefix) + "colLast");
        if (str != null)
            this.permStart.colLast = str;
        // Reported after all six lookups, whether or not any attribute was found.
        this.parentConsumer.addPermStart(this.permStart);
    }
};
