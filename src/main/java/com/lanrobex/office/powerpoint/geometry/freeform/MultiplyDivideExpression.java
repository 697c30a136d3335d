/*
 * Evaluates x times y, then divides by z: 3, 4 and 2 give 6.
 */
package com.lanrobex.office.powerpoint.geometry.freeform;

import java.util.Map;

public class MultiplyDivideExpression extends FunctionExpression {

    public Expression x, y, z;

    public MultiplyDivideExpression(Expression x, Expression y, Expression z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Double arithmetic, so a z of 0 yields infinity or NaN rather than an exception.
     */
    @Override
    public double compute(Map<String, Double> valueMap) {
        return x.compute(valueMap) * y.compute(valueMap) / z.compute(valueMap);
    }

    @Override
    public String toString() {
        return x + "*" + y + "/" + z;
    }
}
