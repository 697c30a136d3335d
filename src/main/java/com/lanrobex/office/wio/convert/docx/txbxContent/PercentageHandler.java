/*
 * Builds a CT_Percentage from one attribute-only element whose tag name the caller chooses, so one
 * handler serves any element of this shape. Because the element has no children to wait for, the
 * object goes to the consumer as soon as the start tag has been parsed.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_Percentage;

import org.xml.sax.Attributes;

public class PercentageHandler extends OOXMLFixedTagAttrOnlyHandler {
    public CT_Percentage percentage;

    public interface IPercentageConsumer {
        public void addPercentage(CT_Percentage percentage);
    }

    public IPercentageConsumer parentConsumer;

    public PercentageHandler(IPercentageConsumer parentConsumer, String tagName) {
        // The tag name given by the caller is passed both to the base handler and to the model
        // object.
        super(-1000, tagName);
        this.parentConsumer = parentConsumer;
        this.percentage = new CT_Percentage();
        this.percentage.setTagName(tagName);
    }

    @Override
    public void StartParsingTag(String paramString, Attributes attrs, OOXMLParser paramOOXMLParser)
            throws OOXMLException {
        super.StartParsingTag(paramString, attrs, paramOOXMLParser);
        String str = attrs.getValue("val");
        // val is copied as a string without being parsed. If val is missing, the field keeps its
        // constructed value, yet the object is still reported.
        if (str != null)
            this.percentage.val = str;
        this.parentConsumer.addPercentage(this.percentage);
    }
};
