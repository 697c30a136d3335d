/*
 * Paragraph-level generators use flag 51 instead of the base 34.
 */
package com.lanrobex.office.word.clipboard.export;

/**
 * (左缩进，右缩进，对齐)
 * 
 */
public abstract class ParagraphPropsGenerator extends AndroidSpanGenerator{

    @Override
    public int getFlag(){
        return 51;
    }
}
