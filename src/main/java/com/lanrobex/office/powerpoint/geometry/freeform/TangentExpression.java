/*
 * Multiplies x by the tangent of y, with y divided by 60000 taken as degrees: a y of 2700000 is 45
 * degrees, so the result equals x.
 */
package com.lanrobex.office.powerpoint.geometry.freeform;

import java.util.Map;

public class TangentExpression extends FunctionExpression {

    public Expression x, y;

    public TangentExpression(Expression x, Expression y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public double compute(Map<String, Double> valueMap) {
        return x.compute(valueMap) * Math.tan(Math.toRadians((y.compute(valueMap) / 60000.)));
    }

    @Override
    public String toString() {
        return x + "*tan(" + y + ")";
    }
}
