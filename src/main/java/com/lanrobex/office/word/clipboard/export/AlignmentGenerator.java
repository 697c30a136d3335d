/*
 * Maps a paragraph's integer alignment property to an Android Layout.Alignment, taking the
 * paragraph's right-to-left flag into account, and wraps the result in an AlignmentSpan. A null
 * result means the paragraph keeps its default alignment and gets no span.
 */
package com.lanrobex.office.word.clipboard.export;

import android.text.Layout;
import android.text.style.AlignmentSpan;

import com.lanrobex.office.wio.docmodel.IFieldsInfo;
import com.lanrobex.office.wio.docmodel.ITextDocument;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.ParagraphPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.SpanPropertiesGetterBase;

public final class AlignmentGenerator extends ParagraphPropsGenerator{

    @Override
    public Layout.Alignment getProperty(ParagraphPropertiesGetter paraProps, SpanPropertiesGetterBase runProps,
            IFieldsInfo fieldsInfo){
        // A missing property, or a value other than 0, 1 or 2, yields null.
        IntProperty alignmentProperty = (IntProperty) paraProps
                .getSpecificProperty(ParagraphProperties.Alignment);
        if(alignmentProperty != null){
            switch(alignmentProperty.getValue()){
            // Left in a right-to-left paragraph is the opposite edge. Left in a left-to-right
            // paragraph is the default, so the break falls through to the final null.
            case 0:
                // left
                if(paraProps.isRightToLeft()){
                    return Layout.Alignment.ALIGN_OPPOSITE;
                }
                break;
            case 1:
                return Layout.Alignment.ALIGN_CENTER;
            // Right mirrors left: it gives the opposite edge only for left-to-right text, and a
            // right-to-left paragraph drops out of the switch to null.
            case 2:
                // right
                if(!paraProps.isRightToLeft()){
                    return Layout.Alignment.ALIGN_OPPOSITE;
                }
            }
        }
        return null;
    }

    public Object getAndroidSpan(Layout.Alignment property, ITextDocument txtdoc){
        if(property != null){
            return new AlignmentSpan.Standard(property);
        }
        return null;
    }

    @Override
    public Object getAndroidSpan(Object property, ITextDocument txtdoc){
        return getAndroidSpan((Layout.Alignment) property, txtdoc);
    }

}
