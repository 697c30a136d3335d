package com.lanrobex.office.wio.docmodel.cmd;

import com.lanrobex.office.wio.docmodel.impl.PropertiesHolder;

/**
 * Undo command for removing sections from sections tree.
 *
 */
public class DeleteSectionsUndoCommand extends DeleteCommand<PropertiesHolder> {

	public static final long serialVersionUID = 1L;

	/**
	 * Creates undo command for deleting sections.
	 * @param start
	 * @param length
	 */
	public DeleteSectionsUndoCommand(int start, int length) {
		super(start, length);
	}
}
