/*
 * Base for run-level generators that read one property by id from the run properties. The subclass
 * supplies the id and the span conversion and keeps the base flag.
 */
package com.lanrobex.office.word.clipboard.export;

import com.lanrobex.office.wio.docmodel.IFieldsInfo;
import com.lanrobex.office.wio.docmodel.properties.ParagraphPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.SpanPropertiesGetterBase;

/**
 * 从run属性中按属性号读取单个属性
 */
public abstract class SpanPropsGeneratorSimple extends AndroidSpanGenerator{

    public abstract int getPropertyName();

    @Override
    public Property getProperty(ParagraphPropertiesGetter paraProps, SpanPropertiesGetterBase runProps,
            IFieldsInfo fieldsInfo){
        // A missing property yields null, which closes any open span.
        return runProps.getSpecificProperty(getPropertyName());
    }

}
