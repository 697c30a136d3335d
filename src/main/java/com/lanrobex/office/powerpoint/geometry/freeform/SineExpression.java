/*
 * Multiplies x by the sine of y, where y divided by 60000 is taken as degrees: x 10 and y 1800000
 * give 30 degrees, so 5.
 */
package com.lanrobex.office.powerpoint.geometry.freeform;

import java.util.Map;

public class SineExpression extends FunctionExpression {

    public Expression x, y;

    public SineExpression(Expression x, Expression y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public double compute(Map<String, Double> valueMap) {
        return x.compute(valueMap) * Math.sin(Math.toRadians((y.compute(valueMap) / 60000.)));
    }

    @Override
    public String toString() {
        return x + "*sin(" + y + ")";
    }
}
