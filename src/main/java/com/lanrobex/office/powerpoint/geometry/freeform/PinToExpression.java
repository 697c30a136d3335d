/*
 * Clamps y into the range from x to z: with x 10 and z 20, a y of 5 gives 10, 25 gives 20, and 15
 * stays 15.
 */
package com.lanrobex.office.powerpoint.geometry.freeform;

import java.util.Map;

public class PinToExpression extends FunctionExpression {

    public Expression x, y, z;

    public PinToExpression(Expression x, Expression y, Expression z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * The lower bound is tested first, so if x exceeds z and y is below x, the result is x.
     */
    @Override
    public double compute(Map<String, Double> valueMap) {
        if (y.compute(valueMap) < x.compute(valueMap)) {
            return x.compute(valueMap);
        } else if (y.compute(valueMap) > z.compute(valueMap)) {
            return z.compute(valueMap);
        } else {
            return y.compute(valueMap);
        }
    }

    @Override
    public String toString() {
        return "pin(" + x + "," + y + "," + z + ")";
    }
}
