/*
 * Collects paragraph properties holders through addHolder. On clear it calls clear on each holder
 * with the document version read when the command was built, empties the list, and only then lets
 * the base class clear.
 */
package com.lanrobex.office.wio.docmodel.cmd;

import com.lanrobex.office.wio.docmodel.impl.PropertiesHolder;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;

import java.util.ArrayList;
import java.util.Iterator;

public class SetParagraphPropertiesCommand extends ChangeStyleCommand {
	public ArrayList _clearHolders = new ArrayList();
	public int _documentVersion;

	public static final long serialVersionUID = -4448951522230195812L;

	public SetParagraphPropertiesCommand(TextDocument document, int start, int len) {
		super(document, start, len);
		_documentVersion = document.getCurrentDocumentVersion();
	}

	public void addHolder(PropertiesHolder holder) {
		_clearHolders.add(holder);
	}

	@Override
	public void clear() {
		int currentDocumentVersion = _documentVersion;
		for (Iterator it = _clearHolders.iterator(); it.hasNext();) {
			((PropertiesHolder)it.next()).clear(currentDocumentVersion);
		}
		_clearHolders.clear();
		super.clear();
	}
}
