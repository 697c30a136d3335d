/*
 * Builds a TypefaceSpan for run property 100, passing its integer value to the word document's
 * getFontName to get the family name.
 */
package com.lanrobex.office.word.clipboard.export;

import android.text.style.TypefaceSpan;

import com.lanrobex.office.wio.docmodel.ITextDocument;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;

public final class FontNameGenerator extends SpanPropsGeneratorSimple{

    @Override
    public int getPropertyName(){
        return 100;
    }

    public Object getAndroidSpan(IntProperty property, ITextDocument txtdoc){
        // Needs a non-null txtdoc; update passes the paragraph's text document.
        return new TypefaceSpan(txtdoc.getWordDocument().getFontName(property.getValue()));
    }

    @Override
    public Object getAndroidSpan(Object property, ITextDocument txtdoc){
        return getAndroidSpan((IntProperty) property, txtdoc);
    }

}
