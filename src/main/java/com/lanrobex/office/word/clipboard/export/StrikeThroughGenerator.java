/*
 * Emits a StrikethroughSpan for run property 114 when its value is non-zero.
 */
package com.lanrobex.office.word.clipboard.export;

import android.text.style.StrikethroughSpan;

import com.lanrobex.office.wio.docmodel.ITextDocument;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;

public final class StrikeThroughGenerator extends SpanPropsGeneratorSimple{

    @Override
    public int getPropertyName(){
        return 114;
    }

    public Object getAndroidSpan(IntProperty property, ITextDocument txtdoc){
        int strikeThrough = property.getValue();
        // A zero value is still a non-null property, so a change from 1 to 0 ends the struck span
        // at update, and the zero run itself yields no span.
        if(strikeThrough != 0){
            return new StrikethroughSpan();
        }
        return null;
    }

    @Override
    public Object getAndroidSpan(Object property, ITextDocument txtdoc){
        return getAndroidSpan((IntProperty) property, txtdoc);
    }

}
