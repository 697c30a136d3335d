/*
 * Holds an optional Integer value whose fallback default is 0, with static create factories
 * matching each constructor.
 */
package com.lanrobex.office.powerpoint.datasource;

public class IntData extends DataSourceBase<Integer> {

	public static final long serialVersionUID = 1L;

	public static final Integer DEFAULT_VALUE = 0;
	
	public IntData() {
		super();
	}
	
	public static final IntData create() {
		return new IntData();
	}

	public IntData(int value) {
		this(Integer.valueOf(value));
	}
	
	public static final IntData create(int value) {
		return new IntData(value);
	}

	@Override
	public Integer getDefault() {
		return DEFAULT_VALUE;
	}

	/**
	 * A null argument is kept as null data, so get() then returns 0.
	 */
	public IntData(Integer data) {
		super(data);
	}

	public static final IntData create(Integer data) {
		return new IntData(data);
	}
}
