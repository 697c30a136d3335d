/*
 * On a lock start tag, copies the prefixed val attribute into a CT_Lock and passes it to the
 * consumer immediately.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Lock;

import org.xml.sax.Attributes;

public class LockHandler extends OOXMLFixedTagAttrOnlyHandler {
	
	public ILockConsumer parentConsumer;
	
	public CT_Lock lock;

	public LockHandler(ILockConsumer consumer) {
		super("lock");
		parentConsumer = consumer;
		lock = new CT_Lock();
		lock.setTagName("lock");
	}
	
	@Override
	public void StartParsingTag(String tag, Attributes attrAttributes, OOXMLParser parser) throws OOXMLException {

		super.StartParsingTag(tag, attrAttributes, parser);

		String wPrefix = parser.GetNameSpaceByID(-1).getPrefix();
		String attrValue;
		
		// val is stored as raw text with no check against allowed values; when it is absent the
		// field keeps its initial value and the object is still delivered.
		attrValue = attrAttributes.getValue(wPrefix + "val");
		if (attrValue != null)
			lock.val = attrValue;

		parentConsumer.addLock(lock);
	}

	public static interface ILockConsumer {
		void addLock(CT_Lock lock);
	}
}
