/*
 * Keeps int keys and their values in two parallel arrays whose first count slots are in use,
 * ordered by ascending key so lookups can binary-search the keys. set inserts or replaces by key,
 * while addValue, remove and the key offset methods work by position and leave the ordering to the
 * caller. Storage grows in multiples of the subclass's granularity.
 */
package com.lanrobex.office.powerpoint.tree;

import com.lanrobex.util.ArrayUtils;
import java.io.Serializable;

public abstract class SortedVector<T extends Serializable> implements Serializable {
	public static final long serialVersionUID = -5970205523118413670L;
	public int[] keys;
	public Object[] values;
	public int count;

	public SortedVector() {
		init(getGranularity());
	}

	public abstract int getGranularity();

	/**
	 * Rounds length up to a multiple of the granularity: with granularity 10, 23 gives 30 and 20
	 * stays 20.
	 */
	private int computeAllocLength(int length) {
		int granularity = getGranularity();

		int newSize = ((length - 1 + granularity) / granularity) * granularity;
		return newSize;
	}

	public SortedVector(int capacity) {
		int newSize = computeAllocLength(capacity);
		init(newSize);
	}

	private void init(int allocSize) {
		values = new Serializable[allocSize];
		keys = new int[allocSize];
		count = 0;
	}

	/**
	 * Appends with no capacity or order check, so the caller must pass a key above the current
	 * maximum and stay within the allocated length.
	 */
	public void addValue(int key, T value) {
		values[count] = value;
		keys[count] = key;
		count++;
	}

	public void decrementKeys(int index, int decrement) {
		if (decrement < 0) {
			throw new IllegalArgumentException(
					"Decreament value must equal or large than zero. It is : "
							+ decrement);
		}
		// The decremented key must stay strictly above its predecessor to keep the order: with
		// keys [2, 5], decrementing index 1 by 3 is rejected, while decrementing it by 2 gives [2,
		// 3].
		if (index != 0 && index < count && keys[index] - decrement <= keys[index - 1]) {
			throw new IllegalArgumentException("Decrement index : "
					+ index + ", decrement value : " + decrement);
		}
		offsetKeys(index, -decrement);
	}

	public int getMaxKey() {
		if (count <= 0) {
			throw new IllegalStateException("No element.");
		}
		return keys[count - 1];
	}

	public int getMinKey() {
		if (count <= 0) {
			throw new IllegalStateException("No element.");
		}
		return keys[0];
	}

	public int getSize() {
		return count;
	}
	
	public void incrementKeys(int index, int increment) {
		if (increment < 0) {
			throw new IllegalArgumentException(
					"Increment value must equal or large than zero. It is : "
							+ increment);
		}
		offsetKeys(index, increment);
	}

	public int indexToKey(int index) {
		return keys[index];
	}

	@SuppressWarnings("unchecked")
	public T indexToValue(int index) {
		return (T) values[index];
	}

	public boolean keyExists(int key) {
		int index = keyToIndex(key);
		return index < count && keys[index] == key;
	}

	/**
	 * With no entries this answers 0; set and keyExists treat the result as the position where key
	 * is, or would be inserted.
	 */
	public int keyToIndex(int key) {
		if (count > 0) {
			return ArrayUtils.binarySearch(this.keys, key, 0, count);
		}
		return 0;
	}

	@SuppressWarnings("unchecked")
	public T keyToValue(int key) {
		int index = keyToIndex(key);
		if (index >= count)
			return null;
		return (T) values[index];
	}

	public void offsetKeys(int index, int offset) {
		if (index < 0) {
			throw new IllegalArgumentException("Index :" + index);
		}
		for (int i = index; i < count; i++) {
			keys[i] += offset;
		}
	}

	public void remove(int start, int end) {
		if (start > end)
			throw new IllegalArgumentException(
					"End index large than start index.");
		if (start < 0)
			throw new IllegalArgumentException(
					"Start index less than zero.");
		if (end > count)
			throw new IllegalArgumentException(
					"End index large than count.");
		// Moves the entries from end onward down to start, dropping end - start entries; for
		// example, count 5 and remove(1, 3) copy slots 3 and 4 to slots 1 and 2 and leave count 3.
		shift(end, start - end);
	}

	public int set(int key, T newValue) {
		int index = keyToIndex(key);
		int newCount = -1;
		if (index < count && keys[index] == key) {
			// existing key: value is replaced in place
		} else {
			// Opens a one-slot gap at the insertion point, reallocating if full, and count changes
			// only after the key and value are written; with keys [1, 4, 9], set(5, v) moves 9 up
			// and writes 5 at index 2.
			newCount = shiftNoCountModification(index, 1);
		}
		values[index] = newValue;
		keys[index] = key;

		if (newCount != -1) {
			count = newCount;
		}
		return index;
	}

	public void shift(int index, int shift) {
		count = shiftNoCountModification(index, shift);
	}

	public int shiftNoCountModification(int index, int shift) {
		if (index < 0 || index > count)
			throw new IndexOutOfBoundsException("Element count " + count
					+ " but index is " + index);

		int length = count - index;
		int newLength = count + shift;

		if (newLength > values.length) {
			int newSize = computeAllocLength(newLength);
			Serializable[] newValues = new Serializable[newSize];
			int[] newKeys = new int[newSize];

			System.arraycopy(values, 0, newValues, 0, index);
			System.arraycopy(keys, 0, newKeys, 0, index);

			if (length > 0) {
				System.arraycopy(values, index, newValues, index + shift,
						length);
				System.arraycopy(keys, index, newKeys, index + shift, length);
			}

			values = newValues;
			keys = newKeys;
		} else {
			if (length > 0) {
				System.arraycopy(values, index, values, index + shift, length);
				System.arraycopy(keys, index, keys, index + shift, length);
			}
		}
		// Runs only when shift is negative, clearing value slots past the new end so dropped
		// values are not held; stale keys there are left in place.
		for (int i = newLength; i < count; i++) {
			values[i] = null;
		}
		return newLength;
	}
}
