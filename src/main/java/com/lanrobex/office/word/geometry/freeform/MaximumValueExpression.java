/*
 * Returns the larger of two subexpressions, always evaluating x first and then y, even when one of
 * them turns out smaller.
 */
package com.lanrobex.office.word.geometry.freeform;

import java.util.Map;

/**
 * 最大值表达式
 */
public class MaximumValueExpression extends FunctionExpression {
	public MaximumValueExpression(Expression x, Expression y) {
		super();
		this.x = x;
		this.y = y;
	}

	public Expression x;
	public Expression y;

	@Override
	public double compute(Map<String, Double> valueMap) {
		// Math.max returns NaN if either side is NaN, and prefers 0.0 over -0.0.
		return Math.max(x.compute(valueMap), y.compute(valueMap));
	}

	@Override
	public String toString() {
		return "max(" + x + "," + y + ")";
	}

	@Override
	public MaximumValueExpression clone() throws CloneNotSupportedException {
		return new MaximumValueExpression(x == null ? null : x.clone(), y != null ? y.clone() : null);
	}

}
