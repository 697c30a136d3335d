/*
 * Paragraph counterpart of SpanPropsGeneratorSimple: subclasses name one paragraph property id and
 * convert it, and update compares the raw Property object.
 */
package com.lanrobex.office.word.clipboard.export;

import com.lanrobex.office.wio.docmodel.IFieldsInfo;
import com.lanrobex.office.wio.docmodel.properties.ParagraphPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.SpanPropertiesGetterBase;

/**
 * span具体哪些属性到最后才知道
 */
public abstract class ParagraphPropsGeneratorSimple extends ParagraphPropsGenerator{

    public abstract int getPropertyName();

    @Override
    public Property getProperty(ParagraphPropertiesGetter paraProps, SpanPropertiesGetterBase runProps,
            IFieldsInfo fieldsInfo){
        // Returns null when the paragraph lacks the property, which ends any open span.
        return paraProps.getSpecificProperty(getPropertyName());
    }

}
