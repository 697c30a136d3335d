package com.lanrobex.office.wio.docmodel.cmd;

import com.lanrobex.office.undoredo.UndoCommand;
import com.lanrobex.office.wio.docmodel.IView;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;

import java.io.Serializable;

// restores a saved view state on redo; does nothing on undo
public class RedoViewStateCommand extends UndoCommand {
	public static final long serialVersionUID = -876429593392101107L;

	public TextDocument _textDocument;

	public Serializable _viewState;

	@Override
	public void undo() {
		// nothing to do
	}

	@Override
	public void redo() {
		// The document may have no view; the saved state then has no effect.
		IView view = _textDocument.view;
		if (view != null)
			view.restoreState(_viewState);
	}

	@Override
	public void clear() {
		_textDocument = null;
		_viewState = null;
	}

}
