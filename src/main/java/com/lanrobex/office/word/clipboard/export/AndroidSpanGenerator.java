/*
 * Turns a sequence of document properties into Android spans by keeping one open span per
 * generator. The caller runs init at the first position, update at each later boundary and last at
 * the end. Between calls the public fields hold the open span's start and property, so an instance
 * serves one pass at a time.
 */
package com.lanrobex.office.word.clipboard.export;

import com.lanrobex.office.util.ref.IntRef;
import com.lanrobex.office.wio.docmodel.IFieldsInfo;
import com.lanrobex.office.wio.docmodel.ITextDocument;
import com.lanrobex.office.wio.docmodel.properties.ParagraphPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.SpanPropertiesGetterBase;

public abstract class AndroidSpanGenerator implements IAndroidSpanGenerator {
    /**
     * 初始为span起始位置
     * 
     * @see #update
     */
    public int _spanStartPos;
    /**
     * 前一个property状态
     */
    public Object _previousProperty;

    public final Object getPrevProperty(){
        return _previousProperty;
    }

    /**
     * 将属性转成android的span
     */
    public abstract Object getAndroidSpan(final Object property, ITextDocument txtdoc);

    public abstract Object getProperty(ParagraphPropertiesGetter paraProps, SpanPropertiesGetterBase runProps,
            IFieldsInfo fieldsInfo);

    @Override
    public int getFlag(){
        // Run-level default; ParagraphPropsGenerator returns a different value.
        return 34;
    }

    /**
     * 根据当前属性更新状态，{@link #getAndroidSpan}返回前一个属性的span，当有新的span生成时，用start/end来更新开始位置结束位置
     * 
     * @return 若当前状态没有变化，返回null;否则返回前一状态的span，并更新状态
     */
    @Override
    public final Object update(ParagraphPropertiesGetter paraProps, SpanPropertiesGetterBase runProps,
            IFieldsInfo fieldsInfo, int end, IntRef start){
        Object cur = getProperty(paraProps, runProps, fieldsInfo);
        // The reference check comes first, then equals, so equal but distinct values keep the span
        // open. Example: after init at 0 with bold, update at 5 with italic writes 0 to start,
        // moves the open start to 5 and returns the bold span.
        if(cur != _previousProperty){
            if(cur == null || _previousProperty == null || !cur.equals(_previousProperty)){
                start.value = _spanStartPos;
                _spanStartPos = end;
                Object prev = _previousProperty;
                _previousProperty = cur;
                // Going from no property to one still writes start and moves the position but
                // returns null, so callers must check the result before using start.
                if(prev != null){
                    return getAndroidSpan(prev, paraProps.getTextDocument());
                }
            }
        }
        return null;
    }

    @Override
    public final void init(ParagraphPropertiesGetter paraProps, SpanPropertiesGetterBase runProps,
            IFieldsInfo fieldsInfo, int pos){
        _spanStartPos = pos;
        _previousProperty = getProperty(paraProps, runProps, fieldsInfo);
    }

    @Override
    public final Object last(ITextDocument txtdoc, IntRef start){
        start.value = _spanStartPos;
        if(_previousProperty != null){
            return getAndroidSpan(_previousProperty, txtdoc);
        }
        return null;
    }
}
