/*
 * Provider that returns the data set passed to its constructor, with no loading step.
 */
package com.lanrobex.office.powerpoint.model.chartspace.data;

import java.io.Serializable;

public class NativeDataSetProvider<T extends Serializable> implements IDataSetProvider<T> {
	public IDataSet<T> dataSet;
	
	public NativeDataSetProvider(IDataSet<T> dataSet) {
		this.dataSet = dataSet;
	}
	
	@Override
	public IDataSet<T> getDataSet() {
		return dataSet;
	}

}
