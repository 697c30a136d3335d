/*
 * Folds the run's bold and italic flags into one Typeface style constant and emits a single
 * StyleSpan for it. A change in either flag therefore closes the current style span and opens
 * another.
 */
package com.lanrobex.office.word.clipboard.export;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

import com.lanrobex.office.wio.docmodel.IFieldsInfo;
import com.lanrobex.office.wio.docmodel.ITextDocument;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.ParagraphPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.properties.SpanPropertiesGetterBase;

public final class StyleGenerator extends AndroidSpanGenerator{

    public Object getAndroidSpan(Integer property, ITextDocument txtdoc){
        return new StyleSpan(property.intValue());

    }

    @Override
    public Object getAndroidSpan(Object property, ITextDocument txtdoc){
        return getAndroidSpan((Integer) property, txtdoc);
    }

    @Override
    public Integer getProperty(ParagraphPropertiesGetter paraProps, SpanPropertiesGetterBase runProps,
            IFieldsInfo fieldsInfo){
        BooleanProperty mBoldProperty = (BooleanProperty) runProps
                .getSpecificProperty(SpanProperties.Bold);
        BooleanProperty mItalicProperty = (BooleanProperty) runProps
                .getSpecificProperty(SpanProperties.Italic);
        // A missing property counts as false.
        boolean bold = (mBoldProperty != null && mBoldProperty.getBooleanValue());
        boolean italic = (mItalicProperty != null && mItalicProperty.getBooleanValue());
        // Both flags set gives BOLD_ITALIC, one gives BOLD or ITALIC, and neither gives null and
        // no span. For example, going from bold to bold plus italic ends the BOLD span and starts
        // a BOLD_ITALIC one.
        if(bold){
            if(italic){
                return Typeface.BOLD_ITALIC;
            }
            return Typeface.BOLD;
        }else if(italic){
            return Typeface.ITALIC;
        }
        return null;
    }

}
