/*
 * Holds an optional Double value whose fallback default is 0.0, with static create factories
 * matching each constructor.
 */
package com.lanrobex.office.powerpoint.datasource;

public class DoubleData extends DataSourceBase<Double> {

	public static final long serialVersionUID = 1L;

	public static final Double DEFAULT_VALUE = 0D;
	
	public DoubleData() {
		super();
	}
	
	public static final DoubleData create() {
		return new DoubleData();
	}
	
	/**
	 * Boxes the primitive and delegates to the Double constructor, so data is non-null on this
	 * path.
	 */
	public DoubleData(double value) {
		this(Double.valueOf(value));
	}
	
	public static final DoubleData create(double value) {
		return new DoubleData(value);
	}

	@Override
	public Double getDefault() {
		return DEFAULT_VALUE;
	}

	public DoubleData(Double data) {
		super(data);
	}

	public static final DoubleData create(Double data) {
		return new DoubleData(data);
	}
}
