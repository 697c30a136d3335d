/*
 * Turns a permEnd element into a CT_Perm and hands it to the consumer while the start tag is
 * parsed, because the element takes no children. Attributes are read by qualified name, using the
 * prefix of the namespace registered under id -1.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Perm;

import org.xml.sax.Attributes;

public class PermHandler extends OOXMLFixedTagAttrOnlyHandler {
    public CT_Perm permEnd;

    public interface IPermConsumer {
        public void addPermEnd(CT_Perm permEnd);
    }

    public IPermConsumer parentConsumer;

    public PermHandler(IPermConsumer parentConsumer) {
        super("permEnd");
        this.parentConsumer = parentConsumer;
        this.permEnd = new CT_Perm();
        this.permEnd.setTagName("permEnd");
    }

    @Override
    public void StartParsingTag(String paramString, Attributes attrs, OOXMLParser paramOOXMLParser)
            throws OOXMLException {
        super.StartParsingTag(paramString, attrs, paramOOXMLParser);
        // Attribute keys are built by joining this prefix directly to the local name, with nothing
        // in between.
        String prefix = paramOOXMLParser.GetNameSpaceByID(-1).getPrefix();
        String str = attrs.getValue(String.valueOf(prefix) + "id");
        // A missing id or displacedByCustomXml leaves that field unset, and the values are stored
        // as raw strings.
        if (str != null)
            this.permEnd.id = str;
        str = attrs.getValue(String.valueOf(prefix) + "displacedByCustomXml");
        if (str != null)
            this.permEnd.displacedByCustomXml = str;
        // The object is reported even when neither attribute was present.
        this.parentConsumer.addPermEnd(this.permEnd);
    }
};
