/*
 * Evaluates to y when x is strictly greater than zero and to z otherwise, computing only the
 * chosen branch. Example: x=0 yields z.
 */
package com.lanrobex.office.word.geometry.freeform;

import java.util.Map;

/**
 * 三目表达式
 *
 */
public class IfElseExpression extends FunctionExpression {
	public Expression x;
	public Expression y;
	public Expression z;

	public IfElseExpression(Expression x, Expression y, Expression z) {
		super();
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public double compute(Map<String, Double> valueMap) {
		double result;
		// Negative values, -0.0 and NaN all fail this test and take the else branch.
		if (x.compute(valueMap) > 0) {
			result = y.compute(valueMap);
		} else {
			result = z.compute(valueMap);
		}
		return result;
	}

	@Override
	public String toString() {
		return x + ">" + 0 + "?" + y + ":" + z;
	}

	@Override
	public IfElseExpression clone() throws CloneNotSupportedException {
		return new IfElseExpression(x == null ? null : x.clone(), y == null ? null : y.clone(), z != null ? z.clone()
				: null);
	}

}
