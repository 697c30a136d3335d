/*
 * Turns run property 112 into a superscript or subscript span.
 */
package com.lanrobex.office.word.clipboard.export;

import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;

import com.lanrobex.office.wio.docmodel.ITextDocument;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;

public final class BaselineGenerator extends SpanPropsGeneratorSimple{

    @Override
    public int getPropertyName(){
        return 112;
    }

    public Object getAndroidSpan(IntProperty property, ITextDocument txtdoc){
        // Only values 1 and 2 produce a span. Any other value returns null, so update can report a
        // boundary yet hand back no span to apply.
        switch(property.getValue()){
        case 1:// 上标
            return new SuperscriptSpan();
        case 2:// 下标
            return new SubscriptSpan();
        }
        return null;
    }

    @Override
    public Object getAndroidSpan(Object property, ITextDocument txtdoc){
        return getAndroidSpan((IntProperty) property, txtdoc);
    }

}
