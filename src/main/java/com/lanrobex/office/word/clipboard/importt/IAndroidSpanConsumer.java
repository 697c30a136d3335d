/*
 * Contract for turning one Android span object into document properties written into the given
 * property map.
 */
package com.lanrobex.office.word.clipboard.importt;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.HashMapElementProperties;

public interface IAndroidSpanConsumer {

	void setInto(Object o, HashMapElementProperties props, IWordDocument doc);


}
