/*
 * An abstract base shape that adds one drill-down lock flag. Its builder first lets
 * Shape.Builder.build create the concrete shape and copy the common fields, then sets the flag on
 * the result.
 */
package com.lanrobex.office.powerpoint.model.shape;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.util.Key;

/**
 *
 * GraphicFrame(框架?) 相关属性.对于那些需要<p:graphicFrame>标签相关属性的元素进行抽象.
 */
public abstract class GraphicFrameShape extends Shape {
    /**
     * 注意这东西不是GroupShape的:)
     */
    public boolean lockDrilldown;

    public GraphicFrameShape(PPTContext context, Key ID, String name) {
        super(context, ID, name);
    }

    public boolean isLockDrilldown() {
        return lockDrilldown;
    }

    public void lockDrilldown() {
        this.lockDrilldown = true;
    }

    public void unlockDrilldown() {
        this.lockDrilldown = false;
    }

    public abstract static class Builder<T extends GraphicFrameShape> extends Shape.Builder<T> {

        public boolean lockDrilldown = false;

        public Builder(Key ID, String name) {
            super(ID, name);
        }

        /**
         * Passing true locks drill-down, the same as calling lockDrilldown() on the built shape;
         * the default is false.
         */
        public Builder<T> noDrilldown(boolean lockDrilldown) {
            this.lockDrilldown = lockDrilldown;
            return this;
        }

        @Override
        public T build(PPTContext context) {
            T shape = super.build(context);
            // Runs after super.build, so the shape returned by createShape already exists when the
            // flag is applied.
            shape.lockDrilldown = this.lockDrilldown;
            return shape;
        }

    }

}
