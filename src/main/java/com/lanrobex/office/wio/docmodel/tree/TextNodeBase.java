/*
 * Keeps an ordered run of text objects in two parallel arrays: nodes[i] holds an object and
 * ends[i] the text offset where it ends, counted from the start of the run. Slot 0 is a null
 * sentinel ending at 0, so ends[size-1] is the total length even when the run is empty. Positions
 * map to objects by a binary search over ends, and appends, shifts and incrementEnds keep ends
 * nondecreasing. Capacity grows in multiples of getGranularity, up to getMaxSize, and subclasses
 * supply the typed array. init must run before anything else, and the constructor does this by
 * calling getGranularity.
 */
package com.lanrobex.office.wio.docmodel.tree;

import com.lanrobex.office.wio.docmodel.ITextObject;
import com.lanrobex.util.ArrayUtils;

import junit.framework.Assert;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import com.google.common.base.Preconditions;
import shared.util.base.check.Checks;
/**
 * 这个类用于保存TextPiece列表，实现串表的功能。
 * 
 */
public abstract class TextNodeBase<T extends ITextObject> implements
		ITextObject {

	public static final long serialVersionUID = 6891313868444087855L;

	public static final boolean DEBUG = false;

	public T[] nodes;

	public int[] ends;

	/** 实际node的计数 */
	public int size;

	public TextNodeBase() {
		init(getGranularity());
	}

	public void appendObject(T object) {
		growArraysIfNeeded();
		appendObjectDirect(object);
	}

	/**
	 * 直接追加对象，不进行预先空间检测。
	 */
	public void appendObjectDirect(T object) {
		nodes[size] = object;
		// There is no capacity check here, so a full array fails at this line. The sentinel makes
		// ends[size-1] valid even for the first object.
		ends[size] = ends[size - 1] + object.getTextLength();
		size++;
	}

	public int appendObjects(T[] objects) {
		return appendObjects(objects, 0, objects.length);
	}

	public abstract T[] allocArray(int len);

	public void check() {
		// Used slots must have non-null nodes and nondecreasing ends, and every slot past size
		// must be null with end 0. Breaking early leaves i short of nodes.length, which then
		// throws.
		if (nodes[0] != null || ends[0] != 0) {
			throw new IllegalStateException("Invalid TextNodeBase");
		}
		int i = 1;
		for (; i < size; i++) {
			if (ends[i] < ends[i - 1] || nodes[i] == null) {
				break;
			}
		}
		if (i == size) {
			for (; i < nodes.length; i++) {
				if (ends[i] != 0 || nodes[i] != null) {
					break;
				}
			}
		}
		if (i != nodes.length) {
			throw new IllegalStateException("Invalid TextNodeBase");
		}
	}

	public int computeAllocSize(int needSize) {
		int granularity = getGranularity();
		// Rounds up to a whole multiple of the granularity: with granularity 8 and need 10,
		// (10+7)/8*8 gives 16.
		return (needSize + granularity - 1) / granularity * granularity;
	}

	@Nonnull
	public T findObjectByPosition(int position) {
		return nodes[findObjectIndexByPosition(position)];
	}

	public int findObjectIndexByPosition(int position) {
		Checks.checkOffset(position, ends[size - 1], "Object position");
		int index = ArrayUtils.binarySearch(ends, position, 0, size);
		// A position on a boundary belongs to the next object. With ends {0,3,7}, if the search
		// lands on ends[1]=3 for position 3, index becomes 2.
		if (ends[index] == position) {
			index++;
		}
		return index;
	}

	/**
	 * 如果不考虑超过数组大小时的自动扩展，返回当前中的余量
	 */
	public int getFreeSpace() {
		return nodes.length - size;
	}

	/**
	 * 考虑扩展之后的空间余量
	 */
	public int getMaxFreeSpace() {
		return getMaxSize() - size;
	}

	public abstract int getGranularity();

	@Nullable
	public T getObjectByIndex(int index) {
		return nodes[index];
	}

	@Override
	public int getTextLength() {
		return ends[size - 1];
	}

	public abstract int getMaxSize();

	public void growArrays() {
		int newMaxSize = nodes.length + getGranularity();
		doGrowArrays(newMaxSize);
	}

	/**
	 * 检查串表的大小，在需要的时候增加其大小。
	 */
	public void growArraysIfNeeded() {
		if (size == nodes.length) {
			growArrays();
		}
	}

	/**
	 * 一次增长到指定的规模
	 * 
	 * @param newCapacity
	 *            需要容纳的节点数量
	 */
	public void growArraysTo(int newCapacity) {
		if (size < newCapacity) {
			int newMaxSize = computeAllocSize(newCapacity);
			doGrowArrays(newMaxSize);
		}
	}

	private void doGrowArrays(int newMaxSize) {
		if (newMaxSize > nodes.length) {
			// Growing past getMaxSize fails here instead of allocating. Requests that are not
			// larger than the current length are ignored.
			Preconditions.checkState(newMaxSize <= getMaxSize());
			T[] newNodes = allocArray(newMaxSize);
			System.arraycopy(nodes, 0, newNodes, 0, size);
			nodes = newNodes;
			int[] newEnds = new int[newMaxSize];
			System.arraycopy(ends, 0, newEnds, 0, size);
			ends = newEnds;
		}
	}

	public void incrementEnds(int index, int count) {
		// 修改刷新与更新串表的长度
		for (int i = index; i < size; i++) {
			// Adds count to the end of every object from index onward, as when an object's text
			// length changes by count.
			ends[i] += count;
		}
	}

	public void init(int maxSize) {
		// 下标0为空的哨兵节点，其结束位置为0
		nodes = allocArray(maxSize);
		nodes[0] = null;
		ends = new int[maxSize];
		ends[0] = 0;
		size = 1;
	}

	public boolean isFull() {
		return (size >= getMaxSize());
	}

	public void removeLast() {
		if (size > 1) {
			size--;
			// Clears the freed slot so check still passes; the sentinel at slot 0 is never
			// removed.
			ends[size] = 0;
			nodes[size] = null;
		}
	}

	public void shiftObjectsLeft(int start, int offset, int subtractEnd) {
		Assert.assertTrue(start >= 0);
		Assert.assertTrue(start - offset >= 0);
		// Moves entries toward lower indices, so copying upward never overwrites an unread entry.
		// size is left to the caller.
		for (int i = start; i < size; i++) {
			nodes[i - offset] = nodes[i];
			if (ends[i] - subtractEnd < 0) {
				throw new IllegalArgumentException();
			}
			ends[i - offset] = ends[i] - subtractEnd;
		}
		// 释放多出来的空间
		for (int i = size - offset; i < size; i++) {
			nodes[i] = null;
			ends[i] = 0;
		}
	}

	public void shiftObjectsRight(int start, int offset, int addToEnd) {
		Assert.assertTrue(offset <= getFreeSpace());
		int sourcePos = size - 1;
		int destPos = sourcePos + offset;
		// Copies from the last entry down to start, so the overlap is safe. Slots start to
		// start+offset-1 keep stale entries for the caller to overwrite, and size is unchanged.
		for (int i = sourcePos; i >= start; i--) {
			nodes[destPos] = nodes[i];
			ends[destPos] = ends[i] + addToEnd;
			destPos--;
		}
	}

	public int appendObjects(T[] childStrips, int start) {
		return appendObjects(childStrips, start, childStrips.length - start);
	}

	/**
	 * 向串表中追加串表的节点。
	 * 
	 * @param childStrips
	 *            子串表数组
	 * @param start
	 *            开始下标
	 * @param count
	 *            子节点的的数量
	 */
	public int appendObjects(T[] childStrips, int start, int count) {
		// Appends only as many objects as fit under getMaxSize and returns that count, so the
		// caller must handle any remainder.
		int appendCount = Math.min(getMaxFreeSpace(), count);
		growArraysTo(size + appendCount);
		for (int i = start; i < start + appendCount; i++) {
			ITextObject childStrip = childStrips[i];
			ends[size] = ends[size - 1] + childStrip.getTextLength();
			nodes[size] = (T) childStrip;
			size++;
		}
		return appendCount;
	}
}
