/*
 * Data set that stores values under integer indexes in an Android SparseArray, so gaps between
 * indexes take no storage.
 */
package com.lanrobex.office.powerpoint.model.chartspace.data;

import android.util.SparseArray;

import java.io.Serializable;

public class SparseDataSet<T extends Serializable> implements IDataSet<T> {
	
	public SparseArray<T> dataSet;

	public SparseDataSet() {
		dataSet = new SparseArray<T>(5);
	}
	
	@Override
	public T get(int idx) {
		// An index with no stored value returns null.
		return dataSet.get(idx);
	}

	@Override
	public int getCount() {
		return dataSet.size();
	}

	@Override
	public int[] getIndexes() {
		int count = dataSet.size();
		int[] indexes = new int[count];
		for (int i = 0; i < count; i++) {
			// SparseArray keeps keys in ascending order, so the returned indexes come out sorted.
			indexes[i] = dataSet.keyAt(i);
		}
		return indexes;
	}

	public void put(int idx, T number) {
		dataSet.put(idx, number);
	}

}
