/*
 * Scales x by the sine of the angle whose tangent is z over y, using atan2 so the signs of both
 * pick the quadrant: x 10, y 3 and z 4 give 8.
 */
package com.lanrobex.office.powerpoint.geometry.freeform;

import java.util.Map;

public class SineArcTanExpression extends FunctionExpression {

    public Expression x, y, z;

    public SineArcTanExpression(Expression x, Expression y, Expression z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public double compute(Map<String, Double> valueMap) {
        return x.compute(valueMap) * Math.sin(Math.atan2(z.compute(valueMap), y.compute(valueMap)));
    }

    @Override
    public String toString() {
        return x + "*sin(actan(" + y + "/" + z + "))";
    }
}
