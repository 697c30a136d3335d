package com.lanrobex.office.wio.docmodel.cmd;

import com.lanrobex.office.undoredo.UndoCommand;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;

/**
 * Undo command for marking style change locations. Used to redraw according
 * areas of document during undo/redo operations.
 *
 */
public class ChangeStyleCommand extends UndoCommand {

	public static final long serialVersionUID = 2516032940722442788L;

	public TextDocument _doc;

	public int _position;

	public int _length;

	/**
	 * Creates style change undo command.
	 * @param txtDoc
	 * @param position
	 * @param length
	 */
	public ChangeStyleCommand(TextDocument txtDoc, int position, int length) {
		_doc = txtDoc;
		_position = position;
		_length = length;
	}

	@Override
	public void clear() {
		_doc = null;
	}

	@Override
	public void redo() {
		_doc.notifyStyleChanged(_position, _length);
	}

	@Override
	public void undo() {
		// Redrawing the same range is correct in both directions, since the range itself does not
		// change.
		redo();
	}

}
