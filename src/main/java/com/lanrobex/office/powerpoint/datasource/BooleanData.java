/*
 * Holds an optional Boolean value whose fallback default is FALSE, with static create factories
 * matching each constructor.
 */
package com.lanrobex.office.powerpoint.datasource;

public class BooleanData extends DataSourceBase<Boolean> {

	public static final long serialVersionUID = 1L;
	public static final Boolean DEFAULT_VALUE = Boolean.FALSE;
	
	/**
	 * Leaves data null, so get() returns FALSE until setData is called.
	 */
	public BooleanData() {
		super();
	}
	
	public static final BooleanData create() {
		return new BooleanData();
	}

	public BooleanData(boolean value) {
		this(Boolean.valueOf(value));
	}
	
	public static final BooleanData create(boolean value) {
		return new BooleanData(value);
	}

	@Override
	public Boolean getDefault() {
		return DEFAULT_VALUE;
	}

	public BooleanData(Boolean data) {
		super(data);
	}

	public static final BooleanData create(Boolean data) {
		return new BooleanData(data);
	}
}
