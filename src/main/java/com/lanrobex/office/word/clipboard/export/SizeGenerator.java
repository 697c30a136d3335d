/*
 * Converts run property 107 into an AbsoluteSizeSpan.
 */
package com.lanrobex.office.word.clipboard.export;

import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;

import com.lanrobex.office.util.UnitConverter;
import com.lanrobex.office.wio.docmodel.ITextDocument;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;

public final class SizeGenerator extends SpanPropsGeneratorSimple{

    @Override
    public int getPropertyName(){
        return 107;
    }

    public Object getAndroidSpan(IntProperty property, ITextDocument txtdoc){
        DisplayMetrics dm = UnitConverter.getDisplayMetrics();
        // Multiplies the stored value by display density and truncates it. For example, 12 at
        // density 2.0 gives 24, which AbsoluteSizeSpan's one-argument constructor treats as
        // pixels.
        int size = (int) (property.getValue() * dm.density);
        return new AbsoluteSizeSpan(size);
    }

    @Override
    public Object getAndroidSpan(Object property, ITextDocument txtdoc){
        return getAndroidSpan((IntProperty) property, txtdoc);
    }

}
