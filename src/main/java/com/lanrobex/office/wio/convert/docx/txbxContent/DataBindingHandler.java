/*
 * Reads the prefixMappings, xpath and storeItemID attributes of a dataBinding element into a
 * CT_DataBinding. The element has no children, so the object is passed to its consumer inside
 * StartParsingTag, right after the attributes are copied.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_DataBinding;

import org.xml.sax.Attributes;

public class DataBindingHandler extends OOXMLFixedTagAttrOnlyHandler {
    public IDataBindingConsumer parentConsumer;
    public CT_DataBinding dataBinding;

    public DataBindingHandler(IDataBindingConsumer pc) {
        super("dataBinding");
        this.parentConsumer = pc;
        this.dataBinding = new CT_DataBinding();
        this.dataBinding.setTagName("dataBinding");
    }

    @Override
    public void StartParsingTag(String tagname, Attributes atts, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(tagname, atts, parser);
        String value;
        // Attribute names are qualified with the prefix bound to namespace ID -1, so for example
        // xpath is looked up as that prefix followed by "xpath".
        String prefix = parser.GetNameSpaceByID(-1).getPrefix();

        value = atts.getValue(prefix + "prefixMappings");
        // A null value means the attribute is absent, and the field then keeps its default.
        if (value != null) {
            this.dataBinding.prefixMappings = value;
        }
        value = atts.getValue(prefix + "xpath");
        if (value != null) {
            this.dataBinding.xpath = value;
        }
        value = atts.getValue(prefix + "storeItemID");
        if (value != null) {
            this.dataBinding.storeItemID = value;
        }
        // This runs on every start tag, even when none of the three attributes is present, so the
        // consumer can receive an object whose fields are all at their defaults.
        this.parentConsumer.addDataBinding(dataBinding);
    }

    public interface IDataBindingConsumer {
        public void addDataBinding(CT_DataBinding dataBinding);
    }
}
