/*
 * Undo entry that, on undo, hands a saved serializable view state back to the text document's
 * current view if it has one. Redo does nothing, and clear drops both references.
 */
package com.lanrobex.office.wio.docmodel.cmd;

import com.lanrobex.office.undoredo.UndoCommand;
import com.lanrobex.office.wio.docmodel.IView;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;

import java.io.Serializable;

public class UndoViewStateCommand extends UndoCommand {
	public static final long serialVersionUID = 7196804472362405458L;

	public TextDocument _textDocument;

	public Serializable _viewState;

	@Override
	public void clear() {
		_textDocument = null;
		_viewState = null;
	}

	@Override
	public void undo() {
		final IView view = _textDocument.view;
		if (view != null) {
			view.restoreState(_viewState);
		}
	}

	@Override
	public void redo() {
		// don't redo change state
	}
}
