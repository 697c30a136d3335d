/*
 * Square root of one evaluated expression: 16 gives 4, and a negative input gives NaN.
 */
package com.lanrobex.office.powerpoint.geometry.freeform;

import java.util.Map;

public class SquareExpression extends FunctionExpression {

    public Expression x;

    public SquareExpression(Expression x) {
        this.x = x;
    }

    @Override
    public double compute(Map<String, Double> valueMap) {
        return Math.sqrt(x.compute(valueMap));
    }

    @Override
    public String toString() {
        return "sqrt(" + x + ")";
    }
}
