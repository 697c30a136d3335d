/*
 * Wraps a consumer in a WeakReference, so holding it does not keep the consumer alive. A null
 * consumer is rejected by checkNotNull with NullPointerException.
 */
package com.lanrobex.office.wio.convert.docx.valueHandlers;

import java.lang.ref.WeakReference;

import com.google.common.base.Preconditions;

//
// Holds the consumer through a weak reference.
// 

public class WeakConsumer<T> {

    public WeakReference<T> _consumer;
    public WeakConsumer(T consumer)
    {
    	_consumer=new WeakReference<T>(Preconditions.checkNotNull(consumer));
    }

}
