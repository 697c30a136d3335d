package com.lanrobex.office.wio.docmodel.cmd;

import com.lanrobex.office.undoredo.UndoCommand;
import com.lanrobex.office.wio.docmodel.impl.TablePropertiesHolder;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.tree.IElementsTree;

/*
  opens a table level at a position of the tables tree
 */
public class StartTableUndoCommand extends UndoCommand {
	public static final long serialVersionUID = -5778202295360352858L;

	public int _position;
	public TextDocument _textDoc;
	public boolean _holderAdded;

	public StartTableUndoCommand(TextDocument textDoc, int position) {
		_textDoc = textDoc;
		_position = position;
	}

	@Override
	public void redo() {
		// No holder starts exactly at _position, so a new one opening one level above the current
		// table level is added. Otherwise the existing holder opens one more level.
		if (_position != _textDoc.getTablesTree().getExactPositionOfElement(_position)) {
			TablePropertiesHolder holder = new TablePropertiesHolder();
			holder._beginElementLevel = _textDoc.getTableLevel(_position) + 1;
			_textDoc.getTablesTree().setElementAtPosition(holder, _position);
			_holderAdded = true;
		} else {
			_holderAdded = false;
			_textDoc.getTablesTree().getElementAtPosition(_position)._beginElementLevel++;
		}
	}

	@Override
	public void undo() {
		// Only a holder starting exactly at _position is touched. It is removed when redo added it,
		// or when it opens no level, and only when it carries no cell, row or table properties.
		if (_position == _textDoc.getTablesTree().getExactPositionOfElement(_position)) {
			TablePropertiesHolder elementAtPosition = _textDoc.getTablesTree().getElementAtPosition(_position);
			elementAtPosition._beginElementLevel--;
			if ((_holderAdded || elementAtPosition._beginElementLevel <= 0) && elementAtPosition._cellProperties == null
					&& elementAtPosition._rowProperties == null && elementAtPosition._tableProperties == null) {
				_textDoc.getTablesTree().removeElements(_position, _position + 1);
			}
		}
	}

	@Override
	public void clear() {
		_textDoc = null;
	}
}
