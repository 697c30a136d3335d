/*
 * Square root of the sum of squares of three evaluated expressions, the length of the vector (x,
 * y, z): 3, 4 and 0 give 5, and all zeros give 0.
 */
package com.lanrobex.office.powerpoint.geometry.freeform;

import java.util.Map;

public class ModuloExpression extends FunctionExpression {
    public Expression x, y, z;

    public ModuloExpression(Expression x, Expression y, Expression z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public double compute(Map<String, Double> valueMap) {
        double xx = x.compute(valueMap);
        double yy = y.compute(valueMap);
        double zz = z.compute(valueMap);
        return Math.sqrt(xx * xx + yy * yy + zz * zz);
    }

    @Override
    public String toString() {
        return x + "^2+" + y + "^2+" + z + "^2";
    }
}
