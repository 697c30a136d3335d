/*
 * Records an insertion of length characters at startPos in a TextTree. undo deletes that range
 * through doDeleteText and keeps the returned delete command. redo undoes that command to put the
 * pieces back and then drops it, so calls must alternate starting with undo, or checkNotNull
 * throws NullPointerException.
 */
package com.lanrobex.office.wio.docmodel.cmd;

import com.lanrobex.office.undoredo.UndoCommand;
import com.lanrobex.office.wio.docmodel.tree.TextTree;

import com.google.common.base.Preconditions;
/**
 * Undo command for a text insertion in a TextTree.
 */
public class TextTreeInsertTextUndoCommand extends UndoCommand {
	public static final long serialVersionUID = 4682688366572905021L;

	public TextTree tree;
	public int startPos;
	public int length;

	public TextTreeDeleteTextUndoCommand redoCommand;

	public TextTreeInsertTextUndoCommand(TextTree tree, int startPos,
			int length) {
		super();
		this.tree = tree;
		this.startPos = startPos;
		this.length = length;
	}

	/**
	 * True for a position right after the inserted range: startPos 5 and length 3 give 8.
	 * incrementLength then widens the range.
	 */
	public boolean checkForContinuance(int pos) {
		return this.startPos + this.length == pos;
	}

	@Override
	public void clear() {
		if (redoCommand != null) {
			redoCommand.clear();
		}
		redoCommand = null;
		tree = null;
	}

	public void incrementLength(int length) {
		this.length += length;
	}

	@Override
	public void redo() {
		Preconditions.checkNotNull(redoCommand);
		redoCommand.undo();
		redoCommand = null;
	}

	@Override
	public void undo() {
		Preconditions.checkNotNull(tree);
		this.redoCommand = tree.doDeleteText(startPos, length);
	}
}
