/*
 * Larger of two evaluated expressions, via Math.max; both sides are always evaluated, and a NaN on
 * either side gives NaN.
 */
package com.lanrobex.office.powerpoint.geometry.freeform;

import java.util.Map;

public class MaximumValueExpression extends FunctionExpression {

    public Expression x, y;

    public MaximumValueExpression(Expression x, Expression y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public double compute(Map<String, Double> valueMap) {
        return Math.max(x.compute(valueMap), y.compute(valueMap));
    }

    @Override
    public String toString() {
        return "max(" + x + "," + y + ")";
    }
}
