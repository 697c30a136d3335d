/*
 * Walks the values of an Android SparseArray in index order, reading each one with valueAt, and
 * does not support removing values.
 */
package com.lanrobex.office.util;

import android.util.SparseArray;

import java.util.Iterator;

public class SparseArrayIterator<E> implements Iterator<E> {

	public SparseArray<E> _array;
	public int _size;
	public int _nextIdx;
	public SparseArrayIterator(SparseArray<E> array) {
		_array = array;
		// The size is read once here, so hasNext does not see entries added or removed later.
		_size = array.size();
		_nextIdx = 0;
	}
	@Override
	public boolean hasNext() {
		return _nextIdx < _size;
	}
	@Override
	public E next() {
		E element = _array.valueAt(_nextIdx);
		++_nextIdx;
		return element;
		
	}
	@Override
	public void remove() {
		throw new UnsupportedOperationException("Not implemented.");
	}
	
}
