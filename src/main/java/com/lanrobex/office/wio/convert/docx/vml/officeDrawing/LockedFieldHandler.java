/*
 * Reads the text of a LockedField element, keeps it in lockedField and passes it straight on to
 * the ILockedFieldConsumer given at construction. For OLEObjectHandler, that text becomes the
 * CT_OLEObject's LockedField.
 */
package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTextOnlyHandler;

public class LockedFieldHandler extends OOXMLTextOnlyHandler {

	public String lockedField;

	/**
	 * Set only by the constructor, and only when a non-null consumer is passed.
	 */
	public ILockedFieldConsumer parentConsumer;

	public LockedFieldHandler(ILockedFieldConsumer aParentConsumer) {
		super(-6, "LockedField");
		if (aParentConsumer != null)
			parentConsumer = aParentConsumer;

	}

	
	@Override
	public void onText(String text, OOXMLParser parser) throws OOXMLException {
		lockedField = text;
		parentConsumer.addLockedField(lockedField);
		
	}


	public interface ILockedFieldConsumer {

		public void addLockedField(String lockedField);

	}


}
