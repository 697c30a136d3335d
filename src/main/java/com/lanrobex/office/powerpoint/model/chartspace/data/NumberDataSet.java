package com.lanrobex.office.powerpoint.model.chartspace.data;

import javax.annotation.Nullable;

/**
 * Sparse set of numbers sharing one format code, which is null when none is given.
 */
public class NumberDataSet extends SparseDataSet<NumberData> {
	/**
	 * Number format code for the values in this data set.
	 */
	public String formatCode;

	public NumberDataSet() {
		this(null);
	}

	public NumberDataSet(String formatCode) {
		this.formatCode = formatCode;
	}

	public @Nullable
	String getFormatCode() {
		return formatCode;
	}
}
