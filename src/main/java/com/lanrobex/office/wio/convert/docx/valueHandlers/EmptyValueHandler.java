/*
 * Reads an element that carries no meaningful value and signals its presence to an optional
 * consumer. The inherited value parsing still runs. HandleValue then ignores the value it
 * receives.
 */
package com.lanrobex.office.wio.convert.docx.valueHandlers;

import com.lanrobex.office.OOXML.OOXMLException;

// EmptyValueHandler handles sequences of the form
// <tagName/>
// and
// <tagName></tagName>

public class EmptyValueHandler extends ValueHandler {
	public static interface IEmptyValueConsumer
	{
		public void consumeValue() throws OOXMLException;
	}

	public IEmptyValueConsumer _consumer;

	public EmptyValueHandler(String tagName, IEmptyValueConsumer consumer) {
		super(tagName);
		_consumer=consumer;
	}
	@Override
	public void HandleValue(String aValue) throws OOXMLException {
		// A null consumer is allowed; the tag is then parsed but has no effect.
		if(_consumer==null)
			return;
		_consumer.consumeValue();
	}

}
