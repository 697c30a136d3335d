package com.lanrobex.office.powerpoint.model.text;

import java.io.DataOutputStream;
import java.util.Arrays;

import com.google.common.base.Preconditions;
import shared.util.base.check.Checks;

/**
 * A TextNode has a maximum of 512 text pieces.<br>
 * When then capacity is exceeded, it must split the node and let the tree
 * handle this change.<br>
 */
public class TextNode extends TextNodeBase<TextPiece> {

	public static final int TEXTNODE_GRANULARITY = 5;
	public static final int TEXTNODE_MAX_SIZE = 512;
	public static final int TEXTNODE_SPLIT_SIZE = TEXTNODE_MAX_SIZE / 2;

	public TextNode() {
		super();
	}

	public static final long serialVersionUID = 6368203693006331623L;

	@Override
	public TextPiece[] allocArray(int allocSize) {
		// Every allocation and growth passes through here, so a node never holds more than 512
		// slots, sentinel included.
		Preconditions.checkArgument(allocSize <= getMaxSize());
		return new TextPiece[allocSize];
	}

	@Override
	public void check() {
		super.check();
		// Slot 0 is the empty sentinel, so piece checks start at 1.
		for (int i = 1; i < size; ++i) {
			nodes[i].check();
		}
	}

	/**
	 * Delete part of the text piece.
	 * 
	 * It the range includes begin or the end of the piece, the piece will be
	 * moved and modified.
	 * 
	 * @param pos
	 *            Start of text range to be deleted.
	 * @param len
	 *            Length of text range.
	 */
	public void deleteText(int pos, int len) {
		// Deletes text [pos, pos + len). piece1 keeps the head of the first touched piece and
		// piece2 keeps the tail of the last one.
		Checks.checkIndex(pos, getTextLength());
		Checks.checkArgumentNamed(len > 0, "length");
		int end = pos + len;
		Preconditions.checkArgument(end <= getTextLength());

		int midStartIdx = findNodeIndexByPos(pos);
		int startLen = ends[midStartIdx - 1];
		TextPiece piece1 = null;
		TextPiece piece2 = null;
		if (pos > startLen) {
			piece1 = new TextPiece(nodes[midStartIdx], 0, pos - startLen);
		}
		int midEndIdx;
		if (end >= ends[size - 1]) {
			midEndIdx = size - 1;
		} else {
			// end - 1 is the last deleted char. piece2 exists only when end stops before that
			// node's end.
			midEndIdx = findNodeIndexByPos(end - 1);
			if (end < ends[midEndIdx]) {
				piece2 = new TextPiece(nodes[midEndIdx], end
						- ends[midEndIdx - 1]);
			}

		}

		// Deletion lies strictly inside one piece, which becomes two. Example: ends {0,8}, delete
		// pos 2 len 3 gives ends {0,2,5}.
		if (midStartIdx == midEndIdx && piece1 != null && piece2 != null) {
			if (getFreeSpace() <= 1) {
				growArrays();
			}
			// Moves the affected piece and those after it one slot right, lowering their ends by
			// len. The moved slot becomes piece2's end.
			shiftNodesRight(midStartIdx, 1, -len);
			nodes[midStartIdx] = piece1;
			ends[midStartIdx] = pos;
			nodes[midStartIdx + 1] = piece2;
			++size;
		} else {
			int numRemovals = midEndIdx - midStartIdx + 1;
			if (piece1 != null) {
				ends[midStartIdx] = pos;
				nodes[midStartIdx] = piece1;
				++midStartIdx;
				--numRemovals;
			}
			if (piece2 != null) {
				ends[midStartIdx] = pos + piece2.getTextLength();
				nodes[midStartIdx] = piece2;
				--numRemovals;
			}
			// Later pieces close the gap left by dropped slots, and their ends drop by len. The
			// vacated tail slots are cleared there.
			shiftNodesLeft(midEndIdx + 1, numRemovals, len);
			size -= numRemovals;
		}
	}

	/**
	 * @return true if we are at the split point, otherwise false
	 */
	public boolean isAtSplitPoint() {
		// size counts the sentinel, so this means 255 pieces.
		return size == TEXTNODE_SPLIT_SIZE;
	}

	/**
	 * Split the node into 2 equal parts.
	 * 
	 * @return the pair of new nodes.
	 */

	public TextNode[] splitEqual() {
		Preconditions.checkState(size == TEXTNODE_MAX_SIZE);
		TextNode[] newNodes = new TextNode[2];
		// With 512 slots, the first half gets slots 1..255 and the second gets slots 256..511.
		int midPoint = size / 2;
		newNodes[0] = new TextNode(this, 1, midPoint);
		newNodes[1] = new TextNode(this, midPoint, size);
		return newNodes;
	}

	/**
	 * @return The number of free slots until split
	 */
	public int getFreeSpaceUntilSplit() {
		return size < TEXTNODE_SPLIT_SIZE ? TEXTNODE_SPLIT_SIZE - size : 0;
	}

	public void insertPieceAt(TextPiece piece, int index) {
		Preconditions.checkState(getMaxFreeSpace() > 0, "MaxFreeSpace empty.");
		Preconditions.checkArgument(index <= size);

		if (getFreeSpace() <= 0) {
			growArrays();
		}
		int lengthIncrement = piece.getTextLength();
		shiftNodesRight(index, 1, lengthIncrement);
		// index must be at least 1, because slot 0 is the sentinel.
		ends[index] = ends[index - 1] + lengthIncrement;
		nodes[index] = piece;
		size++;
	}

	/**
	 * Get the left part of a new TextNode
	 * 
	 * @param pos
	 * @return null when empty, otherwise a newly created node
	 */
	public TextNode getLeft(int pos) {
		if (pos == 0) {
			return null;
		} else {
			TextNode newNode = new TextNode();
			// The node holding the last kept char. Only a head of it, up to pos, is copied.
			int lastNodeIndex = findNodeIndexByPos(pos - 1);
			newNode.growArraysTo(lastNodeIndex + 1);
			for (int i = 1; i < lastNodeIndex; ++i) {
				newNode.appendNodeDirect(nodes[i]);
			}
			newNode.appendNodeDirect(new TextPiece(nodes[lastNodeIndex], 0, pos
					- ends[lastNodeIndex - 1]));
			return newNode;
		}
	}

	/**
	 * Get the right part of a new TextNode
	 * 
	 * @param pos
	 * @return null when empty, otherwise a newly created node
	 */
	public TextNode getRight(int pos) {
		if (pos == getTextLength()) {
			return null;
		} else {
			TextNode newNode = new TextNode();
			int firstNodeIndex = findNodeIndexByPos(pos);
			// One slot for the sentinel plus the pieces from firstNodeIndex to the end.
			newNode.growArraysTo(size - firstNodeIndex + 1);
			// findNodeIndexByPos gives pos < ends[firstNodeIndex], so the copied tail is never
			// empty.
			newNode.appendNodeDirect(new TextPiece(nodes[firstNodeIndex], pos
					- ends[firstNodeIndex - 1], ends[firstNodeIndex] - pos));
			for (int i = firstNodeIndex + 1; i < size; ++i) {
				newNode.appendNodeDirect(nodes[i]);
			}
			return newNode;
		}
	}

	/**
	 * Changes only the recorded end. The last piece's own length is not touched here.
	 */
	public void incrementLastLength(int count) {
		ends[size - 1] += count;
	}

	/**
	 * @param pieces
	 * @param index
	 *            the place to insert
	 * @param length
	 *            The length of pieces
	 */
	public void insertPieces(int index, int length, TextPiece[] pieces) {
		// index is a text position and length is the total text length of pieces. Inserting at the
		// very end just appends.
		Preconditions.checkState(getMaxFreeSpace() > pieces.length,
				"Free space not enough.");
		int numToAdd = pieces.length;
		if (index == ends[size - 1]) {
			while (getFreeSpace() < numToAdd) {
				growArrays();
			}
			for (int i = 0; i < pieces.length; i++) {
				appendNodeDirect(pieces[i]);
			}
		} else {

			int nodeIndex = findNodeIndexByPos(index);
			TextPiece piece = null;
			TextPiece piece2 = null;
			if (index > ends[nodeIndex - 1]) {
				piece = new TextPiece(nodes[nodeIndex], 0, index
						- ends[nodeIndex - 1]);
				++numToAdd;
			}
			// Always true here, because pos lies before its node's end. The original slot is
			// therefore reused for the head, or for pieces[0].
			if (index < ends[nodeIndex]) {
				piece2 = new TextPiece(nodes[nodeIndex],
						(index - ends[nodeIndex - 1]));
				++numToAdd;
			}
			// The split node's slot is reused, so only numToAdd - 1 new slots are needed. Example:
			// ends {0,10}, insert two pieces of total length 6 at 4 gives 3 new slots, and the
			// last end becomes 16.
			while (getFreeSpace() < numToAdd - 1) {
				growArrays();
			}
			int destIndex = nodeIndex + 1;
			shiftNodesRight(destIndex, numToAdd - 1, length);

			if (piece != null) {
				ends[nodeIndex] = index;
				nodes[nodeIndex] = piece;
				++nodeIndex;
			}
			for (int i = 0; i < pieces.length; ++i) {
				TextPiece sourcePiece = pieces[i];
				ends[nodeIndex] = ends[nodeIndex - 1]
						+ sourcePiece.getTextLength();
				nodes[nodeIndex] = sourcePiece;
				++nodeIndex;
			}
			if (piece2 != null) {
				ends[nodeIndex] = ends[nodeIndex - 1]
						+ piece2.getTextLength();
				nodes[nodeIndex] = piece2;
			}
			size += (numToAdd - 1);
		}
	}

	@Override
	public String toString() {
		return Arrays.toString(nodes);
	}

	@Override
	public int getGranularity() {
		return TEXTNODE_GRANULARITY;
	}

	@Override
	public int getMaxSize() {
		return TEXTNODE_MAX_SIZE;
	}

	/**
	 * Copies slots [srcIdx, endIdx) into a new node. The pieces are shared references, not
	 * duplicated.
	 */
	public TextNode(TextNode src, int srcIdx, int endIdx) {
		super();
		Preconditions.checkArgument(srcIdx >= 1);
		Preconditions.checkArgument(endIdx <= src.size);
		int nodeCount = endIdx - srcIdx;
		int count = nodeCount + 1;
		int allocSize = computeAllocSize(count);
		init(allocSize);
		this.size = count;
		System.arraycopy(src.ends, srcIdx, ends, 1, nodeCount);
		// Rebases ends so the first copied piece starts at 0.
		int shiftSize = src.ends[srcIdx - 1];
		if (shiftSize > 0) {
			for (int i = 1; i < size; ++i) {
				ends[i] -= shiftSize;
			}
		}
		System.arraycopy(src.nodes, srcIdx, nodes, 1, nodeCount);
	}

	public void dump(DataOutputStream out, String prefix) throws Exception {
	}
}
