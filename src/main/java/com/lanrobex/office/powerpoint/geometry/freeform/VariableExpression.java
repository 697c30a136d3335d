package com.lanrobex.office.powerpoint.geometry.freeform;

import java.util.Map;

import com.google.common.base.Preconditions;

public class VariableExpression extends FunctionExpression {
    public String name;

    public VariableExpression(String name) {
        this.name = name;
    }

    @Override
    public double compute(Map<String, Double> valueMap) {
        // Only names that update() stored before this point resolve. For a missing name, null goes
        // to Preconditions.checkNotNull with the name in the message.
        return Preconditions.checkNotNull(valueMap.get(name), "No such value : %s", name);
    }

    @Override
    public String toString() {
        return String.valueOf(name);
    }
}
