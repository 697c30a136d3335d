package com.lanrobex.office.powerpoint.model.text;

import com.lanrobex.util.ArrayUtils;
import java.io.Serializable;

import com.google.common.base.Preconditions;
import shared.util.base.check.Checks;

/**
 * Slot 0 is a sentinel: nodes[0] is null and ends[0] is 0. Real nodes occupy 1..size-1.
 */
public abstract class TextNodeBase<T extends ITextObject> implements ITextObject,
		Serializable {

	public T[] nodes;

	/*
	 * ends[0] = 0. Always. ends[i] is the end position of the text of node i,
	 * which is also the first position of the text in node i + 1.
	 */
	public int ends[];
	public int size; // realsize = size - 1

	public static final long serialVersionUID = 2778099923909313662L;

	public TextNodeBase() {
		init(getGranularity());
	}

	public TextNodeBase(int nodesCount) {
		init(computeAllocSize(nodesCount));
	}

	/**
	 * ends must rise strictly, so no node may have zero length.
	 */
	public void check() {
		if (nodes[0] != null || ends[0] != 0) {
			throw new IllegalStateException("Invalid TextNodeBase");
		}

		int i = 1;
		for (; i < size; ++i) {
			if (ends[i] <= ends[i - 1]) {
				throw new IllegalStateException("Invalid TextNodeBase");
			}

			if (nodes[i] == null) {
				throw new IllegalStateException("Invalid TextNodeBase");
			}
		}
		// slots in [size, end) must be empty
		while(i < nodes.length) {
			if (ends[i] != 0 || nodes[i] != null) {
				throw new IllegalStateException("Invalid TextNodeBase");
			}
			++i;
		}
	}

	/**
	 * @return the actual allocation size, must be >= given parameter.
	 */
	public int computeAllocSize(int count) {
		int granularity = getGranularity();
		// Rounds up to a multiple of the granularity. With granularity 5, a count of 7 gives 10.
		return granularity * ((count + granularity - 1) / granularity);
	}

	/**
	 * Get the last node data, which is 'pos' located in.
	 * 
	 * @pos the position (0 <= pos < length) in text
	 * @return the last node data which is 'pos' located in.
	 */
	public int findNodeIndexByPos(int pos) {
		Checks.checkIndex(pos, ends[size - 1]);
		int index = ArrayUtils.binarySearch(ends, pos, 0, size);
		// A match means pos is the first char of the next node. Example: with ends {0,3,7}, pos 3
		// gives index 2.
		if (ends[index] == pos) {
			++index;
		}
		return index;
	}

	public int getFreeSpace() {
		return nodes.length - size;
	}

	/**
	 * @return The max nodes that can be inserted
	 */
	public int getMaxFreeSpace() {
		// Slots left under the getMaxSize cap, as opposed to getFreeSpace, which counts allocated
		// slots.
		return getMaxSize() - size;
	}

	/**
	 * @return the specific node data via index.
	 */
	public T getNodeByIndex(int index) {
		return nodes[index];
	}

	/**
	 * Return a specific node data via pos.
	 */
	public T getNodeByPos(int pos) {
		int index = findNodeIndexByPos(pos);
		return nodes[index];
	}

	@Override
	public int getTextLength() {
		return ends[size - 1];
	}

	/**
	 * Grow arrays at least granularity nodes.
	 */
	public void growArrays() {
		int newSize = nodes.length + getGranularity();
		doGrowArrays(newSize);
	}

	public void growArraysIfNeeded() {
		if (size == nodes.length) {
			growArrays();
		}
	}

	public void growArraysTo(int nodesSize) {
		Preconditions.checkArgument(nodesSize <= getMaxSize());
		if (size < nodesSize) {
			int allocSize = computeAllocSize(nodesSize);
			doGrowArrays(allocSize);
		}
	}

	public void incrementEnds(int beginIdx, int length) {
		for (int index = beginIdx; index < size; ++index) {
			ends[index] += length;
		}
	}

	public void init(int capacity) {
		nodes = allocArray(capacity);
		nodes[0] = null;
		ends = new int[capacity];
		ends[0] = 0;
		size = 1;
	}

	public boolean isFull() {
		return size == getMaxSize();
	}

	public void shiftNodesLeft(int start, int lengthToRemove,
			int lengthToDecrement) {
		Checks.checkArgumentNamed(start >= 0, "startIdx");
		Checks.checkArgumentNamed(start - lengthToRemove >= 0, "length");
		// Moves [start, size) left by lengthToRemove slots. An end that would go negative throws
		// partway through.
		while (start < size) {
			nodes[start - lengthToRemove] = nodes[start];
			if (ends[start] - lengthToDecrement < 0) {
				throw new IllegalArgumentException();
			}
			ends[start - lengthToRemove] = ends[start] - lengthToDecrement;
			++start;
		}

		// clear old nodes trivially
		for (int i = size - lengthToRemove; i < size; ++i) {
			nodes[i] = null;
			ends[i] = 0;
		}
	}

	/**
	 * @param start
	 *            The first position to shift
	 * @param numSlots
	 *            The number of slots to shift
	 */
	public void shiftNodesRight(int start, int numSlots, int lengthToIncrement) {
		// Strict, so at least numSlots + 1 slots must be free.
		Preconditions.checkArgument(numSlots < getFreeSpace());
		int sourceIdx = size - 1;
		int destIdx = sourceIdx + numSlots;
		// Copies back to front, so overlapping slots are read before they are overwritten. size is
		// not changed here.
		while (sourceIdx >= start) {
			nodes[destIdx] = nodes[sourceIdx];
			ends[destIdx] = ends[sourceIdx] + lengthToIncrement;
			--sourceIdx;
			--destIdx;
		}
	}

	public void removeLast() {
		// The sentinel is never removed.
		if (size > 1) {
			--size;
			ends[size] = 0;
			nodes[size] = null;
		}
	}

	public void appendNode(T newNode) {
		growArraysIfNeeded();
		appendNodeDirect(newNode);
	}

	/**
	 * No capacity check. The caller must already have a free slot.
	 */
	public void appendNodeDirect(T newNode) {
		nodes[size] = newNode;
		ends[size] = ends[size - 1] + newNode.getTextLength();
		++size;
	}

	/**
	 * append nodes with size.
	 */
	@Deprecated
	public int appendNodes(T newNodes[], int size) {
		return appendNodes(newNodes, 0, size);
	}

	/**
	 * Append nodes, optimized for textPieces.
	 * 
	 * @param textPieces
	 *            the TextPieces to be inserted.
	 * @return the size inserted.
	 */
	public int appendNodes(T textPieces[]) {
		return appendNodes(textPieces, 0, textPieces.length);
	}
	
	public int appendNodes(T textPieces[], int startIdx, int count) {
		// Clamped to the max size, so fewer than count may be appended. The return value is the
		// number actually appended.
		int childrenLength = Math.min(getMaxFreeSpace(), count);
		while(childrenLength > getFreeSpace()) {
			growArrays();
		}
		for(int i = startIdx; i < startIdx + childrenLength; ++i) {
			T piece = textPieces[i];
			ends[size] = ends[size - 1] + piece.getTextLength();
			nodes[size] = piece;
			++size;
		}
		return childrenLength;
	}
	
	public abstract T[] allocArray(int allocSize);

	public abstract int getGranularity();
	public abstract int getMaxSize();

	private void doGrowArrays(int newSize) {
		T[] newNodes = allocArray(newSize);
		// Only the first size slots are copied. The rest stay null or 0, as check() requires.
		System.arraycopy(nodes, 0, newNodes, 0, size);
		nodes = newNodes;
		int[] newEnds = new int[newSize];
		System.arraycopy(ends, 0, newEnds, 0, size);
		ends = newEnds;
	}
	

}
