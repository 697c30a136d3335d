/*
 * Base for consumers that map one span to exactly one property: setInto stores getProperty's value
 * under getPropertyName's key, so subclasses supply only those two methods.
 */
package com.lanrobex.office.word.clipboard.importt;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.HashMapElementProperties;
import com.lanrobex.office.wio.docmodel.properties.Property;

public abstract class SimpleAndroidSpanConsumer implements
		IAndroidSpanConsumer {

	public SimpleAndroidSpanConsumer() {
		
	}

	@Override
	public void setInto(Object o, HashMapElementProperties props, IWordDocument doc) {
		int pname = getPropertyName();
		Property prop = getProperty(o, doc);
		props.setProperty(pname, prop);
	}

	public abstract Property getProperty(Object o, IWordDocument doc);

	public abstract int getPropertyName();
}
