/*
 * Records a deletion of length characters at startPos from a TextTree, together with the text
 * pieces saved for the replaced range starting at replaceStartPos. redo deletes the range again,
 * and undo hands the pieces back to replaceText. setStartReplacePosition must come before add,
 * which extends replaceEndPos by each piece's length.
 */
package com.lanrobex.office.wio.docmodel.cmd;

import com.lanrobex.office.undoredo.UndoCommand;
import com.lanrobex.office.wio.docmodel.tree.TextPiece;
import com.lanrobex.office.wio.docmodel.tree.TextTree;

import java.util.Vector;

import junit.framework.Assert;

/**
 * Undo command for a text deletion in a TextTree.
 */
public class TextTreeDeleteTextUndoCommand extends UndoCommand {
	public static final long serialVersionUID = 3578266044571309743L;

	public TextTree tree;

	public int startPos;
	public int length;

	public int replaceStartPos;
	public int replaceEndPos;

	public Vector<TextPiece> pieces;

	public TextTreeDeleteTextUndoCommand(TextTree tree, int startPos,
			int length) {
		super();
		this.tree = tree;
		this.startPos = startPos;
		this.length = length;
		this.replaceStartPos = -1;
		this.pieces = new Vector<TextPiece>();
	}

	/**
	 * True when a deletion of len at pos ends exactly where this one starts, such as pos 7, len 3
	 * and startPos 10.
	 */
	public boolean checkContinuance(int pos, int len) {
		return startPos == pos + len;
	}

	@Override
	public void clear() {
		tree = null;
	}

	public void mergeWith(TextTreeDeleteTextUndoCommand prevCommand) {
		this.startPos = prevCommand.startPos;
		this.length += prevCommand.length;
		
		// Moves pieces from the front of prevCommand to the front of this list, in order, until
		// their lengths reach this replaceStartPos. Starting at 10 with pieces of 4 and 2
		// characters, pos reaches 16; an overshoot fails the assert.
		int pos = prevCommand.replaceStartPos;
		int insertIndex = 0;
		while (pos < replaceStartPos) {
			TextPiece piece = prevCommand.pieces.remove(0);
			this.pieces.add(insertIndex++, piece);
			pos += piece.getTextLength();
		}
		Assert.assertEquals(pos, replaceStartPos);
		
		if (prevCommand.replaceStartPos < this.replaceStartPos) {
			this.replaceStartPos = prevCommand.replaceStartPos;
		}
	}

	@Override
	public void redo() {
		tree.deleteTextFromTree(startPos, length);
	}

	public void setStartReplacePosition(int startPos) {
		this.replaceStartPos = startPos;
		this.replaceEndPos = startPos;
	}

	@Override
	public void undo() {
		// The second argument is the saved pieces' total length minus the deleted length: a
		// replace range from 20 to 35 with length 4 gives 11.
		tree.replaceText(replaceStartPos, replaceEndPos - replaceStartPos
				- this.length, this.length, pieces);
	}

	public void add(TextPiece[] pieces) {
		Assert.assertTrue(replaceStartPos != -1);
		for (int i = 0; i < pieces.length; i++) {
			this.pieces.add(pieces[i]);
			this.replaceEndPos += pieces[i].getTextLength();
		}
	}

	public void add(TextPiece piece) {
		Assert.assertTrue(replaceStartPos != -1);
		this.pieces.add(piece);
		this.replaceEndPos += piece.getTextLength();
	}

}
