package com.lanrobex.office.word.clipboard.export;

import android.text.style.BackgroundColorSpan;

import com.lanrobex.office.wio.docmodel.IFieldsInfo;
import com.lanrobex.office.wio.docmodel.ITextDocument;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.HighlightProperty;
import com.lanrobex.office.wio.docmodel.properties.ParagraphPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.properties.SpanPropertiesGetterBase;

public final class ColorBgGenerator extends AndroidSpanGenerator{

    public Object getAndroidSpan(Integer property, ITextDocument txtdoc){
        return new BackgroundColorSpan(property.intValue());
    }

    @Override
    public Object getAndroidSpan(Object property, ITextDocument txtdoc){
        return getAndroidSpan((Integer) property, txtdoc);
    }

    /**
     * A non-zero highlight wins. Otherwise a non-auto BackColor is used directly.
     */
    @Override
    public Integer getProperty(ParagraphPropertiesGetter paraProps, SpanPropertiesGetterBase runProps,
            IFieldsInfo fieldsInfo){
        Integer bgcolor = null;
        HighlightProperty highlightProperty = (HighlightProperty) runProps
                .getSpecificProperty(SpanProperties.Highlight);
        if(highlightProperty != null && (highlightProperty.getHighlight() != 0)){
            bgcolor = highlightProperty.getHighlightColor();
        }else{
            ColorProperty colorProperty = (ColorProperty) runProps
                    .getSpecificProperty(SpanProperties.BackColor);
            if(colorProperty != null){
                if(!colorProperty.isAuto()){
                    return colorProperty.getARGB();
                }
                // An auto color is derived from Color by inverting its RGB with full alpha,
                // e.g. 0xFF000000 gives 0xFFFFFFFF.
                colorProperty = (ColorProperty) runProps
                        .getSpecificProperty(SpanProperties.Color);
                if(colorProperty != null){
                    // 取反
                    return 0xff000000 | (~(colorProperty.getARGB() & 0xffffff));
                }
            }
        }
        // Null, and so no background span, when neither source applies, including auto with Color
        // missing.
        return bgcolor;
    }

}
