/*
 * A node holding up to 512 text pieces in slots 1..size-1, where slot 0 is a sentinel. Piece i
 * covers positions ends[i-1] up to ends[i], so ends[size-1] is the node's text length. Each edit
 * maps a text position to a slot and cuts the piece there into a left and a right part when the
 * edit falls inside it. It then shifts later slots and moves their ends by the inserted or removed
 * length. splitEqual, getLeft and getRight build new nodes from ranges of slots.
 */
package com.lanrobex.office.wio.docmodel.tree;

import javax.annotation.Nullable;

import com.google.common.base.Preconditions;

public class TextNode extends TextNodeBase<TextPiece> {

	public static final long serialVersionUID = 4110953226598053449L;
	/**
	 * The max number of pieces in a node.
	 */
	public static final int MAX_PIECES = 512;

	/**
	 * The point at which nodes should be split.
	 */
	public static final int SPLIT_POINT = 256;

	/**
	 * The granularity at which array allocations will occur.
	 */
	public static final int GRANULARITY = 64;

	public TextNode() {
		super();
	}

	/**
	 * Copies slots beginIndex..endIndex-1 into slots 1.., rebasing ends to start at 0. Example:
	 * ends [0,5,9,14] with 2..4 copies 9,14, subtracts 5, gives [_,4,9], size 3.
	 */
	public TextNode(final TextNode other, final int beginIndex, final int endIndex) {
		Preconditions.checkArgument(beginIndex > 0);
		Preconditions.checkArgument(endIndex <= other.size);
		final int count = endIndex - beginIndex;
		final int newSize = count + 1;
		init(computeAllocSize(newSize));
		size = newSize;
		System.arraycopy(other.ends, beginIndex, ends, 1, count);

		// make the copied ends relative to the first copied piece
		final int offset = other.ends[beginIndex - 1];
		if (offset > 0) {
			for (int i = 1; i < size; i++) {
				ends[i] -= offset;
			}
		}
		System.arraycopy(other.nodes, beginIndex, nodes, 1, count);
	}

	@Override
	public void check() {
		super.check();
		for (int i = 1; i < size; i++) {
			nodes[i].check();
		}
	}

	@Override
	public int getMaxSize() {
		return MAX_PIECES;
	}

	/**
	 * Example: ends [0,5,9,14], begin 3, len 8 keeps 3 chars of piece 1 and piece 3 from offset
	 * 11-9=2. It reuses slots 1 and 2 for them, drops one slot, and ends at [0,3,6].
	 */
	public void deleteText(final int begin, final int len) throws IndexOutOfBoundsException, IllegalArgumentException {
		Preconditions.checkElementIndex(begin, getTextLength(), "Start position");
		Preconditions.checkArgument(len > 0, "Text length must large than 0.");
		final int end = begin + len;
		Preconditions.checkArgument(end <= getTextLength());

		TextPiece newBegin = null;
		TextPiece newEnd = null;

		final int firstNodeToDelete = findObjectIndexByPosition(begin);
		final int firstNodeStart = this.ends[firstNodeToDelete - 1];

		if (begin > firstNodeStart) {
			newBegin = new TextPiece(nodes[firstNodeToDelete], 0, begin - firstNodeStart);
		}

		int lastNodeToDelete;
		// Deletion reaches the node's end, so no right-hand leftover exists.
		if (end >= this.ends[size - 1]) {
			lastNodeToDelete = size - 1;
		} else {
			// end-1 picks the piece holding the last deleted char, so an end on a piece boundary
			// leaves no leftover.
			lastNodeToDelete = findObjectIndexByPosition(end - 1);

			if (end < this.ends[lastNodeToDelete]) {
				newEnd = new TextPiece(nodes[lastNodeToDelete], end - this.ends[lastNodeToDelete - 1]);
			}
		}

		// A special case
		if (firstNodeToDelete == lastNodeToDelete && newBegin != null && newEnd != null) {
			shiftObjectsRight(firstNodeToDelete, 1, -len);

			nodes[firstNodeToDelete] = newBegin;
			ends[firstNodeToDelete] = begin;
			nodes[firstNodeToDelete + 1] = newEnd;

			size++;
		} else {
			// Regular case
			final int firstSlotToPurge = lastNodeToDelete + 1;
			// purge counts slots touched; left then drops by each slot reused for a leftover and
			// ends as the number removed.
			final int purge = firstSlotToPurge - firstNodeToDelete;

			int next = firstNodeToDelete;
			int left = purge;

			// left overs from the beginning
			if (newBegin != null) {
				ends[next] = begin;
				nodes[next] = newBegin;
				next++;
				left--;
			}

			// left overs from the end
			if (newEnd != null) {
				ends[next] = begin + newEnd.getTextLength();
				nodes[next] = newEnd;
				left--;
			}

			shiftObjectsLeft(firstSlotToPurge, left, len);

			size -= left;
		}
	}

	public int getFreeSpaceUntilSplit() {
		// Slots left before size reaches 256; 0 once it has reached or passed that.
		return size < SPLIT_POINT ? SPLIT_POINT - size : 0;
	}

	@Nullable
	public TextNode getLeft(final int to) {
		if (to == 0) {
			return null;
		}

		final TextNode result = new TextNode();

		final int lastNodeId = findObjectIndexByPosition(to - 1);
		result.growArraysTo(lastNodeId + 1);

		for (int i = 1; i < lastNodeId; i++) {
			result.appendObjectDirect(nodes[i]);
		}

		result.appendObjectDirect(new TextPiece(nodes[lastNodeId], 0, to - ends[lastNodeId - 1]));

		return result;
	}

	@Nullable
	public TextNode getRight(final int from) {
		if (from == this.getTextLength()) {
			return null;
		}

		final TextNode res = new TextNode();

		final int firstNodeId = findObjectIndexByPosition(from);
		res.growArraysTo(size - firstNodeId + 1);

		res.appendObjectDirect(new TextPiece(nodes[firstNodeId], from - ends[firstNodeId - 1], ends[firstNodeId] - from));

		for (int i = firstNodeId + 1; i < size; i++) {
			res.appendObjectDirect(nodes[i]);
		}

		return res;
	}

	public void incrementLastLength(final int delta) {
		// Only the cumulative end changes; the piece object in the last slot is not touched here.
		ends[size - 1] += delta;
	}

	public void insertPieceAt(final TextPiece piece, final int pos) {
		Preconditions.checkState(!isFull(), "MaxFreeSpace empty.");
		// pos is a slot index and must be at least 1, since ends[pos-1] is read.
		Preconditions.checkPositionIndex(pos, size, "Destination");

		growArraysIfNeeded();
		
		final int length = piece.getTextLength();
		shiftObjectsRight(pos, 1, length);

		ends[pos] = ends[pos - 1] + length;
		nodes[pos] = piece;

		size++;
		
	}

	/**
	 * len is how far ends after the insertion are shifted, so it must equal the summed lengths of
	 * items. Example: ends [0,10], items of lengths 3 and 4 at begin 6 with len 7 give parts and
	 * items ending at 6,9,13,17 and size 5.
	 */
	public void insertPieces(final int begin, final int len, final TextPiece[] items) {
		Preconditions.checkState(getMaxFreeSpace() > items.length, "Free space not enough.");
		
		int maxInsert = items.length;

		if (begin == this.ends[size - 1]) {// Simply append content.
			while (getFreeSpace() < maxInsert) {
				growArrays();
			}
			for (TextPiece item : items) {
				appendObjectDirect(item);
			}
			return;
		}

		final int original = findObjectIndexByPosition(begin);
		TextPiece firstPart = null;
		TextPiece lastPart = null;

		final int oldObjectStartPos = ends[original - 1];
		if (begin > oldObjectStartPos) {
			firstPart = new TextPiece(nodes[original], 0, begin - oldObjectStartPos);
			maxInsert += 1;
		}
		// If begin is at the piece's start, firstPart stays null and the whole piece becomes
		// lastPart.
		if (begin < ends[original]) {
			lastPart = new TextPiece(nodes[original], begin - oldObjectStartPos);
			maxInsert += 1;
		}

		// One less than maxInsert, because the split piece's own slot is reused.
		while (getFreeSpace() < (maxInsert - 1)) {
			try {
				growArrays();
			} catch (IllegalArgumentException e) {
				throw new IllegalArgumentException("\tsize : " + size + " cap : " + nodes.length + " req : "
						+ (maxInsert - 1), e);
			}
		}

		shiftObjectsRight(original + 1, maxInsert - 1, len);

		int currentIdx = original;
		if (firstPart != null) {
			nodes[original] = firstPart;
			ends[original] = begin;
			currentIdx = original + 1;
		}

		for (TextPiece item : items) {
			nodes[currentIdx] = item;
			ends[currentIdx] = ends[currentIdx - 1] + item.getTextLength();
			currentIdx++;
		}
		if (lastPart != null) {
			nodes[currentIdx] = lastPart;
			ends[currentIdx] = ends[currentIdx - 1] + lastPart.getTextLength();
		}
		size += maxInsert - 1;
	}

	public boolean isAtSplitPoint() {
		return size == SPLIT_POINT;
	}

	/**
	 * @return [0] is the first half, [1] is the second half
	 */
	public TextNode[] splitEqual() {
		// With 512 slots, lengthHalf is 256: the first half gets slots 1..255, the second slots
		// 256..511, each rebased to start at 0.
		Preconditions.checkState(size == MAX_PIECES);

		final TextNode[] res = new TextNode[2];

		final int lengthHalf = size / 2;

		res[0] = new TextNode(this, 1, lengthHalf);
		res[1] = new TextNode(this, lengthHalf, size);

		return res;
	}

	@Override
	public String toString() {
		final StringBuilder res = new StringBuilder();

		for (int i = 1; i < size; i++) {
			res.append('[');
			// Backslashes are doubled before newlines become backslash-n, so each piece prints on
			// one line.
			res.append(nodes[i].toString().replaceAll("\\\\", "\\\\\\\\").replaceAll("\\n", "\\\\n"));
			res.append(']');
		}

		return res.toString();
	}

	@Override
	public final TextPiece[] allocArray(final int size) {
		return new TextPiece[size];
	}

	@Override
	public int getGranularity() {
		return GRANULARITY;
	}

}
