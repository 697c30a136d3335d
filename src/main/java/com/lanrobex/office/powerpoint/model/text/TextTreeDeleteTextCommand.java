/*
 * Records a deletion from a TextTree as the whole pieces it touched, from replaceStartPos to
 * replaceEndPos, so redo deletes the range again and undo rebuilds that span from the saved
 * pieces. Backward deletes that follow on are merged into one command.
 */
package com.lanrobex.office.powerpoint.model.text;

import com.lanrobex.office.powerpoint.command.Command;

import java.util.Vector;

import com.google.common.base.Preconditions;
public class TextTreeDeleteTextCommand extends Command {
	public static final long serialVersionUID = 9134350198500306527L;

	public TextTree tree;
	public int startPos;
	public int length;
	public Vector<TextPiece> pieces;
	/**
	 * -1 marks an unset start; add requires setStartReplacePosition to run first.
	 */
	public int replaceStartPos = -1;
	public int replaceEndPos;

	public TextTreeDeleteTextCommand(TextTree tree, int pos, int length) {
		this.tree = tree;
		this.startPos = pos;
		this.length = length;
		pieces = new Vector<TextPiece>();
	}

	public void add(TextPiece... textPieces) {
		Preconditions.checkState(replaceStartPos != -1);
		for (int i = 0; i < textPieces.length; i++) {
			pieces.add(textPieces[i]);
			replaceEndPos += textPieces[i].getTextLength();
		}
	}

	public boolean checkContinuance(int pos, int strLength) {
		/* 连续删除时，新删除的范围正好结束于本命令的开始位置，
		* 所以仅比较startPos的值。
		*/
		return pos + strLength == startPos;
	}

	@Override
	public void clear() {
		tree = null;
	}

	public void mergeWith(TextTreeDeleteTextCommand command) {
		/* 开始位置无条件覆盖。 */
		this.startPos = command.startPos;

		/* 由于是连续删除的，因此长度累加。 */
		this.length += command.length;

		/* 将命令中位于前面的Piece移到开头。 */
		int commandStartPos = command.replaceStartPos;
		int insertIndex = 0;
		// Pieces of the later delete that lie before this command's span are moved to the front in
		// order, until the two spans meet.
		while (commandStartPos < replaceStartPos) {
			TextPiece pieceUp = command.pieces.remove(0);
			pieces.add(insertIndex++, pieceUp);
			commandStartPos += pieceUp.getTextLength();
		}
		Preconditions.checkState(commandStartPos == replaceStartPos);

		/* 更新替换开始位置 */
		if (command.replaceStartPos < replaceStartPos) {
			replaceStartPos = command.replaceStartPos;
		}
		/* 替换结束位置replaceEndPos保持不变 */
	}

	@Override
	public void redo() {
		tree.deleteTextFromTree(startPos, length);
	}

	public void setStartReplacePosition(int pos) {
		this.replaceStartPos = pos;
		this.replaceEndPos = pos;
	}

	@Override
	public void undo() {
		// The span shrank by length when the delete ran, so it now holds replaceEndPos -
		// replaceStartPos - length chars; it is replaced by the saved pieces, and the text grows
		// by length.
		tree.replaceText(replaceStartPos, replaceEndPos - replaceStartPos - length, length, pieces);
	}
}
