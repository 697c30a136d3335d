package com.lanrobex.office.wio.docmodel.tree;

import com.lanrobex.util.ArrayUtils;

import java.io.Serializable;
import java.util.NoSuchElementException;

import javax.annotation.Nullable;

import com.google.common.base.Preconditions;

/**
 * Array of ascending int keys with associated values. The arrays grow in steps of {@link #getGranularity()}.
 * 
 * @param <T>
 *            value type
 */
public abstract class SortedVector<T extends Serializable> implements Serializable {
    public static final long serialVersionUID = 4216282170959154063L;

	public int[] keys;
	public Object[] values;
	public int count; // number of elements in use

	public SortedVector() {
		init(getGranularity());
	}


	// capacity is rounded up to a multiple of the granularity
	public SortedVector(int capacity) {
		init(computeAllocLength(capacity));
	}
	

	/**
	 * Rounds up to a multiple of the granularity. Example with 512: 1 gives 512, 512 gives 512,
	 * 600 gives 1024, and 0 gives empty arrays.
	 */
	private int computeAllocLength(int size) {
		int granularity = getGranularity();
		return (size - 1 + granularity) / granularity * granularity;
	}

	private void init(int capacity) {
		this.values = new Serializable[capacity];
		this.keys = new int[capacity];
		count = 0;
	}

	public void addValue(int key, T value) throws IndexOutOfBoundsException {
		// Assuming keys are passed in with sequential values
		keys[count] = key;
		values[count] = value;
		count++; // does not grow the arrays: throws once they are full
	}

	public abstract int getGranularity();

	/**
	 * Decreases keys values from index to the end by some given amount.
	 * 
	 * @param index
	 *            Start from here.
	 * @param decValue
	 *            Decreases by this number.
	 */
	public void decrementKeys(int index, int decValue) {
		Preconditions.checkArgument(decValue >= 0, "Decreament value must equal or large than zero. It is : %s", decValue);
		// Only the first shifted key is checked against its predecessor; later keys keep their
		// spacing. Example: keys 3, 10 with index 1 decremented by 7 throws.
		if (index != 0 && index < count) {
			if (keys[index] - decValue <= keys[index - 1])
				throw new IllegalArgumentException("Decrement index : " + index + ", decrement value : " + decValue);
		}
		offsetKeys(index, -decValue);
	}

	public int getMaxKey() throws NoSuchElementException {
		if (count <= 0)
			throw new NoSuchElementException("No element.");
		return keys[count - 1];
	}

	/**
	 * @return minimum key in the map.
	 * @throws NoSuchElementException
	 *             if this map is empty
	 */
	public int getMinKey() throws NoSuchElementException {
		if (count <= 0)
			throw new NoSuchElementException("No element.");
		return keys[0];
	}

	public int getSize() {
		return count;
	}

	/**
	 * Increases keys values from index to the end by some given amount.
	 * 
	 * @param index
	 *            start from here.
	 * @param incValue
	 *            Increases by this number.
	 */
	public void incrementKeys(int index, int incValue) {
		Preconditions.checkArgument(incValue >= 0, "Increment value must equal or large than zero. It is : %s", incValue);
		offsetKeys(index, incValue);
	}

	public int indexToKey(int index) throws IndexOutOfBoundsException {
		return keys[index];
	}

	@SuppressWarnings("unchecked")
	public T indexToValue(int index) throws IndexOutOfBoundsException {
		return (T) values[index];
	}

	/**
	 * True only for an exact key match.
	 */
	public boolean keyExists(int key) {
		int index = keyToIndex(key);
		return index < count && keys[index] == key;
	}

	/**
	 * Key to Index might return one past the last element if the key is larger than the last key.
	 */
	public int keyToIndex(int key) {
		if (count > 0)
			return ArrayUtils.binarySearch(keys, key, 0, count);
		return 0;
	}

	@SuppressWarnings("unchecked")
	@Nullable
	public T keyToValue(int key) {
		int index = keyToIndex(key);
		if (index >= count)
			return null;
		return (T) values[index];
	}

	/**
	 * Offsets keys values from index to the end by some given amount with postive offset to increase and negative
	 * offset to decrease.
	 * 
	 * @param index
	 *            start from here.
	 * @param offset
	 *            Offset by this number.
	 */
	public void offsetKeys(int index, int offset) {
		// No ordering check; callers must keep keys ascending. An index at or past count changes
		// nothing.
		Preconditions.checkArgument(index >= 0, "Index : %s", index);
		for (; index < count; index++)
			keys[index] = keys[index] + offset;
	}

	/**
	 * Removes entries [start, end) by moving the tail down.
	 */
	public void remove(int start, int end) {
		Preconditions.checkPositionIndexes(start, end, count);
		shift(end, start - end);
	}

	/**
	 * Associates keys value to the index needed to keep the collection sorted
	 * 
	 * @param key
	 * @param value
	 * @return index of newly inserted value;
	 */
	public int set(int key, T value) {
		// Replaces the value of an existing key, otherwise inserts it. count grows only after the
		// key and value are stored.
		int index = keyToIndex(key);
		int tmp = -1;
		if (index >= count || keys[index] != key) // key not already inserted
			tmp = shiftNoCountModification(index, 1);
		values[index] = value;
		keys[index] = key;
		if (tmp != -1)
			count = tmp;
		return index;
	}

	public void shift(int index, int amount) {
		count = shiftNoCountModification(index, amount);
	}

	/**
	 * Moves entries [index, count) by amount, which is negative to remove, and returns the new
	 * count without storing it. Opened slots are not cleared; the caller fills them.
	 */
	public int shiftNoCountModification(int index, int amount) {
		if (index < 0 || index > count) {
			throw new IndexOutOfBoundsException("Element count " + count + " but index is " + index);
		}
		int remainingFrom = count - index;
		int newCount = count + amount;
		// Grows to the rounded-up length; arrays never shrink.
		if (newCount > values.length) {
			int newAlloc = computeAllocLength(newCount);
			// Expand policy
			int[] newKeys = new int[newAlloc];
			Serializable[] newSerializables = new Serializable[newAlloc];

			System.arraycopy(values, 0, newSerializables, 0, index); // copy up to the "to be inserted" position
			System.arraycopy(keys, 0, newKeys, 0, index);
			if (remainingFrom > 0) {
				System.arraycopy(values, index, newSerializables, index + amount, remainingFrom); // copy past
																									// "to be inserted"
																									// position
				System.arraycopy(keys, index, newKeys, index + amount, remainingFrom);
			}
			values = newSerializables;
			keys = newKeys;
		} else if (remainingFrom > 0) {
			System.arraycopy(values, index, values, index + amount, remainingFrom);
			System.arraycopy(keys, index, keys, index + amount, remainingFrom);
		}

		// After a removal, slots past the new count are nulled so their values can be collected.
		for (int i = newCount; i < count; i++)
			values[i] = null; // gc
		return newCount;
	}

}
