/*
 * Holds a paragraph's left indent and first-line offset and converts them to pixels for a
 * LeadingMarginSpan.Standard. Equality is defined by the computed margin values, which lets the
 * span generator merge neighbouring paragraphs. create is the entry point and returns null when no
 * margin applies.
 */
package com.lanrobex.office.word.clipboard.export;

import android.text.style.LeadingMarginSpan;
import android.util.DisplayMetrics;

import com.lanrobex.office.util.UnitConverter;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.ParagraphPropertiesGetter;

/*
 * 用于处理左缩进，包括left，firstline/hanging
 * 用于相邻段落间，是否属性一样的判断，如果一样，则合并成同一个spna
 */
public final class LeadingMarginProperty {

    public IntProperty _indent;
    public IntProperty _flIndent;

    /**
     * Scales the Twips20ToFontSize result by display density; the int cast truncates toward zero.
     */
    public static int unitsConv(int twips){
        DisplayMetrics dm = UnitConverter.getDisplayMetrics();
        return (int) (UnitConverter.Twips20ToFontSize(twips) * dm.density);
    }

    /**
     * A missing property counts as a zero indent.
     */
    public static int getIndentValue(IntProperty prop){
        if(prop != null){
            return prop.getValue();
        }
        return 0;
    }

    /**
     * 用于分辨，原来是否属性都一样
     */
    @Override
    public boolean equals(Object o){
        if(o == this){
            return true;
        }
        // Compares computed values, not property objects. For example, indent 720 with no
        // first-line property equals indent 720 with a first-line offset of 0, since both give 720
        // and 720.
        if(o instanceof LeadingMarginProperty){
            LeadingMarginProperty another = (LeadingMarginProperty) o;
            // 只要其中一个有就生成LeadingMarginSpan
            // 而left/right一样，那么LeadingMarginSpan不会有变化，所以可以合并
            /*
             * 由于firstLine可能只是部分属于该段，所以firstLine缩进，part b中无法显示出来，比如用Span：
             * Span（firstLine）part b part c 所以要分别生成LeadingMarginSpan。
             * 对于hanging，所有行显示，所以不用分
             */
            if(getIndentValue() == another.getIndentValue() && getFLIndentValue() == another.getFLIndentValue()){
                return true;
            }
        }
        return false;
    }

    public LeadingMarginSpan.Standard getSpan(){
        int indent = getIndentValue();
        // The first-line margin goes first and the rest margin second, both converted to pixels.
        return new LeadingMarginSpan.Standard(unitsConv(getFLIndentValue()), unitsConv(indent));
    }

    /**
     * 获取left indent
     */
    public int getIndentValue(){
        return getIndentValue(this._indent);
    }

    /**
     * The first-line margin is absolute: the left indent plus the offset, so indent 720 with
     * offset -360 gives 360.
     */
    public static int getFLIndentValue(IntProperty indent, IntProperty flIndent){
        int fl = getIndentValue(indent);
        if(flIndent != null){
            fl += flIndent.getValue();
        }
        return fl;
    }

    /**
     * 获取firstline indent
     */
    public int getFLIndentValue(){
        return getFLIndentValue(_indent, _flIndent);
    }

    public static LeadingMarginProperty create(ParagraphPropertiesGetter paraProps){
        // The indent property id depends on the paragraph's right-to-left flag.
        IntProperty indent = (IntProperty) paraProps.getSpecificProperty(paraProps.isRightToLeft() ? 201
                : 200);
        IntProperty fLindent = (IntProperty) paraProps
                .getSpecificProperty(ParagraphProperties.FirstLineIndent);
        // The OR is non-zero when either value is. Indent 360 with offset -360 still builds a
        // property, while all-zero or missing values give null.
        if((getIndentValue(indent) | getFLIndentValue(indent, fLindent)) != 0){
            LeadingMarginProperty property = new LeadingMarginProperty();
            property._indent = indent;
            property._flIndent = fLindent;
            return property;
        }else{
            return null;
        }
    }
}
