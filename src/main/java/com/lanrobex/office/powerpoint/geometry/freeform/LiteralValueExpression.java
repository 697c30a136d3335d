/*
 * Constant expression whose value ignores the map, so it resolves even before update() stores any
 * name.
 */
package com.lanrobex.office.powerpoint.geometry.freeform;

import java.util.Map;

public class LiteralValueExpression extends FunctionExpression {
    public double val;

    public LiteralValueExpression(double val) {
        this.val = val;
    }

    @Override
    public double compute(Map<String, Double> valueMap) {
        return val;
    }

    @Override
    public String toString() {
        return String.valueOf(val);
    }
}
