/*
 * Stores document text as a two-level piece table: the tree holds TextNode entries, each TextNode
 * holds TextPiece entries pointing at ranges of an original or an edited text content, and
 * parallel ends arrays give cumulative positions, so a position is found by two searches. Loading
 * appends through appendText, allowed only before the first edit; insertText and deleteText set
 * editState and return undo commands that a following matching call extends, so a run of typing or
 * deleting grows one command. Full nodes are split by balanceNode before an edit, and large
 * inserts rebuild nodes through prepareNodes and replaceNodes. Slot 0 of both levels is skipped;
 * entry i spans ends[i - 1] to ends[i].
 */
package com.lanrobex.office.wio.docmodel.tree;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkState;
import static shared.util.base.checks.Checks.checkElementIndex;
import static shared.util.base.checks.Checks.checkIndex;
import static shared.util.base.checks.Checks.checkPositionIndexes;

import android.text.GetChars;

import com.lanrobex.office.undoredo.UndoCommand;
import com.lanrobex.office.wio.docmodel.ITextContent;
import com.lanrobex.office.wio.docmodel.ITextTree;
import com.lanrobex.office.wio.docmodel.cmd.TextTreeDeleteTextUndoCommand;
import com.lanrobex.office.wio.docmodel.cmd.TextTreeInsertTextUndoCommand;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Vector;

import junit.framework.Assert;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class TextTree extends TextNodeBase<TextNode> implements ITextTree {
	/**
	 * Supplies the original content filled by appendText and the edited content that inserts
	 * append to; pieces point into one or the other.
	 */
	public TextContentProvider text;

	/**
	 * False until the first insertText or deleteText; appendText refuses to run once it is true.
	 */
	public boolean editState;

	/**
	 * Largest piece length made by appendText and preparePiecesArray, and the cap a typing run
	 * keeps when it grows a piece in place.
	 */
	public static final int PIECE_SIZE = 0x200;

	public static final int GRANULARITY = 64;

	public static final long serialVersionUID = 7620059296894318333L;

	public TextTree(TempFilesPackage tfp, String tempFilePrefix,
			boolean initialUnzipDocument) throws IOException {
		text = new TextContentProvider(tfp, tempFilePrefix,
				initialUnzipDocument);
		editState = false;
		// Starts with one empty node, so nodes[size - 1] exists for appendPiece and appendText on
		// the first call.
		appendObjectDirect(createTextNode());
	}

	/**
	 * Opens a new last node when the current one reports it is at its split point, then adds the
	 * piece length to the last end, under the same lock as the length update in appendText.
	 */
	private synchronized void appendPiece(TextPiece piece) {

		TextNode last = nodes[(size - 1)];
		if (last.isAtSplitPoint()) {
			last = createTextNode();
			appendObject(last);
		}
		last.appendObject(piece);
		ends[(size - 1)] += piece.getTextLength();
	}

	/**
	 * appendObjects reports how many pieces it took of the at most maxSize asked for; the rest go
	 * into fresh nodes added to the vector until every piece is placed.
	 */
	private void appendPiecesToVector(Vector<TextNode> nodes,
			TextPiece[] pieces, int start, int end, int maxSize) {
		TextNode r = nodes.lastElement();
		while (true) {
			start += r.appendObjects(pieces, start, Math.min(end - start,
					maxSize));
			if (start >= end) {
				break;
			}
			r = createTextNode();
			nodes.add(r);
		}
	}

	/**
	 * Shifts later entries one slot right and puts the two halves in place; the first half's end
	 * is set from its length, while the second half keeps the old end, which the shift moved to
	 * nodeIndex + 1. The tree gains one entry, so it must not be full.
	 */
	private void balanceNode(int nodeIndex) {
		TextNode node = nodes[nodeIndex];
		checkState(node.isFull());
		checkState(!this.isFull());
		growArraysIfNeeded();

		TextNode[] children = node.splitEqual();

		for (int i = (size - 1); i >= nodeIndex; --i) {
			ends[(i + 1)] = ends[i];
			nodes[(i + 1)] = nodes[i];
		}

		nodes[nodeIndex] = children[0];
		nodes[(nodeIndex + 1)] = children[1];

		ends[nodeIndex] = ends[(nodeIndex - 1)] + children[0].getTextLength();
		++size;
	}

	@Override
	public void check() {
		super.check();

		for (int i = 1; i < size; ++i) {
			nodes[i].check();
		}
	}

	private TextNode createTextNode() {
		return new TextNode();
	}

	/**
	 * Typing-run path when the text cannot join the piece before it. The node is found through the
	 * character before startPosition, so an insert at a node boundary lands at the end of the
	 * earlier node. After a split the half holding pos is chosen; halves of 300 and 200 with pos
	 * 350 give the second half and pos 50.
	 */
	private void continuallyInsertPiece(int startPosition, TextPiece newPiece,
			TextTreeInsertTextUndoCommand undoCommand) {

		int length = newPiece.getTextLength();

		Assert.assertTrue(startPosition != 0 && length != 0);

		int nodeIndex = findObjectIndexByPosition(startPosition - 1);
		TextNode node = nodes[nodeIndex];
		int pos = startPosition - ends[(nodeIndex - 1)];

		if (node.isFull()) {
			balanceNode(nodeIndex);
			if (pos > nodes[nodeIndex].getTextLength()) {
				++nodeIndex;
			}
			node = nodes[nodeIndex];
			pos = startPosition - ends[(nodeIndex - 1)];
		}

		node.insertPieceAt(newPiece, node.findObjectIndexByPosition(pos));

		// Every end from this node on moves by the inserted length, and the undo command widens to
		// cover it.
		incrementEnds(nodeIndex, length);

		undoCommand.incrementLength(length);
	}

	/**
	 * Lengthens the piece ending at startPosition by l instead of adding a piece. That is only
	 * right when its characters end at the tail of the edited content, just before the l
	 * characters appended there. A 10-char piece becomes 11 for one typed char, and the node's and
	 * tree's ends each rise by 1.
	 */
	private void continuallyInsertText(int startPosition, int l,
			TextTreeInsertTextUndoCommand undoCommand) {

		checkArgument(l != 0);
		checkArgument(startPosition != 0);

		int nodeIndex = findObjectIndexByPosition(startPosition - 1);
		TextNode node = nodes[nodeIndex];
		int pos = startPosition - ends[(nodeIndex - 1)];
		checkState(pos != 0);
		// pos - 1 picks the piece holding the character before the cursor, the one to extend.
		int pieceIndex = node.findObjectIndexByPosition(pos - 1);

		node.nodes[pieceIndex].incrementLength(l);
		node.incrementEnds(pieceIndex, l);
		incrementEnds(nodeIndex, l);

		undoCommand.incrementLength(l);
	}

	/**
	 * Nodes wholly inside the range are only counted; partly covered nodes delete text in place.
	 * With node ends 0, 100, 200, 300 and 200 chars deleted at 50: 50 chars are cut from node 1,
	 * node 2 is counted, and 50 chars are cut from the start of node 3.
	 */
	private void deleteTextFromTree(int startPos, int startNodeIndex,
			int length) {

		int posCorrectCount = 0;
		int pos = startPos;
		int nodeIndex = startNodeIndex;
		int charsLeft = length;

		while (charsLeft > 0) {
			int posInNode = pos - ends[(nodeIndex - 1)];
			// The rest of the node from pos, or less if the range ends inside it; equal to the
			// node's whole length means the node goes entirely.
			int posCorrect = Math.min(ends[nodeIndex] - pos, charsLeft);
			boolean posCorrectFlag = posCorrect == (ends[nodeIndex] - ends[(nodeIndex - 1)]);
			if (posCorrectFlag) {
				++posCorrectCount;
			} else {
				// Makes sure the node has at least one free slot before deleteText runs on it.
				if (nodes[nodeIndex].getFreeSpace() < 1) {
					checkState(!nodes[nodeIndex].isFull());
					nodes[nodeIndex].growArrays();
				}
				nodes[nodeIndex].deleteText(posInNode, posCorrect);
			}
			pos += posCorrect;
			charsLeft -= posCorrect;

			++nodeIndex;
		}

		// A range starting inside the first node and reaching its end leaves that node ending at
		// startPos and out of the shift below; in the example ends[1] becomes 50 and shifting
		// starts at node 2.
		if ((ends[(startNodeIndex - 1)] != startPos)
				&& (startPos + length >= ends[(startNodeIndex)])) {
			ends[startNodeIndex] = startPos;
			++startNodeIndex;
		}

		// Emptied nodes are dropped by moving later nodes left over them; otherwise only later
		// ends move back by length.
		if (posCorrectCount > 0) {
			shiftObjectsLeft(startNodeIndex + posCorrectCount, posCorrectCount,
					length);
			size -= posCorrectCount;
		} else {
			incrementEnds(startNodeIndex, -length);
		}
	}

	/**
	 * Position 0 goes to the first real node, index 1; any other position goes to the node holding
	 * the character before it. Pieces that fit the node's free space go in directly; otherwise the
	 * node is cut at posInNode and both parts plus the new pieces are spread over nodes that
	 * replace it.
	 */
	private void doInsertText(int startPosition, int length, TextPiece[] pieces) {
		int nodeIndex = (startPosition == 0) ? 1
				: findObjectIndexByPosition(startPosition - 1);
		TextNode node = nodes[nodeIndex];
		int posInNode = startPosition - ends[(nodeIndex - 1)];
		int freeSpace = node.getMaxFreeSpace();
		if (pieces.length < freeSpace) {
			node.insertPieces(posInNode, length, pieces);
			incrementEnds(nodeIndex, length);
		} else {
			TextNode left = node.getLeft(posInNode);
			TextNode right = node.getRight(posInNode);
			Vector<TextNode> newNodes = prepareNodes(left, pieces, right);
			replaceNodes(nodeIndex, 1, newNodes, length);
		}
	}

	/**
	 * Null when there are no nodes or the last node holds no piece.
	 */
	@Nullable
	private TextPiece getLastTextPiece() {
		if (size == 0) {
			return null;
		}
		TextNode node = nodes[(size - 1)];
		if (node.size == 0) {
			return null;
		}
		return node.nodes[(node.size - 1)];
	}

	/**
	 * The end of the previous piece in the node plus the node's start. Node start 100, piece ends
	 * 0, 512, 1024 and position 700 give posInNode 600, piece 2, and 512 + 100 = 612.
	 */
	private int getPieceStart(int nodeIndex, int position) {
		checkArgument((position >= ends[(nodeIndex - 1)]) && (position < ends[nodeIndex]));
		checkIndex(nodeIndex, size);

		TextNode node = nodes[nodeIndex];
		int nodeStart = ends[(nodeIndex - 1)];
		int posInNode = position - nodeStart;
		int pieceIndex = node.findObjectIndexByPosition(posInNode) - 1;
		return node.ends[pieceIndex] + nodeStart;
	}

	/**
	 * Packs left's real pieces from index 1, then pieces, then right's. factor is how many nodes
	 * of realMaxNodeSize are needed and maxSize the even share: 100 pieces with realMaxNodeSize 63
	 * give factor 2 and maxSize 50, two nodes of 50 instead of 63 and 37.
	 */
	private Vector<TextNode> prepareNodes(@Nullable TextNode left,
			@Nonnull TextPiece[] pieces, @Nullable TextNode right) {

		Vector<TextNode> targetVector = new Vector<TextNode>();
		TextNode r = createTextNode();
		targetVector.add(r);
		int totalSize = pieces.length;
		if (left != null) {
			totalSize += (left.size - 1);
		}
		if (right != null) {
			totalSize += (right.size - 1);
		}
		checkState(totalSize > 0);
		int realMaxNodeSize = r.getMaxSize() - 1;
		int factor = (totalSize + realMaxNodeSize - 1) / realMaxNodeSize;
		int maxSize = (totalSize - 1 + factor) / factor;
		if (left != null) {
			appendPiecesToVector(targetVector, left.nodes, 1, left.size, maxSize);
		}
		appendPiecesToVector(targetVector, pieces, 0, pieces.length, maxSize);
		if (right != null) {
			appendPiecesToVector(targetVector, right.nodes, 1, right.size, maxSize);
		}

		return targetVector;
	}

	/**
	 * Appends the whole text to the edited content and cuts it into pieces of at most PIECE_SIZE
	 * over consecutive offsets; 1100 chars give 512, 512 and 76.
	 */
	private TextPiece[] preparePiecesArray(CharSequence text) {
		int pieceCount = (text.length() + PIECE_SIZE - 1) / PIECE_SIZE;
		TextPiece[] pieces = new TextPiece[pieceCount];
		ITextContent content = this.text.getEditedContent();
		int offset = content.getTextLength();
		content.appendText(text);
		int remainingLength = text.length();
		for (int i = 0; i < pieceCount; i++) {
			int pieceLength = Math.min(PIECE_SIZE, remainingLength);
			pieces[i] = new TextPiece(content, offset, pieceLength);
			offset += pieceLength;
			remainingLength -= pieceLength;
		}
		return pieces;
	}

	/**
	 * Arrays grow until the extra entries fit, the following nodes shift by the count difference
	 * with diffLength as the length change, and the new nodes' ends are rebuilt cumulatively from
	 * ends[firstIndex - 1].
	 */
	private void replaceNodes(int firstIndex, int nodesNumber,
			Vector<TextNode> newNodes, int diffLength) {
		checkArgument(diffLength > 0, "Diff Length : %s", diffLength);
		checkElementIndex(firstIndex, size, "Start node index");
		checkArgument((nodesNumber > 0) && (firstIndex + nodesNumber <= size));

		int sizeDifference = newNodes.size() - nodesNumber;
		if (sizeDifference >= 0) {
			while (getFreeSpace() < sizeDifference) {
				growArrays();
			}
			shiftObjectsRight(firstIndex + nodesNumber, sizeDifference,
					diffLength);
		} else {
			checkArgument(diffLength >= 0);
			shiftObjectsLeft(firstIndex + nodesNumber, -sizeDifference,
					-diffLength);
		}

		for (int i = 0, ni = firstIndex; i < newNodes.size(); ++i, ++ni) {
			TextNode c = newNodes.elementAt(i);
			ends[ni] = ends[(ni - 1)] + c.getTextLength();
			nodes[ni] = c;
		}

		size += sizeDifference;
	}

	/**
	 * Flushes the content provider before the default serialization writes the fields.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		text.flush();
		out.defaultWriteObject();
	}

	/**
	 * The last piece is grown up to PIECE_SIZE first, right only while its characters end where
	 * the original content ended; a 500-char last piece and 1000 new chars give it 12, then pieces
	 * of 512 and 476.
	 */
	@Override
	public void appendText(CharSequence text) {
		checkArgument(text.length() != 0);
		checkState(!editState);
		ITextContent originalContent = this.text.getOriginalContent();
		int offset = originalContent.getTextLength();
		originalContent.appendText(text);
		int l = text.length();
		int completelyWritten = 0;
		TextPiece lastPiece = getLastTextPiece();
		if (lastPiece != null) {
			int lengthToWrite = Math.min(l, PIECE_SIZE
					- lastPiece.getTextLength());
			// Piece length, node end and tree end change together under the tree's lock, the one
			// appendPiece holds.
			synchronized (this) {
				lastPiece.incrementLength(lengthToWrite);
				nodes[(size - 1)].incrementLastLength(lengthToWrite);
				ends[(size - 1)] += lengthToWrite;
				offset += lengthToWrite;
				completelyWritten += lengthToWrite;
			}
		}
		while (completelyWritten < l) {
			int lengthToWrite = Math.min(PIECE_SIZE, l - completelyWritten);
			TextPiece piece = new TextPiece(originalContent, offset,
					lengthToWrite);
			offset += lengthToWrite;
			completelyWritten += lengthToWrite;
			appendPiece(piece);
		}
	}

	/**
	 * An open delete command must be continued by this delete; the new pieces merge into it and it
	 * is returned. Any other command gets a fresh one.
	 */
	@Override
	public TextTreeDeleteTextUndoCommand deleteText(int startPosition,
			int length, UndoCommand undoCommand) {
		editState = true;
		if (TextTreeDeleteTextUndoCommand.class.isInstance(undoCommand)) {
			TextTreeDeleteTextUndoCommand deleteCommand = (TextTreeDeleteTextUndoCommand) undoCommand;
			checkState(deleteCommand.checkContinuance(startPosition, length));
			deleteCommand.mergeWith(doDeleteText(startPosition, length));
			return deleteCommand;
		} else {
			return doDeleteText(startPosition, length);
		}
	}

	/**
	 * Records every piece the range touches before deleting. pos is the distance from the first
	 * touched piece's start to the range end, reduced by each piece: a 512-char piece at 1000 and
	 * 600 chars deleted at 1100 give pos 700, then 188, so a second piece is recorded.
	 */
	public TextTreeDeleteTextUndoCommand doDeleteText(int startPosition,
			int length) {
		checkArgument(startPosition >= 0);
		checkArgument(startPosition + length <= getTextLength());
		checkArgument(length > 0);

		int nodeIndex = findObjectIndexByPosition(startPosition);
		TextNode node = nodes[nodeIndex];

		if (node.isFull()) {
			balanceNode(nodeIndex);
			if (startPosition >= ends[nodeIndex]) {
				++nodeIndex;
			}
			node = nodes[nodeIndex];
		}

		TextTreeDeleteTextUndoCommand undo = new TextTreeDeleteTextUndoCommand(
				this, startPosition, length);

		int startReplacePosition = getPieceStart(nodeIndex, startPosition);
		undo.setStartReplacePosition(startReplacePosition);
		TextPiece piece;
		int pos = (startPosition - startReplacePosition) + length;
		int firstPieceIndex = node
				.findObjectIndexByPosition(startPosition - ends[(nodeIndex - 1)]);
		int pieceIndex = firstPieceIndex;
		piece = node.nodes[pieceIndex];
		undo.add(piece);
		pos -= piece.getTextLength();

		int pieceNodeIndex = nodeIndex;
		while (pos > 0) {
			++pieceIndex;
			// Past this node's last piece the walk continues at the next node's first real piece,
			// index 1.
			if (pieceIndex >= node.size) {
				++pieceNodeIndex;
				checkState(pieceNodeIndex < size);
				node = nodes[pieceNodeIndex];
				pieceIndex = 1;
			}
			piece = node.nodes[pieceIndex];
			undo.add(piece);
			pos -= piece.getTextLength();
		}

		deleteTextFromTree(startPosition, nodeIndex, length);
		return undo;
	}

	/**
	 * replaceLength must be positive, since the last node is found through startOffset - 1. The
	 * part of the first node before the range and of the last node after it are packed with the
	 * new pieces into nodes replacing every node the range spans.
	 */
	public void doReplaceText(int startPosition, int replaceLength,
			int diffLength, TextPiece[] pieces) {

		int nodeIndex = findObjectIndexByPosition(startPosition);
		TextNode node = nodes[nodeIndex];
		int posInNode = startPosition - ends[(nodeIndex - 1)];
		int startOffset = startPosition + replaceLength;
		int lastNodeIndex = findObjectIndexByPosition(startOffset - 1);
		TextNode lastNode = nodes[lastNodeIndex];
		int lastPosInNode = startOffset - ends[(lastNodeIndex - 1)];
		TextNode left = node.getLeft(posInNode);
		TextNode right = lastNode.getRight(lastPosInNode);

		Vector<TextNode> newNodes = prepareNodes(left, pieces, right);
		replaceNodes(nodeIndex, lastNodeIndex + 1 - nodeIndex, newNodes,
				diffLength);
	}

	public TextPiece findPieceByPos(int documentPos) {
		int nodeIndex = findObjectIndexByPosition(documentPos);
		TextNode node = nodes[nodeIndex];
		int posInNode = documentPos - ends[(nodeIndex - 1)];
		return node.findObjectByPosition(posInNode);
	}

	/**
	 * A lazy view that reads the pieces on demand.
	 */
	@Override
	public CharSequence getText(int offset, int length) {
		return new TextTreeCharSequence(offset, length);
	}

	/**
	 * With an open insert command this continues a typing run: text of at most PIECE_SIZE chars is
	 * appended to the edited content and joins the piece before startPosition when the sum stays
	 * within PIECE_SIZE, or else becomes a new piece; the same command is returned. Otherwise the
	 * text becomes new pieces and a new command.
	 */
	@Override
	@Nonnull
	public TextTreeInsertTextUndoCommand insertText(int startPosition,
			CharSequence text, UndoCommand undoCommand) {
		checkArgument(text.length() != 0);
		editState = true;
		int length = text.length();
		if (TextTreeInsertTextUndoCommand.class.isInstance(undoCommand)) {
			TextTreeInsertTextUndoCommand undo = (TextTreeInsertTextUndoCommand) undoCommand;
			checkState(length <= PIECE_SIZE);
			checkState(undo.checkForContinuance(startPosition));
			ITextContent c = this.text.getEditedContent();
			int offset = c.getTextLength();
			c.appendText(text);
			TextPiece leftPiece = findPieceByPos(startPosition - 1);
			if ((length + leftPiece.getTextLength() <= PIECE_SIZE)) {
				continuallyInsertText(startPosition, length, undo);
			} else {
				TextPiece newPiece = new TextPiece(c, offset, length);
				continuallyInsertPiece(startPosition, newPiece, undo);
			}
			return undo;
		} else {
			return insertText(startPosition, length,
					preparePiecesArray(text));
		}
	}

	public void replaceText(int startPosition, int replaceLength,
			int diffLength, Vector<TextPiece> pieces) {
		checkArgument(pieces.size() > 0);
		TextPiece[] piecesArray = new TextPiece[pieces.size()];
		pieces.toArray(piecesArray);

		// Zero or less is a pure insert of diffLength characters.
		if (replaceLength <= 0) {
			doInsertText(startPosition, diffLength, piecesArray);
		} else {
			doReplaceText(startPosition, replaceLength, diffLength, piecesArray);
		}
	}

	public void setTempFilePackage(TempFilesPackage tfp, String tempFilePrefix,
			boolean initialUnzipDocument) throws IOException {
		if (text != null)
			text.setTempFilesPackage(tfp, tempFilePrefix, initialUnzipDocument);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		for (int i = 1; i < size; ++i) {
			builder.append('{');
			builder.append(ends[i - 1]);
			builder.append(',');
			builder.append(ends[i]);
			builder.append('}');
			builder.append(nodes[i]);
			builder.append('\n');
		}
		return builder.toString();
	}

	/**
	 * Read-only view of seqLength characters from seqStart. A cursor remembers where the last read
	 * stopped, so reading in order walks pieces one by one and only a jump to another index
	 * searches the tree again.
	 */
	public class TextTreeCharSequence implements CharSequence, GetChars {
		public int seqStart;
		public int seqLength;

		public int currentPos;
		public TextPiece currentPiece;
		public int currentPieceIndex;
		public int currentNodeIndex;
		public int currentPieceOffset;

		public TextTreeCharSequence(int offset, int length) {
			// offset must be below the text length, so even an empty view cannot start at the very
			// end of the text.
			checkElementIndex(offset, TextTree.this.getTextLength(), "Text offset");
			checkArgument(length >= 0);
			checkArgument(offset + length <= TextTree.this.getTextLength());
			seqStart = offset;
			seqLength = Math.min(length, TextTree.this.getTextLength() - offset);

			findPosition(0);
		}

		/**
		 * Finds the node and piece holding seqStart + pos and the offset inside that piece.
		 */
		private void findPosition(int pos) {
			currentPos = pos;

			int currentNodeIndex = findObjectIndexByPosition(seqStart + pos);
			this.currentNodeIndex = currentNodeIndex;
			TextNode node = nodes[currentNodeIndex];
			int currentPieceIndex = node
					.findObjectIndexByPosition(seqStart + pos
							- ends[(currentNodeIndex - 1)]);
			this.currentPieceIndex = currentPieceIndex;
			TextPiece currentPiece = node.nodes[currentPieceIndex];
			this.currentPiece = currentPiece;
			this.currentPieceOffset = pos + seqStart
					- ends[currentNodeIndex - 1]
					- node.ends[currentPieceIndex - 1];
		}

		private void updateNode() {
			TextNode node = nodes[++currentNodeIndex];
			currentPieceIndex = 1;
			currentPieceOffset = 0;
			currentPiece = node.nodes[1];
		}

		/**
		 * Steps on only while characters remain, so reading the last character never moves past
		 * the final piece.
		 */
		private void updatePiece() {
			if (currentPos < seqLength) {
				++currentPieceIndex;
				currentPieceOffset = 0;
				if (currentPieceIndex == nodes[currentNodeIndex].size) {
					updateNode();
				} else {
					currentPiece = nodes[currentNodeIndex].nodes[currentPieceIndex];
				}
			}
		}

		@Override
		public char charAt(int index) {
			checkElementIndex(index, seqLength, "Char index");
			// currentPos is where the cursor stands; any other index needs a full search.
			if (currentPos != index) {
				findPosition(index);
			}

			char c = currentPiece.charAt(currentPieceOffset);

			++currentPieceOffset;
			++currentPos;

			if (currentPieceOffset == currentPiece.getTextLength()) {
				updatePiece();
			}

			return c;
		}

		@Override
		public void getChars(int start, int end, char[] dst, int dstStart) {
			checkArgument(dst.length - dstStart >= end - start);
			checkPositionIndexes(start, end, seqLength);
			if (currentPos != start) {
				findPosition(start);
			}
			int curPos = start;

			// Each step copies the smaller of what is left to copy and what is left in the current
			// piece.
			while (curPos < end) {
				int length = Math.min(end - curPos, currentPiece
						.getTextLength() - currentPieceOffset);
				currentPiece.getChars(currentPieceOffset, currentPieceOffset
						+ length, dst, dstStart);
				currentPieceOffset += length;
				currentPos += length;
				curPos += length;
				dstStart += length;

				if (currentPieceOffset == currentPiece.getTextLength()) {
					updatePiece();
				}
			}
		}

		@Override
		public int length() {
			return seqLength;
		}

		@Override
		public CharSequence subSequence(int start, int end) {
			checkPositionIndexes(start, end, seqLength);
			return new TextTreeCharSequence(seqStart + start, end - start);
		}

		@Override
		public String toString() {
			StringBuilder s = new StringBuilder(seqLength);

			// Rewinds to the start; the loop leaves the cursor at the end.
			if (currentPos != 0) {
				findPosition(0);
			}

			while (currentPos < seqLength) {
				TextPiece piece = currentPiece;
				int length = piece.getTextLength() - currentPieceOffset;
				length = Math.min(length, seqLength - currentPos);
				s.append(piece.getString(currentPieceOffset, currentPieceOffset
						+ length));
				currentPieceOffset += length;
				currentPos += length;
				if (currentPieceOffset == piece.getTextLength()) {
					updatePiece();
				}
			}

			return s.toString();
		}
	}

	@Override
	public int getGranularity() {
		return GRANULARITY;
	}

	@Override
	public int getMaxSize() {
		return Integer.MAX_VALUE;
	}

	@Override
	public TextNode[] allocArray(int newSize) {
		return new TextNode[newSize];
	}

	/**
	 * Deletes without recording undo; a range outside the text is ignored.
	 */
	public void deleteTextFromTree(int position, int length) {
		if (position < 0 || position + length > getTextLength()) {
			return;
		}

		int nodeIndex = findObjectIndexByPosition(position);
		deleteTextFromTree(position, nodeIndex, length);
	}

	private TextTreeInsertTextUndoCommand insertText(int startPosition,
			int length, TextPiece[] pieces) {
		doInsertText(startPosition, length, pieces);
		return new TextTreeInsertTextUndoCommand(this, startPosition, length);
	}
}
