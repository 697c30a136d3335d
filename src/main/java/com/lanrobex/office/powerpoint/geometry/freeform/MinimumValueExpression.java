/*
 * Smaller of two evaluated expressions, via Math.min; both sides are always evaluated, and a NaN
 * on either side gives NaN.
 */
package com.lanrobex.office.powerpoint.geometry.freeform;

import java.util.Map;

public class MinimumValueExpression extends FunctionExpression {

    public Expression x, y;

    public MinimumValueExpression(Expression x, Expression y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public double compute(Map<String, Double> valueMap) {
        return Math.min(x.compute(valueMap), y.compute(valueMap));
    }

    @Override
    public String toString() {
        return "min(" + x + "," + y + ")";
    }
}
