/*
 * Picks one of two expressions by the sign of a third: y when x is above zero, otherwise z.
 */
package com.lanrobex.office.powerpoint.geometry.freeform;

import java.util.Map;

public class IfElseExpression extends FunctionExpression {

    public Expression x, y, z;

    public IfElseExpression(Expression x, Expression y, Expression z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Only the chosen branch is evaluated; an x of 0 or NaN fails the test and yields z.
     */
    @Override
    public double compute(Map<String, Double> valueMap) {
        if (x.compute(valueMap) > 0) {
            return y.compute(valueMap);
        } else {
            return z.compute(valueMap);
        }
    }

    @Override
    public String toString() {
        return x + ">0?" + y + ":" + z;
    }
}
