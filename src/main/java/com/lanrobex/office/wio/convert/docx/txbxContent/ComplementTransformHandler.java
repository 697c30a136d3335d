/*
 * Creates an empty CT_ComplementTransform for a comp element and hands it to the parent consumer
 * as soon as the opening tag is parsed. No attributes or children are read, so the object carries
 * only its tag name.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_ComplementTransform;

import org.xml.sax.Attributes;

public class ComplementTransformHandler extends OOXMLFixedTagAttrOnlyHandler {
    public interface IComplementTransformConsumer {
        void addComplementTransform(CT_ComplementTransform comp);
    }

    public IComplementTransformConsumer parentConsumer;

    public CT_ComplementTransform comp;

    public ComplementTransformHandler(IComplementTransformConsumer parent) {
        super(-1000, "comp");

        this.parentConsumer = parent;

        // Initialize the output object.
        comp = new CT_ComplementTransform();

        comp.setTagName("comp");
    }

    @Override
    public void StartParsingTag(String tagname, Attributes attrs, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(tagname, attrs, parser);

        // The object is already complete here because nothing is added to it afterwards.
        parentConsumer.addComplementTransform(comp);
   }
}
