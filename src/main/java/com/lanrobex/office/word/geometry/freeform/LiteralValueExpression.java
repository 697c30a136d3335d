/*
 * Constant expression: compute ignores valueMap and returns val, so it works even with an empty or
 * null map.
 */
package com.lanrobex.office.word.geometry.freeform;

import java.util.Map;

/**
 * 常数表达式
 */
public class LiteralValueExpression extends FunctionExpression {

	public LiteralValueExpression(double val) {
		super();
		this.val = val;
	}

	public double val;

	@Override
	public double compute(Map<String, Double> valueMap) {
		return val;
	}

	@Override
	public String toString() {
		// String.valueOf of a double always prints a decimal point, e.g. 0 prints as "0.0".
		return String.valueOf(val);
	}

	@Override
	public LiteralValueExpression clone() throws CloneNotSupportedException {
		return new LiteralValueExpression(val);
	}

}
