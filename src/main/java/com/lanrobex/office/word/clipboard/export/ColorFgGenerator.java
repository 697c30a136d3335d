/*
 * Reads run property 108 as a ColorProperty and wraps its ARGB value in a ForegroundColorSpan,
 * while the base class decides where each color span starts and ends.
 */
package com.lanrobex.office.word.clipboard.export;

import android.text.style.ForegroundColorSpan;

import com.lanrobex.office.wio.docmodel.ITextDocument;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;

public final class ColorFgGenerator extends SpanPropsGeneratorSimple{

    @Override
    public int getPropertyName(){
        return 108;
    }

    public Object getAndroidSpan(ColorProperty property, ITextDocument txtdoc){
        return new ForegroundColorSpan(property.getARGB());
    }

    @Override
    public Object getAndroidSpan(Object property, ITextDocument txtdoc){
        return getAndroidSpan((ColorProperty) property, txtdoc);
    }

}
