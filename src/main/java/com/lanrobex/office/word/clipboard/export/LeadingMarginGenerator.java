/*
 * Produces paragraph leading-margin spans by building a LeadingMarginProperty for each paragraph
 * and letting it create the span. Because create returns null when both margins are zero, and
 * equal margins compare equal, adjacent paragraphs with the same indents share one span.
 */
package com.lanrobex.office.word.clipboard.export;

import com.lanrobex.office.wio.docmodel.IFieldsInfo;
import com.lanrobex.office.wio.docmodel.ITextDocument;
import com.lanrobex.office.wio.docmodel.properties.ParagraphPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.SpanPropertiesGetterBase;

public final class LeadingMarginGenerator extends ParagraphPropsGenerator{

    @Override
    public LeadingMarginProperty getProperty(ParagraphPropertiesGetter paraProps, SpanPropertiesGetterBase runProps,
            IFieldsInfo fieldsInfo){
        return LeadingMarginProperty.create(paraProps);
    }

    public Object getAndroidSpan(LeadingMarginProperty property, ITextDocument txtdoc){
        return property.getSpan();
    }

    @Override
    public Object getAndroidSpan(Object property, ITextDocument txtdoc){
        return getAndroidSpan((LeadingMarginProperty) property, txtdoc);
    }

}
