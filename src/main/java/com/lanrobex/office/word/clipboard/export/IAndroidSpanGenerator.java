/*
 * Contract for span generators driven through a text: init once at the start position, update at
 * each later boundary, and last at the end to close the final span. getFlag reports an integer
 * flag for the generator's spans.
 */
package com.lanrobex.office.word.clipboard.export;

import com.lanrobex.office.util.ref.IntRef;
import com.lanrobex.office.wio.docmodel.IFieldsInfo;
import com.lanrobex.office.wio.docmodel.ITextDocument;
import com.lanrobex.office.wio.docmodel.properties.ParagraphPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.SpanPropertiesGetterBase;

public interface IAndroidSpanGenerator {
    /**
     * 根据最新的属性更新状态
     * 
     * @return 若更新了状态，返回前一状态的span；否则返回null
     */
    Object update(ParagraphPropertiesGetter paraProps, SpanPropertiesGetterBase runProps, IFieldsInfo fieldsInfo,
            int end, IntRef start);

    void init(ParagraphPropertiesGetter paraProps, SpanPropertiesGetterBase runProps, IFieldsInfo fieldsInfo, int pos);

    /**
     * 返回最后一个属性的span，start为其起始位置
     */
    Object last(ITextDocument txtdoc, IntRef start);

    int getFlag();

}
